// Stand-in for com.google.android.gms.location.LocationServices (Google Play services' location
// APIs through a GoogleApiClient), which can't answer without Google Play services (e.g. under
// Robolectric). Answered from android.location.LocationManager, as LocationProviderClient answers:
// the settings check succeeds while the GPS or network provider is on; the last location is the
// newest last known location; location updates are the enabled providers' updates, delivered on
// the caller's looper.
package geo;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public final class LocationServices {
    /** The location API, as GoogleApiClient.Builder.addApi takes it. */
    public static final Object API = new Object();
    public static final Settings SettingsApi = new Settings();
    public static final Fused FusedLocationApi = new Fused();

    private LocationServices() {
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static final class Settings {
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            boolean gps = manager(client).isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = manager(client).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Status status = gps || network ? Status.RESULT_SUCCESS : new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE);
            return PendingResults.immediatePendingResult(new LocationSettingsResult(status,
                    new LocationSettingsStates(gps, network, false, gps, network, false)));
        }
    }

    public static final class Fused {
        public Location getLastLocation(GoogleApiClient client) {
            return LocationProviderClient.newest(client.context);
        }

        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            for (String provider : manager(client).getProviders(true)) {
                manager(client).requestLocationUpdates(provider, request.getInterval(), 0, listener::onLocationChanged, Looper.myLooper());
            }
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    }
}
