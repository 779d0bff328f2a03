/*
 * A parcelable wrapper around an ordered list of Location objects, whose last element is reported
 * as the last location. Before API 31, equality compares chosen location properties pair by pair.
 * From API 31 on, it relies on List.equals. toString formats each entry with s_2.a, and
 * writeToParcel writes the list as field 1.
 */
package com.google.android.gms.location;

import S4.s_2;

import android.location.Location;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable.Creator;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.google.android.gms.common.internal.Objects;

public final class LocationResult extends AbstractSafeParcelable implements ReflectedParcelable {
    public static final Creator<LocationResult> CREATOR;
    /**
     * Shared empty list.
     */
    static final List y;
    private final List x;

    static {
        CREATOR = new c_2();
        y = Collections.emptyList();
    }

    /**
     * Keeps the list reference it is given.
     */
    LocationResult(final List locations) {
        this.x = locations;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof LocationResult)) {
            return false;
        }
        final LocationResult locationResult = (LocationResult)o;
        // The size check comes first, so iterator2 can never run out while iterator still has
        // items. Latitude, longitude, time, elapsed nanos and provider must all match.
        // Double.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0.
        if (Build.VERSION.SDK_INT < 31) {
            if (this.x.size() != locationResult.x.size()) {
                return false;
            } else {
                final Iterator<Location> iterator = (Iterator<Location>)this.x.iterator();
                final Iterator<Location> iterator2 = (Iterator<Location>)locationResult.x.iterator();
                while (iterator.hasNext()) {
                    final Location location = iterator.next();
                    final Location location2 = iterator2.next();
                    if (!(Double.compare(location.getLatitude(), location2.getLatitude()) == 0 && Double.compare(location.getLongitude(),
                            location2.getLongitude()) == 0 && location.getTime() == location2.getTime() && location.getElapsedRealtimeNanos() == location2.getElapsedRealtimeNanos())) {
                        return false;
                    }
                    if (!Objects.equal(location.getProvider(), location2.getProvider())) {
                        return false;
                    }
                }
                return true;
            }
        } else {
            // From API 31 on, plain list equality compares the elements with Location.equals.
            return this.x.equals(locationResult.x);
        }
    }

    /**
     * Returns null for an empty list, otherwise the final element; with 3 locations this is index
     * 2.
     */
    public Location getLastLocation() {
        final int size = this.x.size();
        if (size == 0) {
            return null;
        } else {
            return (Location) this.x.get(size - 1);
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.x);
    }

    public final List getLocations() {
        return this.x;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("LocationResult");
        final List locations = this.x;
        int n = 0;
        // Reserves s_2.d chars per location before appending.
        sb.ensureCapacity(locations.size() * s_2.d);
        sb.append("[");
        final Iterator<Location> iterator = locations.iterator();
        while (iterator.hasNext()) {
            final Location location = iterator.next();
            s_2.a(location, sb);
            // Each entry gets a trailing ", ". n marks that at least one entry was written, so the
            // last two chars can be cut: two entries yield "[A, B]", and none yields "[]".
            sb.append(", ");
            n = 1;
        }
        if (n != 0) {
            sb.setLength(sb.length() - 2);
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int a = SafeParcelWriter.beginObjectHeader(parcel);
        // The list goes out as typed field 1.
        SafeParcelWriter.writeTypedList(parcel, 1, this.getLocations(), false);
        SafeParcelWriter.finishObjectHeader(parcel, a);
    }
}
