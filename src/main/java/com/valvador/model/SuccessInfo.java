package com.valvador.model;

/**
 * Reply of the link2feedIdVerification command: {success, msg}.
 */
public class SuccessInfo {
    private int success;
    private String msg;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
