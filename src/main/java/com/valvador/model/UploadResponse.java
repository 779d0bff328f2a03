/*
 * Gson wrapper of a file upload reply; its data carries the UploadedFile.
 */
package com.valvador.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadResponse {
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private UploadedFile data;
    /**
     * Boxed Integer without a getter, so it stays null when the key is absent.
     */
    @SerializedName("success")
    @Expose
    private Integer success;

    public UploadedFile getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

}
