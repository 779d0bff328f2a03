package com.google.android.gms.internal.measurement;

/**
 * A Phenotype flag. Its value is the default: no Phenotype provider answers here.
 */
public final class S2_2 {
    private final Object c;

    S2_2(Object defaultValue) {
        this.c = defaultValue;
    }

    /** The current value. */
    public final Object f() {
        return c;
    }
}
