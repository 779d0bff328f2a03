package com.valvador.model;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to link2feedIdVerification: success 1 when the food bank ID was verified and added.
 */
public class SuccessInfo {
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
