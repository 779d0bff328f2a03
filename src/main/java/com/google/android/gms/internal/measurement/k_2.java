package com.google.android.gms.internal.measurement;

import java.math.BigDecimal;

/**
 * A number value.
 */
public final class k_2 implements s_2 {
    private final Double a;

    public k_2(Double value) {
        this.a = value == null ? Double.NaN : value;
    }

    @Override
    public final Double zze() {
        return a;
    }

    /** Script style: 3.0 is "3", 0.5 is "0.5", and NaN and the infinities by name. */
    @Override
    public final String zzf() {
        if (a.isNaN()) {
            return "NaN";
        }
        if (a.isInfinite()) {
            return a > 0 ? "Infinity" : "-Infinity";
        }
        if (a == 0) {
            return "0";
        }
        return BigDecimal.valueOf(a).stripTrailingZeros().toPlainString();
    }
}
