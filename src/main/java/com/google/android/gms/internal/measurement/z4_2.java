/*
 * Switch table indexed by ProtoSyntax ordinal, in which only PROTO3 maps to 1. Catching
 * NoSuchFieldError keeps class loading working if that constant is absent at runtime.
 */
package com.google.android.gms.internal.measurement;

import com.google.protobuf.ProtoSyntax;


abstract class z4_2 {
    static final int[] $SwitchMap$com$google$android$gms$internal$measurement$X4_2 = new int[ProtoSyntax.values().length];

    static {
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$X4_2[ProtoSyntax.PROTO3.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
