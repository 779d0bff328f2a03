/*
 * A parcelable record of whether location is available. The status code is kept only as 0 or 1000,
 * alongside accuracy and power levels, an interval and an array of zzbo entries. Availability
 * means the status is below 1000. D and C are shared instances for the unavailable and available
 * cases.
 */
package com.google.android.gms.location;

import android.os.Parcel;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;

public final class LocationAvailability extends AbstractSafeParcelable implements ReflectedParcelable {
    public static final android.os.Parcelable.Creator<LocationAvailability> CREATOR;
    /**
     * Status 1000 makes D report unavailable, while C, built with 0, reports available.
     */
    public static final LocationAvailability D;
    public static final LocationAvailability C;
    final int A;
    private final int x;
    private final int y;
    private final long z;
    private final zzbo[] B;

    static {
        CREATOR = new a_2();
        D = new LocationAvailability(1000, 1, 1, 0L, null, false);
        C = new LocationAvailability(0, 1, 1, 0L, null, true);
    }

    LocationAvailability(final int statusCode, final int accuracyLevel, final int powerLevel, final long interval, final zzbo[] items, final boolean b) {
        // Any code below 1000 becomes 0 and any other becomes 1000: 999 gives 0, and 1500 gives
        // 1000.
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
        // Compares every stored field, including the contents of the zzbo arrays.
        return this.x == locationAvailability.x && this.y == locationAvailability.y && this.z == locationAvailability.z && this.A == locationAvailability.A && Arrays.equals(this.B, locationAvailability.B);
    }

    public final boolean isLocationAvailable() {
        return this.A < 1000;
    }

    @Override
    public final int hashCode() {
        // Uses only A, which equal objects always share, so it stays consistent with equals.
        return Objects.hashCode(this.A);
    }

    @Override
    public final String toString() {
        final boolean locationAvailable = this.isLocationAvailable();
        // Reserves the length of "true" or "false" plus 22, the length of
        // "LocationAvailability[]".
        final StringBuilder sb = new StringBuilder(String.valueOf(locationAvailable).length() + 22);
        sb.append("LocationAvailability[").append(locationAvailable).append("]");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The field ids 1 to 6 must match what CREATOR reads. Id 6 carries the derived
        // availability rather than a stored field.
        final int a = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.x);
        SafeParcelWriter.writeInt(parcel, 2, this.y);
        SafeParcelWriter.writeLong(parcel, 3, this.z);
        SafeParcelWriter.writeInt(parcel, 4, this.A);
        SafeParcelWriter.writeTypedArray(parcel, 5, this.B, n, false);
        SafeParcelWriter.writeBoolean(parcel, 6, this.isLocationAvailable());
        SafeParcelWriter.finishObjectHeader(parcel, a);
    }
}
