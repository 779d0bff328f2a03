/*
 * Shows the user's saved delivery addresses as a single-choice list, headed by an extra "Current"
 * entry built from the last known location, and hands the chosen entry to the fragment tagged
 * CheckOutFragment. onCreateView binds the views and calls loadAddresses, which starts a Retrofit
 * request. Its callback rebuilds the addresses list and installs a new adapter over it. The
 * adapter and the select button share selectedIndex: tapping a row's radio button sets it, and the
 * select button reads addresses at that index after popping this fragment.
 */
package com.valvador.fragments;

import app.core.AppConstants;
import app.core.PreferenceStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import loading.LoadingDrawable;

import models.AddressItem;
import models.AddressListResponse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvador.R;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChooseDeliveryAddressFragment extends BaseFragment {

    @BindView(R.id.rec_address)
    RecyclerView rec_address;

    @BindView(R.id.spin_kit)
    SpinKitView spinKitView;

    /**
     * Index into addresses. It starts at 0, so the "Current" entry is preselected, and it is not
     * reset when the list is rebuilt.
     */
    int selectedIndex = 0;

    PreferenceStore sessionManager;

    /**
     * Raw list, read with a cast when an address is chosen. Each successful load replaces it with
     * a new list and hands that same list to the new adapter.
     */
    List addresses = new ArrayList<AddressItem>();

    ChooseDeliveryAddressAdapter addressAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_choose_delivery_address, container, false);
        ButterKnife.bind(this, v);
        // Called after binding, because loadAddresses uses rec_address and spinKitView.
        loadAddresses();
        return v;
    }

    @OnClick(R.id.back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.btn_select_address)
    void onSelectAddressClick() {
        getFragmentManager().popBackStack();
        // Looked up after popBackStack() on the same manager. If no fragment is tagged CheckOutFragment, the
        // selection is dropped.
        Fragment fragment = getFragmentManager().findFragmentByTag("CheckOutFragment");
        // addresses stays empty until a status-1 response arrives, and from then on it holds at
        // least the "Current" entry.
        if (fragment == null || addresses.isEmpty()) {
            return;
        }
        // The checkout screen takes the selected row (its latitude, longitude and address).
        ((CheckOutFragment) Objects.requireNonNull(fragment)).onAddressSelected((AddressItem) addresses.get(selectedIndex));
    }

    public void loadAddresses() {
        rec_address.setLayoutManager(new LinearLayoutManager(getActivity()));
        sessionManager = new PreferenceStore(getActivity());
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        spinKitView.setIndeterminateDrawable(loadingDrawable);
        spinKitView.setVisibility(View.VISIBLE);
        // The request is keyed by the value stored under "id". Retrofit on Android delivers this
        // callback on the main thread, so it can touch views directly.
        api.getMyAddresses(sessionManager.getStoredValue("id")).enqueue(new Callback() {
            @Override
            public void onResponse(Call bsodCall, Response response) {
                // Hidden first, so the spinner also disappears on a null body or an error status.
                spinKitView.setVisibility(View.GONE);

                AddressListResponse resp = (AddressListResponse) response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses; the list and the
                // screen then stay as they were, with no message.
                if (resp == null) return;
                if (resp.getStatus() == 1) {
                    addresses = new ArrayList<AddressItem>();
                    // The "Current" entry stores the AppConstants latitude and longitude as
                    // strings, and AppConstants.currentAddress through setDeviceToken. It sets no
                    // address, so its row shows an empty address line.
                    AddressItem address = new AddressItem();
                    address.setLat(String.valueOf(AppConstants.latitude));
                    address.setLng(String.valueOf(AppConstants.longitude));
                    address.setDeviceToken(AppConstants.currentAddress);
                    address.setName("Current");
                    addresses.add(address);
                    // Server entries follow "Current", so server item k sits at index k+1. With
                    // two saved addresses the list has three rows.
                    if (resp.getAddresses().size() > 0) {
                        addresses.addAll(resp.getAddresses());
                    }

                    // Each success installs a new adapter over the new list, replacing the
                    // previous one.
                    addressAdapter = new ChooseDeliveryAddressAdapter ( addresses);
                    rec_address.setAdapter(addressAdapter);
                } else {
                    showToast(resp.getMessage(), 1);
                }
            }

            @Override
            public void onFailure(Call bsodCall, Throwable t) {
                spinKitView.setVisibility(View.GONE);
            }
        });
    }

    class ChooseDeliveryAddressAdapter extends RecyclerView.Adapter<ChooseDeliveryAddressFragment.ChooseDeliveryAddressAdapter.ItemViewHolder> {

        List<AddressItem> items;

        public ChooseDeliveryAddressAdapter(List<AddressItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delivery_address, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            bindItem(holder, position);

        }

        /**
         * Example: with rows 0 to 2 and row 0 checked, tapping row 2 sets selectedIndex to 2.
         * notifyDataSetChanged then rebinds every row, which unchecks row 0 and leaves only row 2
         * checked.
         */
        private void selectItem(ItemViewHolder holder, int position, View v){
            holder.radio_btn.setChecked(true);
            selectedIndex = position;
            notifyDataSetChanged();
        }

        public void bindItem(ItemViewHolder holder, int position) {
            AddressItem item = items.get(position);
            // A null name skips setText and a null address clears the text; the "Current" entry sets no address here.
            if (item.getName() != null)
                holder.txt_name.setText(item.getName());
            if (item.getAddress() != null)
                holder.txt_address.setText(item.getAddress());
            else
                holder.txt_address.setText("");
            // The checked state comes only from selectedIndex, because a recycled holder would
            // otherwise keep the checked state of its previous row.
            if (position == selectedIndex)
                holder.radio_btn.setChecked(true);
            else
                holder.radio_btn.setChecked(false);

            // The lambda captures the position at bind time; notifyDataSetChanged rebinds every
            // row, so the captured positions are refreshed after each change.
            holder.radio_btn.setOnClickListener( v -> selectItem((ChooseDeliveryAddressFragment.ChooseDeliveryAddressAdapter.ItemViewHolder) holder, position,v));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_name)
            TextView txt_name;

            @BindView(R.id.txt_address)
            TextView txt_address;

            @BindView(R.id.radio_btn)
            RadioButton radio_btn;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }
    }
}
