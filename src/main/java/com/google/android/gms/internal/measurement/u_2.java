package com.google.android.gms.internal.measurement;

/**
 * A string value.
 */
public final class u_2 implements s_2 {
    private final String a;

    public u_2(String value) {
        if (value == null) {
            throw new IllegalArgumentException("StringValue cannot be null.");
        }
        this.a = value;
    }

    /** Script style: blank is 0, a number is its value, anything else NaN. */
    @Override
    public final Double zze() {
        String s = a.trim();
        if (s.isEmpty()) {
            return 0.0;
        }
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public final String zzf() {
        return a;
    }
}
