package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of evaluator operations; {@link #a} lists the ones it carries out.
 */
public abstract class A_2 {
    protected final List<Z_2> a = new ArrayList<>();

    public abstract s_2 b(String name, W2_2 scope, List args);

    /** Fallback for an operation the group has no case for. */
    public final s_2 a(String name) {
        if (!a.contains(v2_2.c(name))) {
            throw new IllegalArgumentException("Command not supported");
        }
        throw new UnsupportedOperationException("Command not implemented: " + name);
    }
}
