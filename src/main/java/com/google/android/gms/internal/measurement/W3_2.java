package com.google.android.gms.internal.measurement;

/**
 * The extension fields of a message (protobuf's FieldSet, package-private there).
 */
final class W3_2 {
    private boolean a;

    /** Makes the set immutable. */
    final void m() {
        a = true;
    }
}
