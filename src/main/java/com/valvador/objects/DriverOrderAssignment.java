/*
 * Gson model of one assignment of an order to a driver. It carries the driver, user and order ids,
 * a status, an active flag, a timestamp for each stage and the full order nested under
 * orderDetail. Every value arrives as a string except the nested Order, which Gson builds with
 * that class's own key mapping. A missing key leaves its field null.
 */
package com.valvador.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverOrderAssignment implements Serializable {

    @SerializedName("driverId")
    @Expose
    private String driverId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("active")
    @Expose
    private String active;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("dateAdded")
    @Expose
    private String dateAdded;
    @SerializedName("acceptTime")
    @Expose
    private String acceptTime;
    @SerializedName("rejectTime")
    @Expose
    private String rejectTime;
    @SerializedName("reachedTime")
    @Expose
    private String reachedTime;
    @SerializedName("pickedTime")
    @Expose
    private String pickedTime;

    public String getDeliveredTime() {
        return deliveredTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the Order parsed from orderDetail, or null when that key was missing.
     */
    public Order getDetails() {
        return orderDetail;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPickedTime() {
        return pickedTime;
    }

    /**
     * Filled only when the JSON uses the key exactly as spelled here; any other spelling leaves
     * the field null.
     */
    @SerializedName("delivedTIme")
    @Expose
    private String deliveredTime;
    @SerializedName("lastModified")
    @Expose
    private String lastModified;
    @SerializedName("orderDetail")
    @Expose
    private Order orderDetail;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("orderId")
    @Expose
    private String orderId;

}
