/*
 * Holds the tracking record for one order as Gson maps it: the drop address and coordinate, a
 * state and time string for each stage (confirmed, prepared, customer alerted, assigned, on the
 * way, completed, canceled, received), payment fields and the driver's current position. All
 * values stay strings exactly as received. Getters return them unchanged, and setAlertCustomer is
 * the only setter.
 */
package com.valvador.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderTracking implements Serializable {

    @SerializedName("id")
    @Expose
    private String trackingId;

    @SerializedName("order_id")
    @Expose
    private String orderId;

    @SerializedName("driver_id")
    @Expose
    private String driverId;

    @SerializedName("drop_address")
    @Expose
    private String dropAddress;

    @SerializedName("drop_coordinate")
    @Expose
    private String dropCoordinate;

    @SerializedName("apartment_number")
    @Expose
    private String apartmentNumber;

    @SerializedName("address_note")
    @Expose
    private String addressNote;

    /**
     * Each stage comes as a pair, a state string and a time string; the class neither parses them
     * nor checks that the two agree.
     */
    @SerializedName("confirmed")
    @Expose
    private String confirmed;

    @SerializedName("confirm_time")
    @Expose
    private String confirmTime;

    @SerializedName("prepare")
    @Expose
    private String prepare;

    @SerializedName("prepare_time")
    @Expose
    private String prepareTime;

    @SerializedName("alert_customer")
    @Expose
    private String alertCustomer;

    @SerializedName("alert_time")
    @Expose
    private String alertTime;

    @SerializedName("assign")
    @Expose
    private String assign;

    @SerializedName("assign_time")
    @Expose
    private String assignTime;

    @SerializedName("on_way")
    @Expose
    private String onWay;

    /**
     * The key is onway_time while the stage key is on_way, so the two annotations differ and each
     * must match the server.
     */
    @SerializedName("onway_time")
    @Expose
    private String onwayTime;

    @SerializedName("completed")
    @Expose
    private String completed;

    @SerializedName("completed_time")
    @Expose
    private String completedTime;

    @SerializedName("canceled")
    @Expose
    private String canceled;

    @SerializedName("cancel_time")
    @Expose
    private String cancelTime;

    @SerializedName("charge_id")
    @Expose
    private String chargeId;

    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;

    @SerializedName("payment_error_message")
    @Expose
    private String paymentErrorMessage;

    @SerializedName("received")
    @Expose
    private String received;

    @SerializedName("received_at")
    @Expose
    private String receivedAt;

    /** The driver's position as "lat,lng". */
    @SerializedName("current_location")
    @Expose
    private String currentLocation;

    public String getAlertCustomer() {
        return alertCustomer;
    }

    public String getAlertTime() {
        return alertTime;
    }

    public String getAssign() {
        return assign;
    }

    public String getAssignTime() {
        return assignTime;
    }

    public String getCanceled() {
        return canceled;
    }

    public String getCompleted() {
        return completed;
    }

    public String getCompletedTime() {
        return completedTime;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getConfirmed() {
        return confirmed;
    }

    public String getDropAddress() {
        return  dropAddress;
    }

    public String getDropCoordinate() {
        return dropCoordinate;
    }

     /**
      * Returns the on_way state string; its time comes from getOnwayTime.
      */
     public String getOnWay() {
        return onWay;
     }

    public String getOnwayTime() {
        return onwayTime;
    }

    public String getPrepare() {
        return prepare;
    }

    public String getPrepareTime() {
        return prepareTime;
    }

    public String getReceived() {
        return received;
    }

    public String getReceivedAt() {
        return receivedAt;
    }

    /**
     * A caller that splits at the comma gets the two parts, so "12.5,-3.25" gives latitude 12.5
     * and longitude -3.25; the value is null when the key was absent.
     */
    public String getCurrentLocation() {
        return currentLocation;
    }

     /**
      * Replaces only the state string; getAlertTime still returns the parsed time, so the two can
      * disagree after this call.
      */
     public void setAlertCustomer(String value) {
         alertCustomer = value;
     }

}
