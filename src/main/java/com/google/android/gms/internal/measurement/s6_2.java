package com.google.android.gms.internal.measurement;

/**
 * A source of configuration values by key.
 */
public interface s6_2 {
    /** The value of {@code key}, or null. */
    String zza(String key);
}
