package com.valvador.model;

import com.google.gson.annotations.SerializedName;

/**
 * The plain {success, msg} reply of a backend command.
 */
public class BaseModel {
    @SerializedName("success")
    private int success;
    @SerializedName("msg")
    private String msg;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
