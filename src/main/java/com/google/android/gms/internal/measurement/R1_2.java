/*
 * Maps each GeneratedMessageLite.MethodToInvoke constant to a case number from 1 to 7 so a switch
 * can dispatch on it. Indexing by ordinal keeps the table right whatever order the enum declares
 * its constants in.
 */
package com.google.android.gms.internal.measurement;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Switch map of the messages' dynamicMethod: MethodToInvoke ordinal to case 1..7.
 */
final class R1_2 {
    /**
     * Sized from the enum so every ordinal is a valid index. A constant not assigned below reads
     * as 0.
     */
    static final int[] a = new int[GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        a[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        a[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        a[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        a[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        a[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
        a[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        a[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
    }

    private R1_2() {
    }
}
