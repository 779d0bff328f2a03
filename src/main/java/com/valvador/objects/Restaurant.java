/*
 * Gson model of a restaurant listing. It holds contact numbers, address and coordinates, delivery
 * charge and time, currency, open or closed type, distance, image, coupon, the owner's profile and
 * a list of menu names. Apart from the nested UserProfile and the untyped menu list, every value
 * is a string that stays null when its key is missing.
 */
package com.valvador.objects;

import app.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Restaurant implements Serializable {

    @SerializedName("owner_id")
    @Expose
    private String ownerId;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("delivery_charges")
    @Expose
    private String deliveryCharges;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * The coordinates are strings, so callers must parse them before any distance math and allow
     * for null.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("tag")
    @Expose
    private String tag;
    @SerializedName("currency_code")
    @Expose
    private String currencyCode;
    @SerializedName("currrency_symbol")
    @Expose
    private String currencySymbol;
    @SerializedName("country_name")
    @Expose
    private String countryName;
    @SerializedName("open_close_type")
    @Expose
    private String openCloseType;
    @SerializedName("current_date_time")
    @Expose
    private String currentDateTime;
    @SerializedName("delivery_time")
    @Expose
    private String deliveryTime;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("image_1")
    @Expose
    private String image1;
    @SerializedName("coupon")
    @Expose
    private String coupon;
    /**
     * Parsed as a nested UserProfile using that class's own mappings. For Java serialization of a
     * Restaurant to succeed, UserProfile must be Serializable too; otherwise
     * NotSerializableException is thrown.
     */
    @SerializedName("owner_detail")
    @Expose

    private UserProfile ownerDetail;

    /**
     * Untyped, so Gson stores JSON strings as String, numbers as Double and objects as maps; the
     * field has no getter.
     */
    @SerializedName("menus_name")
    @Expose
    private List<Object> menusName = null;

    public String getAddress() {
        return address;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDeliveryCharges() {
        return deliveryCharges;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public String getImage1() {
        return image1;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getOpenCloseType() {
        return openCloseType;
    }


    public UserProfile getOwnerDetail() {
        return ownerDetail;
    }

    public String getOwnerId() {
        return ownerId;
    }

}
