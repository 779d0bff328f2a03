/*
 * Gson wrapper of an order summary reply. Success and msg report the outcome, and data holds the
 * OrderSummary, which is null when the key is missing.
 */
package com.valvador.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderSummaryResponse {
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private OrderSummary data;
    @SerializedName("success")
    @Expose
    private int success;

    public OrderSummary getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getSuccess() {
        return success;
    }
}
