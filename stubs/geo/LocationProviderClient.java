// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (Google Play services'
// fused location provider), which can't answer without Google Play services (e.g. under
// Robolectric). getCurrentLocation answers with the newest last known location of
// android.location.LocationManager's GPS, network and fused providers (a run or test sets them,
// e.g. through Robolectric's ShadowLocationManager), or null when there is none.
package geo;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LocationProviderClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER};

    private final Context context;

    LocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
            return Tasks.forCanceled();
        }
        try {
            return Tasks.forResult(newest(context));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /** The newest last known location of the providers, or null; throws without location permission. */
    static Location newest(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
