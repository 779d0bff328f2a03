package com.google.android.gms.internal.measurement;

/**
 * The extension fields of a message (protobuf's FieldSet, package-private there).
 */
final class W3_2 {
    /** Makes the set immutable (T3_2 never hands out a set). */
    final void m() {
    }
}
