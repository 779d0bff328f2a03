package com.google.android.gms.internal.measurement;

/**
 * Makes a new message instance from a default instance (protobuf's NewInstanceSchema).
 */
interface Q4_2 {
    Object zza(Object defaultInstance);
}
