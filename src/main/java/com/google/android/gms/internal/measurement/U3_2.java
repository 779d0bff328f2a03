package com.google.android.gms.internal.measurement;

import com.google.protobuf.MessageLite;

import java.util.Map;

/**
 * Extension handling of a message schema (protobuf's ExtensionSchema, package-private there).
 */
abstract class U3_2 {
    /** Field number of an extension entry. */
    abstract int a(Map.Entry entry);

    /** The extensions of {@code message}. */
    abstract W3_2 b(Object message);

    /** Writes an extension entry. */
    abstract void c(O5_2 output, Map.Entry entry);

    /** Whether {@code message} has extensions. */
    abstract boolean d(MessageLite message);

    /** The mutable extensions of {@code message}. */
    abstract W3_2 e(Object message);

    /** Makes the extensions of {@code message} immutable. */
    abstract void f(Object message);
}
