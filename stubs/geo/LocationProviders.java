// Stand-in for com.google.android.gms.location.LocationServices.getFusedLocationProviderClient
// (Google Play services' fused location provider), which can't answer without Google Play
// services (e.g. under Robolectric). Hands out a LocationProviderClient that answers from
// android.location.LocationManager.
package geo;

import android.app.Activity;

public final class LocationProviders {

    private LocationProviders() {
    }

    public static LocationProviderClient getClient(Activity activity) {
        return new LocationProviderClient(activity);
    }
}
