/*
 * Lists the user's orders in a RecyclerView, loading them page by page from the orders endpoint
 * through ApiClient2, which reports back through onSuccess and onError. onCreateView builds the
 * views and requests the first page without a page parameter. The scroll listener then raises
 * pageNumber and requests the next page, while isLoading marks a request in flight and hasMore
 * turns false after an empty page. Each answer is sorted by order id, newest first, and either
 * replaces the list on the first page or is appended to it. Tapping an order opens
 * OrderStatusActivity.
 */
package com.valvador.activity.myOrders;

import listeners.EndlessScrollListener;

import app.core.AppConstants;
import app.core.PreferenceStore;
import app.api.ApiClient2;
import app.adapters.OrderTrackingAdapter;
import loading.LoadingDrawable;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.activity.OrderStatusActivity;
import com.valvador.objects.ApiResponse;
import com.valvador.objects.DriverOrderAssignment;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import app.callback.ApiCallback;
import listeners.OrderListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveOrdersFragment extends Fragment implements ApiCallback, OrderListener {
    TabLayout tabLayout;
    private RecyclerView recyclerView;
    private SpinKitView loadingView;
    private TextView emptyText;
    private PreferenceStore sessionManager;
    /**
     * The scroll listener sets this flag, and any answer to a later page clears it. As a result,
     * further pages are requested one at a time.
     */
    private boolean isLoading = false;
    /**
     * Cleared only when a later page comes back empty; nothing here sets it back, so a fresh
     * fragment is needed to page again.
     */
    private boolean hasMore = true;
    /**
     * Page of the latest request; starts at 1 for the unparameterised first load and is rolled
     * back by onError when a later page fails.
     */
    private int pageNumber = 1;
    private OrderTrackingAdapter ordersAdapter;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_orders, container, false);
        initViews(root);
        refreshOrders();
        return root;
    }

    private void initViews(View v) {
        sessionManager = new PreferenceStore(getActivity());
        emptyText = v.findViewById(R.id.emptyText);
        recyclerView = v.findViewById(R.id.orderRecycler);
        loadingView = v.findViewById(R.id.loadingView);
        tabLayout = (TabLayout) v.findViewById(R.id.tabLayout);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        loadingView.setIndeterminateDrawable(loadingDrawable);
        // The adapter starts empty and is kept for the fragment's lifetime so later pages can be
        // appended to it.
        ordersAdapter = new OrderTrackingAdapter(new ArrayList<DriverOrderAssignment>(), getActivity(), this);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(ordersAdapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public boolean isLastPage() {
                return !hasMore;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            protected void loadMoreItems() {
                // pageNumber is raised before fetchOrders reads it, e.g. from 1 to 2 so the
                // request ends in "&page=2".
                isLoading = true;
                pageNumber += 1;
                fetchOrders();
            }
        });
    }

    private void fetchOrders() {
        loadingView.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        // Both loaders send the stored "id" as user_id, both in params and as the last sendCommand
        // argument; this one also asks for the page it loads.
        params.put("user_id", sessionManager.getStoredValue("id"));

        new ApiClient2(getActivity(), params, this).sendCommand(AppConstants.getOrdersEndpoint, "", sessionManager.getStoredValue("id") + "&page=" + pageNumber);
    }

    private void refreshOrders() {
        loadingView.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", sessionManager.getStoredValue("id"));

        // No page suffix is sent here, so the first load takes whatever page the server returns by
        // default while pageNumber stays 1.
        new ApiClient2(getActivity(), params, this).sendCommand(AppConstants.getOrdersEndpoint, "", sessionManager.getStoredValue("id"));
    }

    @Override
    public void onError(String message) {
        Log.e("responseError", "" + message);
        loadingView.setVisibility(View.GONE);
        // A later page that failed is asked for again on the next scroll.
        if (isLoading) {
            isLoading = false;
            pageNumber -= 1;
        }
        // A fragment no longer shown has no activity to show the dialog in.
        if (!isAdded()) {
            return;
        }

        // This exact text is what a JSONException for an empty body reads, so an empty reply is
        // shown as the empty state instead of an error dialog.
        if (message.equals("org.json.JSONException: End of input at character 0 of ")) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

            View dialogView = getLayoutInflater().inflate(R.layout.layout_ok_dialog, null);
            Button okBtn = (Button) dialogView.findViewById(R.id.dialog_ok);
            TextView msgTxt = (TextView) dialogView.findViewById(R.id.alertMessage);
            msgTxt.setText(message);

            builder.setView(dialogView);

            final AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.show();

            okBtn.setOnClickListener(v -> dismissDialog(dialog, v));
        }
    }

    @Override
    public void onSuccess(JSONObject response, String apiName, String param1) {
        loadingView.setVisibility(View.GONE);
        Log.e("responseOrders", "" + response);
        try {
            if (response.getInt("success") == 1) {
                ApiResponse returnData = new Gson().fromJson(response.toString(), ApiResponse.class);

                //Here I am reversing list
                Collections.sort(returnData.getData(), new Comparator<DriverOrderAssignment>() {
                    public int compare( DriverOrderAssignment one,  DriverOrderAssignment two) {
                        return Integer.valueOf(one.getOrderId()).compareTo(Integer.valueOf(two.getOrderId()));
                    }
                });
                Collections.reverse(returnData.getData());

                if (pageNumber > 1) {
                    isLoading = false; // At this point isLoading is true so manual set to false for further loading

                    // An empty later page leaves the current list as it is, and is the last.
                    if (returnData.getData().size() == 0) {
                        hasMore = false;
                    } else {
                        ordersAdapter.addItems(returnData.getData());
                    }
                }

                else {
                    // The first page replaces whatever the adapter held, so a refresh does not
                    // duplicate entries.
                    ordersAdapter.replaceItems(returnData.getData());
                }
            } else {
                // A non-success answer also ends a pending page load; the server's "msg" becomes
                // the empty-state text while the list keeps its items.
                isLoading = false;
                emptyText.setText(response.getString("msg"));
                emptyText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // A reply missing "success" or "msg" lands here, and the exception text is shown in a
            // dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

            View dialogView = getLayoutInflater().inflate(R.layout.layout_ok_dialog, null);
            Button okBtn = (Button) dialogView.findViewById(R.id.dialog_ok);
            TextView msgTxt = (TextView) dialogView.findViewById(R.id.alertMessage);
            msgTxt.setText(e.toString());

            builder.setView(dialogView);

            final AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.show();

            okBtn.setOnClickListener(v -> dismissErrorDialog(dialog, v));
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderSelected(DriverOrderAssignment order) {
        try {
            Intent intent = new Intent(getActivity(), OrderStatusActivity.class);
            intent.putExtra("back", true);
            intent.putExtra("order", order);
            startActivity(intent);
        } catch (Exception e) {
            Log.d("Exception ", e.toString());
        }
    }

    /**
     * Click handler for the OK button of the error dialog; closing it leaves the fragment's state
     * as it is.
     */
    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissErrorDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }
}
