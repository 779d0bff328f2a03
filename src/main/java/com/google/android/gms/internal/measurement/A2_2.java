package com.google.android.gms.internal.measurement;

/**
 * Passed with a Gservices key look-up (z2_2.a).
 */
public interface A2_2 {
}
