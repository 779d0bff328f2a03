package com.google.android.gms.internal.measurement;

/**
 * An object value. Adding to it joins strings.
 */
public class m_2 implements s_2 {
    @Override
    public final Double zze() {
        return Double.NaN;
    }

    @Override
    public String zzf() {
        return "[object Object]";
    }
}
