/*
 * Lets the user search for an address with Google Places autocomplete, then resolves the chosen
 * prediction through the Geocoding web API using Volley. Typing is debounced by 300 ms before each
 * prediction query, and all queries share one session token created in onCreate. A tapped
 * prediction's place id is geocoded. The response writes the coordinates into
 * AppConstants.deliveryLatitude and deliveryLongitude, and the formatted address, city, state and
 * postal code into static fields of AddDebitCreditActivity. The chosen text is then put back into
 * the search box.
 */
package com.valvador.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppConstants;
import com.google.android.gms.common.api.ApiException;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valvador.R;
import com.valvador.Search_location_autocomplete.PredictionAdapter;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user search for an address using Google Places API.
 * It displays autocomplete suggestions, address details, and fetches location coordinates on selection.
 */
public class PlaceAutoCompleteScreenForDebitCredit extends AppCompatActivity implements PredictionAdapter.OnPredictionClickListener {

    // ===========================
    // UI Components (Views)
    // ===========================
    Button cancelButton;

    EditText searchInput;
    ImageView backButton;
    LinearLayout suggestionsContainer;
    /**
     * Child 0 is shown when a query returns no predictions, and child 1 when it returns some.
     */
    ViewAnimator resultsAnimator;
    RecyclerView suggestionsRecycler;
    /**
     * Made visible on typing and on any focus change, and hidden after a geocoding result or
     * error.
     */
    RelativeLayout loadingLayout;
    RecyclerView recentRecycler;

    // ===========================
    // Utility Components
    // ===========================
    private final Handler handler = new Handler();
    /**
     * Carries the geocoding requests and is stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    // ===========================
    // Google Places SDK
    // ===========================
    private PlacesClient placesClient;
    /**
     * One token serves every autocomplete query on this screen.
     */
    private AutocompleteSessionToken sessionToken;
    private final PredictionAdapter suggestionAdapter = new PredictionAdapter();


    // ===========================
    // Lifecycle Methods
    // ===========================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        cancelButton = findViewById(R.id.cancelButton);
        backButton = findViewById(R.id.btnBack);
        searchInput = findViewById(R.id.searchInput);
        cancelButton = findViewById(R.id.cancelButton);
        suggestionsContainer = findViewById(R.id.suggestionsContainer);
        resultsAnimator = findViewById(R.id.resultsAnimator);
        suggestionsRecycler = findViewById(R.id.suggestionsRecyclerView);
        loadingLayout = findViewById(R.id.loadingLayout);
        recentRecycler = findViewById(R.id.recentSearchesRecyclerView);

        // Places is set up once per process, and later screens reuse the existing setup.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getResources().getString(R.string.places_api_key));
        }

        requestQueue = Volley.newRequestQueue(this);
        placesClient = Places.createClient(this);
        sessionToken = AutocompleteSessionToken.newInstance();

        suggestionAdapter.setOnPredictionClickListener(this);


        // ===================================
        // Cancel Button
        // ===================================
        // Close this screen
        // ===================================
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // ===================================
        // Back Button
        // ===================================
        // Close this screen
        // ===================================
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

// ===================================
// Search Input (Google Autocomplete)
// ===================================
// Handles user input with a delay (debounce),
// and triggers Google Places autocomplete search
// ===================================
        searchInput.addTextChangedListener(new TextWatcher() {
            // Each keystroke cancels the pending search and restarts the 300 ms timer. For
            // example, typing "abc" quickly runs a single search for "abc".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remove any pending search callbacks to prevent overlapping
                handler.removeCallbacksAndMessages(null);
                if (loadingLayout.getVisibility() != View.VISIBLE)
                    loadingLayout.setVisibility(View.VISIBLE);

                // Post a delayed search task after 300ms to avoid excessive API calls
                handler.postDelayed(() -> triggerSearch(s.toString()), 300);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

// ===================================
// Focus Listener (UI Visibility Toggle)
// ===================================
// Switch between suggestion view and recent search view
// based on focus state
// ===================================
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Both branches leave the loading layout visible. It is only hidden after
                // geocoding.
                if (hasFocus) {
                    // Show suggestions RecyclerView and hide recent list
                    suggestionsRecycler.setVisibility(View.VISIBLE);
                    recentRecycler.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                } else {
                    // Show recent RecyclerView and hide suggestions
                    suggestionsRecycler.setVisibility(View.GONE);
                    recentRecycler.setVisibility(View.VISIBLE);

                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        setupSuggestionList();


    }

    // ===========================
    // Search Triggering Logic
    // ===========================

    private void triggerSearch(String query) {
        // The debounced entry point that runs the autocomplete query for the current text.
        searchPredictions(query);
    }

    // ===========================
    // Handle Prediction Item Click
    // ===========================
    @Override
    public void onPredictionClick(AutocompletePrediction prediction) {
        // Passing null to getPrimaryText and getSecondaryText returns the text without style
        // spans.
        fetchPlaceDetails(prediction);
        Log.i("placeClickedPredict", "in fragment called" + prediction.getPrimaryText(null) + " : secondary Text : " + prediction.getSecondaryText(null));

    }

    // ===========================
    // Fetch Place Details from Geocoding API
    // ===========================
    private void fetchPlaceDetails(AutocompletePrediction prediction) {
        if (prediction == null || prediction.getPlaceId() == null) {
            Log.e("TAG", "Invalid place prediction");
            Log.i("RequestedPrediction", "PredictionInfo : " + prediction.getPlaceId());
            return;
        }

        Log.i("RequestedPrediction", "PredictionInfo : " + prediction.getPlaceId());

        String apiKey = "YOUR_GEOCODING_API_KEY";
        // AppConstants.mapsApiUrl is prepended as is, so it must end where "geocode/json" can
        // follow. For example, place id X gives "...geocode/json?place_id=X&key=...".
        String urlRequest = String.format(AppConstants.mapsApiUrl + "geocode/json?place_id=%s&key=%s", prediction.getPlaceId(), apiKey);
        // The key is masked so it never reaches the log
        String loggedUrl = urlRequest.replace(apiKey, "***");
        Log.w("TAG", loggedUrl);
        Log.i("RequestedPrediction", "UrlRequest : " + loggedUrl);

        // A GET with no body. Volley delivers both listeners on the main thread, so they can
        // update views directly.
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.GET, urlRequest, null, response -> {
            applyPlaceDetails(prediction, response);
        }, error -> {
            onPlaceDetailsError(error);
            loadingLayout.setVisibility(View.GONE);
            Toast.makeText(this, "Could not fetch address details", Toast.LENGTH_SHORT).show();
        });

        requestQueue.add(request);
    }

    // ===========================
    // Perform Google Places Autocomplete Query
    // ===========================
    private void searchPredictions(String query) {

        FindAutocompletePredictionsRequest request;
        // When a location id is set, predictions are restricted to the countries it holds.
        // Otherwise the search is worldwide.
        if (AppConstants.selectedLocationId != null) {

            request = FindAutocompletePredictionsRequest
                    .builder()
                    .setSessionToken(sessionToken)
                    .setQuery(query)
                    .setCountries(AppConstants.selectedLocationId)
                    .build();

        } else {
            request = FindAutocompletePredictionsRequest
                    .builder()
                    .setSessionToken(sessionToken)
                    .setQuery(query)
                    .build();
        }

        // On success the predictions fill the list, and failures go to logPlacesError.
        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(response -> showPredictions((FindAutocompletePredictionsResponse) response))
                .addOnFailureListener(PlaceAutoCompleteScreenForDebitCredit::logPlacesError);
    }

    // ===========================
    // Setup Suggestion List (RecyclerView)
    // ===========================
    private void setupSuggestionList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        suggestionsRecycler.setLayoutManager(layoutManager);
        suggestionsRecycler.setAdapter(suggestionAdapter);
        // The divider follows the layout manager's orientation, which is vertical by default.
        suggestionsRecycler.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        suggestionAdapter.setOnPredictionClickListener(this);

    }

    // ===========================
    // Handle Place Details Response
    // ===========================
    private void applyPlaceDetails(AutocompletePrediction prediction, JSONObject response) {
        // Reads the same response twice. The first block takes the coordinates and fills the
        // search box, and the second extracts the address and its components.
        Log.i("RequestedPrediction", "Response : " + response);
        try {
            Log.i("response", "" + response);
            JSONArray resultArray = response.optJSONArray("results");
            // An empty or missing results array returns from the whole method, leaving earlier
            // coordinates and the loading layout unchanged.
            if (resultArray == null || resultArray.length() == 0) {
                Log.w("TAG", "No results found");
                return;
            }

            JSONObject firstResult = resultArray.optJSONObject(0);
            if (firstResult == null) {
                Log.w("TAG", "Invalid first result");
                return;
            }

            JSONObject geometry = firstResult.optJSONObject("geometry");
            if (geometry == null) {
                Log.w("TAG", "Invalid geometry");
                Toast.makeText(this, "invalid geometry ", Toast.LENGTH_SHORT).show();
                return;
            }

            JSONObject location = geometry.optJSONObject("location");
            if (location == null) {
                Log.w("TAG", "Invalid location");
                return;
            }

            // A missing lat or lng becomes 0.0 and is still stored.
            double lat = location.optDouble("lat", 0.0);
            double lng = location.optDouble("lng", 0.0);
            AppConstants.deliveryLatitude = lat;
            AppConstants.deliveryLongitude = lng;

            // Dropping focus runs the focus listener's else branch, which hides suggestions and
            // shows the recent list.
            searchInput.clearFocus();
            String placeName = prediction.getPrimaryText(null) + "";
            String placeAddress = prediction.getSecondaryText(null) + "";

            if (placeName != null && placeAddress != null) {

                // setText fires the TextWatcher, which shows the loading layout and schedules a
                // new search for "name,address" in 300 ms. The line below then hides the layout
                // again.
                searchInput.setText(placeName + "," + placeAddress);
            } else if (placeName != null) {
                searchInput.setText(placeName);
            }

            loadingLayout.setVisibility(View.GONE);

            Log.i("resultInfo", "resultInfo : " + resultArray);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the first block finished or threw. Its early returns leave the method,
        // so a response without geometry never updates the AddDebitCreditActivity fields.
        try {
            // Check if the "results" key exists in the response
            if (response.has("results")) {
                // Extract the array of results from the response
                JSONArray resultsArray = response.getJSONArray("results");

                if (resultsArray.length() > 0) {
                    // Extract details from the first element of the results array
                    JSONObject result = resultsArray.getJSONObject(0);
                    // getString throws if "formatted_address" is absent, which skips the component
                    // loop and lands in the catch below.
                    AddDebitCreditActivity.address = result.getString("formatted_address");
                    if (result.has("address_components")) {
                        JSONArray components = result.getJSONArray("address_components");

                        // A component can list several types. For example,
                        // ["locality","political"] sets cityName, and "political" matches no case.
                        for (int i = 0; i < components.length(); i++) {
                            JSONObject component = components.getJSONObject(i);
                            JSONArray types = component.getJSONArray("types");

                            // Check each component for specific types
                            for (int j = 0; j < types.length(); j++) {
                                String type = types.getString(j);

                                // Fields are only set, never cleared. A result without a
                                // postal_code keeps the postal code from an earlier pick, and when
                                // two components share a type the later one wins.
                                switch (type) {
                                    case "locality": // Locality or City Name
                                        AddDebitCreditActivity.cityName = component.getString("long_name");
                                        break;

                                    case "administrative_area_level_1": // State or Region Name
                                        AddDebitCreditActivity.stateName = component.getString("long_name");
                                        break;

                                    case "postal_code": // Postal Code
                                        AddDebitCreditActivity.postalCode = component.getString("long_name");
                                        break;
                                }
                            }
                        }
                        // The layout is hidden here only when address_components was present.
                        loadingLayout.setVisibility(View.GONE);
                        Log.i("placeInfo", "City: " + AddDebitCreditActivity.cityName);
                        Log.i("placeInfo", "State: " + AddDebitCreditActivity.stateName);
                        Log.i("placeInfo", "Postal Code: " + AddDebitCreditActivity.postalCode);
                        Log.i("placeInfo", "formattedAddress : " + AddDebitCreditActivity.address);
                    } else {
                        Log.i("placeInfo", "address_components key not found in the first result object");
                    }
                } else {
                    Log.i("placeInfo", "results array is empty");
                }
            } else {
                Log.i("placeInfo", "results key not found in the JSON response");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("placeInfo", "JSON Parsing error: " + e.getMessage());
        }


    }

    // ===========================
    // Handle Volley Errors for Geocoding
    // ===========================

    private static void onPlaceDetailsError(VolleyError error) {
        // Geocoding failures are logged here. The request's error listener shows a message and
        // hides the loading layout.
        Log.e("TAG", "Request failed");
        error.printStackTrace();
    }

    // ===========================
    // Display Predictions in RecyclerView
    // ===========================
    private void showPredictions(FindAutocompletePredictionsResponse response) {
        // The adapter receives the full list, and the animator switches between the empty view and
        // the list.
        List<AutocompletePrediction> predictions = response.getAutocompletePredictions();
        suggestionAdapter.setPredictions(predictions);
        resultsAnimator.setDisplayedChild(predictions.isEmpty() ? 0 : 1);
    }


    // ===========================
    // Log Errors from Places SDK
    // ===========================
    private static void logPlacesError(Exception exception) {
        // Only ApiException failures are logged. Any other failure is dropped silently.
        if (exception instanceof ApiException) {
            // Only the status code is logged, not the message.
            Log.e("TAG", "Place not found: " + ((ApiException) exception).getStatusCode());
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the dispatcher threads that Volley.newRequestQueue started for this screen.
        requestQueue.stop();
        super.onDestroy();
    }

}
