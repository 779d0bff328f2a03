/*
 * Shows the driver assigned to an order on a map and keeps refreshing that order from the server.
 * onCreate reads the order passed in the intent, fills the driver panel and markers through
 * showOrder, then starts fetchOrder. Each successful reply replaces the order, sends the next
 * request and redraws; each error also sends another request, so requests repeat until the
 * activity is finishing. LocationTracker fixes and the async map callback can arrive in either
 * order, and lastLocation links them so the camera centres on the first fix. Call permission uses
 * request code 103 and location permission uses 101, and onRequestPermissionsResult handles both.
 */
package com.valvador.activity;

import app.core.LocationTracker;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.api.ApiClient2;
import app.core.AppConstants;
import app.core.PreferenceStore;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valvador.R;
import com.valvador.objects.ApiResponse;
import com.valvador.objects.DriverOrderAssignment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.ApiCallback;

public class TrackOrderActivity extends AppCompatActivity implements OnMapReadyCallback, ApiCallback, LocationTracker.LocationCallback {
    /**
     * Set by loadOrder and replaced by each successful fetch; showOrder and fetchOrder both read
     * it, so loadOrder must run before either of them.
     */
    private DriverOrderAssignment order;

    private GoogleMap map;

    private RelativeLayout infoLayout;
    private TextView nameText, vehicleText, plateText;
    private ImageView photoView;

    private LocationTracker locationTracker;
    /**
     * Device position from LocationTracker, null until the first fix; onMapReady uses it to centre
     * a map that became ready after that fix.
     */
    private LatLng lastLocation;
    /**
     * Driver mobile from the latest order; it starts empty, so dialDriver and the 103 permission
     * result place no call until an order has been shown.
     */
    private String phoneNumber = "";

    private void dialDriver() {
        // Without CALL_PHONE this only requests it under code 103, and onRequestPermissionsResult
        // then places the call; with the permission the call is placed here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            //ask for permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 103);
        } else {
            //we have permission so just place the call
            if (!phoneNumber.matches("")) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            }
        }
    }

    private void loadOrder() {
        // The starting intent must carry a serialized DriverOrderAssignment under "order"; without
        // it the next line throws and onCreate fails.
        order = (DriverOrderAssignment) getIntent().getSerializableExtra("order");
        phoneNumber = order.getDetails().getDriver().getMobile();
        showOrder();
    }

    private void bindViews() {
        infoLayout = (RelativeLayout) findViewById(R.id.driver_info_layout);
        nameText = (TextView) findViewById(R.id.name_text);
        vehicleText = (TextView) findViewById(R.id.vehicle_text);
        plateText = (TextView) findViewById(R.id.plate_text);

        photoView = (ImageView) findViewById(R.id.photo_view);
    }

    private void fetchOrder() {
        // A closed screen stops fetching.
        if (isFinishing()) {
            return;
        }
        Map<String, String> arr = new HashMap<>();
        arr.put("order_id", order.getId());
        // The activity is both context and callback, so the reply reaches onSuccess or onError,
        // and both of them call fetchOrder again; this makes requests repeat back to back while
        // the screen is open.
        ApiClient2 apiClient = new ApiClient2(this, arr, this);
        apiClient.sendCommand(AppConstants.getOrdersEndpoint, "order_id", order.getOrderId());
    }

    /**
     * Each marker is created once. Later calls move the pickup marker to the new driver position
     * and leave the dropoff marker where it is.
     */
    private void drawMarkers(LatLng pickup, LatLng dropoff, int pickupIcon, int dropoffIcon) {
        try {
            // The map is cleared only while no pickup marker exists, which removes anything drawn
            // earlier; after that, both markers are kept.
            if (pickupMarker == null) {
                if (map != null) {
                    map.clear();
                }
            }

            if (pickupMarker == null) {
                MarkerOptions options = new MarkerOptions().position(pickup).icon(BitmapDescriptorFactory.fromResource(pickupIcon));
                // If map is still null, addMarker throws, the catch below logs it, and the marker
                // stays null, so the next showOrder clears and tries again.
                pickupMarker = map.addMarker(options);
            } else {
                pickupMarker.setPosition(pickup);
            }

            if (dropoffMarker == null) {
                MarkerOptions options = new MarkerOptions().position(dropoff).icon(BitmapDescriptorFactory.fromResource(dropoffIcon));
                dropoffMarker = map.addMarker(options);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Public and static, so one value is shared across instances and any caller can change the
     * zoom that moveCamera uses.
     */
    public static int zoomLevel = 17;

    /**
     * Only called for the first location fix, or when the map becomes ready after it, so later
     * fixes do not recentre the camera.
     */
    private void moveCamera(LatLng latLng) {
        if (map == null) {
            return;
        }
        // zoom to the user location
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(zoomLevel)
                .bearing(0)
                .tilt(0)
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Kept across redraws; drawMarkers checks them for null to decide between adding a marker and
     * moving one.
     */
    Marker pickupMarker;
    Marker dropoffMarker;

    private void showOrder() {
        PreferenceStore session = new PreferenceStore(this);

        nameText.setText(order.getDetails().getDriver().getName());
        vehicleText.setText("Vehicle Type: " + order.getDetails().getDriver().getCarModel());
        plateText.setText("Plate: " + order.getDetails().getDriver().getCarNumber());
        phoneNumber = order.getDetails().getDriver().getMobile();
        infoLayout.setVisibility(View.VISIBLE);
        // The photo URL is the stored "photo_url" prefix followed by the driver's photo path,
        // joined with nothing between them, so any separator must come from one of the two values.
        Log.d("jshcjkshd", session.getCommonValue("photo_url") + order.getDetails().getDriver().getPhoto());
        Picasso.get().load(session.getCommonValue("photo_url") + order.getDetails().getDriver().getPhoto()).fit().into(photoView);

        String pickup = order.getDetails().getDriver().getCoordinate();
        // Coordinates arrive as "lat,lng" text, so "24.71,46.67" becomes latitude 24.71 and
        // longitude 46.67. A value with no comma makes index 1 throw, and non-numeric text makes
        // parseDouble throw; neither is caught here.
        String[] pickupArr = pickup.split(",");
        double pLat = Double.parseDouble(pickupArr[0]);
        double pLng = Double.parseDouble(pickupArr[1]);

        String dropoff = order.getDetails().getOrderTracking().getDropCoordinate();
        String[] dropoffArr = dropoff.split(",");
        double dLat = Double.parseDouble(dropoffArr[0]);
        double dLng = Double.parseDouble(dropoffArr[1]);

        // The driver's position goes on the pickup marker, which moves on each refresh; the drop
        // coordinate only places the dropoff marker the first time.
        drawMarkers(new LatLng(pLat, pLng), new LatLng(dLat, dLng), R.drawable.pickup_marker, R.drawable.dropoff_marker);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            // The first fix centres the camera. Later fixes only update lastLocation, and only
            // when latitude and longitude both differ, so a change on one axis alone keeps the old
            // value.
            if (lastLocation == null) {
                lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
                moveCamera(lastLocation);
            }
            else if (lastLocation.latitude != location.getLatitude() && lastLocation.longitude != location.getLongitude()) {
                lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String message, String type) {
        try {
            if (jsonObject.getInt("success") == 1) {
                String arr = jsonObject.toString();
                Gson gson = new Gson();
                ApiResponse response = gson.fromJson(arr, ApiResponse.class);
                // Only the first element of data becomes the new order; an empty list makes get(0)
                // throw an exception that the JSONException catch does not cover.
                order = (DriverOrderAssignment) response.getData().get(0);
                // The next request goes out before showOrder runs, so a failure while drawing does
                // not stop the refresh cycle.
                fetchOrder();
                showOrder();
            } else {
                // A reply whose success is not 1 shows its msg in a dialog that cannot be
                // cancelled; the button dismisses it and finishes the activity, and since no new
                // request was sent here the refresh cycle ends.
                android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
                LayoutInflater inflater = this.getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.dialog_alert, null);
                final Button dismissBtn = (Button) dialogView.findViewById(R.id.dismiss_btn);
                final TextView msgTxt = (TextView) dialogView.findViewById(R.id.txt_message);
                msgTxt.setText(jsonObject.getString("msg"));
                dialogBuilder.setView(dialogView);
                final android.app.AlertDialog al = dialogBuilder.create();
                al.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                al.setCancelable(false);
                al.show();
                dismissBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        al.dismiss();
                        finish();
                    }
                });
            }
        }  catch (JSONException e) {
            // A reply without the expected keys shows the exception text the same way and also
            // ends the screen.
            android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
            LayoutInflater inflater = this.getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_alert, null);
            final Button dismissBtn = (Button) dialogView.findViewById(R.id.dismiss_btn);
            final TextView msgTxt = (TextView) dialogView.findViewById(R.id.txt_message);
            msgTxt.setText(e.toString());
            dialogBuilder.setView(dialogView);
            final android.app.AlertDialog al = dialogBuilder.create();
            al.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            al.setCancelable(false);
            al.show();
            dismissBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    al.dismiss();
                    finish();
                }
            });
            e.printStackTrace();
        }
    }

    boolean cameraCentered = false;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        if (map != null) {
            map.getUiSettings().setMapToolbarEnabled(false);
            map.getUiSettings().setMyLocationButtonEnabled(false);
            // If the first fix arrived before the map, moveCamera returned early at that point, so
            // the camera is centred here instead.
            if (lastLocation != null) {
                moveCamera(lastLocation);
            }
        }
    }

    @Override
    public void onError(String s) {
        // A failure simply requests again, with no delay or limit; only the isFinishing check in
        // fetchOrder stops it.
        fetchOrder();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            // The call goes through dialDriver, so the permission check and the empty-number check
            // apply.
            case R.id.call_btn:
                dialDriver();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // Created before the permission request so that onRequestPermissionsResult, onStart and
        // onResume can reach its apiClient.
        locationTracker = new LocationTracker(this, savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 101);
        }
        // Views must be bound before loadOrder, because its showOrder writes to them; fetchOrder
        // then starts the refresh cycle.
        bindViews();
        loadOrder();
        fetchOrder();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 101) {
            // Each granted location entry starts updates, connecting the client first unless it is
            // already connected and flagged as requesting updates.
            for (int i = 0 ; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {

                            if (locationTracker.apiClient.isConnected() &&
                                    locationTracker.requestingLocationUpdates) {
                                locationTracker.startLocationUpdates();
                            } else {
                                locationTracker.apiClient.connect();
                                locationTracker.startLocationUpdates();
                            }
                        }
                    }
                }
            }
        }
        // After a grant this places the call the same way dialDriver does. A denial places no
        // call.
        if (requestCode == 103) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                //permission denied, so no call is placed
                return;
            } else {
                //we have permission so just place the call
                if (!phoneNumber.equalsIgnoreCase("")) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onStart has already run by now, so apiClient.connect() was called before this check.
        if (locationTracker.apiClient.isConnected()) {
            locationTracker.startLocationUpdates();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, before onResume checks the connection and starts updates.
        locationTracker.apiClient.connect();
    }
}
