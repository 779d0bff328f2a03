package com.google.android.gms.internal.measurement;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * UTF-8 validation, encoding and decoding.
 */
abstract class A5_2 {
    /**
     * Checks bytes[index, limit) starting in {@code state} (0: at a character boundary). Returns 0
     * when they end on a boundary, -1 when malformed, else the state of an unfinished character.
     */
    abstract int a(int state, byte[] bytes, int index, int limit);

    /** Encodes {@code in} into out[offset, offset + length); returns the end position. */
    abstract int b(String in, byte[] out, int offset, int length);

    /** Decodes bytes[index, index + size). */
    abstract String c(byte[] bytes, int index, int size) throws InvalidProtocolBufferException;
}
