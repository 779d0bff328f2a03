/*
 * Gson model of a recurring donation: restaurant, charity location, period, next due date,
 * required items, item count, total amount and two image values, each with a getter. Fields are
 * package-private rather than private, so classes in this package can read them directly.
 */
package com.valvador.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecurringDonation implements Serializable {

    /**
     * The only non-string field; an absent id leaves 0.
     */
    @SerializedName("id")
    @Expose
    int id;

    @SerializedName("required_items")
    @Expose
    String requiredItems;

    @SerializedName("image")
    @Expose
    String image;

    @SerializedName("restaurant_name")
    @Expose
    String restaurantName;

    @SerializedName("charity_location")
    @Expose
    String charityLocation;

    @SerializedName("recurring_period")
    @Expose
    String recurringPeriod;

    @SerializedName("recurring_due_date")
    @Expose
    String recurringDueDate;

    @SerializedName("item_count")
    @Expose
    String itemCount;

    /**
     * Amount and item count stay strings as sent; parse them before doing arithmetic.
     */
    @SerializedName("total_amount")
    @Expose
    String totalAmount;

    /**
     * Separate from image, which maps the image key.
     */
    @SerializedName("image_url")
    @Expose
    String imageUrl;

    public String getCharityLocation() {
        return charityLocation;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getItemCount() {
        return itemCount;
    }

    public String getRecurringDueDate() {
        return recurringDueDate;
    }

    public String getRecurringPeriod() {
        return recurringPeriod;
    }

    public String getRequiredItems() {
        return requiredItems;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
