package com.google.android.gms.internal.measurement;

abstract class z4_2 {
    static final int[] $SwitchMap$com$google$android$gms$internal$measurement$X4_2 = new int[X4_2.values().length];

    static {
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$X4_2[X4_2.PROTO3.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
