/*
 * Lists campaign entries in a paged vertical RecyclerView under a Local/International tab bar,
 * with a horizontal city picker for the International tab, a text filter and two action buttons.
 * onCreateView binds the views, builds the adapters and tabs, starts the city and banner fetches,
 * and loads the first local page. Both loaders write the chosen place into the static AppConstants
 * fields, call the same getLocations endpoint, and share locationList, reachedEnd, the progress
 * dialog and one scroll listener. A shared counter drops responses overtaken by a newer request.
 * Tab switches copy the current place between the "address_save" and "selectedlocation" preference
 * files so the Local tab can restore it.
 */
package com.valvador.fragments;

import app.adapters.AddressAdapter;
import app.adapters.DealAdapter;
import app.core.AppConstants;
import app.core.PreferenceStore;
import app.model.NeedDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import listeners.EndlessScrollListener;

import api.ApiClient;
import api.ApiService;

import com.github.anrwatchdog.ANRWatchDog;

import cities.CityItem;
import cities.CityListResponse;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvador.AppController;
import com.valvador.R;
import com.valvador.activity.CreateUserNameActivity;
import com.valvador.activity.HomeActivity;
import com.valvador.activity.HowWorksActivity;
import com.valvador.activity.WebViewActivity;
import com.valvador.activity.share.ShareandEarnActivity;
import com.valvador.model.BannerListResponse;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@SuppressLint("NonConstantResourceId")
public class DonateFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.donate_rv)
    RecyclerView donateRv;
    @BindView(R.id.spin_kit)
    SpinKitView spinKitView;
    @BindView(R.id.search_view)
    EditText searchView;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.cities_rv)
    RecyclerView citiesRv;
    @BindView(R.id.btn_joinus)
    Button btnShare;
    @BindView(R.id.btn_contactus)
    Button btnContactUs;


    ApiService apiService;
    private DealAdapter donateAdapter;
    private PreferenceStore session;
    double latitude = AppConstants.latitude;
    double longitude = AppConstants.longitude;

    /**
     * Rows handed to donateAdapter through updateData; page 1 replaces the list and later pages
     * append to it. Both tabs use this one list.
     */
    private List<NeedDetail> locationList = new ArrayList<>();

    /**
     * Replaced by loadSliderImages with the reversed banner list; the adapter only receives the
     * new list at the next updateData call from a location response.
     */
    private List sliderList = new ArrayList<>();
    /**
     * Stays 0 in this class; it is sent with every getLocations request and passed to the
     * DealAdapter constructor.
     */
    int searchRadius = 0;
    /**
     * True while a page request of that tab is pending, so the scroll listener's isLoading stops
     * it from asking for another page; cleared on failure, on a null body and after a successful
     * non-empty response.
     */
    private boolean localLoading = false;
    private boolean internationalLoading = false;
    /**
     * Page counters, reset to 1 by tab selection, reloadCurrentTab or prog=true, and incremented
     * by the scroll listener's loadMoreItems.
     */
    private int localPage = 1;
    private int internationalPage = 1;
    /**
     * Each load call creates a new dialog and stores it here, so any callback dismisses whichever
     * dialog is current when it runs.
     */
    ProgressDialog progressDialog;
    /**
     * Shared by both tabs' scroll listeners as their isLastPage answer.
     */
    boolean reachedEnd = false;
    @BindView(R.id.layout_empty)
    LinearLayout layout_empty;
    private AddressAdapter citiesAdapter;
    /**
     * The single listener attached to donateRv, kept so it can be removed before a replacement is
     * added.
     */
    private EndlessScrollListener scrollListener;
    /**
     * Started in onCreateView and interrupted in onDestroyView.
     */
    private ANRWatchDog anrWatchDog;
    /**
     * Counts the location requests of both tabs; only the answer to the latest one is shown.
     */
    private int locationRequests = 0;

    /**
     * The listener's onTabSelected callback branches on tab position. Position 0 restores the address saved in
     * "address_save". Position 1 saves the current address there before leaving Local, so
     * returning to Local can restore it.
     */
    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText("Local"));
        tabLayout.addTab(tabLayout.newTab().setText("International"));
        // GRAVITY_FILL spreads the two tabs across the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The listener is added after both tabs exist; TabLayout selects the first tab added to an
        // empty bar, so that selection fires no listener and no load, and onCreateView loads the
        // first local page itself.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {

                    // Local

                    SharedPreferences sharedPref = requireContext().getSharedPreferences("address_save", Context.MODE_PRIVATE);
                    if (sharedPref != null) {
                        // With nothing saved yet, the address falls back to "No Address Selected"
                        // and both coordinates to 0.0, since "0.000000" parses to 0.0.
                        String def = "No Address Selected";
                        AppConstants.currentAddress = sharedPref.getString("address", def);
                        String defLat = "0.000000";
                        // Values written by the International branch come from
                        // String.valueOf(double), so they parse back exactly; any non-numeric
                        // stored text would throw NumberFormatException here.
                        AppConstants.latitude = Double.parseDouble(sharedPref.getString("latitude", defLat));
                        AppConstants.longitude = Double.parseDouble(sharedPref.getString("longitude", defLat));

                        // sync back to selectedlocation
                        SharedPreferences.Editor editor = requireContext()
                                .getSharedPreferences("selectedlocation", Context.MODE_PRIVATE)
                                .edit();
                        // The restored place, with an id defaulting to "0", is copied into
                        // "selectedlocation" and the mode is marked "local", so that file again
                        // describes the Local place.
                        editor.putString("id", sharedPref.getString("id", "0"));
                        editor.putString("lat", String.valueOf(AppConstants.latitude));
                        editor.putString("lng", String.valueOf(AppConstants.longitude));
                        editor.putString("address", AppConstants.currentAddress);
                        editor.putString("checklocalorinternational", "local");
                        editor.apply();

                    }


                    // Local hides the city picker and lets the host activity's change-location
                    // control be tapped; the International branch does the opposite.
                    citiesRv.setVisibility(View.GONE);
                    requireActivity().findViewById(R.id.id_changelocation).setClickable(true);
                    localPage = 1;
                    // Radius 5 and saveLocation true, so AppConstants is rewritten and the country
                    // resolved again before the first page is requested.
                    loadLocalLocations(false, 5, AppConstants.latitude, AppConstants.longitude, AppConstants.currentAddress, true, localPage);
                    // Set after the call is queued; the response callback clears it again.
                    localLoading = true;
                } else if (tab.getPosition() == 1) {

                    SharedPreferences sharedPref = requireContext().getSharedPreferences("selectedlocation", Context.MODE_PRIVATE);

                    // Only the id comes from "selectedlocation"; the coordinates and address saved
                    // below come from AppConstants.
                    String id = sharedPref.getString("id", "0"); // <-- get id from selectedlocation

                    // International
                    SharedPreferences sharedPref1 = requireContext().getSharedPreferences("address_save", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref1.edit();
                    editor.putString("id", id); // <-- save to address_save
                    editor.putString("latitude", String.valueOf(AppConstants.latitude));
                    editor.putString("longitude", String.valueOf(AppConstants.longitude));
                    editor.putString("address", AppConstants.currentAddress);
                    // apply() updates the in-memory preferences at once, so switching straight
                    // back to Local reads these values even before the disk write finishes.
                    editor.apply();


                    // A separate editor on the same file that changes only the mode flag.
                    SharedPreferences.Editor editor1 = requireContext().getSharedPreferences("selectedlocation", Context.MODE_PRIVATE).edit();
                    editor1.putString("checklocalorinternational", "international");
                    editor1.apply();

                    citiesRv.setVisibility(View.VISIBLE);
                    requireActivity().findViewById(R.id.id_changelocation).setClickable(false);
                    internationalPage = 1;
                    // Same request as Local with the current AppConstants place; only the paging
                    // counter and loading flag differ.
                    loadInternationalLocations(false, 5, AppConstants.latitude, AppConstants.longitude, AppConstants.currentAddress, true, internationalPage);
                    internationalLoading = true;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Asks the platform Geocoder for up to 5 addresses near the point and returns the first one's
     * country name, which may itself be null. Any exception, including get(0) on an empty result
     * or a missing geocoder service, is printed and gives "".
     */
    private String resolveCountry(double lat, double lng) {
        try {
            Address addr = new Geocoder(getContext(), Locale.getDefault()).getFromLocation(lat, lng, 5).get(0);
            return addr.getCountryName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows the spinner and fetches the city list. A non-empty list gets an "All" item with id
     * "-1" put first and a new AddressAdapter whose callback reloads the first international page.
     * An empty list leaves the picker as it was; null data shows the response message; a null body
     * or a failure only hides the spinner.
     */
    private void loadCities() {
        loading.LoadingDrawable loadingDrawable = new loading.LoadingDrawable();
        spinKitView.setIndeterminateDrawable(loadingDrawable);
        spinKitView.setVisibility(View.VISIBLE);

        apiService.getInternationalCampaigns().enqueue(new Callback<CityListResponse>() {

            // Passed to AddressAdapter as a method reference; it resets the international page
            // counter and requests page 1 with whatever place AppConstants holds when it is
            // called.
            private void refreshLocations() {
                internationalPage = 1;
                loadInternationalLocations(false, 5, AppConstants.latitude,
                        AppConstants.longitude, AppConstants.currentAddress, true, 1);                 }
            @Override
            public void onFailure(@NonNull Call<CityListResponse> d, @NonNull Throwable t) {
                spinKitView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(@NonNull Call<CityListResponse> d, @NonNull Response<CityListResponse> rsp) {
                spinKitView.setVisibility(View.GONE);
                CityListResponse getCityResponse = rsp.body();
                if (getCityResponse != null) {
                    if (getCityResponse.getData() != null) {
                        if (getCityResponse.getData().size() > 0) {
                            // Create "All" option
                            CityItem allOption = new CityItem("-1","All","Showing Results for all Locations",null, "1",null, null);

                            // Prepend to list
                            List<CityItem> cityList = getCityResponse.getData();
                            // Index 0 makes "All" the first entry of the horizontal picker.
                            cityList.add(0, allOption);

                            // Create adapter with the modified list
                            citiesAdapter = new AddressAdapter(cityList, getContext(), this::refreshLocations);
                            citiesRv.setAdapter(citiesAdapter);
                        }
                    } else {
                        showToast(getCityResponse.getMessage(), 1);
                    }
                }
            }
        });
    }

    /**
     * page decides the result: 1 starts a fresh list and shows the blocking dialog, a higher page
     * keeps the list and appends to it. prog only resets localPage. With saveLocation the place is
     * published to AppConstants and the country is resolved before the request, because
     * countryName is sent with it. For example, the scroll listener raises localPage from 1 to 2
     * and calls with page 2, so no dialog appears and the response is appended.
     */
    public void loadLocalLocations(boolean prog, int radius, double latitude, double longitude, String address, boolean saveLocation, int page) {

        // Only the counter is reset; this call still requests the page argument.
        if (prog) {
            localPage = 1;
        }

        // A fresh list for page 1 stops later pages from stacking onto old results; the adapter
        // keeps its previous list until updateData runs.
        if (page == 1) {
            locationList = new ArrayList<>();
        }

        // Must happen before the request below, which reads AppConstants.countryName.
        if (saveLocation) {
            AppConstants.currentAddress = address;
            AppConstants.latitude = latitude;
            AppConstants.longitude = longitude;
            AppConstants.countryName = resolveCountry(latitude, longitude);

        }

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please Wait...");
        // Only the first page shows the dialog; later pages rely on the start-loader broadcast
        // sent from loadMoreItems.
        if (page <= 1)
            progressDialog.show();

        Log.d("latlong", "" + latitude + " " + longitude);

        // The host activity must be HomeActivity, or this cast throws. The label shows the
        // address string passed in.
        TextView text_nearest = ((HomeActivity) requireContext()).findViewById(R.id.text_nearest_location);
        // The label shows the address argument even when saveLocation is false.
        text_nearest.setText(address);
        String date = getCurrentDateTime();
        // The token is taken just before enqueueing; any later call of either loader raises the
        // counter, and the callback compares its token against it.
        final int request = ++locationRequests;
        apiService.getLocations(date, radius, 0, 1, latitude, longitude, searchRadius, AppConstants.countryName, page, 0, getResources().getString(R.string.default_languageid)).enqueue(new Callback<NeedDetail.NeedListResponse>() {

            @Override
            public void onFailure(Call<NeedDetail.NeedListResponse> call, Throwable t) {
                // The swipe-refresh broadcast is sent on every outcome, before any other handling.
                sendSwipeRefreshBroadcast();
                localLoading = false;
                Log.d("onFailure", call.toString());
                // Clears whatever list locationList currently refers to and refreshes the adapter;
                // the dialog is dismissed whatever page failed.
                locationList.clear();
                if (donateAdapter != null)
                    donateAdapter.notifyDataSetChanged();
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<NeedDetail.NeedListResponse> call, Response<NeedDetail.NeedListResponse> rsp) {
                sendSwipeRefreshBroadcast();
                if (page <= 1)
                    progressDialog.dismiss();
                // Retrofit gives a null body for a non-2xx response; clearing the flag lets
                // scrolling ask again.
                if (rsp.body() == null) {
                    localLoading = false;
                    return;
                }
                Log.e("onResponse Locations", "" + rsp.body().getData().size());
                NeedDetail.NeedListResponse getDealResponse = rsp.body();
                // A response that arrives after a newer request (another tab, page or place) is dropped.
                if (request != locationRequests)
                    return;
                // Only success == 1 with at least one row changes the list. Page 1 takes the
                // response's list as is and later pages append to it. Otherwise the adapter is
                // just refreshed, and localLoading and the list stay as they were.
                if (getDealResponse.getSuccess() == 1 && getDealResponse.getData().size() > 0) {
                    if (page == 1) {
                        locationList = getDealResponse.getData();
                    } else {
                        locationList.addAll(getDealResponse.getData());
                    }
                    localLoading = false;

                    if (getDealResponse.getData().size() < 1)
                        reachedEnd = true;

                    // nearest first, by the "x KM" distance text
                    Collections.sort(locationList, (location1, location2) -> {
                        // "3.5 KM" becomes 3.5, so "3.5 KM" sorts before "12.0 KM"; a null
                        // distance or text that is not a number once " KM" is removed throws while
                        // sorting. The whole accumulated list is sorted again on each page, so
                        // rows from page 2 can land among page 1 rows.
                        double d1 = Double.valueOf(location1.getDistance().replace(" KM", ""));
                        double d2 = Double.valueOf(location2.getDistance().replace(" KM", ""));
                        return Double.compare(d1, d2);
                    });
                    donateAdapter.updateData(locationList, sliderList);
                    // The cast relies on the LinearLayoutManager set in setupRecyclerViews.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) donateRv.getLayoutManager();
                    // A new EndlessScrollListener replaces the previous one on every successful response.
                    if (scrollListener != null)
                        donateRv.removeOnScrollListener(scrollListener);
                    // The anonymous listener reads reachedEnd and localLoading when the user
                    // scrolls, not when it is created.
                    donateRv.addOnScrollListener(scrollListener = new EndlessScrollListener(layoutManager) {
                        @Override
                        public boolean isLastPage() {
                            return reachedEnd;
                        }

                        @Override
                        public boolean isLoading() {
                            return localLoading;
                        }

                        @Override
                        protected void loadMoreItems() {
                            // Set before the request so the listener won't fire again while this
                            // page is pending.
                            localLoading = true;
                            localPage++;
                            // saveLocation is true, so each further page resolves the country
                            // again before its request.
                            loadLocalLocations(false, 5, AppConstants.latitude, AppConstants.longitude, AppConstants.currentAddress, true, localPage);
                            sendStartLoaderBroadcast();
                        }
                    });
                    if (locationList.size() > 0) {
                        layout_empty.setVisibility(View.GONE);
                    } else {
                        layout_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (donateAdapter != null)
                        donateAdapter.notifyDataSetChanged();
                }

            }
        });

    }


    /**
     * Follows loadLocalLocations with three differences: page 1 does not reset locationList before
     * the request, the rows are not sorted, and notifyDataSetChanged follows updateData. The
     * listener it installs pages through internationalPage and internationalLoading.
     */
    public void loadInternationalLocations(boolean prog, int radius, double latitude, double longitude, String address, boolean saveLocation, int page) {

        if (prog) {
            internationalPage = 1;
        }

        if (saveLocation) {
            AppConstants.currentAddress = address;
            AppConstants.latitude = latitude;
            AppConstants.longitude = longitude;
            AppConstants.countryName = resolveCountry(latitude, longitude);
        }

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please Wait...");
        if (page <= 1)
            progressDialog.show();
        Log.d("latlong", "" + latitude + " " + longitude);

        TextView text_nearest = ((HomeActivity) requireContext()).findViewById(R.id.text_nearest_location);
        text_nearest.setText(address);
        String date = getCurrentDateTime();
        // The counter is shared with the local loader, so a pending local response is dropped once
        // an international request is sent, and the other way round.
        final int request = ++locationRequests;
        apiService.getLocations(date, radius, 0, 1, latitude, longitude, searchRadius, AppConstants.countryName, page, 0, getResources().getString(R.string.default_languageid)).enqueue(new Callback<NeedDetail.NeedListResponse>() {

            @Override
            public void onFailure(Call<NeedDetail.NeedListResponse> call, Throwable t) {
                sendSwipeRefreshBroadcast();
                internationalLoading = false;
                Log.d("onFailure", call.toString());
                locationList.clear();
                if (donateAdapter != null)
                    donateAdapter.notifyDataSetChanged();
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<NeedDetail.NeedListResponse> call, Response<NeedDetail.NeedListResponse> rsp) {
                sendSwipeRefreshBroadcast();
                if (page <= 1)
                    progressDialog.dismiss();
                if (rsp.body() == null) {
                    internationalLoading = false;
                    return;
                }
                Log.e("onResponse Locations", "" + rsp.body().getData().size());
                NeedDetail.NeedListResponse getDealResponse = rsp.body();
                // Same staleness check as the local loader; a dropped response has already
                // dismissed the dialog and sent the swipe-refresh broadcast.
                if (request != locationRequests)
                    return;
                if (getDealResponse.getSuccess() == 1 && getDealResponse.getData().size() > 0) {
                    if (page == 1) {
                        locationList = getDealResponse.getData();
                    } else {
                        locationList.addAll(getDealResponse.getData());
                    }
                    internationalLoading = false;

                    if (getDealResponse.getData().size() < 1)
                        reachedEnd = true;
                    Log.e("Data...", "" + getDealResponse);
                    donateAdapter.updateData(locationList, sliderList);
                    donateAdapter.notifyDataSetChanged();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) donateRv.getLayoutManager();
                    if (scrollListener != null)
                        donateRv.removeOnScrollListener(scrollListener);
                    donateRv.addOnScrollListener(scrollListener = new EndlessScrollListener(layoutManager) {
                        @Override
                        public boolean isLastPage() {
                            return reachedEnd;
                        }

                        @Override
                        public boolean isLoading() {
                            return internationalLoading;
                        }

                        @Override
                        protected void loadMoreItems() {
                            internationalLoading = true;
                            internationalPage++;
                            loadInternationalLocations(false, 5, AppConstants.latitude, AppConstants.longitude, AppConstants.currentAddress, true, internationalPage);
                            sendStartLoaderBroadcast();
                        }
                    });
                    if (locationList.size() > 0) {
                        layout_empty.setVisibility(View.GONE);
                    } else {
                        layout_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (donateAdapter != null)
                        donateAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    /**
     * Device local time as "yyyy-MM-dd HH:mm:ss" on a 24-hour clock, sent as the first
     * getLocations argument.
     */
    private String getCurrentDateTime() {
        Calendar c = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(c.getTime());
    }

    /**
     * Replaces sliderList with the response data reversed in place; a null body or null data keeps
     * the previous list, and failures are only logged.
     */
    public void loadSliderImages() {
        apiService.getSliderImages().enqueue(new Callback<BannerListResponse>() {

            @Override
            public void onFailure(Call<BannerListResponse> d, Throwable t) {
                Log.d("onFailure", d.toString());
            }

            @Override
            public void onResponse(Call<BannerListResponse> d, Response<BannerListResponse> rsp) {

                BannerListResponse getSliderImageResponse = rsp.body();
                if (getSliderImageResponse == null || getSliderImageResponse.getData() == null)
                    return;
                sliderList = getSliderImageResponse.getData();
                Collections.reverse(sliderList);

            }
        });
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound views. The campaign list scrolls
     * vertically and the city picker horizontally; both buttons route to onClick(View). The
     * adapter starts with the current, usually empty, lists.
     */
    public void setupRecyclerViews() {
        donateRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        citiesRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        btnContactUs.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        donateAdapter = new DealAdapter(locationList, sliderList, getContext(), searchRadius);
        donateRv.setAdapter(donateAdapter);
    }

    /**
     * Starts a fresh list, resets the selected tab's counter and loads its first page. Selecting a
     * tab that is already selected fires only onTabReselected, which is empty, so no second load
     * follows.
     */
    public void reloadCurrentTab() {
        locationList=new ArrayList<>();
        if (tabLayout.getSelectedTabPosition() == 0) {
            localPage = 1;
            loadLocalLocations(false, 5, AppConstants.latitude, AppConstants.longitude, AppConstants.currentAddress, true, 1);
            tabLayout.getTabAt(0).select();
        } else {
            internationalPage = 1;
            loadInternationalLocations(false, 5, AppConstants.latitude, AppConstants.longitude, AppConstants.currentAddress, true, 1);
            tabLayout.getTabAt(1).select();
        }
    }

    /**
     * Any exception, such as the NullPointerException LocalBroadcastManager.getInstance throws for
     * a null context once the fragment is detached, is swallowed silently.
     */
    public void sendStartLoaderBroadcast() {

        try {
            Intent intent = new Intent("startLoaderBroadCast");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Same as sendStartLoaderBroadcast, except a failure is logged with its message.
     */
    public void sendSwipeRefreshBroadcast() {

        try {
            Log.i("broadCastInfo", "try Portion called");
            Intent intent = new Intent("SwipeLocationRefresh");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        } catch (Exception e) {
            Log.i("broadCastInfo", "catch Portion called" + e.getMessage());
        }

    }

    @OnClick(R.id.back_btn)
    public void onClick() {
        // Bound to the back button by the view binding; it pops the fragment back stack.
        getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_donate, container, false);
        // Binding comes first, since every later step uses the bound views.
        ButterKnife.bind(this, rootView);

        // The service must exist before loadCities, loadSliderImages and the first location load
        // enqueue requests.
        apiService = ApiClient.getInstance();

        session = new PreferenceStore(getActivity());
        setupRecyclerViews();
        setupTabs();

        loadCities();
        loadSliderImages();

        // The started watchdog reports only the main thread's stack.
        anrWatchDog = new ANRWatchDog().setReportMainThreadOnly();
        anrWatchDog.start();
        new ANRWatchDog(2000).setANRInterceptor(new ANRWatchDog.ANRInterceptor() {
            @Override
            public long intercept(long duration) {
                // A positive return postpones the report by that many milliseconds: a 2000 ms
                // stall returns 3000, while 5000 ms or more returns zero or less and is reported.
                long ret = 5000 - duration;
                if (ret > 0) {
                    Log.w(AppController.TAG, "Intercepted ANR that is too short (" + duration + " ms), postponing for " + ret + " ms.");
                }
                return ret;
            }
        });

        // Same id as the ButterKnife-bound field, so this finds the same view again.
        searchView = rootView.findViewById(R.id.search_view);
        searchView.setHint("Search");
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Filters on each keystroke; a NullPointerException from the adapter or its
                    // filter is logged instead of crashing.
                    donateAdapter.getFilter().filter(s);
                } catch (NullPointerException npe) {
                    Log.e("Donate Frag", "" + npe);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Always load local location first, regardless of tab
        loadLocalLocations(false, 5, AppConstants.latitude, AppConstants.longitude,
                AppConstants.currentAddress, true, 1);

        // The first local page was requested above, so this returns with that request pending.
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the watchdog thread started in onCreateView.
        if (anrWatchDog != null)
            anrWatchDog.interrupt();
    }

    @OnClick(R.id.text_join)
    void onTextJoinClick() {
        // Opened from the join text through the view binding.
        Intent intent = new Intent(getContext(), HowWorksActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_contactus: {
                Intent i = new Intent(getActivity(), WebViewActivity.class);
                i.putExtra("url", AppConstants.siteContactUrl);
                i.putExtra("title", "Franchise");
                startActivity(i);
            }
            break;
            case R.id.btn_joinus: {
                // ShareandEarnActivity opens only for a stored username that is non-null,
                // non-empty and not the text "null"; a stored "null" leads to
                // CreateUserNameActivity like a missing one.
                if (session.getStoredValue("username") != null) {
                    if (!session.getStoredValue("username").isEmpty() && !session.getStoredValue("username").equals("null")) {
                        Intent intent = new Intent(getActivity(), ShareandEarnActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), CreateUserNameActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), CreateUserNameActivity.class);
                    startActivity(intent);
                }
            }
            break;
        }
    }
}
