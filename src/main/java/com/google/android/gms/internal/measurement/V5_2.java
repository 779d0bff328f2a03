package com.google.android.gms.internal.measurement;

/**
 * The compiled-in values of the {@link W5_2} flags: all off.
 */
public final class V5_2 implements W5_2 {
    @Override
    public final boolean zza() {
        return false;
    }

    @Override
    public final boolean zzb() {
        return false;
    }

    @Override
    public final boolean zzc() {
        return false;
    }
}
