/*
 * Rebuilds a LocationAvailability from a safe-parcel. It reads field headers until the object's
 * end and keeps the value of each recognized id. Fields that are absent keep the defaults set
 * before the loop. Field order in the parcel doesn't matter, since each header carries its own id.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a {@link LocationAvailability} written by its writeToParcel.
 */
public final class a_2 implements Parcelable.Creator<LocationAvailability> {

    @Override
    public final LocationAvailability createFromParcel(Parcel parcel) {
        // Returns the end offset of this object. The loop stops there and leaves any following
        // data for the caller.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults used for any field the writer left out.
        int accuracyLevel = 1;
        int powerLevel = 1;
        long interval = 0L;
        int statusCode = 1000;
        zzbo[] items = null;
        boolean available = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    accuracyLevel = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    powerLevel = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    interval = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    items = SafeParcelReader.createTypedArray(parcel, header, zzbo.CREATOR);
                    break;
                case 6:
                    available = SafeParcelReader.readBoolean(parcel, header);
                    break;
                // Unknown ids are stepped over using their header's size, so extra fields don't
                // stop the read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws unless the read position lands exactly on the end offset, for example when a
        // field ran past the declared size.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow the constructor's order, which puts field 4 first, not the order of the
        // field ids.
        return new LocationAvailability(statusCode, accuracyLevel, powerLevel, interval, items, available);
    }

    @Override
    public final LocationAvailability[] newArray(int size) {
        return new LocationAvailability[size];
    }
}
