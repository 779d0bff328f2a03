/*
 * Gson model of an order's price breakdown: subtotal, delivery fee, tips, service fee, tax, coupon
 * amount and data, total, coupon message and delivery minutes.
 */
package com.valvador.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import payment.Tip;

public class OrderSummary {
    /**
     * Keys such as "Sub Total" contain spaces and capitals, so they must match the reply exactly
     * or the field stays null.
     */
    @SerializedName("Sub Total")
    @Expose
    private Double subTotal;

    @SerializedName("Delivery Fee")
    @Expose
    private Double deliveryFee;

    @SerializedName("Tips")
    @Expose
    private Tip tips;

    /**
     * Read by Gson but has no getter here.
     */
    @SerializedName("delivery_minutes")
    @Expose
    private Double deliveryMinutes;

    /**
     * Unlike the other amounts this is a String, so it must be parsed before any arithmetic.
     */
    @SerializedName("Service Fee")
    @Expose
    private String serviceFee;

    @SerializedName("Tax")
    @Expose
    private Double tax;

    @SerializedName("Coupon Amount")
    @Expose
    private Double couponAmount;

    @SerializedName("couponData")
    @Expose
    private Coupon couponData;

    @SerializedName("Total")
    @Expose
    private Double total;

    @SerializedName("Coupon Message")
    @Expose
    private String couponMessage;

    public Double getCouponAmount() {
        return couponAmount;
    }

    public Coupon getCouponData() {
        return couponData;
    }

    public String getCouponMessage() {
        return couponMessage;
    }

    public Double getDeliveryFee() {
        return deliveryFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public Double getTax() {
        return tax;
    }

    public Tip getTips() {
        return tips;
    }

    public Double getTotal() {
        return total;
    }
}
