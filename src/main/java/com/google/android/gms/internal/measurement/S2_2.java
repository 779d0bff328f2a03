package com.google.android.gms.internal.measurement;

/**
 * A Phenotype flag. Its value is the default: no Phenotype provider answers here.
 */
public final class S2_2 {
    final b3_2 a;
    final String b;
    private final Object c;

    S2_2(b3_2 factory, String name, Object defaultValue) {
        this.a = factory;
        this.b = name;
        this.c = defaultValue;
    }

    /** The current value. */
    public final Object f() {
        return c;
    }
}
