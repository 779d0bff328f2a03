/*
 * Writes Parcelable location objects to a Parcel and reads them back through their CREATOR, under
 * Robolectric. The objects are a LocationResult with two locations, a LocationAvailability
 * constant and an R0_2 carrying a Bundle. The test checks that equality and the individual fields
 * survive the round trip.
 */
package com.google.android.gms.location;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.R0_2;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationParcelTest {

    /**
     * Writes p, rewinds and reads it back with the given creator. The result type comes from the
     * creator, so R0_2 needs a cast.
     */
    private static <T> T roundTrip(Parcelable p, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        // Without rewinding, the read would start at the end of the written data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void parcelledObjectsComeBackEqual() {
        Location here = new Location("fused");
        here.setLatitude(45.5);
        here.setLongitude(-73.6);
        LocationResult result = new LocationResult(Arrays.asList(new Location("gps"), here));
        LocationResult back = roundTrip(result, LocationResult.CREATOR);
        // Comparing the whole result checks that both locations, and their order, survive.
        assertEquals(result, back);
        // The last location is the second one added, so its latitude is 45.5.
        assertEquals(45.5, back.getLastLocation().getLatitude(), 0);
        assertEquals(LocationAvailability.C, roundTrip(LocationAvailability.C, LocationAvailability.CREATOR));

        Bundle extras = new Bundle();
        extras.putString("k", "v");
        R0_2 params = (R0_2) roundTrip(new R0_2(1L, 2L, true, "app", "b", null, extras, "d"), R0_2.CREATOR);
        assertEquals(2L, params.b);
        assertEquals("app", params.d);
        // The Bundle comes back with its entry, so its contents are parcelled as well as the plain
        // values.
        assertEquals("v", params.g.getString("k"));
    }
}
