/*
 * Gson model of one donation drive: where it takes place (vendor location title, description,
 * address and name), when (day, date, open value, due date and time), what it asks for and how far
 * that has been filled. Most fields are only set by Gson. Getters expose the date, day, two ids,
 * the open value and the two item counts. Serializable lets an instance go through Java
 * serialization.
 */
package com.valvador.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DonationDrive implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     * donate_location_id and vendor_location_id are separate keys; only the donate one has a
     * getter.
     */
    @SerializedName("donate_location_id")
    @Expose
    private String donateLocationId;

    @SerializedName("vendor_location_id")
    @Expose
    private String vendorLocationId;

    @SerializedName("vendor_location_title")
    @Expose
    private String vendorLocationTitle;

    @SerializedName("vendor_location_description")
    @Expose
    private String vendorLocationDescription;

    @SerializedName("vendor_location_address")
    @Expose
    private String vendorLocationAddress;

    @SerializedName("vendor_location_name")
    @Expose
    private String vendorLocationName;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("open")
    @Expose
    private String open;

    @SerializedName("day")
    @Expose
    private String day;

    @SerializedName("date")
    @Expose
    private String date;

    /**
     * Elements are typed Object, so Gson yields maps for JSON objects, strings for strings and
     * doubles for numbers.
     */
    @SerializedName("items_required")
    @Expose
    private List<Object> itemsRequired;

    @SerializedName("items_quantity")
    @Expose
    private String itemsQuantity;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("due_date_time")
    @Expose
    private String dueDateTime;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("image_1")
    @Expose
    private String image1;

    /**
     * Primitive ints: an absent key leaves 0, so a filled-to-required ratio needs a zero check on
     * this value.
     */
    @SerializedName("total_items_required")
    @Expose
    private int totalItemsRequired;

    @SerializedName("total_items_filled")
    @Expose
    private int totalItemsFilled;

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getDonateLocationId() {
        return donateLocationId;
    }

    public String getId() {
        return id;
    }

    public String getOpen() {
        return open;
    }

    public int getTotalItemsFilled() {
        return totalItemsFilled;
    }

    public int getTotalItemsRequired() {
        return totalItemsRequired;
    }
}
