package com.google.android.gms.internal.measurement;

/**
 * Three boolean measurement flags.
 */
public interface W5_2 {
    boolean zza();

    boolean zzb();

    boolean zzc();
}
