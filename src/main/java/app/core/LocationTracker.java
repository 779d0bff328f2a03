package app.core;

import S4.h_2;
import S4.i_2;

import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import java.text.DateFormat;
import java.util.Date;

/**
 * Requests location updates through Google Play services and forwards them to
 * the hosting activity, which must implement {@link LocationCallback}.
 */
public class LocationTracker implements
        t4.f_2.b_2,
        t4.f_2.c_2,
        S4.g_2,
        t4.k_2 {

    /** Implement this to receive location updates. */
    public interface LocationCallback {
        void onLocationChanged(Location location);
    }

    private static final String TAG = "LocationManager";

    public t4.f_2 apiClient;

    /** Desired and fastest location update intervals in milliseconds. */
    private static final int UPDATE_INTERVAL_IN_MILLISECONDS = 20_000;
    private static final int FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 10_000;

    /** bundle keys */
    private static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting-location-updates";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_LAST_UPDATED_TIME_STRING = "last-updated-time-string";

    public boolean requestingLocationUpdates;

    protected LocationRequest locationRequest;
    protected i_2 settingsRequest;
    protected Location lastLocation;
    protected String lastUpdatedTime;

    private LocationCallback listener;
    androidx.appcompat.app.AppCompatActivity activity;

    public LocationTracker(androidx.appcompat.app.AppCompatActivity activity, Bundle bundle) {
        this.activity = activity;

        // These defaults must be set before restoreState so that restored values can overwrite
        // them.
        requestingLocationUpdates = false;
        lastUpdatedTime = "";
        listener = (LocationCallback) activity;
        restoreState(bundle);
        buildGoogleApiClient();
        // The location request must exist before the settings request is built from it. The API
        // client must exist before checkLocationSettings uses it.
        createLocationRequest();
        buildLocationSettingsRequest();
        checkLocationSettings();
    }

    private void markRequestingUpdates(Status status) {
        // The Status is not inspected; any result sets the flag.
        requestingLocationUpdates = true;
    }

    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            if (bundle.keySet().contains(KEY_REQUESTING_LOCATION_UPDATES)) {
                requestingLocationUpdates = bundle.getBoolean(KEY_REQUESTING_LOCATION_UPDATES);
            }
            if (bundle.keySet().contains(KEY_LOCATION)) {
                lastLocation = bundle.getParcelable(KEY_LOCATION);
            }
            if (bundle.keySet().contains(KEY_LAST_UPDATED_TIME_STRING)) {
                lastUpdatedTime = bundle.getString(KEY_LAST_UPDATED_TIME_STRING);
            }
        }
    }

    @Override
    public void a(t4.j_2 settingsResult) {
        handleLocationSettings((S4.k_2) settingsResult);
    }

    @Override
    public void b(Location location) {
        listener.onLocationChanged(location);
    }

    protected synchronized void buildGoogleApiClient() {
        Log.i(TAG, "Building GoogleApiClient");
        apiClient = new t4.f_2.a_2(activity)
                .b(this).c(this)
                .a(h_2.a)
                .d();
    }

    protected void buildLocationSettingsRequest() {
        i_2.a_2 builder = new i_2.a_2();
        builder.a(locationRequest);
        settingsRequest = builder.b();
    }

    protected void checkLocationSettings() {
        h_2.d.a(apiClient, settingsRequest).d(this);
    }

    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.f0(UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.e0(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.g0(100); // high accuracy
    }

    public void handleLocationSettings(S4.k_2 locationSettingsResult) {
        final Status status = locationSettingsResult.c();
        // For any status code other than the three listed, nothing happens and no updates start.
        switch (status.l()) {
            case 0: // success
                Log.i(TAG, "All location settings are satisfied.");
                startLocationUpdates();
                break;
            case 6: // resolution required
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog toupgrade location settings ");
                try {
                    status.E(activity, 1);
                } catch (IntentSender.SendIntentException e) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            case 8502: // settings change unavailable
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                break;
        }
    }

    @Override
    public void j(int i) {
        Log.i(TAG, "Connection suspended");
    }

    @Override
    public void k(s4.b_2 connectionResult) {
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.h());
    }

    public void startLocationUpdates() {
        // Updates start only if fine or coarse location permission is granted. Otherwise nothing
        // is requested and requestingLocationUpdates keeps its value.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            h_2.b.a(apiClient, locationRequest, this)
                    .d(result -> markRequestingUpdates((Status) result));
        } else if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            h_2.b.a(apiClient, locationRequest, this)
                    .d(result -> markRequestingUpdates((Status) result));
        }
    }

    @Override
    public void o(Bundle connectionHint) {
        Log.i(TAG, "Connected to GoogleApiClient");

        // A location restored from the bundle suppresses this immediate callback.
        if (lastLocation == null) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                lastLocation = h_2.b.b(apiClient);
                lastUpdatedTime = DateFormat.getTimeInstance().format(new Date());
            } else if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                lastLocation = h_2.b.b(apiClient);
                lastUpdatedTime = DateFormat.getTimeInstance().format(new Date());
            } else {
                // With neither permission granted the listener is not called and lastUpdatedTime
                // is unchanged.
                return;
            }

            listener.onLocationChanged(lastLocation);
        }
    }
}
