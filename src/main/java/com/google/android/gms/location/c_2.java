/*
 * Rebuilds a LocationResult from a safe-parcel. Field 1 holds a typed list of Location objects,
 * and every other id is skipped.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.List;

/**
 * Reads a {@link LocationResult} written by its writeToParcel.
 */
public final class c_2 implements Parcelable.Creator<LocationResult> {

    @Override
    public final LocationResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // LocationResult.y is the list used when the parcel has no field 1.
        List<Location> locations = LocationResult.y;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                // If field 1 appears more than once, the last one read wins.
                locations = SafeParcelReader.createTypedList(parcel, header, Location.CREATOR);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading did not end exactly at the object's declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocationResult(locations);
    }

    @Override
    public final LocationResult[] newArray(int size) {
        return new LocationResult[size];
    }
}
