/*
 * Shows a full-screen loading screen that finds the device's current position, reverse-geocodes it
 * into an address and a country name, and asks the server for a settings dictionary for that
 * country. onCreate either asks for location permission or requests one high-accuracy fix, and a
 * fix flows through handleLocation, which stores the coordinates in AppConstants and two
 * preference files and then calls registerCountry. The server reply comes back through the
 * ApiCallback methods, and handleDictionaryResponse caches the dictionary's arrays and keys in
 * PreferenceStore. Each ending path sends a registered user to HomeActivity and otherwise reveals
 * the tappable start layout. The awaitingLocation flag lets only the first fix, or the first empty
 * result, decide the outcome.
 */
package com.valvador.activity;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY;

import app.core.AppConstants;

import app.core.PreferenceStore;

import app.api.ApiClient2;

import app.core.AppPreferences;

import helper.ProgressHelper;

import app.callback.ApiCallback;

import geo.LocationProviderClient;

import geo.LocationProviders;

import com.google.android.gms.tasks.OnTokenCanceledListener;

import com.google.android.gms.tasks.CancellationToken;

import com.google.android.gms.tasks.OnSuccessListener;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valvador.R;
import com.valvador.Search_location_autocomplete.ProgrammaticAutocompleteToolbarActivity;
import com.google.android.gms.location.LocationRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity implements ApiCallback {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 101;
    Bundle savedState;
    private PreferenceStore sessionManager;
    private RelativeLayout locationLayout;
    AppPreferences appPreferences;
    /**
     * Starts true and is cleared by the first non-null fix in handleLocation or by the first null
     * fix in requestCurrentLocation. After that, any further result is ignored.
     */
    private boolean awaitingLocation = true;
    /**
     * Obtained in setupLocationRequest and used by requestCurrentLocation for its one-shot
     * position query.
     */
    private LocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Posts the country name together with AppConstants.appVersion under "role_id". onSuccess
     * hands the reply to handleDictionaryResponse only when the reported type matches
     * AppConstants.dictionaryEndpoint.
     */
    private void registerCountry(String countryName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("role_id", AppConstants.appVersion);
        map.put("country_name", countryName);

        ApiClient2 apiClient2 = new ApiClient2(this, map, this);
        // The extra query suffix carries the app id read from string resources.
        apiClient2.sendCommand(AppConstants.dictionaryEndpoint, "reason", "&app_id=" + getResources().getString(R.string.app_id));
    }

    /**
     * Builds the address from the first geocoder match as house number, street and city, and also
     * stores that match's country code in AppConstants.selectedLocationId. For example, "12",
     * "Main St" and "Springfield" give "12 Main St Springfield". With no street, the result is "12
     * " followed by the city. Any exception, including an empty result list failing at get(0), is
     * printed and the text built so far is returned, which is "" when the failure comes before any
     * append.
     */
    private String getAddressFromLocation(double lat, double lon) {
        String addressStr = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        try {
            List<Address> addresses = geocoder.getFromLocation(
                    lat, lon, 1);

            if (addresses != null) {

                addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String street = addresses.get(0).getThoroughfare();
                String houseNumber = addresses.get(0).getSubThoroughfare();
                AppConstants.selectedLocationId = addresses.get(0).getCountryCode();

                if (houseNumber != null) {
                    addressStr += houseNumber + " ";
                }

                if (street != null) {
                    addressStr += street + (city != null ? " " + city : "");
                } else {
                    addressStr += city;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return addressStr;
    }

    /**
     * Asks for up to 5 matches but reads only the first, overwriting
     * AppConstants.selectedLocationId with its country code again. A null or empty list throws
     * inside the try, and the method then returns "".
     */
    private String getCountryNameFromLocation(double lat, double lon) {
        String countryName = "";
        try {
            List<Address> addresses;
            Geocoder geocoder2;
            geocoder2 = new Geocoder(this, Locale.getDefault());
            addresses = geocoder2.getFromLocation(lat, lon, 5);
            AppConstants.selectedLocationId = addresses.get(0).getCountryCode();
            Log.i("countryCode", "" + addresses.get(0).getCountryCode());

            countryName = addresses.get(0).getCountryName();

            return countryName;
        } catch (Exception e) {
            e.printStackTrace();
            return countryName;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs in this order: hide the title, go full screen, set the layout, show the progress
        // indicator, start the location step, then create the preference stores. The callbacks
        // from the location step use sessionManager and locationLayout.
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        // The indicator is shown once on create and hidden when the dictionary response arrives,
        // when handleLocation gets nothing to handle or when the location permission is refused.
        ProgressHelper.show(this, "Setting up your current location...");

        // Either requests permission or starts the location query right away, depending on what is
        // already granted.
        setupLocationRequest(savedInstanceState);

        locationLayout = findViewById(R.id.click_start_layout);

        savedState = savedInstanceState;
        sessionManager = new PreferenceStore(this);
        appPreferences = new AppPreferences(this);
        appPreferences.init();
    }

    /**
     * Hides the progress indicator, then reads every key from the "data" object. If any key is
     * missing, a JSONException is thrown and logged, and everything after it is skipped, including
     * the navigation at the end.
     */
    private void handleDictionaryResponse(JSONObject response) {
        ProgressHelper.hide();
        try {
            Log.e("Dictionary: ", response + "");
            JSONObject data = response.getJSONObject("data");
            AppConstants.defaultNote = data.getString("sharing_message");
            JSONArray category_array = data.getJSONArray("categories");
            JSONArray country_array = data.getJSONArray("available_countries");
            JSONArray currency_array = data.getJSONArray("currencies");
            JSONArray country_iban_array = data.getJSONArray("iban_countries");
            JSONArray common_array = data.getJSONArray("common");
            JSONObject default_countires_array = data.getJSONObject("default_countries");
            JSONObject stripe_keys_array = data.getJSONObject("stripe_keys");
            JSONArray countries = default_countires_array.getJSONArray("province");
            // Empty arrays are not written, so values cached by an earlier run stay in the store.
            if (currency_array.length() > 0) {
                sessionManager.saveCurrencies(currency_array.toString());
            }
            if (country_iban_array.length() > 0) {
                sessionManager.saveCountryIban(country_iban_array.toString());
            }
            if (common_array.length() > 0) {
                sessionManager.saveCommon(common_array.toString());
            }
            // Both regional card keys are cached here. The card activity later chooses between
            // them by the selected currency.
            sessionManager.saveStripeKeyCa(stripe_keys_array.getString("ca"));
            sessionManager.saveStripeKeyUsa(stripe_keys_array.getString("usa"));
            Log.e("////////////", "" + stripe_keys_array.getString("ca"));
            Log.e("////////////", "" + stripe_keys_array.getString("usa"));
            if (countries.length() > 0) {
                sessionManager.saveCountry(countries.toString());
            }
            if (country_array.length() > 0) {
                sessionManager.saveCountryBank(country_array.toString());
            }
            if (category_array.length() > 0) {
                sessionManager.saveCategories(category_array.toString());
            }
            // A registered session goes straight to HomeActivity and this screen finishes.
            // Otherwise the start layout becomes visible and waits for a tap.
            if (sessionManager.isRegistered()) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            } else {
                locationLayout.setVisibility(View.VISIBLE);
                locationLayout.setOnClickListener(this::onStartClicked);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("////Exc", e + "");
        }
    }

    /**
     * Location is queried immediately only when both coarse and fine permission are already held.
     * Otherwise both are requested and the flow continues in onRequestPermissionsResult.
     */
    private void setupLocationRequest(@Nullable Bundle savedInstanceState) {
        fusedLocationClient = LocationProviders.getClient(this);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(20000);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestCurrentLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
        }
    }

    /**
     * A non-null stored "policy" value means the policy step is done, so the location search
     * screen opens with "back" set to "hide". Otherwise AcceptPolicyActivity opens first.
     */
    private void onStartClicked(View view) {
        if (sessionManager.getStoredString("policy") != null) {
            startActivity(new Intent(this, ProgrammaticAutocompleteToolbarActivity.class).putExtra("back", "hide"));
        } else {
            startActivity(new Intent(this, AcceptPolicyActivity.class));
        }
    }

    /**
     * Attached by onActivityResult for request code 1, and routes the tap the same way by the
     * stored "policy" value.
     */
    private void onResultStartClicked(View view) {
        if (sessionManager.getStoredString("policy") != null) {
            startActivity(new Intent(this, ProgrammaticAutocompleteToolbarActivity.class).putExtra("back", "hide"));
        } else {
            startActivity(new Intent(this, AcceptPolicyActivity.class));
        }
    }

    /**
     * Attached when permission is refused or the fix comes back null, and routes the tap by the
     * same "policy" check.
     */
    private void onPermissionStartClicked(View view) {
        if (sessionManager.getStoredString("policy") != null) {
            startActivity(new Intent(this, ProgrammaticAutocompleteToolbarActivity.class).putExtra("back", "hide"));
        } else {
            startActivity(new Intent(this, AcceptPolicyActivity.class));
        }
    }

    @Override
    public void onSuccess(JSONObject response, String type, String url) {
        // Replies of any other type are ignored here.
        if (type.equalsIgnoreCase(AppConstants.dictionaryEndpoint)) {
            handleDictionaryResponse(response);
        }
    }

    /**
     * Requests a single current position at high-accuracy priority with a token that never reports
     * cancellation. The result reaches onLocation through the success listener.
     */
    void requestCurrentLocation() {
        fusedLocationClient.getCurrentLocation(PRIORITY_HIGH_ACCURACY, new CancellationToken() {
            @Override
            public boolean isCancellationRequested() {
                return false;
            }

            @Override
            public CancellationToken onCanceledRequested(@NonNull OnTokenCanceledListener cancelListener) {
                Log.d("CurrentLocation", "CancelRequest");
                return null;
            }
        }).addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(@NonNull Object o) {
                // The untyped listener receives an Object, which is cast to Location before
                // handling.
                onLocation((Location) o);
            }

            public void onLocation(Location location) {
                if (location != null) {
                    Log.d("CurrentLocation", location.toString());
                    handleLocation(location);
                } else if (awaitingLocation) {
                    awaitingLocation = false;
                    ProgressHelper.hide();
                    if (sessionManager.isRegistered()) {
                        startActivity(new Intent(SplashScreen.this, HomeActivity.class));
                        finish();
                    } else {
                        locationLayout.setVisibility(View.VISIBLE);
                        locationLayout.setOnClickListener(SplashScreen.this::onPermissionStartClicked);
                    }
                }
            }
        });
    }

    @Override
    public void onError(String error) {
        Log.e("errorResponse", "" + error);
        ProgressHelper.hide();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.layout_common_dialog, null);
        Button confirmButton = (Button) dialogView.findViewById(R.id.ok_button);
        TextView messageText = (TextView) dialogView.findViewById(R.id.popup_text);
        messageText.setText(error);
        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.show();

        // set confirm button action
        confirmButton.setOnClickListener((View v) -> {
            alertDialog.dismiss();
            if (sessionManager.isRegistered()) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            } else {
                locationLayout.setVisibility(View.VISIBLE);
                locationLayout.setOnClickListener(this::onStartClicked);
            }
        });
    }

    /**
     * Guarded by awaitingLocation, so only the first non-null fix is processed. The address lookup
     * runs before the country lookup, so selectedLocationId ends with the country lookup's code.
     * The country request is sent before latitude and longitude reach AppConstants, and it uses
     * only the name. Coordinates are saved as strings, for example 43.65 becomes "43.65".
     */
    void handleLocation(Location lastLocation) {
        if (lastLocation != null && awaitingLocation) {
            awaitingLocation = false;
            AppConstants.currentAddress = getAddressFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude());

            AppConstants.countryName = getCountryNameFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
            registerCountry(AppConstants.countryName);
            AppConstants.latitude = lastLocation.getLatitude();
            AppConstants.longitude = lastLocation.getLongitude();

            SharedPreferences pref = getSharedPreferences("CurrentLocation", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("address", AppConstants.currentAddress);
            editor.putString("lat", String.valueOf(AppConstants.latitude));
            editor.putString("lng", String.valueOf(AppConstants.longitude));
            editor.apply();

            // Unregistered users also get their current position seeded as the selected location,
            // with id "current".
            if (!sessionManager.isRegistered()) {
                SharedPreferences pref1 = getSharedPreferences("selectedlocation", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = pref1.edit();

                editor1.putString("id", "current");
                editor1.putString("address", AppConstants.currentAddress);
                editor1.putString("lat", String.valueOf(AppConstants.latitude));
                editor1.putString("lng", String.valueOf(AppConstants.longitude));
                editor1.apply();
            }
        } else {
            // Reached for a null fix or any fix after the first, and only hides the progress
            // indicator.
            ProgressHelper.hide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(".....", requestCode + " : " + resultCode);
        // Only request code 1 is handled. It reveals the start layout with onResultStartClicked as
        // its tap action.
        switch (requestCode) {
            case 1:
                locationLayout.setVisibility(View.VISIBLE);
                locationLayout.setOnClickListener(this::onResultStartClicked);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permissions are checked in request order, coarse then fine. Each granted location
        // permission triggers a location request, and the first refused one routes the user and
        // returns. For example, coarse granted and fine refused starts a query and then, in the
        // same pass, routes the user. When both are granted the query runs twice, and
        // awaitingLocation keeps only the first fix.
        switch (requestCode) {
            case permissionRequestCode:
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];
                    if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permission.equals(ACCESS_FINE_LOCATION)) {
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                requestCurrentLocation();
                            }
                        } else {
                            ProgressHelper.hide();
                            if (sessionManager.isRegistered()) {
                                startActivity(new Intent(this, HomeActivity.class));
                                finish();
                            } else {
                                locationLayout.setVisibility(View.VISIBLE);
                                locationLayout.setOnClickListener(this::onPermissionStartClicked);
                            }
                            return;
                        }
                    }
                }
                break;
        }
    }
}
