/*
 * Shows a checkout screen for the cart held in AppController and submits it as an order. The first
 * cart entry provides the restaurant's name, address, logo and coordinates, and the
 * PreferenceStore session provides the user's name, photo and saved card. When the map is ready,
 * drawRoute places markers for the restaurant and for the drop point in AppConstants and fits the
 * camera to both. It then chains two AsyncTasks: one downloads the directions JSON and the other
 * parses it and draws a polyline. placeOrder gathers the cart, the intent extras and the session
 * into one request, and onSuccess or onError hide the spinner and then either open the order
 * status screen or show a dialog.
 */
package com.valvador.activity;

import app.api.ApiClient2;
import app.api.DirectionsParser;
import app.api.HttpFetcher;
import app.core.AppConstants;
import app.core.PreferenceStore;

import loading.LoadingDrawable;

import app.callback.ApiCallback;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvador.AppController;
import com.valvador.R;
import com.valvador.objects.ApiResponse;
import com.valvador.objects.OrderSummary;
import com.valvador.objects.PriceLine;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutActivity extends AppCompatActivity implements ApiCallback, OnMapReadyCallback {
    private TextView restaurantNameText, restaurantAddressText, userNameText, dropAddressText, creditCardText, addCardText;
    private RelativeLayout deliverySection;
    private ImageView restaurantLogo, userPhoto;
    /**
     * Stays null until onMapReady runs, so anything that draws on the map has to wait for that
     * callback.
     */
    private GoogleMap map;
    /**
     * Assigned in loadCheckoutData during onCreate, and read later by onClick, placeOrder and
     * showCreditCard.
     */
    private PreferenceStore session;
    private SpinKitView progressView;
    private LinearLayout paymentLayout;
    private View pickupSection;

    /**
     * Only the download runs here; when it finishes, DirectionsFetchTask.onPostExecute starts the
     * parse task, so the two network and parse steps always run in that order.
     */
    private void fetchDirections(LatLng sourceLatLng, LatLng destinationLatLng) {
        new DirectionsFetchTask().execute(buildDirectionsUrl(sourceLatLng, destinationLatLng));
    }

    /**
     * Coordinates are joined with Double's default text form, so origin (1.5, 2.5) and destination
     * (3.0, 4.0) give "...directions/json?origin=1.5,2.5&destination=3.0,4.0&sensor=false&key="
     * followed by the map key string resource.
     */
    private String buildDirectionsUrl(LatLng sourceLatLng, LatLng destinationLatLng) {
        return AppConstants.mapsApiUrl + "directions/json?origin=" +
                sourceLatLng.latitude +
                "," +
                sourceLatLng.longitude +
                "&destination=" +
                destinationLatLng.latitude +
                "," +
                destinationLatLng.longitude +
                "&sensor=false&key=" +
                getString(R.string.google_map_key);
    }

    private class DirectionsFetchTask extends AsyncTask<String, String, String> {
        protected String doInBackground(String... strings) {
            // Starts as an empty string so that a failed download still passes a value on; new
            // JSONObject("") then throws in RouteParseTask, which returns null routes and draws
            // nothing.
            String web = "";
            try {
                web = new HttpFetcher().downloadUrl(strings[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return web;
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the main thread, and from there the parse step is started as
            // its own background task.
            new RouteParseTask().execute(s);
        }
    }

    private class RouteParseTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        protected List<List<HashMap<String, String>>> doInBackground(String... strings) {
            // Null marks any parse failure, and onPostExecute checks for it before touching the
            // map.
            List<List<HashMap<String, String>>> routes = null;
            try {
                routes = new DirectionsParser().parse(new JSONObject(strings[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        protected void onPostExecute(List<List<HashMap<String, String>>> routes) {
            PolylineOptions polylineOptions = null;
            // Parsing failed (e.g. no network response), nothing to draw
            if (routes == null) {
                return;
            }
            // polylineOptions is rebuilt for every route, so the single polyline added after the
            // loop holds the points of the last route in the list.
            for (int i = 0; i < routes.size(); i++) {
                ArrayList<LatLng> points = new ArrayList();
                polylineOptions = new PolylineOptions();
                List<HashMap<String, String>> path = routes.get(i);
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);
                    // Each point map from DirectionsParser is expected to hold "lat" and "lng" as
                    // decimal strings.
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    points.add(new LatLng(lat, lng));
                }
                polylineOptions.addAll(points);
                polylineOptions.width(10);
                polylineOptions.color(getResources().getColor(R.color.black));
            }
            // Still null when the parser returned an empty route list, and in that case no
            // polyline is added.
            if (polylineOptions != null) {
                map.addPolyline(polylineOptions);
            }
        }
    }

    /**
     * Must run after initViews, because it writes into the views that method looks up. The first
     * OrderSummary's description is used as the logo URL, its name as the restaurant name and its
     * status as the address line.
     */
    private void loadCheckoutData() {
        session = new PreferenceStore(this);
        try {
            Picasso.get().load(((OrderSummary) AppController.getInstance().getItems().get(0)).getDescription()).fit().into(restaurantLogo);
            Picasso.get().load(AppConstants.userUploadUrl + session.getStoredValue("photo")).fit().into(userPhoto);
            restaurantNameText.setText(((OrderSummary) AppController.getInstance().getItems().get(0)).getName());
            restaurantAddressText.setText((((OrderSummary) AppController.getInstance().getItems().get(0)).getStatus()));
            userNameText.setText(session.getStoredValue("name"));
            dropAddressText.setText(AppConstants.currentAddress);
            // A missing or empty stored card shows the add-card prompt; otherwise the card text is
            // shown on the outlined background, the same result showCreditCard produces later.
            if (session.getStoredValue("credit_card") == null || session.getStoredValue("credit_card").equalsIgnoreCase("")) {
                addCardText.setVisibility(View.VISIBLE);
                creditCardText.setVisibility(View.GONE);
            } else {
                addCardText.setVisibility(View.GONE);
                creditCardText.setText(session.getStoredValue("credit_card"));
                creditCardText.setVisibility(View.VISIBLE);
                paymentLayout.setBackground(getResources().getDrawable(R.drawable.ic_lis_bg_outline));
            }
            // A "0" for picked_or_deliverd hides the delivery section, the user photo and the
            // pickup section; any other value leaves them visible.
            if (getIntent().getStringExtra("picked_or_deliverd").equalsIgnoreCase("0")) {
                deliverySection.setVisibility(View.GONE);
                userPhoto.setVisibility(View.GONE);
                pickupSection.setVisibility(View.GONE);
                return;
            }
            return;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Looks up every view field. onCreate calls it before loadCheckoutData, and placeOrder relies
     * on progressView being set here.
     */
    private void initViews() {
        pickupSection = findViewById(R.id.pickupSection);
        deliverySection = (RelativeLayout) findViewById(R.id.deliverySection);
        restaurantLogo = (ImageView) findViewById(R.id.restaurantLogo);
        userPhoto = (ImageView) findViewById(R.id.imageView4);
        restaurantNameText = (TextView) findViewById(R.id.restaurantName);
        restaurantAddressText = (TextView) findViewById(R.id.restaurantAddress);
        userNameText = (TextView) findViewById(R.id.textView82);
        addCardText = (TextView) findViewById(R.id.addCardText);
        creditCardText = (TextView) findViewById(R.id.cardDetails);
        dropAddressText = (TextView) findViewById(R.id.dropAddress);
        paymentLayout = (LinearLayout) findViewById(R.id.lytPayment);
        progressView = (SpinKitView) findViewById(R.id.progressView);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        progressView.setIndeterminateDrawable(loadingDrawable);
    }

    /**
     * Clears any earlier markers, adds the source and destination markers, and fits the camera to
     * the bounds of both with 10 px padding. When isDraw is true it also starts the directions
     * download. Any exception is caught and only logged.
     */
    private void drawRoute(LatLng sourceLatLng, LatLng destinationLatLng, int sourceMarker, int destinationMarker, boolean isDraw) {
        try {
            if (map != null)
                map.clear();
            MarkerOptions sourceOption = new MarkerOptions().position(sourceLatLng).title(((OrderSummary) AppController.getInstance().getItems().get(0)).getName()).icon(BitmapDescriptorFactory.fromResource(sourceMarker));
            Marker sourceMarkerObj = map.addMarker(sourceOption);
            MarkerOptions destinationOption = new MarkerOptions().position(destinationLatLng).title(AppConstants.currentAddress).icon(BitmapDescriptorFactory.fromResource(destinationMarker));
            Marker destinationMarkerObj = map.addMarker(destinationOption);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(sourceMarkerObj.getPosition());
            builder.include(destinationMarkerObj.getPosition());
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 10);
            map.moveCamera(cameraUpdate);
            if (isDraw) {
                fetchDirections(sourceLatLng, destinationLatLng);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after the card screen returns RESULT_OK, and reads the card text again from the
     * session that screen is expected to have updated.
     */
    private void showCreditCard() {
        addCardText.setVisibility(View.GONE);
        creditCardText.setText(session.getStoredValue("credit_card"));
        creditCardText.setVisibility(View.VISIBLE);
        paymentLayout.setBackground(getResources().getDrawable(R.drawable.ic_lis_bg_outline));
    }

    /**
     * Dispatches taps by view id: back finishes the screen, place_order submits, and the payment
     * row opens the card screen.
     */
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ImageButton8:
                finish();
                break;
            case R.id.place_order:
                placeOrder();
                break;
            case R.id.lytPayment:
                intent = new Intent(CheckoutActivity.this, StripeActivty.class);
                // payment_mode is "0" when no card is stored and "1" when one is, using the same
                // null-or-empty test as loadCheckoutData.
                if (session.getStoredValue("credit_card") == null || session.getStoredValue("credit_card").equalsIgnoreCase("")) {
                    intent.putExtra("payment_mode", "0");
                } else {
                    intent.putExtra("payment_mode", "1");
                }
                // Request code 200 is the value onActivityResult checks before it refreshes the
                // card display.
                startActivityForResult(intent, 200);
                break;
        }
    }

    /**
     * Builds the order form from the first cart entry, the session, AppConstants and the intent's
     * money extras. The key spellings are kept exactly as they stand.
     */
    private void placeOrder() {
        HashMap<String, String> params = new HashMap();
        params.put("user_id", session.getStoredValue("id"));
        params.put("resturant_name", ((OrderSummary) AppController.getInstance().getItems().get(0)).getName());
        params.put("resturant_addres", ((OrderSummary) AppController.getInstance().getItems().get(0)).getStatus());
        // This sends the same pair of getType and getPrice values that onMapReady parses as the
        // restaurant's latitude and longitude.
        params.put("resturant_cooridnate", ((OrderSummary) AppController.getInstance().getItems().get(0)).getType() + "," + ((OrderSummary) AppController.getInstance().getItems().get(0)).getPrice());
        params.put("drop_address", AppConstants.currentAddress);
        params.put("drop_coordinate", AppConstants.latitude + "," + AppConstants.longitude);
        params.put("location_id", ((OrderSummary) AppController.getInstance().getItems().get(0)).getId());
        params.put("special_note", "");
        params.put("currencey", ((OrderSummary) AppController.getInstance().getItems().get(0)).getDate());
        params.put("resturant_owner_id", ((OrderSummary) AppController.getInstance().getItems().get(0)).getNote());
        // Missing extras default to 0.0, so a missing sub_total is sent as "0.0".
        params.put("price", String.valueOf(getIntent().getDoubleExtra("sub_total", 0.0d)));
        params.put("resturnat_logo", ((OrderSummary) AppController.getInstance().getItems().get(0)).getCode());
        params.put("currencey_symbol", ((OrderSummary) AppController.getInstance().getItems().get(0)).getCategory());
        params.put("resturant_contact", ((OrderSummary) AppController.getInstance().getItems().get(0)).getImageUrl());
        JSONObject meta = new JSONObject();
        try {
            // Counts cart entries, not units: three entries with quantities 2, 1 and 1 give "3".
            meta.put("quantity", "" + AppController.getInstance().getItems().size());
            meta.put("cart_total", getIntent().getDoubleExtra("cart_total", 0.0));
            meta.put("sub_total", getIntent().getDoubleExtra("sub_total", 0.0));
            meta.put("delivery_charges", getIntent().getDoubleExtra("delivery_charges", 0.0));
            meta.put("total", getIntent().getDoubleExtra("total", 0.0));
        } catch (JSONException e12) {
            e12.printStackTrace();
        }
        params.put("meta", meta.toString());
        // Each cart entry becomes one object whose options become a nested subItems array. A
        // JSONException stops the loop, and the entries already added are still sent.
        JSONArray itemArray = new JSONArray();
        JSONObject object = null;
        try {
            for (OrderSummary item : (List<OrderSummary>) AppController.getInstance().getItems()) {
                object = new JSONObject();
                object.put("item_id", item.getTitle());
                object.put("item_name", item.getSubtitle());
                object.put("quantity", item.getQuantity());
                object.put("price", item.getUnitPrice());
                JSONArray subArray = new JSONArray();
                for (PriceLine subItem : (List<PriceLine>) item.getOptions()) {
                    JSONObject subObject = new JSONObject();
                    subObject.put("sub_item_id", subItem.getName());
                    subObject.put("sub_item_name", subItem.getDescription());
                    subObject.put("quantity", subItem.getCategory());
                    subObject.put("price", subItem.getPrice());
                    subArray.put(subObject);
                }
                object.put("subItems", subArray);
                itemArray.put(object);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        params.put("items", itemArray.toString());
        params.put("picked_or_deliverd", getIntent().getStringExtra("picked_or_deliverd"));
        // The order form goes in a POST body (sendCommand's GET sends no form, so the order was lost).
        new ApiClient2(this, params, this).addDebitCredit(AppConstants.addXPeatsOrderEndpoint, "");
        // The spinner is hidden again in onSuccess.
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * The map callback is registered before initViews, but onMapReady is delivered later on the
     * main thread, after onCreate has set up the views and loaded the data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xpeats_checkout);
        getWindow().setSoftInputMode(2);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        initViews();
        loadCheckoutData();
    }

    /**
     * Every response first hides the spinner that placeOrder showed. A "success" of 1 is parsed
     * with Gson, the cart is cleared, and the first returned order is opened in
     * OrderStatusActivity with the new-task and clear-top flags. Any other value shows the
     * server's "msg" in a dialog that cannot be cancelled.
     */
    @Override
    public void onSuccess(JSONObject res, String url, String extra) {
        progressView.setVisibility(View.GONE);
        try {
            if (res.getInt("success") == 1) {
                ApiResponse orderStatusResponse = new Gson().fromJson(res.toString(), ApiResponse.class);
                // The cart is set to null here, so cart reads such as getItems().get(0) rely on a
                // new cart being set before this screen is built again.
                AppController.getInstance().items = null;
                Intent intent = new Intent(this, OrderStatusActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("back", false);
                intent.putExtra("order", (Serializable) orderStatusResponse.getData().get(0));
                startActivity(intent);
                return;
            }
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.no_result_dialog, null);
            Button btnClose = (Button) dialogView.findViewById(R.id.btnClose);
            ((TextView) dialogView.findViewById(R.id.notice)).setText(res.getString("msg"));
            dialogBuilder.setView(dialogView);
            AlertDialog b = dialogBuilder.create();
            // A ColorDrawable of color 0 is fully transparent, so only the inflated layout's own
            // background is visible.
            b.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            b.setCancelable(false);
            b.show();
            btnClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    b.dismiss();
                }
            });
        } catch (JSONException e) {
            // A response without "success" or "msg" ends up here, and the exception text is shown
            // in the same dialog layout.
            AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(this);
            View dialogView2 = getLayoutInflater().inflate(R.layout.no_result_dialog, null);
            Button btnClose2 = (Button) dialogView2.findViewById(R.id.btnClose);
            ((TextView) dialogView2.findViewById(R.id.notice)).setText(e.toString());
            dialogBuilder2.setView(dialogView2);
            AlertDialog b2 = dialogBuilder2.create();
            b2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            b2.setCancelable(false);
            b2.show();
            btnClose2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    b2.dismiss();
                }
            });
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        googleMap.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        // The restaurant position is parsed from the first entry's getType and getPrice strings. A
        // parse failure throws here, outside drawRoute's try block.
        drawRoute(new LatLng(Double.parseDouble(((OrderSummary) AppController.getInstance().getItems().get(0)).getType()), Double.parseDouble(((OrderSummary) AppController.getInstance().getItems().get(0)).getPrice())), new LatLng(AppConstants.latitude, AppConstants.longitude), R.drawable.ic_fitfeud_pendingmarker, R.drawable.ic_pickup, true);
    }

    @Override
    public void onError(String errorMessage) {
        progressView.setVisibility(View.GONE);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.no_result_dialog, null);
        final Button btnClose = (Button) dialogView.findViewById(R.id.btnClose);
        ((TextView) dialogView.findViewById(R.id.notice)).setText(errorMessage);
        dialogBuilder.setView(dialogView);
        final AlertDialog b = dialogBuilder.create();
        b.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        b.setCancelable(false);
        b.show();
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                b.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The card display is refreshed only for request 200 with RESULT_OK and non-null result
        // data; a cancelled card screen changes nothing.
        if (data != null && resultCode == RESULT_OK && requestCode == 200) {
            showCreditCard();
        }
    }
}
