/*
 * Shows the donation locations for one need, passed in the intent, as a list sorted by distance.
 * onCreate reads the NeedDetail, shows its item count and time, starts a pending-order poll and
 * loads locations around the need's coordinates. loadLocations moves the last loaded address and
 * coordinates into the AppConstants pickup fields, stores the new ones, looks up the country and
 * calls getLocations, whose callback fills a RestaurantAdapter or shows the empty view. The
 * ApiClient2 requests pass this activity as their callback, and onSuccess handles each result by
 * its endpoint. Swipe refresh and the delivery button reload from the same AppConstants statics.
 */
package com.valvador.activity;

import app.adapters.OrderAdapter;
import app.adapters.RestaurantAdapter;
import app.api.ApiClient2;
import com.valvador.listeners.RestaurantClickListener;
import app.callback.ApiCallback;
import app.core.AppConstants;
import app.core.PreferenceStore;
import app.model.NeedDetail;
import api.ApiService;
import api.ApiClient;
import storage.AppPreferences;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvador.AppController;
import com.valvador.R;
import com.valvador.model.CartItem;
import com.valvador.objects.ApiResponse;
import com.valvador.objects.DriverOrderAssignment;
import com.valvador.objects.Restaurant;
import com.valvador.objects.RestaurantList;
import com.valvador.objects.WalletResponse;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its list adapters and as the callback for every ApiClient2
 * request it creates.
 */
public class DonateRecyclerActivity extends AppCompatActivity implements RestaurantClickListener, ApiCallback, Serializable {
    /**
     * Cart storage, read only by checkCoupons.
     */
    AppPreferences appPreferences;
    @BindView(R.id.delivery_img_view)
    ImageView delivery_img_view;
    @BindView(R.id.btn_restaurants)
    LinearLayout btn_deliver;

    @BindView(R.id.swip)
    SwipeRefreshLayout swip;

    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.txt_received)
    TextView txt_received;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;
    @BindView(R.id.rv_list)
    RecyclerView rvRestaurants;

    /**
     * Created anew by each loadLocations call and dismissed by its Retrofit callback, or by
     * onSuccess and onError when still showing.
     */
    ProgressDialog progressDialog;

    /**
     * Built empty in setupViews so that onFailure can notify it before any load has succeeded;
     * each successful load replaces it.
     */
    private RestaurantAdapter restaurantAdapter;
    /**
     * Built only when a locations-endpoint response reaches onSuccess, and then it replaces the
     * list's adapter.
     */
    private OrderAdapter donationAdapter;
    /**
     * Only 1 is ever assigned here; getLocations receives 0 for it, and any other value would send
     * 1.
     */
    int orderType = 1;
    @BindView(R.id.delivery_lbl)
    TextView delivery_lbl;
    /**
     * Replaced by the server list on a successful load and cleared on failure.
     */
    private List<NeedDetail> restaurants = new ArrayList<>();
    List<String> countries;
    /**
     * First assignment from the latest pending-order poll, or null when that poll returned no
     * data.
     */
    private DriverOrderAssignment selectedItem;
    /**
     * Stays null until the first pending-order response arrives, then gets a new Handler on every
     * poll cycle.
     */
    private Handler handler;
    private PreferenceStore session;
    /**
     * Taken from the intent's "data" extra; supplies the coordinates, the address and the nextNeed
     * values used by loadLocations.
     */
    NeedDetail needDetail;

    /**
     * Both are filled by loadLocations from the first nextNeed entry and sent as range arguments
     * to getLocations.
     */
    int minItems = 0;
    int maxItems = 0;

    ApiService apiService;

    /**
     * Wired to the back button by the view binding; closes the screen.
     */
    @OnClick(R.id.btnback)
    void onClick() {
        finish();
    }

    /**
     * Runs on every onResume; the first cart item's title holds JSON, which is read as a
     * NeedDetail so its coupon can be logged.
     */
    private void checkCoupons() {
        ArrayList<CartItem> cartItems = appPreferences.getCartItems();

        for (int i = 0; i < cartItems.size(); i++) {
            Double.parseDouble(cartItems.get(i).sku);
        }
        // The size check keeps get(0) from throwing on an empty cart.
        if (cartItems.size() > 0) {
            NeedDetail product = new Gson().fromJson(cartItems.get(0).title, NeedDetail.class);
            Log.e("Coupon 275", product.getCoupon() + "");
        }
    }

    /**
     * Asks the Geocoder for up to five addresses and uses the first one's country name, in the
     * device locale. An exception, for example from an empty result list, is caught, and "" is
     * returned.
     */
    private String getCountryName3(double latitude, double longitude) {
        String currentCountry = "";
        try {
            Geocoder gcd = new Geocoder(DonateRecyclerActivity.this, Locale.getDefault());
            List<Address> addresses = gcd.getFromLocation(latitude, longitude, 5);
            currentCountry = addresses.get(0).getCountryName();

        } catch (Exception e) {

            e.printStackTrace();
        }
        return currentCountry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_donation_req);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        appPreferences = new AppPreferences(this);
        session = new PreferenceStore(this);
        apiService = ApiClient.getInstance();

        Bundle extras = getIntent().getExtras();
        // A missing extras bundle fails here with NullPointerException rather than at a later
        // read.
        Objects.requireNonNull(extras);
        needDetail = (NeedDetail) extras.getSerializable("data");
        // Precondition: the NeedDetail must hold at least one nextNeed entry, because only the
        // first one is read.
        int totlaItemsRequired = needDetail.getNextNeed().get(0).getTotalItemsRequired();
        // Locale.ENGLISH fixes comma grouping on any device, so 1250 becomes "1,250 items needed
        // •".
        String tartgetItem = String.format(Locale.ENGLISH, "%,d items needed •", totlaItemsRequired);
        txt_received.setText(tartgetItem);

        String time = getIntent().getStringExtra("time");
        tv_schedule_time.setText(time);

        // Must run before loadLocations: it creates the adapter used by onFailure and seeds
        // AppConstants from saved prefs, which the first load then copies into the pickup fields.
        setupViews();

        pollCurrency();

        // The need's coordinates arrive as strings; a non-numeric value throws
        // NumberFormatException here.
        loadLocations(1, Double.parseDouble(needDetail.getLatitude()), Double.parseDouble(needDetail.getLongitude()), needDetail.getAddress());
    }

    private void setupViews() {
        // A refresh reloads the last loaded location, not the need's own coordinates.
        swip.setOnRefreshListener(this::refreshLocations);
        // Routes to onClick(View), which handles only R.id.btn_restaurants.
        btn_deliver.setOnClickListener(this::onClick);
        restaurantAdapter = new RestaurantAdapter(restaurants, this, orderType, 5);
        countries = Arrays.asList(getResources().getStringArray(R.array.countries));
        rvRestaurants.setLayoutManager(new LinearLayoutManager(this));

        // The list stays hidden until a load succeeds with data.
        rvRestaurants.setVisibility(View.GONE);
        empty.setText("");
        SharedPreferences prefs = this.getSharedPreferences("selectedlocation", Context.MODE_PRIVATE);
        // AppConstants.currentAddress holds the saved address text here. With nothing saved, the
        // fallbacks are "No Address Selected" and 0.0/0.0.
        AppConstants.currentAddress = prefs.getString("address", "No Address Selected");
        // Coordinates are stored as strings; with nothing saved, "0.000000" parses to 0.0.
        AppConstants.latitude = Double.parseDouble(prefs.getString("lat", "0.000000"));
        AppConstants.longitude = Double.parseDouble(prefs.getString("lng", "0.000000"));

    }

    /**
     * Used by the onError dialog button: dismisses the dialog and then closes the activity.
     */
    private void dismissErrorAndFinish(AlertDialog errorDialog, View v) {
        errorDialog.dismiss();
        finish();
    }

    /**
     * Because the arguments are the current AppConstants values, the pickup fields end up equal to
     * the current ones: after loading address A, a refresh sets both pickupAddress and
     * currentAddress to A.
     */
    private void refreshLocations() {
        loadLocations(1, AppConstants.latitude, AppConstants.longitude, AppConstants.currentAddress);
    }

    /**
     * Used by the JSON-error dialog in onSuccess; it dismisses the dialog and then closes the
     * activity.
     */
    private void dismissDialogAndFinish(AlertDialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    /**
     * Removes any queued poll so that it cannot run after destruction; the catch covers a handler
     * that is still null because no pending-order response has arrived yet.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
    }

    /**
     * Runs one poll cycle; onSuccess schedules the next one after each pending-order response.
     */
    private void pollCurrency() {
        fetchCurrencyInfo();
    }

    /**
     * Runs on every resume, including a return from RestaurantMenuActivity; the profile and
     * account requests go out only when a user id is stored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkCoupons();
        if (session.getStoredValue("id") != null) {
            fetchProfile();
            fetchUserData();
        }
    }

    /**
     * Sends the user id twice, as a parameter and in the query suffix; the result is handled in
     * the myAccount branch of onSuccess.
     */
    private void fetchUserData() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", session.getStoredValue("id"));
        ApiClient2 apiClient = new ApiClient2(this, params, this);
        apiClient.sendCommand(AppConstants.myAccountEndpoint, "", "&user_id=" + session.getStoredValue("id"));
    }

    /**
     * Sends no parameters; the user id and selected currency travel in the query suffix, and the
     * result drives the pending-order branch of onSuccess.
     */
    private void fetchCurrencyInfo() {
        Map<String, String> params = new HashMap<>();
        ApiClient2 apiClient = new ApiClient2(this, params, this);
        apiClient.sendCommand(AppConstants.getPendingFirstOrderEndpoint, "", "&user_id=" + session.getStoredValue("id") + "&currency=" + session.getSelectedCurrency());

    }

    /**
     * role_id carries AppConstants.appVersion; onSuccess stores the raw response through
     * session.saveUserInfo.
     */
    private void fetchProfile() {

        Map<String, String> params = new HashMap<>();
        params.put("user_id", session.getStoredValue("id"));
        params.put("role_id", AppConstants.appVersion);
        ApiClient2 apiClient = new ApiClient2(this, params, this);
        apiClient.fetchData(AppConstants.getProfileEndpoint, "getProfile");

    }

    /**
     * Replaces the list's layout manager and adapter with an OrderAdapter over the shared
     * AppController data; when that data is null, it leaves the list unchanged.
     */
    private void setupDonationAdapter() {

        if (AppController.getInstance().appData != null) {
            donationAdapter = new OrderAdapter(AppController.getInstance().appData.getData(), "Donation", this, this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvRestaurants.setLayoutManager(layoutManager);
            rvRestaurants.setAdapter(donationAdapter);

        }

    }

    /**
     * Each response is checked against every endpoint in separate if blocks. All of them compare
     * without regard to case except the profile block, which needs an exact match. The progress
     * dialog is closed first, whatever the endpoint.
     */
    @Override
    public void onSuccess(JSONObject response, String endpoint, String tag) {
        Log.d("success check donate", response.toString());
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (endpoint.equalsIgnoreCase(AppConstants.locationsEndpoint)) {
            try {
                // Any other success value is ignored; a missing "success" key throws JSONException
                // and opens the error dialog below.
                if (response.getInt("success") == 1) {
                    Gson gson = new Gson();
                    RestaurantList restResponse = gson.fromJson(response.toString(), RestaurantList.class);
                    // Stored on the AppController singleton because setupDonationAdapter reads it
                    // from there.
                    AppController.getInstance().appData = restResponse;
                    Log.e("response 879 success", response.toString());
                    setupDonationAdapter();
                }

            } catch (JSONException e) {

                // The dialog cannot be cancelled, so its button, which also finishes the activity,
                // is the only way out.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_error, null);

                Button button = (Button) dialogView.findViewById(R.id.btn_dialog_error);
                TextView message = (TextView) dialogView.findViewById(R.id.title);

                message.setText(e.toString());

                builder.setView(dialogView);

                final AlertDialog dialog = builder.create();
                // Clears the window's default background so that only the dialog_error layout is
                // drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.show();

                button.setOnClickListener(v -> dismissDialogAndFinish(dialog, v));

                e.printStackTrace();
            }
        }

        if (endpoint.equalsIgnoreCase(AppConstants.getPendingFirstOrderEndpoint)) {
            try {
                // A missing "data" array throws JSONException, which is caught below without
                // rescheduling the poll; an empty array sets selectedItem to null.
                if (response.getInt("success") == 1 && response.getJSONArray("data").length() > 0) {

                    // Parses the whole response again as ApiResponse and keeps only its first
                    // assignment.
                    selectedItem = new Gson().fromJson(response.toString(), ApiResponse.class).getData().get(0);
                } else {
                    selectedItem = null;
                }
                // Each pending-order response posts the next request, so this is the polling loop.
                // A missing "success" key throws before this point, and polling then stops. The
                // field is replaced each cycle, onDestroy clears the last one stored, and a response
                // that arrives after onDestroy posts no more.
                if (!isDestroyed()) {
                    handler = new Handler();
                    handler.postDelayed(this::pollCurrency, 5000);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (endpoint.equalsIgnoreCase(AppConstants.myAccountEndpoint)) {
            try {
                if (response.getInt("success") == 1) {

                    WalletResponse walletResponse = new Gson().fromJson(response.toString(), WalletResponse.class);
                    // substring(1) drops the first character, so "$12.5" becomes "12.5" and is
                    // then formatted as "12.50".
                    String totalAmount = walletResponse.getData().getTotalAmount().substring(1);
                    float sum = Float.parseFloat(totalAmount);
                    @SuppressLint("DefaultLocale") String totalSum = String.format("%.02f", sum);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Saves the profile JSON as it arrives, without checking a success flag.
        if (endpoint.equals(AppConstants.getProfileEndpoint)) {
            session.saveUserInfo(response.toString());
        }
    }


    /**
     * brand_id_old is sent as the brand id and also decides visibility: with 5, a successful load
     * leaves the list hidden. Every caller here passes 1.
     */
    public void loadLocations(int brand_id_old, double latitude, double longitude, String address) {

        Log.i("pageInfo", "DonateActivity lat : " + latitude + " : lng : " + longitude + " : country : " + address);

        // These saves must stay above the assignments below. pickupAddress and
        // pickupLatitude/pickupLongitude receive the values from the previous load, and moving
        // them down would copy the new values instead.
        AppConstants.pickupAddress = AppConstants.currentAddress;

        AppConstants.pickupLatitude = AppConstants.latitude;
        AppConstants.pickupLongitude = AppConstants.longitude;

        AppConstants.currentAddress = address;
        AppConstants.latitude = latitude;
        AppConstants.longitude = longitude;

        // Sent with the request; it is "" when the Geocoder lookup fails.
        AppConstants.countryName = getCountryName3(latitude, longitude);


        // Each call shows a new progress dialog, which the Retrofit callback dismisses.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Log.d("latlong", latitude + " " + longitude);

        // Comes from the intent's "formattedDate" extra and is null when that extra is absent.
        String formattedDate = getIntent().getStringExtra("formattedDate");
        if (needDetail.getNextNeed() == null || needDetail.getNextNeed().size() < 0) {
            minItems = 0;
        } else {
            // minItems comes from the first entry's id, parsed as an int; a non-numeric id throws
            // NumberFormatException.
            minItems = Integer.parseInt(needDetail.getNextNeed().get(0).getId());
        }
        // maxItems takes the donateLocationId of the same first entry.
        maxItems = Integer.parseInt(needDetail.getNextNeed().get(0).getDonateLocationId());

        // orderType 1 is sent as 0. The geocoded country and the app_version string resource go
        // along with the coordinates.
        apiService.getLocations(formattedDate, brand_id_old, minItems, 1, latitude, longitude, orderType == 1 ? 0 : 1, AppConstants.countryName, 1, maxItems, getResources().getString(R.string.app_version)).enqueue(new Callback<NeedDetail.NeedListResponse>() {
            @Override
            public void onFailure(Call<NeedDetail.NeedListResponse> call, Throwable t) {
                // Also reached from onResponse with a null Throwable. It clears the list, stops
                // the refresh spinner and shows the empty view.
                Log.d("onFailure", call.toString());
                swip.setRefreshing(false);
                restaurants.clear();
                restaurantAdapter.notifyDataSetChanged();
                rvRestaurants.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                progressDialog.dismiss();

            }

            @Override
            public void onResponse(Call<NeedDetail.NeedListResponse> call, Response<NeedDetail.NeedListResponse> response) {
                // An HTTP error status has no body and shows the empty view, as a failed call does.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                progressDialog.dismiss();
                Log.e("onResponse Locations", response.body().getData().size() + "");
                swip.setRefreshing(false);
                NeedDetail.NeedListResponse rv = response.body();
                // A success of 1 with an empty list takes the else branch; the old adapter stays
                // attached but the list is hidden.
                if (rv.getSuccess() == 1 && rv.getData().size() > 0) {
                    restaurants = rv.getData();

                    // Nearest first; distances come as text like "1.2 KM"
                    Collections.sort(restaurants, (itemA, itemB) -> {
                        // Only the exact " KM" text is stripped, so "0.8 KM" sorts before "1.2
                        // KM"; any other non-numeric distance makes Double.valueOf throw
                        // NumberFormatException.
                        return Double.valueOf(itemA.getDistance().replace(" KM", "")).compareTo(Double.valueOf(itemB.getDistance().replace(" KM", "")));
                    });

                    // A new adapter is built over the sorted list on every successful load.
                    restaurantAdapter = new RestaurantAdapter(restaurants, DonateRecyclerActivity.this, orderType, 5);
                    if (brand_id_old != 5) {
                        rvRestaurants.setVisibility(View.VISIBLE);
                    }
                    empty.setVisibility(View.GONE);
                    rvRestaurants.setAdapter(restaurantAdapter);
                    // Disables nested scrolling on the list.
                    ViewCompat.setNestedScrollingEnabled(rvRestaurants, false);

                } else {
                    rvRestaurants.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);

                }

            }


        });
    }

    /**
     * Opens the menu screen for the tapped entry and passes along the label of the screen it came
     * from.
     */
    @Override
    public void onRestaurantClick(Restaurant restaurant, String activity) {
        Intent intent = new Intent(this, RestaurantMenuActivity.class);
        intent.putExtra("restaurant", restaurant);
        intent.putExtra("from", activity);
        startActivity(intent);
    }

    /**
     * Also closes the progress dialog. An empty-body JSON error is dropped without a dialog; any
     * other message shows a dialog that cannot be cancelled and whose button closes the activity.
     */
    @Override
    public void onError(String str) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (str.contains("org.json.JSONException: End of input at character 0 of")) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_error, null);

        Button button = (Button) dialogView.findViewById(R.id.btn_dialog_error);
        TextView message = (TextView) dialogView.findViewById(R.id.title);

        message.setText(str);

        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        try {
            button.setOnClickListener(v -> dismissErrorAndFinish(dialog, v));
        } catch (Exception ignored) {
        }
    }

    /**
     * Adds nothing to the default back behavior.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles only btn_restaurants. It sets orderType to 1, reloads from the current AppConstants
     * location and turns the delivery icon and label green.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_restaurants:
                orderType = 1;
                loadLocations(1, AppConstants.latitude, AppConstants.longitude, AppConstants.currentAddress);

                delivery_img_view.setImageResource(R.drawable.shop_green);
                delivery_lbl.setTextColor(getResources().getColor(R.color.trance_green));
                break;

        }
    }
}
