package com.google.android.gms.internal.measurement;

import java.util.List;

/**
 * Operation look-up and argument-count checks.
 */
public final class v2_2 {

    private v2_2() {
    }

    /** The operation named {@code name}; an unknown name throws IllegalArgumentException. */
    public static Z_2 c(String name) {
        if (name != null) {
            for (Z_2 op : Z_2.values()) {
                if (op.name().equals(name)) {
                    return op;
                }
            }
        }
        throw new IllegalArgumentException("Unsupported command " + name);
    }

    /** Throws IllegalArgumentException unless {@code args} holds exactly {@code count} values. */
    public static void f(Z_2 op, int count, List args) {
        g(op.name(), count, args);
    }

    public static void g(String name, int count, List args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format(
                    "%s operation requires %s parameters found %s", name, count, args.size()));
        }
    }
}
