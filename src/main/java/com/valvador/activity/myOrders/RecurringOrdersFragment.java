/*
 * Shows the user's recurring donations. fetchOrders sends the stored user id to the
 * recurring-order endpoint through ApiClient2, whose callbacks land in onSuccess or onError. A
 * successful answer's "data" array is parsed into RecurringDonation objects, and a new
 * GiftingAdapter is installed each time. The list is requested in onCreateView and again in every
 * onResume, so coming back from CancelRecurringOrderActivity, which receives a tapped donation
 * under "data", reloads it.
 */
package com.valvador.activity.myOrders;

import loading.LoadingDrawable;

import app.api.ApiClient2;
import app.core.AppConstants;
import app.core.PreferenceStore;
import app.adapters.GiftingAdapter;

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
import com.valvador.model.RecurringDonation;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import app.callback.ApiCallback;
import listeners.GiftingListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RecurringOrdersFragment extends Fragment implements ApiCallback, GiftingListener {
    TabLayout tabLayout;
    private RecyclerView recyclerView;
    private SpinKitView loadingView;
    private TextView emptyText;
    private PreferenceStore sessionManager;

    private void initViews(View v) {
        sessionManager = new PreferenceStore(getActivity());
        emptyText = v.findViewById(R.id.emptyText);
        recyclerView = v.findViewById(R.id.orderRecycler);
        loadingView = v.findViewById(R.id.loadingView);
        tabLayout = (TabLayout) v.findViewById(R.id.tabLayout);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        loadingView.setIndeterminateDrawable(loadingDrawable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_giftings, container, false);
        initViews(root);
        fetchOrders();
        return root;
    }

    private void fetchOrders() {
        loadingView.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", sessionManager.getStoredValue("id"));
        // The user id goes into the endpoint string itself as well as into params, and the last
        // two arguments are empty.
        new ApiClient2(getActivity(), params, this).sendCommand(AppConstants.displayRecurringOrderEndpoint + "&user_id=" + sessionManager.getStoredValue("id"), "", "");
    }

    @Override
    public void onError(String message) {
        Log.e("responseError", "" + message);
        loadingView.setVisibility(View.GONE);
        // A fragment no longer shown has no activity to show the dialog in.
        if (!isAdded()) {
            return;
        }

        // Matches the text of the JSONException for an empty body, which is treated as having no
        // donations rather than as an error.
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

                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                // "data" is read as a string holding a JSON array and converted with a TypeToken,
                // since Gson needs the full generic type to build a List of RecurringDonation.
                String ordersArray = response.getString("data");
                List<RecurringDonation> orders = new Gson().fromJson(ordersArray,
                        new TypeToken<List<RecurringDonation>>() {}.getType());
                // A new adapter and layout manager replace the previous ones on every successful
                // load, so the list always shows exactly the latest answer.
                GiftingAdapter ordersAdapter = new GiftingAdapter(orders, getActivity(), this);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(ordersAdapter);
            } else {
                // On a non-success answer the list is hidden and the server's "msg" takes its
                // place.
                recyclerView.setVisibility(View.GONE);
                emptyText.setText(response.getString("msg"));
                emptyText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // A reply missing "success", "data" or "msg" lands here, and its exception text is
            // shown in a dialog.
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
    public void onGiftingClick(RecurringDonation order) {
        try {
            Intent intent = new Intent(getActivity(), CancelRecurringOrderActivity.class);
            intent.putExtra("data", order);
            startActivity(intent);
        } catch (Exception e) {
            Log.d("Exception ", e.toString());
        }
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissErrorDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchOrders();
    }
}
