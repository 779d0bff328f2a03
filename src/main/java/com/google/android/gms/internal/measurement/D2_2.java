package com.google.android.gms.internal.measurement;

/**
 * Reading Gservices values failed.
 */
public class D2_2 extends Exception {
    public D2_2(String message, Throwable cause) {
        super(message, cause);
    }
}
