/*
 * Screen for choosing a location. The list starts with the device's current location when a
 * country name is known, and the search box asks Places autocomplete for predictions as the user
 * types. Tapping a prediction fetches its coordinates from the geocode web API through Volley,
 * then appends the place to the list and selects it. LocationAdapter callbacks also change the
 * selection. Confirm reverse-geocodes the selection, saves the address and coordinates in two
 * shared-preference files and sends the country name through ApiClient2. On success the returned
 * country, currency and category data are stored and HomeActivity starts; on error a dialog closes
 * the screen.
 */
package com.valvador.Search_location_autocomplete;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valvador.R;
import com.valvador.activity.HomeActivity;
import app.callback.ApiCallback;
import json.LatLngAdapter;
import model.LocationItem;
import app.api.ApiClient2;
import com.google.android.gms.common.api.ApiException;
import app.core.AppConstants;
import app.core.PreferenceStore;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgrammaticAutocompleteToolbarActivity extends AppCompatActivity
        implements LocationAdapter.LocationSelectionListener, ApiCallback {

    private static final String TAG = ProgrammaticAutocompleteToolbarActivity.class.getSimpleName();

    /**
     * Created while the activity is built on the main thread, so posted searches run on that
     * thread. Only the query debounce uses it, which lets removeCallbacksAndMessages(null) clear
     * every pending search.
     */
    private final Handler handler = new Handler();

    private final LocationAdapter locationAdapter = new LocationAdapter();
    /**
     * Backing list for the location rows. It holds the current location at index 0 when one is
     * known, followed by each searched place in the order it was fetched. It is handed to the
     * adapter again after every change.
     */
    List locations = new ArrayList();
    private final PredictionAdapter predictionAdapter = new PredictionAdapter();
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(LatLng.class, new LatLngAdapter())
            .create();
    private RequestQueue requestQueue;
    private LocationItem selectedLocation;
    private SearchView searchView;
    private RecyclerView predictionList;
    private RecyclerView locationList;
    private Button confirmButton;
    private ViewAnimator viewAnimator;
    private PlacesClient placesClient;
    /**
     * Stays null until the menu item with the search view's id is selected. searchPredictions
     * passes it to the request as it is.
     */
    private AutocompleteSessionToken sessionToken;
    private ImageView backButton;
    /**
     * Created by loadCountryData. onSuccess and onError dismiss it, so they rely on that call
     * having run first.
     */
    private ProgressDialog progressDialog;

    /**
     * When nothing has focus, a new View stands in, so the call still gets a view to read a window
     * token from.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static void logRequestError(VolleyError error) {
        Log.e(TAG, "Request failed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Places is initialized once per process; later creations of this screen skip it.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getResources().getString(R.string.api_key));
        }


        setContentView(R.layout.programmatic_autocomplete_v2_activity);
        viewAnimator = findViewById(R.id.view_animator);

        placesClient = Places.createClient(this);
        // The screen's own queue, separate from the one in AppController, and stopped in
        // onDestroy.
        requestQueue = Volley.newRequestQueue(this);

        searchView = findViewById(R.id.search_view);

        // The listeners set here read predictionList and locationList. These are assigned by the
        // next two calls, before any focus change can fire.
        setupSearchView(searchView);
        setupLocationList();
        setupPredictionList();
        setupButtons();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selecting the search item starts a new autocomplete session token. Returning false lets
        // normal menu handling go on.
        if (item.getItemId() == R.id.search_view) {
            sessionToken = AutocompleteSessionToken.newInstance();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupPredictionList() {
        predictionList = findViewById(R.id.predictionList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        predictionList.setLayoutManager(layoutManager);
        predictionList.setAdapter(predictionAdapter);
        predictionList.addItemDecoration(
                new DividerItemDecoration(this, layoutManager.getOrientation()));
        // Tapping a prediction leads to a geocode lookup for its place id.
        predictionAdapter.setOnPredictionClickListener(this::fetchPlaceDetails);
    }


    private void setupLocationList() {
        locationList = findViewById(R.id.locationList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        locationList.setLayoutManager(layoutManager);
        locationList.setAdapter(locationAdapter);

        // An empty country name means no current location is known. The list then starts empty and
        // selectedLocation stays null until a search or a row click.
        if (!AppConstants.countryName.equals("")) {
            locations.add(new LocationItem("Current Location", AppConstants.currentAddress,
                    Double.valueOf(AppConstants.latitude), Double.valueOf(AppConstants.longitude)));
            locationAdapter.setLocations(locations);
            // Preselects row 0, the row that bind checks, so Confirm works without a tap.
            selectedLocation = (LocationItem) locations.get(0);
            // setLocations only schedules the rebind, so a listener set here is already in place
            // when the last row is bound and reported.
            locationAdapter.setListener(this);
        } else {
            locationAdapter.setListener(this);
            locationAdapter.setLocations(locations);
        }

        locationList.addItemDecoration(
                new DividerItemDecoration(this, layoutManager.getOrientation()));


    }


    private void setupSearchView(SearchView searchView) {

        searchView.setQueryHint("Search Location");
        // The view opens expanded but without focus and with the keyboard hidden, so the location
        // list shows first.
        searchView.setIconified(false);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });

        searchView.clearFocus();
        hideSoftKeyboard(ProgrammaticAutocompleteToolbarActivity.this);

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setIconified(false);
                searchView.requestFocus();
                searchView.performClick();
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus shows predictions and hides the saved locations; losing focus collapses
                // the view and swaps the lists back.
                if (hasFocus) {
                    predictionList.setVisibility(View.VISIBLE);
                    locationList.setVisibility(View.GONE);
                    searchView.setIconified(false);
                } else {
                    searchView.setIconified(true);
                    predictionList.setVisibility(View.GONE);
                    locationList.setVisibility(View.VISIBLE);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Only search once typing has paused for 300 ms
                handler.removeCallbacksAndMessages(null);
                // For example, typing "pa" then "par" within 300 ms cancels the pending "pa"
                // search, so only "par" is sent.
                handler.postDelayed(() -> searchPredictions(query), 300);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; predictions
                // come only from text changes.
                return false;
            }
        });
    }


    private void setupButtons() {
        backButton = findViewById(R.id.backButton);
        // The "back" extra decides whether a back button is shown: "show" shows it and finishes
        // the screen on tap, and any other value hides it.
        if (getIntent().getStringExtra("back").equals("show")) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            backButton.setVisibility(View.INVISIBLE);
        }
        confirmButton = findViewById(R.id.bottomSheetConfirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection Confirm only shows a toast and saves nothing.
                if (selectedLocation != null) {
                    SharedPreferences pref = getSharedPreferences("CurrentLocation", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // Both preference files get the same formatted address. Each formatAddress
                    // call runs the geocoder again.
                    editor.putString("address", formatAddress(selectedLocation.getLatitude(), selectedLocation.getLongitude()));
                    editor.putString("lat", String.valueOf(selectedLocation.getLatitude()));
                    editor.putString("lng", String.valueOf(selectedLocation.getLongitude()));
                    editor.apply();

                    SharedPreferences pref2 = getSharedPreferences("selectedlocation", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = pref2.edit();
                    // The id is always "current", whichever row was chosen.
                    editor2.putString("id", "current");
                    editor2.putString("address", formatAddress(selectedLocation.getLatitude(), selectedLocation.getLongitude()));
                    editor2.putString("lat", String.valueOf(selectedLocation.getLatitude()));
                    editor2.putString("lng", String.valueOf(selectedLocation.getLongitude()));
                    editor2.apply();

                    // Yields "" when geocoding throws or finds nothing, and that value is sent as
                    // it is.
                    String name = getCountryName2(selectedLocation.getLatitude(), selectedLocation.getLongitude());

                    loadCountryData(name);


                } else {
                    Toast.makeText(ProgrammaticAutocompleteToolbarActivity.this, "Please Select Location", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * The reply comes back through this activity's ApiCallback methods, onSuccess or onError,
     * which dismiss the dialog shown here.
     */
    private void loadCountryData(String name) {
        progressDialog = new ProgressDialog(ProgrammaticAutocompleteToolbarActivity.this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        HashMap<String, String> reqData = new HashMap<>();
        // role_id carries AppConstants.appVersion.
        reqData.put("role_id", AppConstants.appVersion);
        reqData.put("country_name", name);
        new ApiClient2(this, reqData, ProgrammaticAutocompleteToolbarActivity.this)
                .sendCommand(AppConstants.dictionaryEndpoint, "reason", "");
    }

    private String getCountryName2(double latitude, double longitude) {
        String countryName = "";
        Geocoder gcd = new Geocoder(ProgrammaticAutocompleteToolbarActivity.this, Locale.getDefault());
        List<Address> addresses;
        try {
            // Asks for up to five matches but reads only the first. getCountryName may itself
            // return null.
            addresses = gcd.getFromLocation(latitude, longitude, 5);
            if (addresses.size() > 0) {
                countryName = addresses.get(0).getCountryName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryName;
    }

    private void searchPredictions(String query) {
        FindAutocompletePredictionsRequest request;
        // When a country code is set, predictions are limited to it.
        if (AppConstants.selectedLocationId != null) {
            request = FindAutocompletePredictionsRequest.builder()
                    .setSessionToken(sessionToken)
                    .setQuery(query)
                    .setCountries(AppConstants.selectedLocationId)
                    .build();
        } else {
            request = FindAutocompletePredictionsRequest.builder()
                    .setSessionToken(sessionToken)
                    .setQuery(query)
                    .build();
        }

        // Success fills the prediction list; failure is only logged, so the old predictions stay.
        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(this::onPredictionsFound)
                .addOnFailureListener(ProgrammaticAutocompleteToolbarActivity::onPredictionError);

    }


    private void fetchPlaceDetails(AutocompletePrediction placePrediction) {
        // A tap with no prediction is logged and ignored.
        if (placePrediction == null) {
            Log.e(TAG, "placePrediction is null");
            return;
        }
        Log.i("RequestedPrediction", "PredictionInfo : " + placePrediction.getPlaceId());

        // Geocode lookup by place id; the first result in the reply supplies the coordinates.
        String url = String.format(AppConstants.mapsApiUrl + "geocode/json?place_id=%s&key=%s",
                placePrediction.getPlaceId(), "YOUR_GOOGLE_MAPS_API_KEY");
        // The API key is left out of the log
        Log.i("RequestedPrediction", "UrlRequest : " + url.substring(0, url.indexOf("&key=")));

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> handlePlaceDetails(url, placePrediction, response),
                error -> logRequestError(error)
        );

        requestQueue.add(jsonObjectRequest);


    }

    /**
     * Each missing level of results, first result, geometry or location logs a warning and returns
     * without touching the list. A location object missing "lat" or "lng" gives 0.0 for that
     * value.
     */
    private void handlePlaceDetails(String url, AutocompletePrediction placePrediction, JSONObject response) {
        Log.i("RequestedPrediction", "UrlRequest : " + url.substring(0, url.indexOf("&key=")));
        try {

            double latitude = 0.0, longitude = 0.0;

            JSONArray resultsArray = response.optJSONArray("results");
            if (resultsArray == null || resultsArray.length() == 0) {
                Log.w("TAG", "No results found");
                return;
            } else {
// Get the first result
                JSONObject firstResult = resultsArray.optJSONObject(0);

                if (firstResult != null) {

                    JSONObject geometry = firstResult.optJSONObject("geometry");
                    if (geometry != null) {

                        JSONObject location = geometry.optJSONObject("location");
                        if (location != null) {

                            latitude = location.optDouble("lat", 0.0);
                            longitude = location.optDouble("lng", 0.0);
                        } else {
                            Log.w("TAG", "Invalid location");
                            return;
                        }
                    } else {
                        Log.w("TAG", "Invalid geometry");
                        return;
                    }
                } else {
                    Log.w("TAG", "Invalid first result");
                    return;
                }
            }

            // Null style gives the texts without highlight spans. Commas are removed from the
            // secondary text, so "Paris, France" becomes "Paris France".
            locations.add(new LocationItem(placePrediction.getPrimaryText(null).toString(), placePrediction.getSecondaryText(null).toString().replace(",", ""), latitude, longitude));
            // The rebind also makes the adapter report this last row through onLocationSelected,
            // so it matches the selection set on the next line.
            locationAdapter.setLocations(locations);
            // The newest searched place, the last entry, is selected.
            selectedLocation = (LocationItem) locations.get(locations.size() - 1);
            hideSoftKeyboard(this);
            predictionList.setVisibility(View.GONE);
            // Clearing focus also fires the focus listener, which makes the same list swap.
            searchView.clearFocus();
            locationList.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds "subThoroughfare thoroughfare locality", leaving out parts that are null. For example
     * "5", "Main Street" and "Springfield" give "5 Main Street Springfield". With no street they
     * give "5 Springfield", and with only a city just the city name.
     */
    private String formatAddress(double lat, double lng) {
        Geocoder geocoder;
        List<Address> addresses;
        String address = "";
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(lat, lng, 1);
            // An empty list makes get(0) throw inside the try, so the catch returns the empty
            // string.
            if (addresses != null) {
                address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String street = addresses.get(0).getThoroughfare();
                String area = addresses.get(0).getSubThoroughfare();

                String line1 = "";
                if (area == null) {
                    line1 = "";
                } else {
                    line1 = area + " ";
                }
                if (street == null) {
                    line1 = line1 + (city == null ? "" : city);
                } else {
                    line1 = line1 + street + " ";
                    line1 = line1 + (city == null ? "" : city);
                }

                // The full address line read above is replaced by the parts joined here.
                address = line1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;
    }

    /**
     * The animator shows child 0 when there are no predictions and child 1 otherwise.
     */
    private void onPredictionsFound(FindAutocompletePredictionsResponse response) {
        List<AutocompletePrediction> predictions = response.getAutocompletePredictions();
        predictionAdapter.setPredictions(predictions);
        viewAnimator.setDisplayedChild(predictions.isEmpty() ? 0 : 1);
    }

    /**
     * Only an ApiException's status code is logged; other failures are dropped.
     */
    private static void onPredictionError(Exception e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            Log.e(TAG, "Place not found: " + apiException.getStatusCode());
        }
    }

    // Api result Screen code
    @Override
    public void onSuccess(JSONObject result, String resultString, String callbackType) {
        progressDialog.dismiss();
        // Replies for any other endpoint only dismiss the dialog.
        if (resultString.equalsIgnoreCase(AppConstants.dictionaryEndpoint)) {
            saveCountryDataAndOpenHome(result);
        }

    }

    /**
     * Every key is read before anything is saved, so a missing key throws into the catch with
     * nothing stored and no move to Home. Empty arrays are skipped, which leaves values saved
     * earlier in place.
     */
    private void saveCountryDataAndOpenHome(JSONObject response) {
        PreferenceStore store = new PreferenceStore(ProgrammaticAutocompleteToolbarActivity.this);
        try {
            JSONObject jsonObject = response.getJSONObject("data");
            JSONArray available_countries = jsonObject.getJSONArray("available_countries");
            JSONArray currencies = jsonObject.getJSONArray("currencies");
            JSONArray iban_countries = jsonObject.getJSONArray("iban_countries");
            JSONArray categories = jsonObject.getJSONArray("categories");
            JSONArray common = jsonObject.getJSONArray("common");
            JSONObject default_countries = jsonObject.getJSONObject("default_countries");
            JSONArray province = default_countries.getJSONArray("province");

            if (currencies.length() > 0) {
                store.saveCurrencies(currencies.toString());
            }
            if (iban_countries.length() > 0) {
                store.saveCountryIban(iban_countries.toString());
            }
            if (available_countries.length() > 0) {
                store.saveCountryBank(available_countries.toString());
            }
            if (common.length() > 0) {
                store.saveCommon(common.toString());
            }
            if (province.length() > 0) {
                store.saveCountry(province.toString());
            }
            if (categories.length() > 0) {
                store.saveCategories(categories.toString());
            }

            Intent finalIntent = new Intent(ProgrammaticAutocompleteToolbarActivity.this, HomeActivity.class);
            // Starts Home in a new task and finishes this screen, so back does not return here.
            finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(finalIntent);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLocationSelected(LocationItem placePrediction) {
        // Called on a row click, and when the adapter binds the last row.
        selectedLocation = placePrediction;
    }

    @Override
    public void onError(String response) {
        progressDialog.dismiss();
        // Shows the error text in a dialog that cannot be cancelled; its retry button only
        // dismisses it and finishes the screen.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(ProgrammaticAutocompleteToolbarActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.dialog_alert, null);
        Button retry = (Button) mView.findViewById(R.id.retry);
        TextView textViewMessage = (TextView) mView.findViewById(R.id.txt_dia);
        textViewMessage.setText(response);
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onStart() {
        // Hides the keyboard each time the screen becomes visible.
        hideSoftKeyboard(this);
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops this screen's own queue dispatchers, so queued geocode requests are not sent
            // after the screen is gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }


}
