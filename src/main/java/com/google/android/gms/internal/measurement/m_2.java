package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/**
 * An object value: named properties. Adding to it joins strings.
 */
public class m_2 implements s_2 {
    final Map<String, s_2> a = new HashMap<>();

    @Override
    public final Double zze() {
        return Double.NaN;
    }

    @Override
    public String zzf() {
        return "[object Object]";
    }
}
