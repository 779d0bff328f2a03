package com.google.android.gms.internal.measurement;

abstract class z3_2 implements A3_2 {

    @Override
    public Object next() {
        return zza();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
