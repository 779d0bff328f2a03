/*
 * Fetches the delivery addresses for the user id stored under "id" and shows them in a list, or a
 * text placeholder when there are none. loadAddresses runs on view creation and on each
 * swipe-to-refresh. It also creates the preference store that deleteAddress later reads the user
 * id from, so a delete can only follow a load. Row taps go through the inner adapter: edit and add
 * both open AddDeliveryLocationFrag. Delete asks for confirmation, calls the delete endpoint, then
 * removes the row locally by position without reloading.
 */
package com.valvador.fragments;

import app.core.AppConstants;
import app.core.PreferenceStore;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvador.R;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.List;

import androidx.appcompat.app.AlertDialog;
import helper.ProgressHelper;
import models.AddressItem;
import models.AddressListResponse;
import base.BaseResponse;
import loading.LoadingDrawable;

/***
 *Shows the user's delivery addresses and lets them be added, edited or deleted.
 ***
 */
public class DeliveryAddressFrag extends BaseFragment {

    /**
     * These view fields are filled by DeliveryAddressFrag_ViewBinding when onCreateView calls
     * ButterKnife.bind, and are set to null by its unbind.
     */
    @BindView(R.id.rec_address)
    RecyclerView rec_address;
    @BindView(R.id.spin_kit)
    SpinKitView spinKitView;
    @BindView(R.id.txt_no_address_found)
    TextView txt_no_address_found;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;

    /**
     * A new instance replaces this on each successful non-empty load; deleteAddress removes rows
     * through whichever instance is current then.
     */
    DeliveryAddressAdapter adapter;
    /**
     * Created in loadAddresses rather than at construction; deleteAddress depends on it already
     * being set.
     */
    PreferenceStore sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_delivery_address, container, false);
        ButterKnife.bind(this, view);

        // The first load starts before the refresh listener is attached; the listener only re-runs
        // the same method.
        loadAddresses();
        Bundle args = new Bundle();
        args.putBoolean("address",true);
        setArguments(args);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddresses();
            }
        });
        return view;
    }

    @OnClick(R.id.back)
    public void onBackPress() {
        // Pops the most recent back stack transaction of the fragment manager.
        getFragmentManager().popBackStack();
    }

    public void loadAddresses() {
        rec_address.setLayoutManager(new LinearLayoutManager(getActivity()));
        sessionManager = new PreferenceStore(getActivity());

        LoadingDrawable loadingDrawable = new LoadingDrawable();
        spinKitView.setIndeterminateDrawable(loadingDrawable);
        spinKitView.setVisibility(View.VISIBLE);
        // The call is asynchronous, so the spinner stays visible until onFailure or onResponse
        // hides it; both callbacks also stop the swipe indicator.
        api.getMyAddresses(sessionManager.getStoredValue("id")).enqueue(new Callback<AddressListResponse>() {
            @Override
            public void onFailure(Call<AddressListResponse> call, Throwable t) {
                // A network failure only stops both loading indicators; the list keeps what it
                // showed before and no message appears.
                spinKitView.setVisibility(View.GONE);
                swip.setRefreshing(false);
            }

            @Override
            public void onResponse(Call<AddressListResponse> call, Response<AddressListResponse> response) {
                swip.setRefreshing(false);
                spinKitView.setVisibility(View.GONE);
                final AddressListResponse responseAddress = response.body();
                // A null body, which Retrofit gives for a non-2xx response, shows a generic toast;
                // the indicators were already hidden above.
                if (responseAddress == null) {
                    showToast("Something went wrong please try after few mints", 1);
                    return;
                }
                // Status 1 is the only value that updates the list; any other status shows the
                // server's message and leaves the list unchanged.
                if (responseAddress.getStatus() == 1) {
                    List<AddressItem> addressItems = responseAddress.getAddresses();
                    if (addressItems.size() > 0) {
                        adapter = new DeliveryAddressAdapter(addressItems);
                        rec_address.setAdapter(adapter);
                        txt_no_address_found.setVisibility(View.GONE);
                        rec_address.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_address_found.setVisibility(View.VISIBLE);
                        rec_address.setVisibility(View.GONE);
                    }
                } else {
                    showToast(responseAddress.getMessage(), 1);
                }
            }
        });
    }

    @OnClick(R.id.add_address)
    public void onAddAddressClick() {
        // Starts a blank item from the location values held in AppConstants. The edit path instead
        // passes an existing item to the same fragment constructor.
        AddressItem addressItem = new AddressItem();
        addressItem.setLat(String.valueOf(AppConstants.latitude));
        addressItem.setLng(String.valueOf(AppConstants.longitude));
        addressItem.setDeviceToken(AppConstants.currentAddress);
        Log.i("ActivityHomeInfo", "onAddress Click");
        AddDeliveryLocationFrag fragment = new AddDeliveryLocationFrag(addressItem, null);
        addFragment(fragment, "AddDeliveryLocationFrag");
    }

    /**
     * Keeps the list it is given without copying it, so removeItem changes the same list object
     * that loadAddresses took from the response.
     */
    public class DeliveryAddressAdapter extends RecyclerView.Adapter<DeliveryAddressAdapter.ItemViewHolder> {
        List<AddressItem> addresses;

        public DeliveryAddressAdapter(List<AddressItem> addresses) {
            this.addresses = addresses;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_address, parent, false);
            return new ItemViewHolder(v);

        }

        /**
         * Only Yes acts: it passes the address id and the position captured when the row was
         * bound. No just closes the dialog.
         */
        void confirmDelete(final AddressItem address,int position) {

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Are you sure?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteAddress(address.getId(),position);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }

        /**
         * Apartment and notes get "Aprt " and "Note: " prefixes. A null apartment or note clears
         * its view; a null name or address leaves its view's text untouched.
         */
        public void bindItem(ItemViewHolder holder, int position) {
            final AddressItem addressItem = addresses.get(position);
            if (addressItem.getName() != null) {
                holder.txt_name.setText(addressItem.getName());
            }
            if (addressItem.getAddress() != null) {
                holder.txt_address.setText(addressItem.getAddress());
            }
            if (addressItem.getAptNo() != null) {
                holder.txt_apartment.setText("Aprt " + addressItem.getAptNo());
            } else {
                holder.txt_apartment.setText("");
            }

            if (addressItem.getNote() != null) {
                holder.txt_notes.setText("Note: " + addressItem.getNote());
            } else {
                holder.txt_notes.setText("");
            }
            // Listeners are set again on every bind, replacing those from the row's previous item,
            // so a click acts on the item bound here.
            holder.img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing opens the same screen as adding, but with the existing item instead
                    // of a new one.
                    addFragment(new AddDeliveryLocationFrag(addressItem, null), "EditDeliveryLocationFrag");
                }
            });
            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(addressItem,position);
                }
            });
        }

        public void removeItem(int position) {
            // Removing the only remaining address leaves the list empty
            if (addresses.size() == 1) {
                showEmptyView();
            }
            // Example: with three addresses, deleting position 0 leaves two.
            // notifyItemRangeChanged(0, 2) rebinds the former rows 1 and 2, so their delete
            // listeners now pass positions 0 and 1.
            addresses.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, addresses.size());
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        @Override
        public void onBindViewHolder(DeliveryAddressAdapter.ItemViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_address)
            TextView txt_address;
            @BindView(R.id.txt_apartment)
            TextView txt_apartment;
            @BindView(R.id.txt_notes)
            TextView txt_notes;
            @BindView(R.id.edit)
            ImageView img_edit;
            @BindView(R.id.txt_name)
            TextView txt_name;
            @BindView(R.id.delete)
            ImageView img_delete;

            /**
             * ButterKnife.bind fills the annotated fields through the generated ItemViewHolder
             * binding class; the returned unbinder is not kept.
             */
            public ItemViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Takes both the address id and the adapter position: the id goes to the server, and on
     * success the position drops the row locally. The progress indicator shown here is hidden in
     * both callbacks.
     */
    private void deleteAddress(String id,int position) {
        ProgressHelper.show(getActivity(), "Please wait...");
        api.deleteMyAddress(id, sessionManager.getStoredValue("id")).enqueue(new Callback<BaseResponse>() {

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ProgressHelper.hide();
                // A failure only hides the progress and logs; no toast appears and the row stays
                // in the list.
                Log.d("DELIVERY", t.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                ProgressHelper.hide();
                BaseResponse apiResponse = response.body();
                if (apiResponse != null) {
                    if (apiResponse.getStatus() == 1) {
                        String message = apiResponse.getMessage();
                        // Sentence-cases the server message, for example "ADDRESS DELETED" becomes
                        // "Address deleted".
                        String val = message.substring(0, 1).toUpperCase() + message.substring(1).toLowerCase();
                        showToast(val,2);
                        // Removal runs through the adapter field, which loadAddresses set when it
                        // last showed a non-empty list.
                        adapter.removeItem(position);
                    } else {
                        showToast(apiResponse.getMessage(),1);
                    }
                } else {
                    showToast("Something went wrong please try after few mints",1);
                }
            }
        });
    }

    /**
     * Called by removeItem when the last row goes; matches the empty branch of loadAddresses.
     */
    private void showEmptyView() {
        rec_address.setVisibility(View.GONE);
        txt_no_address_found.setVisibility(View.VISIBLE);
    }

}
