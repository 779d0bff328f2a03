/*
 * Base for ByteString byte iterators: next() boxes nextByte(), and remove() always throws
 * UnsupportedOperationException.
 */
package com.google.android.gms.internal.measurement;

import com.google.protobuf.ByteString;


abstract class z3_2 implements ByteString.ByteIterator {

    @Override
    public Byte next() {
        return nextByte();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
