/*
 * Gson model of a {msg, data, success} reply whose data is one boolean; success is filled but has
 * no getter.
 */
package com.valvador.model;

import com.google.gson.annotations.SerializedName;

public class ApiStatus {
    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private boolean data;

    @SerializedName("success")
    private int success;

    public String getMsg() {
        return msg;
    }

    public boolean getData() {
        return data;
    }
}
