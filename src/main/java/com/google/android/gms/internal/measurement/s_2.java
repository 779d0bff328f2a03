package com.google.android.gms.internal.measurement;

/**
 * A value of the measurement expression evaluator.
 */
public interface s_2 {

    /** The value as a number (NaN where it has none). */
    Double zze();

    /** The value as a string. */
    String zzf();
}
