/*
 * Holds one server reply as Gson maps it: a numeric success code, a message string and a list of
 * driver order assignments read from the "data" key.
 */
package com.valvador.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("msg")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<DriverOrderAssignment> data = null;

    /**
     * The orders; null if "data" was absent.
     */
    public List<DriverOrderAssignment> getData() {
        return data;
    }
}
