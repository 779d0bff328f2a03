package com.google.android.gms.location;

import S4.t_2;

import android.os.Parcel;

import com.google.android.gms.common.internal.ReflectedParcelable;

import java.util.Arrays;

import w4.o_2;

public final class LocationAvailability extends x4.a_2 implements ReflectedParcelable {
    public static final android.os.Parcelable.Creator<LocationAvailability> CREATOR;
    public static final LocationAvailability D;
    public static final LocationAvailability C;
    final int A;
    private final int x;
    private final int y;
    private final long z;
    private final t_2[] B;

    static {
        CREATOR = new a_2();
        D = new LocationAvailability(1000, 1, 1, 0L, null, false);
        C = new LocationAvailability(0, 1, 1, 0L, null, true);
    }

    LocationAvailability(final int statusCode, final int accuracyLevel, final int powerLevel, final long interval, final t_2[] items, final boolean b) {
        this.A = (((statusCode < 1000) ? 0 : 1000));
        this.x = accuracyLevel;
        this.y = powerLevel;
        this.z = interval;
        this.B = items;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof LocationAvailability)) {
            return false;
        }
        final LocationAvailability locationAvailability = (LocationAvailability)o;
        return this.x == locationAvailability.x && this.y == locationAvailability.y && this.z == locationAvailability.z && this.A == locationAvailability.A && Arrays.equals(this.B, locationAvailability.B);
    }

    public final boolean h() {
        return this.A < 1000;
    }

    @Override
    public final int hashCode() {
        return o_2.b(this.A);
    }

    @Override
    public final String toString() {
        final boolean locationAvailable = this.h();
        final StringBuilder sb = new StringBuilder(String.valueOf(locationAvailable).length() + 22);
        sb.append("LocationAvailability[").append(locationAvailable).append("]");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int a = x4.c_2.a(parcel);
        x4.c_2.m(parcel, 1, this.x);
        x4.c_2.m(parcel, 2, this.y);
        x4.c_2.q(parcel, 3, this.z);
        x4.c_2.m(parcel, 4, this.A);
        x4.c_2.w(parcel, 5, this.B, n, false);
        x4.c_2.c(parcel, 6, this.h());
        x4.c_2.b(parcel, a);
    }
}
