package com.google.android.gms.internal.measurement;

/**
 * One boolean measurement flag.
 */
public interface w6_2 {
    boolean zza();
}
