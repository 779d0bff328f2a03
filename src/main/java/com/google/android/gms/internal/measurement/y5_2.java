package com.google.android.gms.internal.measurement;

/**
 * Whether sun.misc.Unsafe is there for array and buffer access.
 */
final class y5_2 {
    private static final boolean a = unsafePresent();

    private y5_2() {
    }

    private static boolean unsafePresent() {
        try {
            Class.forName("sun.misc.Unsafe");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** Unsafe array operations are available. */
    static boolean w() {
        return a;
    }

    /** Unsafe direct-buffer operations are available. */
    static boolean z() {
        return a;
    }
}
