/*
 * Gson model of a coupon: its name, code, description, image, discount, amount currency and an int
 * coupon_for, read through getters.
 */
package com.valvador.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coupon {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("coupon_name")
    @Expose
    private String couponName;

    @SerializedName("coupon_code")
    @Expose
    private String couponCode;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Boxed Double, so it stays null when the key is absent; it has no getter here.
     */
    @SerializedName("discount")
    @Expose
    private Double discount;

    @SerializedName("amount_currency")
    @Expose
    private String amountCurrency;

    /**
     * A primitive int, so a missing key leaves 0.
     */
    @SerializedName("coupon_for")
    @Expose
    private int couponFor;

    public String getAmountCurrency() {
        return amountCurrency;
    }

    public int getCouponFor() {
        return couponFor;
    }

    public String getId() {
        return id;
    }

    /**
     * Named getCode but returns the coupon_code field.
     */
    public String getCode() {
        return couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
