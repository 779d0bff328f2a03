/*
 * Shows a list of addresses the user can pick from and turns a pick into the new selected
 * location. When the filter argument is "0", the list holds the stored current location (outside
 * select mode) followed by the user's saved addresses from the API, highest id first; any other
 * filter fetches international locations for that filter instead. A tapped row or a
 * "sendBroadCastToSetNewLocation" broadcast goes through onLocationSelected, which saves the pick
 * to the "selectedlocation" preferences and the app-wide coordinates, pops the back stack and
 * reloads the donation list, the category screen or the cart's order. The inner adapter reads the
 * fragment's addresses and prefs directly, so loadAddresses, called from onCreateView, must run
 * before rows are bound or a location is selected.
 */
package com.valvador.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppConstants;
import app.core.PreferenceStore;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvador.R;
import com.valvador.activity.HomeActivity;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import listeners.AddressSelectionListener;

import locationdata.LocationItem;
import locationdata.LocationListResponse;

import models.AddressItem;
import models.AddressListResponse;

import loading.LoadingDrawable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NonConstantResourceId")
@SuppressWarnings("deprecation")
public class HomeAddressFragment extends BaseFragment {
    @BindView(R.id.rv_address)
    RecyclerView addressRv;
    @BindView(R.id.add_address)
    Button addAddressBtn;
    @BindView(R.id.spin_kit)
    SpinKitView spinKitView;

    /**
     * Holds AddressItem objects only. Each loadAddresses call creates it anew, both fetch
     * callbacks append to it, and the adapter reads it for its count and rows.
     */
    private List addresses;
    private AddressSelectionListener listener;
    private HomeAddressAdapter adapter;
    /**
     * Set from the "selectMode" argument. In select mode the current-location row is left out and
     * a different layout is inflated.
     */
    private boolean selectMode = false;
    /**
     * The "selectedlocation" preferences, assigned in loadAddresses. onLocationSelected writes the
     * pick here, and bindItem reads "id" from it to check the matching row.
     */
    private SharedPreferences prefs;
    /**
     * Parsed from the "type" argument. A value of 5 routes a selection to the donation screen; any
     * other value goes to HomeActivity.loadCategory.
     */
    private int targetType;
    /**
     * "0" means the user's own addresses; any other value is passed to the international locations
     * request.
     */
    private String filterCode;

    /**
     * The system re-creates the fragment with this constructor; the fields come back from the
     * arguments in onCreate.
     */
    public HomeAddressFragment() {
    }

    /**
     * Stores the values as arguments so they survive re-creation. The type must be a decimal
     * integer string because onCreate parses it.
     */
    public HomeAddressFragment(String type, String filter, boolean selectMode) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("filter", filter);
        args.putBoolean("selectMode", selectMode);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no arguments were set, and parseInt throws on a null or
        // non-numeric type.
        targetType = Integer.parseInt(requireArguments().getString("type"));
        filterCode = requireArguments().getString("filter");
        selectMode = requireArguments().getBoolean("selectMode");
    }

    /**
     * Fetches locations for the filter, converts each one to an AddressItem and appends it to
     * addresses, which loadAddresses must already have created. A new adapter is set only when the
     * list is non-empty. A response without a locations list shows its message instead; a null
     * body or a network failure only hides the spinner.
     */
    private void loadInternationalAddresses(String filter) {
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        spinKitView.setIndeterminateDrawable(loadingDrawable);
        spinKitView.setVisibility(View.VISIBLE);
        api.getInternationalLocations(filter).enqueue(new Callback<LocationListResponse>() {
            @Override
            public void onFailure(Call<LocationListResponse> call, Throwable t) {
                spinKitView.setVisibility(View.GONE);
            }


            @Override
            public void onResponse(Call<LocationListResponse> call, Response<LocationListResponse> response) {
                spinKitView.setVisibility(View.GONE);
                LocationListResponse apartmentResponse = response.body();

                if (apartmentResponse != null) {
                    if (apartmentResponse.getLocations() != null) {
                        List<LocationItem> addressesList = apartmentResponse.getLocations();
                        if (addressesList.size() > 0) {
                            for (int i = 0; i < addressesList.size(); i++) {
                                AddressItem addr = new AddressItem();
                                addr.setAddress(addressesList.get(i).getAddress());
                                addr.setLat(addressesList.get(i).getLat());
                                addr.setLng(addressesList.get(i).getLng());
                                addr.setId(addressesList.get(i).getId());
                                // Empty apartment and flat numbers make bindItem hide the
                                // apartment row.
                                addr.setAptNo(""); //apt no
                                addr.setFlatNo(""); //flat no
                                addr.setName(addressesList.get(i).getName()); // location name
                                addresses.add(addr);
                            }
                            adapter = new HomeAddressAdapter();
                            addressRv.setAdapter(adapter);
                        }
                    } else
                        showToast(apartmentResponse.getMessage(), 1);
                }

            }
        });
    }

    /**
     * Reverse-geocodes one result into "subThoroughfare thoroughfare locality", skipping a null
     * street part. For example "12", "Main St" and "Springfield" give "12 Main St Springfield",
     * and a null locality is appended as the text "null". Any exception, including get(0) on an
     * empty result or a geocoder I/O error, yields the empty string.
     */
    private String getAddressFromLatLng(double lat, double lng) {
        String addr = "";

        try {
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);

            if (addresses != null) {
                Log.i("responseInfo", "lat : " + lat + " : long : " + lng);
                String countryName = addresses.get(0).getLocality();
                String road = addresses.get(0).getThoroughfare();
                String subRod = addresses.get(0).getSubThoroughfare();

                addr = (subRod == null ? "" : subRod + " ") + (road == null ? "" : road + " ") + countryName;

            }
        } catch (Exception ignored) {
        }
        return addr;
    }

    /**
     * Must run after loadAddresses, since prefs is assigned there. Address, apartment and flat
     * number are saved first, so they are stored even when the method returns early because the
     * fragment is detached.
     */
    public void onLocationSelected(AddressItem addressItem) {

        // Same "selectedlocation" file as prefs. It is read below to choose a local or an
        // international donation lookup.
        SharedPreferences sharedPreference = requireContext().getSharedPreferences("selectedlocation", Context.MODE_PRIVATE);

        prefs.edit().putString("selectedAddress", addressItem.getAddress()).apply();
        prefs.edit().putString("apartmentNumber", addressItem.getAptNo()).apply();
        prefs.edit().putString("flatNumber", addressItem.getFlatNo()).apply();

        if (getActivity() == null || getFragmentManager() == null)
            return;

        // popBackStack only schedules the pop, so the back stack count read further down still
        // includes the top entry.
        getFragmentManager().popBackStack();
        Log.e("::::id", "" + addressItem.getId());
        Log.i("responseInfo", "lat shared : " + addressItem.getLat() + " : long : " + addressItem.getLng());

        // The stored id decides which row bindItem shows checked the next time the list is drawn.
        prefs.edit().putString("id", addressItem.getId()).apply();
        // A lat or lng that does not parse as a double lands in the catch.
        try {
            String addr = getAddressFromLatLng(Double.parseDouble(addressItem.getLat()), Double.parseDouble(addressItem.getLng()));
            prefs.edit().putString("address", addr).apply();
        } catch (Exception ignore) {
            prefs.edit().putString("address", "");
        }
        prefs.edit().putString("lat", addressItem.getLat()).apply();
        prefs.edit().putString("lng", addressItem.getLng()).apply();
        // Updates the app-wide coordinates that new address items and items without coordinates
        // fall back to.
        AppConstants.latitude = Double.parseDouble(addressItem.getLat());
        AppConstants.longitude = Double.parseDouble(addressItem.getLng());

        // Items flagged loadDirectly skip the back stack check and reload at once. Routing matches
        // the no-previous-entry case below.
        if (addressItem.loadDirectly) {
            // Type 5 reloads the DonateFragment in frame_donate with local or international
            // locations, chosen by the "checklocalorinternational" preference; if no such fragment
            // is found, nothing reloads. Other types need the host to be HomeActivity.
            if (targetType == 5) {
                DonateFragment donateFrag = (DonateFragment) getActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.frame_donate);
                if (donateFrag != null) {
                    if (sharedPreference.getString("checklocalorinternational", "")
                            .equalsIgnoreCase("local"))
                        donateFrag.loadLocalLocations(true, targetType,
                                Double.parseDouble(addressItem.getLat()), Double.parseDouble(addressItem.getLng()),
                                getAddressFromLatLng(Double.parseDouble(addressItem.getLat()),
                                        Double.parseDouble(addressItem.getLng())), true, 1);
                    else
                        donateFrag.loadInternationalLocations(true, targetType,
                                Double.parseDouble(addressItem.getLat()), Double.parseDouble(addressItem.getLng()),
                                getAddressFromLatLng(Double.parseDouble(addressItem.getLat()),
                                        Double.parseDouble(addressItem.getLng())), true, 1);
                }
            } else ((HomeActivity) getActivity()).loadCategory(targetType,
                    Double.parseDouble(addressItem.getLat()), Double.parseDouble(addressItem.getLng()),
                    getAddressFromLatLng(Double.parseDouble(addressItem.getLat()),
                            Double.parseDouble(addressItem.getLng())));
            return;
        }

        // Index of the entry under the top one. With 3 entries this is 1; with a single entry it
        // is -1, which means there is no previous screen and takes the else branch.
        int entryCount = getFragmentManager().getBackStackEntryCount() - 2;

        if (entryCount != -1) {
            FragmentManager.BackStackEntry entry = getFragmentManager().getBackStackEntryAt(entryCount);

            // The cart's static address text is updated whatever screen lies below.
            AppConstants.currentAddress = addressItem.getAddress();
            String fragmentName = entry.getName();
            CartFragment.addressText.setText(AppConstants.currentAddress);
            // An unnamed entry gets neither a category reload nor an order recalculation.
            if (fragmentName != null) {
                if (!fragmentName.equals("CartFragment")) {
                    ((HomeActivity) getActivity()).loadCategory(targetType,
                            Double.parseDouble(addressItem.getLat()), Double.parseDouble(addressItem.getLng()),
                            getAddressFromLatLng(Double.parseDouble(addressItem.getLat()),
                                    Double.parseDouble(addressItem.getLng())));
                } else {
                    // Relies on the cart having been added with a tag equal to its back stack
                    // name; requireNonNull throws if no fragment is found.
                    CartFragment cartFrag = (CartFragment) getFragmentManager().findFragmentByTag(fragmentName);
                    Objects.requireNonNull(cartFrag).calculateOrder(false);
                }
            }
        } else {
            if (targetType == 5) {
                DonateFragment donateFrag = (DonateFragment) getActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.frame_donate);
                if (donateFrag != null) {
                    if (sharedPreference.getString("checklocalorinternational", "")
                            .equalsIgnoreCase("local"))
                        donateFrag.loadLocalLocations(true, targetType,
                                Double.parseDouble(addressItem.getLat()), Double.parseDouble(addressItem.getLng()),
                                getAddressFromLatLng(Double.parseDouble(addressItem.getLat()),
                                        Double.parseDouble(addressItem.getLng())), true, 1);
                    else
                        donateFrag.loadInternationalLocations(true, targetType,
                                Double.parseDouble(addressItem.getLat()), Double.parseDouble(addressItem.getLng()),
                                getAddressFromLatLng(Double.parseDouble(addressItem.getLat()),
                                        Double.parseDouble(addressItem.getLng())), true, 1);
                }
            } else ((HomeActivity) getActivity()).loadCategory(targetType,
                    Double.parseDouble(addressItem.getLat()), Double.parseDouble(addressItem.getLng()),
                    getAddressFromLatLng(Double.parseDouble(addressItem.getLat()),
                            Double.parseDouble(addressItem.getLng())));
        }
    }

    /**
     * Sets up the list for the current view: registers the broadcast receiver, shows the add
     * button only for registered users, creates an empty addresses list and assigns prefs, then
     * fills the list by filter.
     */
    public void loadAddresses() {
        // Receives locations sent with the "sendBroadCastToSetNewLocation" action
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(locationReceiver,
                new IntentFilter("sendBroadCastToSetNewLocation"));

        PreferenceStore pref = new PreferenceStore(requireContext());
        if (pref.isRegistered())
            addAddressBtn.setVisibility(View.VISIBLE);
        else addAddressBtn.setVisibility(View.GONE);

        addressRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new list on each call, so addresses from an earlier view are dropped. The adapter
        // reads this field directly.
        addresses = new ArrayList<>();

        prefs = requireActivity().getSharedPreferences("selectedlocation", Context.MODE_PRIVATE);
        if (filterCode.equals("0")) {
            // Shadows the field and reads the "CurrentLocation" file instead. Missing keys give
            // "No Current Address" and "0.000000" coordinates.
            SharedPreferences prefs = requireActivity().getSharedPreferences("CurrentLocation", Context.MODE_PRIVATE);
            AddressItem currLocation = new AddressItem();
            currLocation.setAddress(prefs.getString("address", "No Current Address"));
            currLocation.setLat(prefs.getString("lat", "0.000000"));
            currLocation.setLng(prefs.getString("lng", "0.000000"));
            currLocation.setId("current");
            currLocation.setAptNo(""); //apt no
            currLocation.setFlatNo(""); //flt no
            currLocation.setName("Current");
            // Outside select mode the current location is the first row, so the list is never
            // empty there.
            if (!selectMode) addresses.add(currLocation);
            // The adapter is set before the request so the current location shows at once; the
            // response only calls notifyDataSetChanged on it.
            adapter = new HomeAddressAdapter();
            addressRv.setAdapter(adapter);

            PreferenceStore profile = new PreferenceStore(requireActivity());
            LoadingDrawable loadingDrawable = new LoadingDrawable();
            spinKitView.setIndeterminateDrawable(loadingDrawable);
            spinKitView.setVisibility(View.VISIBLE);
            Log.e("localFile.getProfile", "" + profile.getStoredValue("id"));

            // Requests the saved addresses for the user id held in PreferenceStore.
            api.getMyAddresses(profile.getStoredValue("id")).enqueue(new Callback<AddressListResponse>() {
                @Override
                public void onFailure(Call<AddressListResponse> call, Throwable t) {
                    spinKitView.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<AddressListResponse> call, Response<AddressListResponse> response) {
                    spinKitView.setVisibility(View.GONE);
                    AddressListResponse addressListRes = response.body();
                    Log.e("asdfasdf", "" + response);
                    // Only a body with status 1 is handled. Other statuses, a null body and
                    // failures leave the list as it is.
                    if (addressListRes != null && addressListRes.getStatus() == 1) {
                        List<AddressItem> addressList = addressListRes.getAddresses();
                        if (addressList.size() > 0) {
                            List<Integer> items = new ArrayList<>();
                            for (int i = 0; i < addressList.size(); i++) {
                                // Every id must parse as an int, or parseInt throws inside the
                                // callback.
                                items.add(Integer.parseInt(addressList.get(i).getId()));
                            }

                            // Sort the ids in descending order
                            for (int i = 0; i < items.size(); i++) {
                                // Exchange sort: each later id larger than the one at position i
                                // is swapped in. For example [3, 7, 5] becomes [7, 3, 5], then [7,
                                // 5, 3].
                                for (int j = i + 1; j < items.size(); j++) {
                                    if (items.get(i) < items.get(j)) {
                                        int temp = items.get(i);
                                        items.set(i, items.get(j));
                                        items.set(j, temp);
                                    }
                                }
                            }

                            // Re-adds the addresses in sorted id order by matching each id against
                            // the whole list. An id shared by two addresses appears twice in
                            // items, so each of those addresses is added twice.
                            for (int i = 0; i < items.size(); i++) {
                                for (int k = 0; k < addressList.size(); k++) {
                                    if (Integer.parseInt(addressList.get(k).getId()) == items.get(i)) {
                                        addresses.add(addressList.get(k));
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                            Log.i("addressList", "addressListSize : " + addresses.size());
                            if (addresses.size() == 0) {
                                addAddress();
                            }
                        }
                        // In select mode with no saved addresses the list stays empty, so the
                        // add-address screen opens at once.
                        if (addresses.size() == 0) {
                            addAddress();
                        }
                        Log.i("addressList", "addressListSizeElse : " + addresses.size());
                    }
                }
            });
        } else {
            loadInternationalAddresses(filterCode);
        }
    }

    /**
     * Builds an AddressItem from the broadcast extras and handles it like a tapped row. Missing or
     * empty lat or lng fall back to the app-wide coordinates, and the name is also saved to the
     * "donation" preferences.
     */
    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            AddressItem addressItem = new AddressItem();
            addressItem.setId(intent.getStringExtra("id"));
            addressItem.setLat(intent.getStringExtra("lat"));
            addressItem.setLng(intent.getStringExtra("lng"));
            addressItem.setName(intent.getStringExtra("name"));
            addressItem.setAddress(intent.getStringExtra("address"));
            addressItem.setAptNo(intent.getStringExtra("apt_no"));
            addressItem.setNote(intent.getStringExtra("note"));

            if (addressItem.getLat() == null || addressItem.getLat().isEmpty() || addressItem.getLng() == null || addressItem.getLng().isEmpty()) {
                addressItem.setLat(String.valueOf(AppConstants.latitude));
                addressItem.setLng(String.valueOf(AppConstants.longitude));
            }
            SharedPreferences prefs = requireContext().getSharedPreferences("donation", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.putString("name", addressItem.getName()).apply();
            onLocationSelected(addressItem);
        }
    };

    /**
     * Opens the add-location screen seeded with the app-wide coordinates and current address, and
     * passes this fragment along. It is also called when the fetched list ends up empty.
     */
    @OnClick(R.id.add_address)
    public void addAddress() {
        AddressItem addressItem = new AddressItem();
        addressItem.setLat(String.valueOf(AppConstants.latitude));
        addressItem.setLng(String.valueOf(AppConstants.longitude));
        addressItem.setAddress(AppConstants.currentAddress);
        addFragment(new AddDeliveryLocationFrag(addressItem, this),
                "AddDeliveryLocationFrag");
    }

    /**
     * The listener is set only when the host context implements AddressSelectionListener.
     * Otherwise it stays null and every listener call is skipped.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            listener = (AddressSelectionListener) context;
        } catch (ClassCastException ignored) {
        }
    }

    /**
     * Pops the back stack and tells the listener whether the list held any address. It relies on
     * loadAddresses having created addresses.
     */
    @OnClick(R.id.back)
    public void onClick() {
        requireFragmentManager().popBackStack();
        if (listener != null) {
            if (addresses.size() == 0) {
                listener.onAddressSelected(false);
            } else {
                listener.onAddressSelected(true);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = null;

        // Both modes bind and load in the same way; only the layout differs.
        if (selectMode) {
            v = inflater.inflate(R.layout.home_address_frag_v2, container, false);
            ButterKnife.bind(this, v);
            loadAddresses();
        } else {
            v = inflater.inflate(R.layout.home_address_frag, container, false);
            ButterKnife.bind(this, v);

            loadAddresses();
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // loadAddresses registers the receiver again with each new view.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(locationReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so that no callback reaches a host this fragment has left.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Non-static inner adapter: it reads the fragment's addresses, prefs and listener, so each
     * bind shows whatever the fragment's list holds at that moment.
     */
    public class HomeAddressAdapter extends RecyclerView.Adapter<HomeAddressAdapter.ItemViewHolder> {

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_address_item, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(ItemViewHolder holder, int position) {
            // The raw list holds only AddressItem objects, which both loaders add.
            final AddressItem item = (AddressItem) addresses.get(position);

            holder.txt_name.setText(item.getName());
            holder.txt_address.setText(item.getAddress());

            //apartment number
            if (item.getAptNo() == null || item.getAptNo().isEmpty())
                holder.txt_aprt.setVisibility(View.GONE);
            else {
                holder.txt_aprt.setText(String.format("Aprt. %s", item.getAptNo()));
                holder.txt_aprt.setVisibility(View.VISIBLE);
            }

            //delivery instructions
            if (item.getNote() == null)
                holder.txt_notes.setVisibility(View.GONE);
            else {
                // Only a null note hides the row; an empty note still shows as "Note: ".
                holder.txt_notes.setText(String.format("Note: %s", item.getNote()));
                holder.txt_notes.setVisibility(View.VISIBLE);
            }

            try {
                // A row is checked when its id equals the stored "id". With nothing stored, the
                // default "0" is compared, and the current-location row matches once "current" has
                // been saved.
                holder.check.setChecked(prefs.getString("id", "0").equals(item.getId()));
            } catch (NullPointerException ex) {
                Log.e("Exception HomeAddFrag", "" + ex);
            }

            holder.itemView.setOnClickListener(view -> handleItemClick(item, view));
        }

        /**
         * Fills missing coordinates in place on the listed item, stores its name in the "donation"
         * preferences, reports a selection to the listener, then hands the item to
         * onLocationSelected.
         */
        private void handleItemClick(AddressItem item, View view) {
            Log.i("itemClicked", "itemClicked");
            if (item.getLat() == null || item.getLat().isEmpty() || item.getLng() == null || item.getLng().isEmpty()) {
                item.setLat(String.valueOf(AppConstants.latitude));
                item.setLng(String.valueOf(AppConstants.longitude));
            }

            SharedPreferences prefs = requireContext().getSharedPreferences("donation", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.putString("name", item.getName()).apply();

            if (listener != null) {
                listener.onAddressSelected(true);
            }

            onLocationSelected(item);


        }

        /**
         * ButterKnife.bind assigns the views through the matching ViewBinding class, which looks
         * up all five by id.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_notes)
            TextView txt_name, txt_address, txt_aprt, txt_notes;
            @BindView(R.id.check)
            RadioButton check;

            public ItemViewHolder(@NonNull View v) {
                super(v);
                ButterKnife.bind(this, v);
            }

        }
    }
}
