/*
 * Shows the live progress of one order and keeps it current by polling. The order object arrives
 * as a Serializable intent extra and is drawn at once. ApiClient2 requests created here report
 * back to onSuccess or onError, which redraw the screen through updateOrderUi and post the next
 * poll on a fresh Handler. The map fragment places a pickup marker and a current-location marker
 * once the map has loaded. A popup menu leads to support or to a cancel request. When the tracking
 * flags show completion, the screen opens FareActivity once and finishes. Cancel and pickup
 * confirmation clear the pending poll before they send their own request.
 */
package com.valvador.activity;

import app.core.AppConstants;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.callback.ApiCallback;

import app.api.ApiClient2;
import app.core.PreferenceStore;
import app.adapters.SummaryAdapter;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.AppController;
import com.valvador.R;
import com.valvador.objects.ApiResponse;
import com.valvador.objects.DriverOrderAssignment;
import com.valvador.fragments.ReceiptFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ApiCallback is why every ApiClient2 built here passes this as its callback: one onSuccess serves
 * the status poll, the cancel request and the pickup confirmation, told apart only by the endpoint
 * argument.
 */
public class OrderStatusActivity extends AppCompatActivity implements ApiCallback, OnMapReadyCallback {
    /**
     * Null until onMapReady runs; drawRouteOnMap, addRouteMarkers and fitCameraToBounds all work
     * on this instance.
     */
    private GoogleMap map;
    /**
     * Once set, addRouteMarkers neither clears the map nor adds a second pickup marker, so this
     * marker is placed once per screen.
     */
    Marker pickupMarker;
    /**
     * Set on the first addRouteMarkers call and never moved afterwards, even if the tracked
     * location changes.
     */
    Marker dropMarker;

    private RelativeLayout pendingLayout;


    /**
     * Built and made non-cancelable in loadOrderFromIntent; only cancelOrder shows it. It is
     * dismissed in onSuccess after a successful cancel, or by the Got It button of a failure
     * dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * The last failure dialog built in onSuccess for a reply whose success flag is not 1. While it
     * is showing, later failures reschedule the poll but open no second dialog.
     */
    private AlertDialog messageDialog;


    private RelativeLayout activeOrderLayout;

    private RelativeLayout activeOrderDetailsLayout;
    /**
     * Replaced by a new Handler on every reply, so removeCallbacksAndMessages(null) on this field
     * clears only the poll posted by the newest one.
     */
    private Handler handler;
    /**
     * Set true in onCreate and cleared just before FareActivity is launched, so the completion
     * hand-off runs at most once even if more completed replies arrive.
     */
    private boolean rateOnCompletion;
    /**
     * Starts as the intent's copy and is replaced by the first element of data in each successful
     * poll reply; the UI, dialogs and the navigate action all read the current value.
     */
    private DriverOrderAssignment order;
    private TextView detailLabel;

    private TextView secondaryDetailLabel;

    private TextView restaurantNameText;
    private TextView restaurantAddressText;
    private TextView step1Title, step2Title, step3Title, step4Title, step5Title, step4AltTitle;
    private TextView step1Time, step2Time, step3Time, step4Time, step5Time, step4AltTime;
    private TextView etaText;
    private TextView dateText;
    private TextView firstItemText;
    private TextView secondItemText;
    private TextView noteText;
    private CardView detailCard;
    private CardView secondaryDetailCard;
    private CardView noteCard;
    private TextView itemsText;

    private ImageView step1Icon;
    private ImageView step2Icon;
    private ImageView step3Icon;
    private ImageView step4Icon;
    private ImageView step5Icon;
    private ImageView step4AltIcon;
    private ImageView menuButton;


    private ImageButton callButton;
    private Button navigateButton;
    private TextView orderIdText;

    /**
     * Read once from the intent order in loadOrderFromIntent; later polls replace order but leave
     * this value as it was. An empty string means no call is placed.
     */
    private String phoneNumber;
    /**
     * The whole hours come first, then the estimate plus 15 minutes as hours and two-digit minutes
     * after a dot. For 125 minutes this returns "2 to 2.20".
     */
    private String formatEtaHours(int minutes){
        // The 15-minute margin is added before splitting into hours and minutes, so 110 minutes
        // gives 110 / 60 = 1 for the lower bound, 125 / 60 = 2 and 125 % 60 = 5 for the upper one,
        // and returns "1 to 2.05".
        int minutesLeft =  (minutes + 15) % 60;
        int hours = minutes / 60;
        return hours + " to " +((minutes + 15) / 60) +"."+ String.format(Locale.US, "%02d", minutesLeft) ;

    }
    /**
     * Pending polls are removed first so a refresh cannot redraw the screen while the cancel is in
     * flight. The progress dialog is dismissed in onSuccess on success, or from the message
     * dialog on failure.
     */
    private void cancelOrder(String orderId, String currency, String reason){
        // Shown before the request is built so the user cannot act on the screen while the cancel
        // is pending; the dialog is non-cancelable.
        progressDialog.show();
        handler.removeCallbacksAndMessages(null);
        Map<String, String> data = new HashMap<String, String>();

        // The data map stays empty; every parameter travels in the query string passed to
        // sendCommand.
        ApiClient2 apiClient = new ApiClient2(this.getApplicationContext(), data,this);

        // The user id comes from PreferenceStore under the key "id" and is both logged and sent
        // with the order id, currency code and reason.
        PreferenceStore store = new PreferenceStore(getApplicationContext());
        Log.e("User ID for Cancel",""+store.getStoredValue("id"));
        // The reason text is URL-encoded before it goes into the query.
        apiClient.sendCommand(AppConstants.cancelOrderEndpoint, "","&user_id="+store.getStoredValue("id")+ "&order_id="+orderId+"&location_currency="+currency+"&reason="+Uri.encode(reason));

    }
    /**
     * Without CALL_PHONE the method only requests it with code 103, and onRequestPermissionsResult
     * places the call once it is granted. When permission is already granted, it dials the
     * restaurant number straight away.
     */
    private void callRestaurant() {
        if (ContextCompat.checkSelfPermission(OrderStatusActivity.this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(OrderStatusActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE}, 103);

        } else {
            // An empty contact number skips the call with no message to the user.
            if (!phoneNumber.equalsIgnoreCase("")) {

                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);


            }
        }
    }

    /**
     * Produces one line per item name, followed by an indented bullet line for each subitem. For
     * example, an item "Burger" with one subitem "Cheese" gives "Burger\n    • Cheese\n". An empty
     * item list gives "". updateOrderUi and the pickup-ready dialog both use this text.
     */
    private String buildItemsText() {
        String items = "";
        for (int i = 0; i < order.getDetails().getItems().size(); i++) {
            items += order.getDetails().getItems().get(i).getName() + "\n";


            // Only the exact string "1" lists subitems; any other value, including "0", shows the
            // item name alone.
            if (order.getDetails().getItems().get(i).getHasSubitem().equals("1")) {


                for (int j = 0;
                     j < order.getDetails().getItems().get(i).getSubitems().size();
                     j++) {
                    items += "    " + "• " + order.getDetails().getItems().get(i).getSubitems().get(j).getName() + "\n";
                }


            }
        }
        return items;
    }
    /**
     * Must run before setupItemsList and updateOrderUi, because both dereference order, and before
     * any call to cancelOrder, which shows progressDialog.
     */
    private void loadOrderFromIntent(){

(progressDialog = new ProgressDialog(this)).setCancelable(false);
progressDialog.setTitle("Please Wait");

        // Reads the "order" extra as a DriverOrderAssignment; the screen cannot be drawn without
        // it.
        order = (DriverOrderAssignment) getIntent().getSerializableExtra("order");

        this.phoneNumber = order.getDetails().getRestaurantContact();

    }

    /**
     * Looks up every view the screen updates and wires the popup menu. onCreate calls it before
     * updateOrderUi, which writes to these fields.
     */
    private void bindViews(){
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady(), which is where the route gets drawn.
        mapFragment.getMapAsync(this);
        // Exactly one of these layout groups is visible at a time: the active pair when
        // pickedOrDelivered is "1", otherwise the pending layout, as set in updateOrderUi.
        activeOrderDetailsLayout = (RelativeLayout) findViewById(R.id.activeOrderDetailsLayout);

        activeOrderLayout = (RelativeLayout) findViewById(R.id.activeOrderLayout);
        pendingLayout = (RelativeLayout) findViewById(R.id.pendingLayout);

        menuButton = (ImageView) findViewById(R.id.menuButton);

        restaurantNameText = (TextView) findViewById(R.id.restaurantNameText);
        restaurantAddressText = (TextView) findViewById(R.id.restaurantAddressText);
        noteText = (TextView) findViewById(R.id.noteValueText);
        etaText = (TextView) findViewById(R.id.etaText);
        dateText = (TextView) findViewById(R.id.dateText);
        firstItemText = (TextView) findViewById(R.id.firstItemText);
        secondItemText = (TextView) findViewById(R.id.secondItemText);
        secondaryDetailCard = (CardView) findViewById(R.id.secondaryDetailCard);
        detailCard = (CardView) findViewById(R.id.detailCard);
        noteCard = (CardView) findViewById(R.id.noteCard);

        detailLabel = (TextView) findViewById(R.id.detailLabel);
        secondaryDetailLabel = (TextView) findViewById(R.id.secondaryDetailLabel);
        itemsText = (TextView) findViewById(R.id.itemsText);

        // The popup is anchored to the menu button and built anew on each tap from
        // R.menu.order_active_menu.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(getApplicationContext(), menuButton);
                popup.inflate(R.menu.order_active_menu);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {


                        // Returning true marks the item as handled; any other id falls through to
                        // false and the popup handles it by default.
                        switch (menuItem.getItemId()) {
                            case R.id.menu_contactus:
                                // The support page opens in WebViewActivity, which receives the
                                // URL and title as extras.
                                Intent intent = new Intent(OrderStatusActivity.this, WebViewActivity.class);
                                intent.putExtra("url", AppConstants.siteContactUrl);
                                intent.putExtra("title", "Contact Support");
                                startActivity(intent);
                                return true;
                            case R.id.menu_cancel:
                                // Only opens the reason dialog; no request is sent until the user
                                // confirms there with a non-empty reason.
                                showCancelDialog();

                                return true;


                        }

                        return false;

                    }
                });

                popup.show();
            }
        });
        orderIdText = (TextView) findViewById(R.id.orderIdText);
        step1Title = (TextView) findViewById(R.id.step1Title);
        step1Time = (TextView) findViewById(R.id.step1Time);
        step2Title = (TextView) findViewById(R.id.step2Title);
        step2Time = (TextView) findViewById(R.id.step2Time);
        step3Title = (TextView) findViewById(R.id.step3Title);
        step3Time = (TextView) findViewById(R.id.step3Time);
        step4AltTitle = (TextView) findViewById(R.id.step4AltTitle);
        step4AltTime = (TextView) findViewById(R.id.step4AltTime);
        step4Title = (TextView) findViewById(R.id.step4Title);
        step4Time = (TextView) findViewById(R.id.step4Time);
        step5Title = (TextView) findViewById(R.id.step5Title);
        step5Time = (TextView) findViewById(R.id.step5Time);
        step1Icon = (ImageView) findViewById(R.id.step1Icon);
        step2Icon = (ImageView) findViewById(R.id.step2Icon);
        step3Icon = (ImageView) findViewById(R.id.step3Icon);
        step4Icon = (ImageView) findViewById(R.id.step4Icon);
        step5Icon = (ImageView) findViewById(R.id.step5Icon);
        step4AltIcon = (ImageView) findViewById(R.id.step4AltIcon);
        navigateButton=(Button)findViewById(R.id.navigateButton);
        callButton=(ImageButton)findViewById(R.id.callButton);
    }

    /**
     * Linear scan of AppController.requestList, a static list, so an order id added here stays
     * marked for as long as that list holds it, not just for this screen instance.
     */
    private boolean isOrderAlerted(String orderId){
        for(String id:AppController.requestList){
            if(id.equals(orderId)){
                return true;
            }
        }
        return false;
    }

    /**
     * Runs from the map-loaded callback set in onMapReady, so map has already been assigned when
     * it is called.
     */
    private void drawRouteOnMap(){
        Log.e("asdf","qwer");

        // Coordinates are "latitude,longitude" strings: element 0 of the split is latitude and
        // element 1 is longitude. The restaurant gives the pickup point and the tracking current
        // location gives the drop point.
        String pickupLatitude = order.getDetails().getRestaurantCoordinate().split(",")[0];
        String pickupLongitude = order.getDetails().getRestaurantCoordinate().split(",")[1];
        String dropLatitude = order.getDetails().getOrderTracking().getCurrentLocation().split(",")[0];
        String dropLongitude = order.getDetails().getOrderTracking().getCurrentLocation().split(",")[1];
        if (map != null) {
            // Hides the map toolbar and the my-location button so only the two route markers are
            // interactive.
            map.getUiSettings().setMapToolbarEnabled(false);
            map.getUiSettings().setMyLocationButtonEnabled(false);

        }
        // Parses the four strings to doubles; a malformed coordinate throws NumberFormatException
        // here, before addRouteMarkers and its try block are reached.
        addRouteMarkers(new LatLng(Double.parseDouble(pickupLatitude),
                Double.parseDouble(pickupLongitude)), new LatLng(Double.parseDouble(dropLatitude),
                Double.parseDouble(dropLongitude)), R.drawable.ic_pickup_route_mark_green, R.drawable.ic_drop_route_mark);






    }
    /**
     * Each call sends a single request. The next one is posted only after its reply, so polls
     * never overlap unless another path also posts one.
     */
    private void requestOrderStatus(){
        // A closed screen stops polling: a poll still pending then asks for nothing.
        if (isFinishing()) {
            return;
        }
        Map<String, String> data = new HashMap<String, String>();
        // order_id is put in the data map and also passed as the query parameter to sendCommand.
        data.put("order_id",order.getOrderId());
        ApiClient2 apiClient = new ApiClient2(this, data,this);
        apiClient.sendCommand(AppConstants.getOrdersEndpoint,"order_id",order.getOrderId());
    }

    private void addRouteMarkers(LatLng pickupCoordinates, LatLng dropCoordinates, int pickupIcon, int dropIcon) {


        try {
            // The map is cleared only before the first placement; later calls keep the existing
            // markers.
            if(pickupMarker==null){
                if (map!=null){
                    map.clear();
                }

            }

            // Each builder holds one point, giving single-point bounds for the pickup and the drop
            // camera updates, each with 100 pixels of padding.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(pickupCoordinates);
            LatLngBounds.Builder builder2 = new LatLngBounds.Builder();
            builder2.include(dropCoordinates);

            LatLngBounds bounds = builder.build();
            LatLngBounds bounds2 = builder2.build();
            CameraUpdate cameraUpdatePickup = CameraUpdateFactory.newLatLngBounds(bounds, 100);
            CameraUpdate cameraUpdateDrop = CameraUpdateFactory.newLatLngBounds(bounds2, 100);



            if(pickupMarker==null){
                // The camera jumps to the pickup point only when the pickup marker is first added;
                // later calls leave the camera to fitCameraToBounds.
                map.moveCamera(cameraUpdatePickup);
                MarkerOptions markerOptions = new MarkerOptions().position(pickupCoordinates)
                        .icon(BitmapDescriptorFactory.fromResource(pickupIcon));
                pickupMarker = map.addMarker(markerOptions);

            }
            if(dropMarker==null){

                MarkerOptions markerOptions2 = new MarkerOptions().position(dropCoordinates)
                        .icon(BitmapDescriptorFactory.fromResource(dropIcon));

                dropMarker = map.addMarker(markerOptions2);
            }




            // Runs on every call, after any markers have been added, so the final view frames both
            // points.
            fitCameraToBounds(pickupCoordinates,dropCoordinates);
        }catch (Exception e){
            Log.e("skjdskd",e.getMessage());
            e.printStackTrace();
        }


    }

    private void updateOrderUi() {
// pickedOrDelivered "1" selects the active layouts and a date/time header; any other value shows
// the pending layout with processing minutes only.
if(order.getDetails().getPickedOrDelivered().equals("1")){
    activeOrderLayout.setVisibility(View.VISIBLE);
    activeOrderDetailsLayout.setVisibility(View.VISIBLE);
    pendingLayout.setVisibility(View.GONE);

    // Joins a short day label from formatDate and a 12-hour time from formatTime12h, separated by
    // a space.
    String date = formatDate(order.getDetails().getDeliveryDate().toString());
    String time = formatTime12h(order.getDetails().getDeliveryTime().toString()) ;
    String formattedDateTime = date+" "+time;
    // A missing processing time is written back into the order as "0" so the parseInt calls below
    // do not throw on null.
    order.getDetails().setProcessingMinutes(order.getDetails().getProcessingMinutes()==null?"0":order.getDetails().getProcessingMinutes());
    // Up to 60 processing minutes the ETA is a range in minutes: processing plus delivery, up to
    // that sum plus 10. With 20 and 15 it reads "35-45 minutes".
    if(Integer.parseInt(order.getDetails().getProcessingMinutes())<=60){
        dateText.setVisibility(View.VISIBLE);
        dateText.setText(formattedDateTime);

        etaText.setText(Integer.parseInt(order.getDetails().getProcessingMinutes())+Integer.parseInt(order.getDetails().getDeliveryMinutes())+"-"+(Integer.parseInt(order.getDetails().getProcessingMinutes())+Integer.parseInt(order.getDetails().getDeliveryMinutes())+10)+" minutes");

    }else{
        // Above 60 minutes only the processing time is formatted, without the delivery minutes;
        // 110 minutes shows "1 to 2.05 hours".
        String eta = formatEtaHours(Integer.parseInt(order.getDetails().getProcessingMinutes()));
        etaText.setText(eta+" hours");
        dateText.setVisibility(View.VISIBLE);
        dateText.setText(formattedDateTime);
    }

}else{
    activeOrderLayout.setVisibility(View.GONE);
    activeOrderDetailsLayout.setVisibility(View.GONE);
    pendingLayout.setVisibility(View.VISIBLE);
    order.getDetails().setProcessingMinutes(order.getDetails().getProcessingMinutes()==null?"0":order.getDetails().getProcessingMinutes());
    // In the pending layout the ETA is the processing minutes alone, e.g. "20 minutes", and the
    // date line is left blank.
    etaText.setText(Integer.parseInt(order.getDetails().getProcessingMinutes()) + " minutes");
    dateText.setVisibility(View.VISIBLE);
    dateText.setText("");




}
// A null alert flag becomes "0" so the equalsIgnoreCase call in the alert branch below does not
// throw.
if(order.getDetails().getOrderTracking().getAlertCustomer()==null){
    order.getDetails().getOrderTracking().setAlertCustomer("0");
}

        // The progress steps are filled from the most advanced status flag that is set
        if ((order.getDetails().getPickedOrDelivered().equals("1"))&&order.getDetails().getOrderTracking().getCompleted().equalsIgnoreCase("1")) {
            navigateButton.setVisibility(View.VISIBLE);
            callButton.setVisibility(View.VISIBLE);
            // The picked path fills steps 1 to 5 with their timestamps; formatTimestamp returns
            // null for a missing time.
            step1Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step1Title.setTextColor(Color.parseColor("#6B7CAA"));
            step1Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getReceivedAt()));
            step2Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step2Title.setTextColor(Color.parseColor("#6B7CAA"));
            step2Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getConfirmTime()));
            step3Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step3Title.setTextColor(Color.parseColor("#6B7CAA"));
            step3Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getPrepareTime()));
            step4Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step4Title.setTextColor(Color.parseColor("#6B7CAA"));
            step4Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getOnwayTime()));
            step5Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step5Title.setTextColor(Color.parseColor("#6B7CAA"));
            step5Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getCompletedTime()));
            // Hand-off on completion: pending polls are dropped, the order summary and the price
            // list (serialized with Gson) go to FareActivity, and this screen finishes so back
            // does not return here.
            if (rateOnCompletion) {
                rateOnCompletion = false;
                handler.removeCallbacksAndMessages(null);
                Intent i = new Intent(OrderStatusActivity.this, FareActivity.class);
                Gson gson = new Gson();

                i.putExtra("order_id", order.getOrderId());
                i.putExtra("date", order.getDetails().getDateOrdered());
                i.putExtra("drop", order.getDetails().getOrderTracking().getDropAddress());
                i.putExtra("pickup", order.getDetails().getRestaurant().getAddress());
                i.putExtra("price", gson.toJson(order.getDetails().getPrices()));
                i.putExtra("pickuptime",order.getPickedTime());
                i.putExtra("dropime",order.getDeliveredTime());

                startActivity(i);
                finish();
            }

        } else if ((order.getDetails().getPickedOrDelivered().equals("0"))&&order.getDetails().getOrderTracking().getCompleted().equalsIgnoreCase("1")) {
            callButton.setVisibility(View.GONE);
            step1Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step1Title.setTextColor(Color.parseColor("#6B7CAA"));
            step1Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getReceivedAt()));
            step2Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step2Title.setTextColor(Color.parseColor("#6B7CAA"));
            step2Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getConfirmTime()));
            step4AltIcon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step4AltTitle.setTextColor(Color.parseColor("#6B7CAA"));
            step4AltTime.setText(formatTimestamp(order.getDetails().getOrderTracking().getAlertTime()));
            step5Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step5Title.setTextColor(Color.parseColor("#6B7CAA"));
            step5Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getCompletedTime()));
            if (rateOnCompletion) {
                rateOnCompletion = false;
                handler.removeCallbacksAndMessages(null);
                Intent i = new Intent(OrderStatusActivity.this, FareActivity.class);
                Gson gson = new Gson();

                i.putExtra("order_id", order.getOrderId());
                i.putExtra("date", order.getDetails().getDateOrdered());
                i.putExtra("drop", order.getDetails().getOrderTracking().getDropAddress());
                i.putExtra("pickup", order.getDetails().getRestaurant().getAddress());
                i.putExtra("price", gson.toJson(order.getDetails().getPrices()));
                i.putExtra("pickuptime","");
                i.putExtra("dropime","");

                startActivity(i);
                finish();
            }

        }else if ((order.getDetails().getPickedOrDelivered().equals("1"))&&(order.getDetails().getOrderTracking().getOnWay().equalsIgnoreCase("1"))) {
            navigateButton.setVisibility(View.VISIBLE);
            navigateButton.setClickable(true);
            callButton.setVisibility(View.VISIBLE);
            callButton.setClickable(true);

            step1Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step1Title.setTextColor(Color.parseColor("#6B7CAA"));
            step1Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getReceivedAt()));
            step2Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step2Title.setTextColor(Color.parseColor("#6B7CAA"));
            step2Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getConfirmTime()));
            step3Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step3Title.setTextColor(Color.parseColor("#6B7CAA"));
            step3Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getPrepareTime()));
            step4Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step4Title.setTextColor(Color.parseColor("#6B7CAA"));
            step4Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getOnwayTime()));
            step5Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step5Title.setTextColor(Color.parseColor("#6B7CAA"));
            step5Time.setText("");

        } else if ((order.getDetails().getPickedOrDelivered().equals("1"))&&(order.getDetails().getOrderTracking().getPrepare().equalsIgnoreCase("1"))) {
            navigateButton.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
            callButton.setClickable(true);
            step1Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step1Title.setTextColor(Color.parseColor("#6B7CAA"));
            step1Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getReceivedAt()));
            step2Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step2Title.setTextColor(Color.parseColor("#6B7CAA"));
            step2Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getConfirmTime()));
            step3Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step3Title.setTextColor(Color.parseColor("#6B7CAA"));
            step3Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getPrepareTime()));
            step4Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step4Title.setTextColor(Color.parseColor("#6B7CAA"));
            step4Time.setText("");
            step5Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step5Title.setTextColor(Color.parseColor("#9B9B9B"));
            step5Time.setText("");

        }else if ((order.getDetails().getPickedOrDelivered().equals("0"))&&(order.getDetails().getOrderTracking().getAlertCustomer().equalsIgnoreCase("1"))) {
            navigateButton.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
            callButton.setClickable(true);
            step1Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step1Title.setTextColor(Color.parseColor("#6B7CAA"));
            step1Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getReceivedAt()));
            step2Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step2Title.setTextColor(Color.parseColor("#6B7CAA"));
            step2Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getConfirmTime()));
            step4AltIcon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step4AltTitle.setTextColor(Color.parseColor("#6B7CAA"));
            step4AltTime.setText(formatTimestamp(order.getDetails().getOrderTracking().getAlertTime()));
            step4Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step4Title.setTextColor(Color.parseColor("#6B7CAA"));
            step4Time.setText("");
            step5Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step5Title.setTextColor(Color.parseColor("#9B9B9B"));
            step5Time.setText("");

            // The button label changes to point at the restaurant; onClick then opens directions
            // from the current location to the restaurant, because pickedOrDelivered is not "1".
            navigateButton.setText("Navigate to Restaurant");
            navigateButton.setVisibility(View.VISIBLE);

            // Alert only once per order that it is ready for pickup
            if(!isOrderAlerted(order.getOrderId())){
                // The id is recorded before the dialog opens, so the next poll, which still sees
                // the alert flag, does not play the chime or show the dialog again.
                AppController.requestList.add(order.getOrderId());
                showPickupReadyDialog();
            }

        }
        else if (order.getDetails().getOrderTracking().getConfirmed().equalsIgnoreCase("1")) {
            navigateButton.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
            callButton.setClickable(true);
            step1Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step1Title.setTextColor(Color.parseColor("#6B7CAA"));
            step1Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getReceivedAt()));
            step2Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step2Title.setTextColor(Color.parseColor("#6B7CAA"));
            step2Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getConfirmTime()));
            step3Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step3Title.setTextColor(Color.parseColor("#6B7CAA"));
            step3Time.setText("");
            step4Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step4Title.setTextColor(Color.parseColor("#9B9B9B"));
            step4Time.setText("");
            step5Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step5Title.setTextColor(Color.parseColor("#9B9B9B"));
            step5Time.setText("");

        } else if (order.getDetails().getOrderTracking().getReceived().equalsIgnoreCase("1")) {

            navigateButton.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
            callButton.setClickable(true);
            step1Icon.setImageDrawable(getResources().getDrawable(R.drawable.green_circle));
            step1Title.setTextColor(Color.parseColor("#6B7CAA"));
            step1Time.setText(formatTimestamp(order.getDetails().getOrderTracking().getReceivedAt()));
            step2Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step2Title.setTextColor(Color.parseColor("#6B7CAA"));
            step2Time.setText("");
            step3Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step3Title.setTextColor(Color.parseColor("#9B9B9B"));
            step3Time.setText("");
            step4Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step4Title.setTextColor(Color.parseColor("#9B9B9B"));
            step4Time.setText("");
            step5Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step5Title.setTextColor(Color.parseColor("#9B9B9B"));
            step5Time.setText("");

        } else {
            navigateButton.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
            callButton.setClickable(true);
            step1Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step1Title.setTextColor(Color.parseColor("#6B7CAA"));
            step1Time.setText("");
            step2Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step2Title.setTextColor(Color.parseColor("#9B9B9B"));
            step2Time.setText("");
            step3Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step3Title.setTextColor(Color.parseColor("#9B9B9B"));
            step3Time.setText("");
            step4Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step4Title.setTextColor(Color.parseColor("#9B9B9B"));
            step4Time.setText("");
            step5Icon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step5Title.setTextColor(Color.parseColor("#9B9B9B"));
            step5Time.setText("");
            step4AltIcon.setImageDrawable(getResources().getDrawable(R.drawable.grey_circle));
            step4AltTitle.setTextColor(Color.parseColor("#9B9B9B"));
            step4AltTime.setText("");
            etaText.setText("Waiting");
            dateText.setVisibility(View.GONE);

        }
        // The note card appears only for a non-null, non-empty buyer note; otherwise the whole
        // card is hidden.
        if(order.getDetails().getBuyerNote()!=null&&!order.getDetails().getBuyerNote().equals("")){
            noteText.setText(order.getDetails().getBuyerNote());
            noteText.setVisibility(View.VISIBLE);
            noteCard.setVisibility(View.VISIBLE);
        }else{
            noteText.setVisibility(View.VISIBLE);
            noteCard.setVisibility(View.GONE);
        }

        // Items, order id, address and restaurant name are rewritten on every refresh from the
        // latest order.
        itemsText.setText(buildItemsText());
        orderIdText.setText(order.getOrderId());
        restaurantAddressText.setText(order.getDetails().getRestaurantAddress());

        restaurantNameText.setText(order.getDetails().getRestaurant().getName());
        // The restaurant's delivery-info value is matched against two AppConstants values to label
        // the two detail cards; any other value, including null, hides both cards.
        if(order.getDetails().getRestaurant().getLocationDeliveryInfo()!=null&&order.getDetails().getRestaurant().getLocationDeliveryInfo().equals(AppConstants.parkingVehicleInfoEndpoint)){
            detailLabel.setText("Parking Spot");
            secondaryDetailLabel.setText("Vehicle Info");
            detailCard.setVisibility(View.VISIBLE);
            secondaryDetailCard.setVisibility(View.VISIBLE);

        }else if(order.getDetails().getRestaurant().getLocationDeliveryInfo()!=null&&order.getDetails().getRestaurant().getLocationDeliveryInfo().equals(AppConstants.seatingsAndNotesEndpoint)){
            detailLabel.setText("Seat Number");
            secondaryDetailLabel.setText("Note (Optional)");
            detailCard.setVisibility(View.VISIBLE);
            secondaryDetailCard.setVisibility(View.VISIBLE);

        }else{
            detailCard.setVisibility(View.GONE);
            secondaryDetailCard.setVisibility(View.GONE);
        }
        // The first two detail options fill the two cards' texts. When fewer than two are present,
        // the second text keeps whatever it showed before.
        if (order.getDetails().getDetailOptions() != null && order.getDetails().getDetailOptions().size() > 0) {

            firstItemText.setText(order.getDetails().getDetailOptions().get(0).getMetaValue());
            if (order.getDetails().getDetailOptions().size() > 1) {
                secondItemText.setText(order.getDetails().getDetailOptions().get(1).getMetaValue());
            }
        }
    }

    /**
     * Frames both points using the screen's pixel width and height with 150 pixels of padding.
     */
    private void fitCameraToBounds(LatLng pickupCoordinates, LatLng dropCoordinates) {
        LatLngBounds latLngBounds = new LatLngBounds.Builder().include(pickupCoordinates).include(dropCoordinates).build();
        CameraUpdate newCameraUpdate= CameraUpdateFactory.newLatLngBounds(latLngBounds, this.getResources().getDisplayMetrics().widthPixels,
                this.getResources().getDisplayMetrics().heightPixels, 150);

        // The zoom is set to level 10 instantly, and then the camera animates to the two-point
        // bounds.
        map.moveCamera(CameraUpdateFactory.zoomTo(10.0F));
        map.animateCamera(newCameraUpdate);
    }


    /**
     * Sends status 24 for the order. Its reply comes back through onSuccess, which handles
     * every endpoint other than cancel as an order refresh. Pending polls are removed first, as
     * the reply schedules the next one.
     */
    private void sendPickupConfirmation(String orderId){
        handler.removeCallbacksAndMessages(null);
        Map<String, String> data = new HashMap<String, String>();

        ApiClient2 apiClient = new ApiClient2(this.getApplicationContext(), data,this);

        PreferenceStore store = new PreferenceStore(getApplicationContext());
        // Only the order id and the status value travel in the query; the data map is empty.
        apiClient.sendCommand(AppConstants.updateOrderStatusEndpoint, "","&order_id="+orderId+"&status=24");

    }

    @Override
    public void onSuccess(JSONObject response,String endpoint, String responseString) {
        try {
            // Only a success value of 1 counts as success; any other value takes the failure path,
            // which shows the server's "msg".
            if (response.getInt("success") == 1) {
                // After a successful cancel no poll is posted, because cancelOrder already cleared
                // the handler; the user lands on the order history screen.
                if(endpoint.equals(AppConstants.cancelOrderEndpoint)){
                    progressDialog.dismiss();
                    startActivity(new Intent(getApplicationContext(), OrdersHistoryActivity.class));
                    finish();
                }else{
                    // The whole reply is mapped by Gson into ApiResponse, and its first order
                    // replaces the current one; an empty data list would throw here.
                    ApiResponse apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
                    order = apiResponse.getData().get(0);


                    updateOrderUi();
                    // The next poll is posted only after the UI has been redrawn, on a new Handler
                    // that becomes the field cancelOrder and sendPickupConfirmation clear.
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestOrderStatus();
                        }
                    }, refreshDelayMs);
                }

            } else {
                // The poll is rescheduled before any dialog is built, so polling continues while
                // the failure message is on screen.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestOrderStatus();
                    }
                }, refreshDelayMs);
                // Stops repeated failures, about every 3 seconds, from stacking a new dialog on
                // top of one still showing.
                if (messageDialog != null && messageDialog.isShowing()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(OrderStatusActivity.this);
                LayoutInflater layoutInflater = OrderStatusActivity.this.getLayoutInflater();
                View dialogLayout = layoutInflater.inflate(R.layout.dialog_general, null);
                Button button = dialogLayout.findViewById(R.id.gotItButton);
                TextView text = dialogLayout.findViewById(R.id.description);
                text.setText(response.getString("msg"));
                builder.setView(dialogLayout);
                AlertDialog dialog = builder.create();
                messageDialog = dialog;
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.show();
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                        // Also dismisses progressDialog, which is still showing if this failure
                        // answered a cancel request.
                        progressDialog.dismiss();
                    }
                });
            }

        } catch (JSONException e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(OrderStatusActivity.this);
            LayoutInflater layoutInflater = OrderStatusActivity.this.getLayoutInflater();
            View dialogLayout = layoutInflater.inflate(R.layout.dialog_general, null);
            Button button = dialogLayout.findViewById(R.id.gotItButton);
            TextView text = dialogLayout.findViewById(R.id.description);
            text.setText(e.toString());
            builder.setView(dialogLayout);
            AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.show();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                    progressDialog.dismiss();
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Keeps the map for the marker and camera calls, then hands drawRouteOnMap to googleMap.setOnMapLoadedCallback as a
     * callback.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first so the marker and camera calls in drawRouteOnMap can use it once the load
        // callback fires.
        map = googleMap;
        googleMap.setOnMapLoadedCallback(() -> drawRouteOnMap());
    }

    /**
     * Turns a "yyyy-MM-dd" string into the first three letters of the weekday, the two-digit day
     * and the first three letters of the month, using the default locale. Text that does not parse
     * gives "".
     */
    public String formatDate(String dateToFormat) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = "";
        try {
            Date date = dateFormat.parse(dateToFormat);


            DateFormat dayOfTheWeek = new SimpleDateFormat("EEEE"); // day of the week

            DateFormat day = new SimpleDateFormat("dd"); // day
            DateFormat month = new SimpleDateFormat("MMM"); // month

            String dayText = dayOfTheWeek.format(date).substring(0, 3); // day name like Sat, Sun etc.
            String dayNoText = day.format(date); // date
            String monthText = month.format(date).substring(0, 3); // month name as Aug, Sep etc.


            formattedDate = dayText +" " + dayNoText +" "+ monthText ;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Delay in milliseconds between a reply, or the screen's creation, and the next status
     * request.
     */
    private final int refreshDelayMs = 3000;

    /**
     * Network errors trigger no dialog: the poll is simply retried after the same 3-second delay.
     */
    @Override
    public void onError(String result) {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestOrderStatus();
            }
        }, refreshDelayMs);
    }


    @Override
    public void onBackPressed() {

        // Without a true "back" extra the screen opens HomeActivity with NEW_TASK and CLEAR_TOP
        // instead of the default back behaviour; with it, the normal back navigation runs.
        if (!getIntent().getBooleanExtra("back", false)) {
            Intent i = new Intent(OrderStatusActivity.this, HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

        } else {
            super.onBackPressed();
        }
        // Runs on both paths, cancelling queued requests tagged pendingRequestTag through
        // AppController.
        AppController.getInstance().cancelPendingRequests(AppConstants.pendingRequestTag);


    }

    /**
     * Dispatches taps by view id for the back, call and navigate buttons; other ids are ignored.
     */
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.backButton:
                this.onBackPressed();
                break;
            case R.id.callButton:
                    callRestaurant();
                    break;
            case R.id.navigateButton:
                // A picked order opens TrackOrderActivity with the whole order. Otherwise a maps
                // intent gets directions from the current location to the restaurant coordinates,
                // limited to the maps app through setClassName.
                if(order.getDetails().getPickedOrDelivered().equals("1")){
                    Intent i = new Intent(OrderStatusActivity.this, TrackOrderActivity.class);
                    i.putExtra("order",order);
                    startActivity(i);

                }else{
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?saddr=" + order.getDetails().getOrderTracking().getCurrentLocation().split(",")[0] + "," + order.getDetails().getOrderTracking().getCurrentLocation().split(",")[1] + "&daddr=" + order.getDetails().getRestaurantCoordinate().split(",")[0] + "," + order.getDetails().getRestaurantCoordinate().split(",")[1]));
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(intent);
                }

                break;

        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindViews, which looks up views by id.
        this.setContentView(R.layout.activity_order_status);
        // Set on create so the completed-order hand-off to FareActivity can fire once for this
        // screen (a field of its own, so another status screen's hand-off does not touch it).
        rateOnCompletion = true;
        // bindViews, then loadOrderFromIntent, then setupItemsList and updateOrderUi: the last two
        // dereference both the views and order, so this order must stay.
        bindViews();
loadOrderFromIntent();
        setupItemsList();

        // The first poll runs after refreshDelayMs, and the intent's copy of the order is drawn at
        // once below. Each later poll is scheduled by onSuccess or onError after the
        // previous reply.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestOrderStatus();
            }
        }, refreshDelayMs);



        // The intent's copy of the order is drawn here, before the first poll reply arrives.
        updateOrderUi();




    }

    /**
     * Only request code 103, the one callRestaurant uses, is handled; other codes only reach the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 103: {
                // Rechecks the permission itself instead of reading grantResults, then places the
                // call only for a non-empty number.
                if (ContextCompat.checkSelfPermission(OrderStatusActivity.this,
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Denied: no call is placed.

                } else {
                    if (!phoneNumber.equalsIgnoreCase("")) {

                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);


                    }
                }
            }
        }

    }


    /**
     * Converts "yyyy-MM-dd HH:mm:ss" to an hour, minutes and AM/PM marker with no leading zero on
     * the hour. Null or unparsable input returns null, which leaves that step's time line empty.
     */
    public String formatTimestamp(String timestamp){
        if(timestamp!=null){
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormat sdf2 = new SimpleDateFormat("h:mm a");
            String formattedDate = "";

            try {
                formattedDate = sdf2.format(dateFormat.parse(timestamp));

                return formattedDate;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return null;

    }
    /**
     * Only the first whitespace-separated token is parsed, so it must be "HH:mm:ss"; a value
     * beginning with a date fails to parse and gives "". Hour 14 becomes 02 with an afternoon
     * marker.
     */
    public String formatTime12h(String timeOrDateTime){
        Locale locale = new Locale("en_US");

        String timeString = new StringTokenizer(timeOrDateTime).nextToken();
        String timeString12  = "";
        DateFormat date24 = new SimpleDateFormat("HH:mm:ss");
        DateFormat date12 = new SimpleDateFormat("hh:mm a",locale);
        try {
            timeString12 = date12.format(date24.parse(timeString));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeString12;
    }
    /**
     * The adapter gets the intent order's price list once; later polls replace order but do not
     * rebuild or refresh this list.
     */
    void setupItemsList() {

        RecyclerView rvItems;
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvItems = (RecyclerView) findViewById(R.id.recyclerItems);

        rvItems.setLayoutManager(linearLayoutManager);
        SummaryAdapter adapter = new SummaryAdapter(order.getDetails().getPrices(), getApplicationContext());
        rvItems.setAdapter(adapter);

    }
    /**
     * Plays a chime, releasing the player when it finishes, then shows the order's items and id
     * with a confirm button. Because the dialog is cancelable, the user can close it without
     * sending anything; requestList keeps it from reopening for the same order.
     */
    protected void showPickupReadyDialog() {
        MediaPlayer mp = MediaPlayer.create(this, R.raw.chime);
        mp.setOnCompletionListener(MediaPlayer::release);

        mp.start();
        final Dialog dialog = new Dialog(this);

        dialog.setCancelable(true);

        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout;
        dialoglayout = inflater.inflate(R.layout.post_payment_dialog, null);
        dialog.setContentView(dialoglayout);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        TextView itemsTextView = dialoglayout.findViewById(R.id.foodItemsValueTextView);
        TextView orderDescription =  dialoglayout.findViewById(R.id.orderDescriptionTextView);
        Button confirmPickupButton =  dialoglayout.findViewById(R.id.confirmButton);
        itemsTextView.setText(buildItemsText());
        orderDescription.setText("Your order "+ order.getOrderId()+" is ready for pickup");
        confirmPickupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the pickup confirmation for the current order and closes the dialog
                // without waiting for the reply, which returns through onSuccess.
                sendPickupConfirmation(order.getOrderId());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks for a cancellation reason. Confirm only sends the request when the text is non-empty;
     * the back button just closes the dialog.
     */
    protected void showCancelDialog() {
        final Dialog dialog = new Dialog(this);

        dialog.setCancelable(true);

        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout;
        dialoglayout = inflater.inflate(R.layout.reason_boxes_dialog, null);
        dialog.setContentView(dialoglayout);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        EditText nameEditText = dialoglayout.findViewById(R.id.editText);
        Button backButton =  dialoglayout.findViewById(R.id.backButtonLayout);
        Button confirm =  dialoglayout.findViewById(R.id.confirmButton);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The confirm background tracks whether a reason has been typed: accept_rects for
                // non-empty text, reject_rects for empty.
                if(nameEditText.getText().toString()!=null&&!nameEditText.getText().toString().equals("")){
                    confirm.setBackground(getResources().getDrawable(R.drawable.accept_rects));
                }else{
                    confirm.setBackground(getResources().getDrawable(R.drawable.reject_rects));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(nameEditText.getText().toString()!=null&&!nameEditText.getText().toString().equals("")){
                    // The cancel carries the restaurant's currency code along with the reason
                    // text.
                    cancelOrder(order.getOrderId(),order.getDetails().getRestaurant().getCurrency().getCode(),nameEditText.getText().toString());
                    dialog.dismiss();
                }

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    public void onReceiptClicked(View view){
        // The receipt dialog shows the current order, which is the latest poll reply or, before
        // any reply, the intent's copy.
        ReceiptFragment.newInstance(order).show(getSupportFragmentManager(), "dialog");
    }

}
