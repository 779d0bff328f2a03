package com.google.android.gms.internal.measurement;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A measurement message with no fields of its own.
 */
public final class A1_2 extends GeneratedMessageLite<A1_2, A1_2.a_2> implements MessageLiteOrBuilder {
    private static final A1_2 zzc = new A1_2();
    private static volatile Parser<A1_2> zzd;

    static {
        GeneratedMessageLite.registerDefaultInstance(A1_2.class, zzc);
    }

    private A1_2() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object arg2) {
        switch (R1_2.a[method.ordinal()]) {
            case 1:
                return new A1_2();
            case 2:
                return new a_2();
            case 3:
                return GeneratedMessageLite.newMessageInfo(zzc, "\u0000\u0000", null);
            case 4:
                return zzc;
            case 5:
                Parser<A1_2> parser = zzd;
                if (parser == null) {
                    synchronized (A1_2.class) {
                        parser = zzd;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(zzc);
                            zzd = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class a_2 extends GeneratedMessageLite.Builder<A1_2, a_2> implements MessageLiteOrBuilder {
        private a_2() {
            super(zzc);
        }
    }
}
