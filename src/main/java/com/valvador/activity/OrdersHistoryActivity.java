/*
 * Shows a user's completed orders alongside a horizontal strip of week tabs, with both lists
 * fetched through ApiClient2 and the activity itself as the callback. Both requests come back to
 * the same onSuccess, which tells them apart by whether the response's "data" field parses as a
 * JSON object (week tabs, stored in history) or as anything else (the order list). The previous
 * and next buttons resend the week offsets carried in history, so they do nothing until a tabs
 * response has arrived. Tapping a tab fetches orders again, bounded by that tab's from and to
 * values. Any error or parse failure shows a non-cancelable dialog whose OK button closes the
 * screen.
 */
package com.valvador.activity;

import loading.LoadingDrawable;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.OptionAdapter;
import app.adapters.OrderTrackingAdapter2;
import app.api.ApiClient2;
import app.core.AppConstants;
import app.core.PreferenceStore;

import com.valvador.R;
import com.valvador.objects.ApiResponse;
import com.valvador.objects.DriverOrderAssignment;
import com.valvador.objects.ScheduleResponse;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;

import java.util.HashMap;

import app.callback.ApiCallback;
import listeners.OrderListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * OrdersHistoryActivity - Weekly order history with schedule-based filtering
 */
public class OrdersHistoryActivity extends AppCompatActivity implements ApiCallback, OrderListener, OptionAdapter.OptionClickListener {
    /**
     * Shows the server's "msg" when success is not 1, and is hidden again once an order list
     * arrives.
     */
    private TextView messageText;
    private RecyclerView ordersRecycler;

    /**
     * Enabled or disabled, and dimmed to half alpha, in onSuccess depending on whether the tabs
     * response has a next or previous entry.
     */
    ImageView previousButton, nextButton;
    private RecyclerView recentRecycler;
    private SpinKitView loadingView;
    private PreferenceStore prefs;
    /**
     * The last weekly-tabs response, replaced on each one. It stays null until the first arrives,
     * so the week buttons are no-ops before then.
     */
    ScheduleResponse history;
    private OrderTrackingAdapter2 ordersAdapter;
    /**
     * Rebuilt on every tabs response, so the strip always reflects the latest week window.
     */
    private OptionAdapter recentAdapter;

    /**
     * Initializes all views and configures loading indicator
     */
    private void initViews() {
        // Initialize prefs
        prefs = new PreferenceStore(this);

        // Initialize views
        messageText = findViewById(R.id.messageText);
        ordersRecycler = findViewById(R.id.ordersRecyclerView);
        previousButton = findViewById(R.id.btnPrevious);
        nextButton = findViewById(R.id.btnNext);
        recentRecycler = findViewById(R.id.optionsRecyclerView);
        loadingView = findViewById(R.id.loadingView);

        // Configure loading indicator
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        // The spinner's drawable is replaced once here, and only its visibility is toggled
        // afterwards.
        loadingView.setIndeterminateDrawable(loadingDrawable);

        // Set up week navigation
        previousButton.setOnClickListener(this::onPreviousWeekClick);
        // Both handlers read history, so their effect depends on a tabs response already having
        // been parsed.
        nextButton.setOnClickListener(this::onNextWeekClick);
    }


    /**
     * Handles previous week button click to load older orders
     */
    private void onPreviousWeekClick(View view) {
        // history is assigned only in onSuccess, once a weekly-tabs response has arrived. A null
        // previous entry means there is no older week, and the button was already disabled for it.
        if (history != null && history.getData().getPrevious() != null) {
            // The previous entry's own dec and weeks values are sent back unchanged as the next
            // tabs query.
            fetchOrdersForWeeks(history.getData().getPrevious().getDec(), String.valueOf(history.getData().getPrevious().getWeeks()));
        }
    }

    /**
     * Handles next week button click to load newer orders
     */
    private void onNextWeekClick(View view) {
        // Mirrors the previous-week handler: a null next entry means the newest week is already
        // shown.
        if (history != null && history.getData().getNext() != null) {
            fetchOrdersForWeeks(history.getData().getNext().getDec(), String.valueOf(history.getData().getNext().getWeeks()));
        }
    }

    /**
     * Fetches completed orders, limited to the selected schedule tab when one was tapped
     */
    private void fetchOrders(ScheduleResponse.ScheduleTab selectedTab, boolean isTapped) {
        // Shown for the request and hidden in onSuccess or onError. The first response to arrive
        // hides it, even if another request is still pending.
        if (loadingView.getVisibility() != View.VISIBLE)
            loadingView.setVisibility(View.VISIBLE);

        HashMap<String, String> postParams = new HashMap<>();
        // The user id goes both in the post parameters and in the query string below.
        postParams.put("user_id", prefs.getStoredValue("id"));

        ApiClient2 apiClient2 = new ApiClient2(this, postParams, this);
        // isTapped true needs a non-null selectedTab. Only onOptionClicked passes one, and
        // onCreate and onResume pass null with false. For example, a tab with from A and to B
        // appends "&from=A&to=B" after the user id.
        if (isTapped)
            apiClient2.sendCommand(AppConstants.getCompletedOrdersEndpoint, "", "&user_id=" + prefs.getStoredValue("id") + "&from=" + selectedTab.getFrom() + "&to=" + selectedTab.getTo());
        else {
            // Unfiltered request: all completed orders for the user, with no date bounds.
            apiClient2.sendCommand(AppConstants.getCompletedOrdersEndpoint, "", "&user_id=" + prefs.getStoredValue("id"));

        }
    }

    /**
     * Fetches the week tabs for the given direction and week offset
     */
    private void fetchOrdersForWeeks(String dec, String weeks) {
        if (loadingView.getVisibility() != View.VISIBLE)
            loadingView.setVisibility(View.VISIBLE);
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("user_id", prefs.getStoredValue("id"));
        ApiClient2 apiClient2 = new ApiClient2(this, postParams, this);
        // Asks for week tabs. The answer comes back in onSuccess as a JSON object under "data".
        apiClient2.sendCommand(AppConstants.getWeeklyTabsEndpoint, "", "&dec=" + dec + "&weeks=" + weeks);

    }

    @Override
    public void onOptionClicked(int position, ScheduleResponse.ScheduleTab schedule) {
        // Narrows the order list to the tapped tab's date range. The tabs strip itself is not
        // refetched.
        fetchOrders(schedule, true);
    }

    @Override
    public void onSuccess(JSONObject response, String command, String result) {

        loadingView.setVisibility(View.GONE);
        // Check success status from API response
        try {
            // getInt throws JSONException when "success" is missing or not numeric, which leads to
            // the error dialog below.
            if (response.getInt("success") == 1) {
                // The "data" value is re-tokenized to learn its type. A JSON object means a tabs
                // response, and anything else (for example an array of orders) takes the
                // order-list branch.
                Object json = new JSONTokener(response.get("data").toString()).nextValue();
                if (json instanceof JSONObject) {

                    history = new ScheduleResponse();

                    // The whole response is mapped, so ScheduleResponse must model the top level
                    // with the tabs payload under data.
                    history = new Gson().fromJson(response.toString(), ScheduleResponse.class);

                    // The next and previous buttons are set independently, so at the oldest week
                    // only previous is dimmed and disabled.
                    if (history.getData().getNext() == null) {
                        nextButton.setEnabled(false);
                        nextButton.setAlpha(0.5f);
                    } else {
                        nextButton.setEnabled(true);
                        nextButton.setAlpha(1.0f);
                    }

                    if (history.getData().getPrevious() == null) {
                        previousButton.setEnabled(false);
                        previousButton.setAlpha(0.5f);
                    } else {
                        previousButton.setEnabled(true);
                        previousButton.setAlpha(1.0f);

                    }

                    recentAdapter = new OptionAdapter(history.getData().getTabs(), this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

                    // This block runs on every tabs response, and each addItemDecoration call
                    // would stack another divider, so a divider is added only when none exist.
                    if (recentRecycler.getItemDecorationCount() == 0)
                        recentRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
                    recentRecycler.setLayoutManager(layoutManager);
                    recentRecycler.setAdapter(recentAdapter);

                    // Tab taps are routed to onOptionClicked.
                    recentAdapter.setClickListener(this);

                } else {
                    // Undoes the hidden list and visible message that an earlier failed response
                    // may have left.
                    messageText.setVisibility(View.GONE);
                    ordersRecycler.setVisibility(View.VISIBLE);
                    ApiResponse apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
                    Log.i("orderHistoryResponse", "" + response.toString());
                    // The activity serves as both context and OrderListener, so tapping an order
                    // calls onOrderSelected.
                    ordersAdapter = new OrderTrackingAdapter2(apiResponse.getData(), this, this);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    ordersRecycler.setLayoutManager(layoutManager);
                    ordersRecycler.setAdapter(ordersAdapter);
                }


            } else {
                // getString throws when "msg" is absent, which also leads to the error dialog.
                messageText.setText(response.getString("msg"));
                messageText.setVisibility(View.VISIBLE);
                ordersRecycler.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // Show the parse error; closing the dialog closes the screen
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View message = getLayoutInflater().inflate(R.layout.custom_message_position, null);
            Button btnOk = message.findViewById(R.id.btnOk);
            TextView messageText = message.findViewById(R.id.alertMessage);
            messageText.setText(e.toString());
            builder.setView(message);
            AlertDialog messageDialog = builder.create();
            messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            messageDialog.setCancelable(false);
            messageDialog.show();
            btnOk.setOnClickListener((View view) ->
                    dismissParseErrorDialog(messageDialog, view));
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderSelected(DriverOrderAssignment drv) {
        // Opens the status screen with the chosen assignment as an extra and a "back" flag set to
        // true.
        Intent intent = new Intent(OrdersHistoryActivity.this, OrderStatusActivity.class);
        intent.putExtra("back", true);
        intent.putExtra("order", drv);
        startActivity(intent);
    }


    @Override
    public void onError(String error) {
        // The dialog cannot be cancelled, so OK is the only way out, and OK also finishes this
        // activity.
        loadingView.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View message = getLayoutInflater().inflate(R.layout.custom_message_position, null);
        Button btnOk = message.findViewById(R.id.btnOk);
        TextView messageText = message.findViewById(R.id.alertMessage);
        messageText.setText(error);
        builder.setView(message);
        AlertDialog messageDialog = builder.create();
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageDialog.setCancelable(false);
        messageDialog.show();
        btnOk.setOnClickListener(view -> dismissMessageDialog(messageDialog, view));
    }

    /**
     * Both dialog handlers dismiss the dialog and then end the screen, so any error leaves order
     * history.
     */
    private void dismissMessageDialog(AlertDialog messageDialog, View view) {
        messageDialog.dismiss();
        finish();
    }

    private void dismissParseErrorDialog(AlertDialog messageDialog, View view) {
        messageDialog.dismiss();
        finish();
    }

    /**
     * Handles button clicks (only back button currently)
     */
    public void onClick(View view) {
        // Only btnBack is handled, and other views are ignored. Home is started and this activity
        // finished so it does not stay on the back stack.
        if (view.getId() == R.id.btnBack) {

            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        // Initialize views and configuration
        initViews();
        // Orders and week tabs are requested together, and their responses can arrive in either
        // order because onSuccess handles each one.
        fetchOrders(null, false);
        fetchOrdersForWeeks("p", "0");


    }

    @Override
    protected void onResume() {
        // On first launch this runs right after onCreate, so the unfiltered list is requested
        // again. On returning from another screen it refreshes the list without any tab filter.
        fetchOrders(null, false);
        super.onResume();
    }
}
