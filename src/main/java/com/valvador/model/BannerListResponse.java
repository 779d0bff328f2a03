/*
 * Gson wrapper for a {data, success, msg} reply whose data is a list of AppLink entries.
 */
package com.valvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerListResponse {
    @SerializedName("data")
    private List<AppLink> data;

    @SerializedName("success")
    private int success;

    @SerializedName("msg")
    private String msg;

    /**
     * Returns the raw List type, so elements come out as Object and callers cast them to AppLink.
     */
    public List getData() {
        return data;
    }
}
