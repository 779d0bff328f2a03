/*
 * Shows a form prefilled from the given address item and requires a non-blank name and address. It
 * geocodes the typed address for coordinates, then posts everything to saveMyAddress. On a
 * status-1 response it pops itself and then either broadcasts the saved values or reloads the list
 * fragment, depending on whether a listener was passed. A null body, another status or a network
 * failure shows a toast and leaves the form open.
 */
package com.valvador.fragments;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valvador.R;

import app.core.AppConstants;
import app.core.PreferenceStore;
import base.BaseResponse;
import models.AddressItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Locale;

/**
 * Adds a delivery address, or edits the one given (an item with an id). DeliveryAddressFrag
 * opens it with no listener and gets its list reloaded after a save; HomeAddressFragment passes
 * itself and gets the saved address selected through the "sendBroadCastToSetNewLocation"
 * broadcast it listens for.
 */
public class AddDeliveryLocationFrag extends BaseFragment {

    /**
     * Must not be null, because onCreateView and saveAddress call its getters without a check.
     */
    private final AddressItem addressItem;
    /**
     * Only tested for null. Its presence picks the broadcast path over the list reload.
     */
    private final HomeAddressFragment listener;

    private EditText nameInput, addressInput, aptNoInput, noteInput;
    private ProgressBar progress;

    public AddDeliveryLocationFrag(AddressItem addressItem, HomeAddressFragment listener) {
        this.addressItem = addressItem;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_add_delivery_location, container, false);
        ImageView back = view.findViewById(R.id.add_address_back);
        nameInput = view.findViewById(R.id.edt_address_name);
        addressInput = view.findViewById(R.id.edt_address);
        aptNoInput = view.findViewById(R.id.edt_apt_no);
        noteInput = view.findViewById(R.id.edt_address_note);
        Button saveButton = view.findViewById(R.id.btn_save_address);
        progress = view.findViewById(R.id.add_address_progress);

        // A null getter result leaves the field empty, because TextView.setText treats null as
        // empty text.
        nameInput.setText(addressItem.getName());
        // A new address starts from the current location's text.
        addressInput.setText(addressItem.getAddress() != null ? addressItem.getAddress() : AppConstants.currentAddress);
        aptNoInput.setText(addressItem.getAptNo());
        noteInput.setText(addressItem.getNote());

        // Leaves without saving by returning to the previous back-stack entry.
        back.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        saveButton.setOnClickListener(v -> saveAddress());
        return view;
    }

    private void saveAddress() {
        // Trimmed so that input made only of spaces counts as empty.
        String name = nameInput.getText().toString().trim();
        String address = addressInput.getText().toString().trim();
        // Validation stops at the first blank field and shows its error on that input, so no
        // request is sent.
        if (name.isEmpty()) {
            nameInput.setError("Name is required");
            return;
        }
        if (address.isEmpty()) {
            addressInput.setError("Address is required");
            return;
        }
        // The typed address's own point, from the device's geocoder; the point the screen was
        // opened with when it finds none.
        Address point = pointOf(address);
        // If the geocoder finds nothing, lat and lng are the item's own values, whatever the
        // screen was opened with.
        String lat = point == null ? addressItem.getLat() : String.valueOf(point.getLatitude());
        String lng = point == null ? addressItem.getLng() : String.valueOf(point.getLongitude());
        String aptNo = aptNoInput.getText().toString().trim();
        String note = noteInput.getText().toString().trim();
        // The user id is read from local preferences at save time.
        String userId = new PreferenceStore(requireContext()).getUserId();

        // Shown before the request and hidden in both callbacks, whatever the outcome.
        progress.setVisibility(View.VISIBLE);
        // Sends the item's id when it has one, and an empty string otherwise, matching the
        // add-or-edit split.
        api.saveMyAddress(addressItem.getId() == null ? "" : addressItem.getId(), userId, name, address, lat, lng, aptNo, note)
                .enqueue(new Callback<BaseResponse<AddressItem>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<AddressItem>> call, Response<BaseResponse<AddressItem>> response) {
                        progress.setVisibility(View.GONE);
                        // Retrofit gives a null body for non-2xx responses, so those fall into the
                        // generic toast below.
                        BaseResponse<AddressItem> body = response.body();
                        if (body == null) {
                            showToast("Something went wrong please try after few mints", 1);
                        } else if (body.getStatus() != 1) {
                            showToast(body.getMessage(), 1);
                        } else {
                            Toast.makeText(getActivity(), body.getMessage(), Toast.LENGTH_SHORT).show();
                            // The pop is only queued, so the broadcast below still runs. The
                            // values sent are the local copies captured when save was pressed.
                            getParentFragmentManager().popBackStack();
                            if (listener != null) {
                                Intent intent = new Intent("sendBroadCastToSetNewLocation");
                                // Taken from the response data, so a newly created address carries
                                // the id the server assigned.
                                intent.putExtra("id", body.getData().getId());
                                intent.putExtra("lat", lat);
                                intent.putExtra("lng", lng);
                                intent.putExtra("name", name);
                                intent.putExtra("address", address);
                                intent.putExtra("apt_no", aptNo);
                                intent.putExtra("note", note);
                                // A local broadcast reaches only receivers registered in this
                                // app's process.
                                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
                            } else {
                                // Refreshes only if a DeliveryAddressFrag sits in the parent
                                // manager under that tag; otherwise nothing is reloaded.
                                Fragment list = getParentFragmentManager().findFragmentByTag("DeliveryAddressFrag");
                                if (list instanceof DeliveryAddressFrag) {
                                    ((DeliveryAddressFrag) list).loadAddresses();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<AddressItem>> call, Throwable t) {
                        progress.setVisibility(View.GONE);
                        // Network or conversion failure: the progress hides and the form stays as
                        // typed.
                        showToast("Something went wrong please try after few mints", 1);
                    }
                });
    }

    /**
     * Returns the first geocoder match for the text, or null when the lookup throws or finds
     * nothing.
     */
    private Address pointOf(String address) {
        try {
            // Asks for at most one result. If the list is empty, get(0) throws and the catch turns
            // that into null.
            return new Geocoder(requireContext(), Locale.getDefault()).getFromLocationName(address, 1).get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
