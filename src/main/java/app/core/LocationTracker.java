/*
 * Requests periodic device location through a location client and passes each fix to the hosting
 * activity. The constructor restores saved state, builds the client, builds the location request
 * and a settings request from it, then asks for a settings check. The check's result arrives in
 * onResult, and a satisfied check starts updates when a location permission is held; each update
 * then reaches onLocationChanged and is forwarded to the activity. When the client connects and no
 * location was restored, the last known location is fetched once and forwarded too.
 */
package app.core;

import com.google.android.gms.common.ConnectionResult;
import geo.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import geo.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import java.text.DateFormat;
import java.util.Date;

/**
 * Requests location updates through Google Play services and forwards them to
 * the hosting activity, which must implement {@link LocationCallback}.
 */
public class LocationTracker implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        ResultCallback {

    /** Implement this to receive location updates. */
    public interface LocationCallback {
        void onLocationChanged(Location location);
    }

    private static final String TAG = "LocationManager";

    public GoogleApiClient apiClient;

    /** Desired and fastest location update intervals in milliseconds. */
    private static final int UPDATE_INTERVAL_IN_MILLISECONDS = 20_000;
    private static final int FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 10_000;

    /** bundle keys */
    private static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting-location-updates";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_LAST_UPDATED_TIME_STRING = "last-updated-time-string";

    public boolean requestingLocationUpdates;

    protected LocationRequest locationRequest;
    protected LocationSettingsRequest settingsRequest;
    protected Location lastLocation;
    protected String lastUpdatedTime;

    private LocationCallback listener;
    AppCompatActivity activity;

    public LocationTracker(AppCompatActivity activity, Bundle bundle) {
        this.activity = activity;

        requestingLocationUpdates = false;
        lastUpdatedTime = "";
        // The host activity must implement LocationCallback; otherwise this cast throws
        // ClassCastException and the tracker is never built.
        listener = (LocationCallback) activity;
        // Runs before the client is built so a restored lastLocation is already in place when
        // onConnected checks it.
        restoreState(bundle);
        buildGoogleApiClient();
        // Must precede buildLocationSettingsRequest, which adds locationRequest to the settings
        // request; the check on the next line then needs both apiClient and settingsRequest.
        createLocationRequest();
        buildLocationSettingsRequest();
        checkLocationSettings();
    }

    /**
     * The status is not inspected: the flag becomes true as soon as the update request reports any
     * result.
     */
    private void markRequestingUpdates(Status status) {
        requestingLocationUpdates = true;
    }

    /**
     * Each key is read only if present, so a null or partial bundle leaves the constructor's
     * defaults: false, a null location and an empty time string.
     */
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
    public void onResult(Result settingsResult) {
        // Only the settings check registers this object as its result callback (the update
        // requests use a lambda), so the result here is a LocationSettingsResult.
        handleLocationSettings((LocationSettingsResult) settingsResult);
    }

    @Override
    public void onLocationChanged(Location location) {
        listener.onLocationChanged(location);
    }

    protected synchronized void buildGoogleApiClient() {
        Log.i(TAG, "Building GoogleApiClient");
        apiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
    }

    protected void checkLocationSettings() {
        LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsRequest).setResultCallback(this);
    }

    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setPriority(100); // high accuracy
    }

    public void handleLocationSettings(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Codes other than the three handled fall through without logging or starting updates.
        switch (status.getStatusCode()) {
            case 0: // success
                Log.i(TAG, "All location settings are satisfied.");
                startLocationUpdates();
                break;
            case 6: // resolution required
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog toupgrade location settings ");
                try {
                    // The user's answer returns to the activity's onActivityResult with request
                    // code 1; nothing in this class starts updates after the dialog.
                    status.startResolutionForResult(activity, 1);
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
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "Connection suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    public void startLocationUpdates() {
        // Fine permission is tried first, then coarse; both branches make the same request. With
        // neither granted nothing is requested and requestingLocationUpdates keeps its value.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this)
                    .setResultCallback(result -> markRequestingUpdates((Status) result));
        } else if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this)
                    .setResultCallback(result -> markRequestingUpdates((Status) result));
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i(TAG, "Connected to GoogleApiClient");

        // Skipped when a location was restored from the bundle, so the listener is not called
        // again with it on connect.
        if (lastLocation == null) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                // Records the time of the fetch, formatted for the default locale, not the time
                // the fix was taken.
                lastUpdatedTime = DateFormat.getTimeInstance().format(new Date());
            } else if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                lastUpdatedTime = DateFormat.getTimeInstance().format(new Date());
            } else {
                // Without either permission the method returns before notifying the listener.
                return;
            }

            listener.onLocationChanged(lastLocation);
        }
    }
}
