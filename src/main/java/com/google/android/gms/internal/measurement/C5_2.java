package com.google.android.gms.internal.measurement;

/**
 * A lone UTF-16 surrogate that UTF-8 cannot encode.
 */
final class C5_2 extends IllegalArgumentException {
    C5_2(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
