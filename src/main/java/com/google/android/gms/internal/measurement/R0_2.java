/*
 * Holds eight immutable start parameters and writes them into a safe-parcel in declaration order,
 * one field id each. The header opened at the start is closed at the end so a reader can find
 * where the object stops.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Measurement start parameters, parcelled as safe-parcel fields 1-8 (read by U0_2).
 */
public final class R0_2 extends AbstractSafeParcelable {
    /**
     * Android finds a Parcelable's creator through a public static field with exactly this name.
     */
    public static final U0_2 CREATOR = new U0_2();

    public final long a;
    public final long b;
    public final boolean c;
    public final String d;
    public final String e;
    public final String f;
    public final Bundle g;
    public final String h;

    public R0_2(long a, long b, boolean c, String d, String e, String f, Bundle g, String h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns where the size placeholder sits, and finishObjectHeader fills
        // in the length from that position. Every field write must come between the two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, a);
        SafeParcelWriter.writeLong(parcel, 2, b);
        SafeParcelWriter.writeBoolean(parcel, 3, c);
        // With false, a null string is left out of the parcel entirely, so the reader keeps its
        // own default for that id.
        SafeParcelWriter.writeString(parcel, 4, d, false);
        SafeParcelWriter.writeString(parcel, 5, e, false);
        SafeParcelWriter.writeString(parcel, 6, f, false);
        SafeParcelWriter.writeBundle(parcel, 7, g, false);
        SafeParcelWriter.writeString(parcel, 8, h, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
