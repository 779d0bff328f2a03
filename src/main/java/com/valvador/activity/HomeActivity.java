/*
 * Runs the home screen: a category bar (Donate, Eats, Events), a paged and searchable list of
 * nearby locations, a cart bar, a side drawer and the food bank id dialogs. Category, mode,
 * refresh and scroll events all go through loadCategory. It moves any pending pickup location into
 * the shared AppConstants fields, looks up the country on a background thread, and then calls
 * loadFirstPage or loadNextPage, but only for category 1. Responses to ApiClient2 requests arrive
 * in onSuccess, which dispatches on the key to update the wallet, profile, food bank dialogs and a
 * pending-order badge that polls again every five seconds. onCreate binds the views before
 * setupListeners and sets the category ids before selectDefaultCategory. onDestroy stops the
 * polling and the local broadcast receivers.
 */
package com.valvador.activity;

import api.ApiClient;
import api.ApiService;
import app.api.ApiClient2;
import app.adapters.CouponAdapter;
import app.adapters.ItemActionAdapter;
import app.core.AppConstants;
import app.core.AppPreferences;
import app.core.PreferenceStore;
import app.core.ValidationUtils;
import app.model.NeedDetail;

import com.valvador.R;
import app.callback.ApiCallback;
import com.valvador.listeners.RestaurantClickListener;
import events.OrderPlacedEvent;
import com.valvador.model.ApiStatus;
import com.valvador.model.BaseEntity;
import com.valvador.model.BaseModel;
import com.valvador.model.CartItem;
import com.valvador.objects.ApiResponse;
import com.valvador.objects.DriverOrderAssignment;
import com.valvador.objects.FoodBankResponse;
import com.valvador.objects.Restaurant;
import com.valvador.objects.WalletResponse;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvador.activity.cart.CartActivity;
import com.valvador.activity.myOrders.OrdersActivity;
import com.valvador.activity.share.ShareandEarnActivity;
import com.valvador.fragments.DeliveryAddressFrag;
import com.valvador.fragments.DonateFragment;
import com.valvador.fragments.HomeAddressFragment;
import com.valvador.utils.RoundedImageView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NonConstantResourceId")
public class HomeActivity extends AppCompatActivity implements RestaurantClickListener,ApiCallback, Serializable, CouponAdapter.CouponClickListener, ItemActionAdapter.ItemDeleteListener,ItemActionAdapter.ItemEditListener {
    /**
     * Cart storage, used for the item list, clearing and emptiness checks. onResume replaces it
     * with a fresh instance each time.
     */
    storage.AppPreferences cartHelper;
    /**
     * Session store for registration state, the stored user id, username, photo, selected currency
     * and categories.
     */
    private PreferenceStore sessionManager;
    private CouponAdapter restaurantAdapter;
    private TextView itemsCountTv;
    private TextView cartTotalTv;
    /**
     * First order in the last pending-order response, or null when there is none. It is passed to
     * the order status screen when the badge is tapped.
     */
    private DriverOrderAssignment latestOrder;
    /**
     * Handler of the most recent scheduled poll; onDestroy removes its queued callbacks.
     */
    private Handler handler;

    /**
     * Built at most once per activity instance, because onResume shows it only while this field is
     * null and the dialog has not been accepted.
     */
    Dialog welcomeDialog;
    TextView welcomeOkBtn;
    TextView welcomeCancelBtn;
    /**
     * Holds the welcome-dialog flag, the chosen food bank id and a saved location model; it is a
     * different class from cartHelper.
     */
    AppPreferences appPreferences;

    @BindView(R.id.actionbar_notifcation_textview)
    TextView actionbar_notifcation_textview;

    @BindView(R.id.address)
    TextView address;

    @BindView(R.id.btn_deliver)
    LinearLayout btn_deliver;

    @BindView(R.id.btn_pickup)
    LinearLayout btn_pickup;
    String packageName;
    String versionName;
    @BindView(R.id.cart)
    RelativeLayout cart;

    @BindView(R.id.catOne)
    TextView catOne;

    @BindView(R.id.catOneImage)
    ImageView catOneImage;

    @BindView(R.id.catOneLayout)
    LinearLayout catOneLayout;

    @BindView(R.id.catThree)
    TextView catThree;

    @BindView(R.id.catThreeImage)
    ImageView catThreeImage;

    @BindView(R.id.catThreeLayout)
    LinearLayout catThreeLayout;

    @BindView(R.id.catTwo)
    TextView catTwo;

    @BindView(R.id.catTwoImage)
    ImageView catTwoImage;

    @BindView(R.id.catTwoLayout)
    LinearLayout catTwoLayout;
    int versionCode;

    @BindView(R.id.delivery_img_view)
    ImageView delivery_img_view;

    @BindView(R.id.delivery_lbl)
    TextView delivery_lbl;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.frame_donate)
    FrameLayout frame_donate;

    @BindView(R.id.btn_franchise)
    Button franchiseBtn;

    @BindView(R.id.img_user)
    RoundedImageView imgUser;

    @BindView(R.id.img_before_login)
    ImageView img_before_login;
    @BindView(R.id.latestorder)
    ImageView latestorder;

    @BindView(R.id.layoutEmpty)
    LinearLayout layoutEmpty;

    @BindView(R.id.layout_logout)
    LinearLayout layout_logout;

    @BindView(R.id.layout_logout_two)
    LinearLayout layout_logout_two;

    @BindView(R.id.lin_after_login)
    LinearLayout lin_after_login;

    @BindView(R.id.linear_address)
    LinearLayout linear_address;

    @BindView(R.id.menu)
    ImageView menu;

    @BindView(R.id.pickup_img_view)
    ImageView pickup_img_view;

    @BindView(R.id.pickups)
    TextView pickups;

    @BindView(R.id.rec_drawer)
    RecyclerView rec_drawer;

    @BindView(R.id.btn_view_cart)
    RelativeLayout relative_cart_view;

    @BindView(R.id.rv_restaurants)
    RecyclerView rvRestaurants;

    @BindView(R.id.iv_schedule_set)
    LinearLayout scheduleSetIv;

    @BindView(R.id.tv_schedule_time)
    TextView scheduleTimeTv;

    @BindView(R.id.searchview)
    EditText searchview;

    @BindView(R.id.button_share)
    Button shareBtn;

    @BindView(R.id.spin_kit_drawer)
    SpinKitView spin_kit_drawer;

    @BindView(R.id.swip)
    SwipeRefreshLayout swip;

    @BindView(R.id.tv_selected_address)
    TextView tvselectedAddress;

    @BindView(R.id.txt_name)
    TextView txtName;

    @BindView(R.id.txt_login_logout)
    TextView txt_login_logout;

    @BindView(R.id.txt_login_register)
    TextView txt_login_register;

    @BindView(R.id.ll_wallet)
    LinearLayout walletLayout;

    @BindView(R.id.walletTxt)
    TextView walletTxt;

    Dialog foodBankDialog;
    Dialog editFoodBankDialog;

    /**
     * Drawer labels from the drawer_text string array. Their positions match the cases in
     * handleDrawerAction and bindDrawerItem.
     */
    List drawerItems;
    /**
     * Service from ApiClient.getInstance that returns Retrofit calls for the location list and the
     * app version check.
     */
    ApiService locationApi;

    /**
     * Recreated by every loadCategory call, so it is null only before the first one.
     */
    ProgressDialog progressDialog;
    /**
     * onCreate fixes these ids to "5", "1" and "4". Every comparison parses them with
     * Integer.parseInt, so they must be set before any category load or tile click.
     */
    String donateCategoryId;
    String eatsCategoryId;
    String eventsCategoryId;
    /**
     * Location the user last tapped, or the one restored from appPreferences in onCreate. The food
     * bank flows read its id and coupon.
     */
    NeedDetail selectedRestaurant;
    /**
     * Runs on the local "scheduleReceiver" broadcast and refreshes the schedule label from the
     * stored preference.
     */
    private final BroadcastReceiver scheduleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getScheduleTime();
        }
    };

    /**
     * Stops the swipe spinner on the "SwipeLocationRefresh" broadcast. loaderReceiver is its
     * counterpart and starts the spinner on "startLoaderBroadCast".
     */
    private final BroadcastReceiver swipeRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (swip.isRefreshing()) {
                swip.setRefreshing(false);
            }
        }
    };

    private final BroadcastReceiver loaderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!swip.isRefreshing()) {
                swip.setRefreshing(true);
            }
        }
    };
    /**
     * 1 for delivery and 0 for pickup, set by the two mode buttons. loadCategory sends the
     * opposite value, so delivery goes out as 0 and pickup as 1.
     */
    int deliveryMode = 1;
    String selectedAddress = "";
    /**
     * String form of the category last passed to loadCategory. Swipe refresh, paging and the mode
     * buttons parse it again to reload the same category.
     */
    String categoryId = "1";
    /**
     * Paging latch. It is cleared when a next page is requested, and set again by any first page
     * or by a next page that returns rows.
     */
    boolean hasMorePages = true;
    /**
     * Page to request next: 1 replaces the list and any higher number appends to it.
     */
    int pageNumber = 1;
    /**
     * Raw list of NeedDetail rows behind the adapter. loadFirstPage swaps in a new instance and
     * loadNextPage appends to the current one.
     */
    private List restaurants = new ArrayList<>();
    /**
     * True after a list came back empty or failed. The Eats and Events paths use it to show the
     * empty layout again.
     */
    private boolean emptyState = false;

    /**
     * Blocking geocoder lookup of up to five matches, of which only the first is used. An empty
     * match list or any exception, such as an I/O failure, yields an empty string.
     */
    private String reverseGeocodeCountry(double latitude, double longitude) {
        String country;
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 5);
            Address obj = addresses.get(0);
            country = obj.getCountryName();
            return country;
        } catch (Exception e) {
            e.printStackTrace();
            country = "";
        }
        return country;
    }

    /**
     * Looks the country up off the main thread, as the geocoder blocks, then on the main thread
     * stores it in countryName and runs next.
     */
    private void updateCountryName(double latitude, double longitude, Runnable next) {
        new Thread(() -> {
            String country = reverseGeocodeCountry(latitude, longitude);
            runOnUiThread(() -> {
                AppConstants.countryName = country;
                next.run();
            });
        }).start();
    }

    /**
     * Current local time as year-month-day and 24-hour hours:minutes:seconds. Formatting in the
     * English locale keeps the digits Latin whatever the device language is.
     */
    private String currentDateTime() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String date = sdf.format(now.getTime());
        return date;
    }

    private void setupProfileClick() {
        imgUser.setOnClickListener((view) -> {
            this.openProfile(view);
        });
    }

    /**
     * Wires the refresh, paging, search, mode, cart and category listeners, adds the donate
     * fragment, and seeds the shared location from stored preferences. It uses the bound views, so
     * it must run after ButterKnife.bind.
     */
    private void setupListeners() {
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Category 5 content lives in DonateFragment, so refresh reloads that fragment's
                // tab and slider. Every other category restarts paging from the shared location.
                if (categoryId.equals("5")) {
                    DonateFragment f = (DonateFragment) getSupportFragmentManager().findFragmentById(R.id.frame_donate);
                    if (f != null) {
                        f.reloadCurrentTab();
                        f.loadSliderImages();
                    }
                } else {
                    // Resetting to page 1 makes loadCategory replace the list instead of appending
                    // to it.
                    pageNumber = 1;
                    loadCategory(Integer.parseInt(categoryId), AppConstants.latitude, AppConstants.longitude, AppConstants.currentAddress);
                }
            }
        });
        btn_pickup.setOnClickListener(this::onClick);
        btn_deliver.setOnClickListener(this::onClick);
        walletLayout.setOnClickListener(this::onClick);
        franchiseBtn.setOnClickListener(this::onClick);
        shareBtn.setOnClickListener(this::onClick);
        // Created before the search watcher and the scroll listener below, which both use it.
        restaurantAdapter = new CouponAdapter(restaurants, this, deliveryMode, 5, this);
        itemsCountTv = findViewById(R.id.tv_txt_ItemsCount);
        cartTotalTv = findViewById(R.id.tv_txt_cartTotal);
        searchview = findViewById(R.id.searchview);
        searchview.setHint("Search");
        searchview.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the adapter rows again; the matching rules belong to
                // CouponAdapter.
                restaurantAdapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        relative_cart_view.setOnClickListener(this::onCartClicked);
        rec_drawer.setLayoutManager(new LinearLayoutManager(this));
        // Fixed-size list over the string array. Its order defines the drawer positions.
        drawerItems = Arrays.asList(getResources().getStringArray(R.array.drawer_text));
        rec_drawer.setAdapter(new DrawerAdapter());
        rvRestaurants.setLayoutManager(new LinearLayoutManager(this));
        rvRestaurants.setVisibility(View.GONE);
        // Added once into frame_donate and kept there. The Donate tile shows its frame and reloads
        // its tab instead of replacing it.
        DonateFragment donateFragment = new DonateFragment();
        showDonateFragment(donateFragment);
        searchview.setVisibility(View.GONE);
        rvRestaurants.setAdapter(restaurantAdapter);
        // Captured once for the scroll listener; it is the LinearLayoutManager set just above.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvRestaurants.getLayoutManager();
        rvRestaurants.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (hasMorePages) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    // Scroll-driven paging: when the last visible position is the list's last
                    // item, the next page is requested. Clearing hasMorePages first stops further
                    // scroll events from firing a second request; loadNextPage sets it back only
                    // when a page returns rows.
                    if (lastVisibleItemPosition == totalItemCount - 1) {
                        hasMorePages = false;
                        // loadCategory reads this as the page to request. For example, after page
                        // 1 returns 10 rows, scrolling to position 9 requests page 2 through
                        // loadNextPage.
                        pageNumber++;
                        loadCategory(Integer.parseInt(categoryId), AppConstants.latitude, AppConstants.longitude, AppConstants.currentAddress);
                    }
                }
            }
        });

        // The Donate listener needs the fragment instance created above, so the lambda captures
        // it.
        catOneLayout.setOnClickListener((view) -> {
            this.onDonateCategoryClicked(donateFragment, view);
        });
        catTwoLayout.setOnClickListener(this::onEatsCategoryClicked);
        catThreeLayout.setOnClickListener((view) -> {
            this.onEventsCategoryClicked(view);
        });
        // currentAddress holds the saved address text here. A missing latitude or longitude defaults
        // to "0.000000", which parses to 0.0.
        SharedPreferences prefLocation = getSharedPreferences("selectedlocation", Context.MODE_PRIVATE);
        // These values seed the shared location that selectDefaultCategory reads, and onCreate
        // calls that after this method, so the first request uses the stored location.
        AppConstants.currentAddress = prefLocation.getString("address", "No Address Selected");
        AppConstants.latitude = Double.parseDouble(prefLocation.getString("lat", "0.000000"));
        AppConstants.longitude = Double.parseDouble(prefLocation.getString("lng", "0.000000"));
    }

    private static void dismissAlert(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    private void openProfile(View view) {
        final Intent myProfileActivity = new Intent(HomeActivity.this, UpdateProfileActivity.class);
        startActivity(myProfileActivity);
    }

    /**
     * An unregistered user is sent to login and this screen finishes. A registered user opens the
     * cart with the back flag set.
     */
    private void onCartClicked(View view) {
        Log.i("ViewCartInfo", "cartClicked");
        if (!this.sessionManager.isRegistered()) {
            final Intent login = new Intent(HomeActivity.this, LoginActivity.class);
            startActivity(login);
            finish();
        } else {
            final Intent cartActivity = new Intent(getApplicationContext(), CartActivity.class);
            cartActivity.putExtra("back", true);
            startActivity(cartActivity);
        }
    }

    /**
     * A pending pickup location is moved into the shared fields and cleared here, so loadCategory
     * sees no pickup and receives these same values as its arguments. loadCategory highlights the
     * Donate tile but sends no list request for category 5. The donate frame then replaces the
     * list and the schedule category is stored as 5.
     */
    private void onDonateCategoryClicked(DonateFragment donateFragment, View view) {
        Log.i("categoryClicked", "1");
        if (AppConstants.pickupAddress != null) {
            AppConstants.currentAddress = AppConstants.pickupAddress;
            AppConstants.latitude = AppConstants.pickupLatitude;
            AppConstants.longitude = AppConstants.pickupLongitude;
            // Refreshes countryName in the background, with nothing to run afterwards.
            updateCountryName(AppConstants.latitude, AppConstants.longitude, () -> {});
            AppConstants.pickupAddress = null;
            AppConstants.pickupLatitude = 0.0;
            AppConstants.pickupLongitude = 0.0;
        }
        Log.i("locationCheck", "CatOneLayout:  Integer.parseInt(catOneId) : " + Integer.parseInt(donateCategoryId) + " :Constant.LATITUDE : " + AppConstants.latitude + " : Constant.LONGITUDE : " + AppConstants.longitude + " : Constant.ADDRESS : " + AppConstants.currentAddress);
        loadCategory(Integer.parseInt(donateCategoryId), AppConstants.latitude, AppConstants.longitude, AppConstants.currentAddress);
        frame_donate.setVisibility(View.VISIBLE);
        donateFragment.reloadCurrentTab();
        rvRestaurants.setVisibility(View.GONE);
        searchview.setVisibility(View.GONE);
        scheduleSetIv.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
        btn_pickup.setVisibility(View.GONE);
        SharedPreferences sharedPreferences = getSharedPreferences("ScheduleOrder", MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit.putInt("cat", 5);
        myEdit.apply();
    }

    /**
     * Restarts paging and shows the Eats list through the default-category path.
     */
    private void onEatsCategoryClicked(View view) {
        pageNumber = 1;
        selectDefaultCategory();
    }

    /**
     * Highlights Events through loadCategory, which sends no request for category 4. The list is
     * made visible with whatever rows it already holds.
     */
    private void onEventsCategoryClicked(View view) {
        Log.i("categoryClicked", "3");
        Log.i("locationCheck", "CatThreeLayout:  Integer.parseInt(catTwoId) : " + Integer.parseInt(eventsCategoryId) + " :Constant.LATITUDE : " + AppConstants.latitude + " : Constant.LONGITUDE : " + AppConstants.longitude + " : Constant.ADDRESS : " + AppConstants.currentAddress);
        loadCategory(Integer.parseInt(eventsCategoryId), AppConstants.latitude, AppConstants.longitude, AppConstants.currentAddress);
        frame_donate.setVisibility(View.GONE);
        rvRestaurants.setVisibility(View.VISIBLE);
        searchview.setVisibility(View.VISIBLE);
        scheduleSetIv.setVisibility(View.GONE);
        linear_address.setClickable(true);
        btn_pickup.setVisibility(View.VISIBLE);
        if (emptyState)
            layoutEmpty.setVisibility(View.VISIBLE);
        getFragmentManager().popBackStack();
    }

    /**
     * Tries the store app URI first. When no app handles it, ActivityNotFoundException falls back
     * to the web page for the same package name.
     */
    private void openPlayStore(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static void dismissAlert2(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * Empties the cart and hides the cart bar when it held items.
     */
    private void onCartWarningConfirm(AlertDialog alertDialog, View view) {
        if (cartHelper.clearCart() > 0)
            relative_cart_view.setVisibility(View.GONE);
        alertDialog.dismiss();
    }

    /**
     * Sends the delete, then closes both the confirmation and the edit dialog. The list dialog is
     * refreshed only when onSuccess gets a successful delete response.
     */
    private void onDeleteConfirm(String id, AlertDialog alertDialog, View view) {
        deleteFoodBankId(id);
        alertDialog.dismiss();
        editFoodBankDialog.dismiss();
    }

    private static void dismissAlert3(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * Shows the drawer spinner and requests the account balance in the selected currency.
     * onSuccess hides the spinner and writes the balance only when success is 1.
     */
    private void fetchWallet() {
        spin_kit_drawer.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", this.sessionManager.getStoredValue("id"));
        ApiClient2 apiClient = new ApiClient2(HomeActivity.this, params, this);
        apiClient.sendCommand(AppConstants.myAccountEndpoint, "", "&user_id=" + sessionManager.getStoredValue("id") + "&currency=" + sessionManager.getSelectedCurrency());
    }

    /**
     * The picker dialog opens from onSuccess when this call returns success 1.
     */
    private void fetchFoodBankIds(String location_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", sessionManager.getUserId());
        params.put("location_id", location_id);
        ApiClient2 apiClient = new ApiClient2(HomeActivity.this, params, HomeActivity.this);
        apiClient.loadFoodBank(AppConstants.getUserFoodBankIdsEndpoint, "getUserFoodBankIds", "" + sessionManager.getUserId(), location_id);
    }

    /**
     * Adds DeliveryAddressFrag over flFragmentContainer with enter and exit animations. The
     * back-stack entry lets Back remove it.
     */
    private void showDeliveryAddress(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.frag_enter, R.anim.frag_exit, R.anim.frag_pop_enter, R.anim.frag_pop_exit);
        fragmentTransaction.add(R.id.flFragmentContainer, fragment, "DeliveryAddressFrag");
        fragmentTransaction.addToBackStack("DeliveryAddressFrag");
        fragmentTransaction.commit();
    }

    /**
     * No back-stack entry is added, so Back does not remove the donate fragment.
     */
    private void showDonateFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frame_donate, fragment, "DonateFragment");
        fragmentTransaction.commit();
    }

    /**
     * Same as showDeliveryAddress but without animations, tagged HomeAddressFragment.
     */
    private void showHomeAddress(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.flFragmentContainer, fragment, "HomeAddressFragment");
        fragmentTransaction.addToBackStack("HomeAddressFragment");
        fragmentTransaction.commit();
    }

    /**
     * Requests the pending-order badge. onSuccess re-arms this call every five seconds.
     */
    private void fetchLatestOrder() {
        HashMap<String, String> params = new HashMap<>();
        ApiClient2 apiClient = new ApiClient2(HomeActivity.this, params, this);
        apiClient.sendCommand(AppConstants.getPendingFirstOrderEndpoint, "", "&user_id=" + sessionManager.getStoredValue("id") + "&currency=" + sessionManager.getSelectedCurrency());
    }

    /**
     * Profile request under the key getProfile. onSuccess stores the raw JSON and, when the reply
     * contains a currency list, also saves the preferred currency from it.
     */
    private void fetchProfile() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", sessionManager.getStoredValue("id"));
        params.put("role_id", AppConstants.appVersion);
        new ApiClient2(HomeActivity.this, params, this).fetchData(AppConstants.getProfileEndpoint, "getProfile");
    }

    /**
     * Shows exactly one of the two footer layouts, depending on whether the user is registered.
     */
    private void updateLoginViews() {
        if (sessionManager.isRegistered()) {
            layout_logout.setVisibility(View.GONE);
            layout_logout_two.setVisibility(View.VISIBLE);
        } else {
            layout_logout.setVisibility(View.VISIBLE);
            layout_logout_two.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one page to restaurants. loadCategory calls it when the page snapshot is above 1,
     * after the scroll listener has cleared hasMorePages. The deliveryMode argument here is
     * already the value sent to the server.
     */
    private void loadNextPage(String time, int cat_id, int offset, double mLatitude, double mLongitude, int deliveryMode, String country, int page_no) {
        Log.i("pageInfo", "nextPageCall lat : " + mLatitude + " : lng : " + mLongitude + " : country : " + country);
        Toast.makeText(this,""+page_no,Toast.LENGTH_SHORT).show();
        // Arguments in order: schedule time, category, a fixed 0, offset, coordinates, server
        // delivery mode, country, page, a fixed 0 and the languageInfo string.
        Call<NeedDetail.NeedListResponse> call = locationApi.getLocations(time, cat_id, 0, offset, mLatitude, mLongitude, deliveryMode, country, page_no, 0, getResources().getString(R.string.languageInfo));
        call.enqueue(new Callback<NeedDetail.NeedListResponse>() {
            @Override
            public void onResponse(Call<NeedDetail.NeedListResponse> call, Response<NeedDetail.NeedListResponse> response) {
                // An HTTP error status has no body and is handled as a failed call.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // Dismissed first so the dialog never outlives a response that has a body.
                progressDialog.dismiss();
                Log.e("onResponse Locations", "" + response.body().getData().size());
                Log.i("onResponseLocations", "" + response.body().getData().size());
                try {
                    if (swip.isRefreshing()) {
                        swip.setRefreshing(false);
                    }
                } catch (Exception e) {
                    Toast.makeText(HomeActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                if (cat_id != 5) {

                    NeedDetail.NeedListResponse jsnobject = response.body();
                    if (jsnobject.getSuccess() == 1) {
                        if (jsnobject.getData().size() > 0) {
                            // Inside the size check this is always true, which reopens paging for
                            // the next scroll to the end.
                            hasMorePages = jsnobject.getData().size() != 0;

                            // New rows are appended, then every row, old and new, gets the current
                            // address and the whole list is re-sorted. New rows can therefore land
                            // between earlier ones.
                            restaurants.addAll(jsnobject.getData());
                            //adding customer current address
                            for (int i = 0; i < restaurants.size(); i++) {
                                NeedDetail r = (NeedDetail) restaurants.get(i);
                                r.setReceiverAddress(AppConstants.currentAddress);
                            }

                            // Sorts ascending by numeric distance after removing " KM": "2.5 KM"
                            // comes before "10 KM", the reverse of string order. Every distance
                            // must parse as a double.
                            Collections.sort(restaurants, (Comparator<NeedDetail>) (r1, r2) -> Double.valueOf(r1.getDistance().replace(" KM", "")).compareTo(Double.valueOf(r2.getDistance().replace(" KM", ""))));

                            rvRestaurants.setVisibility(View.VISIBLE);
                            searchview.setVisibility(View.VISIBLE);

                            restaurantAdapter.setItems(restaurants);
                        }
                    }
                    // An empty or unsuccessful next page keeps the earlier rows and leaves
                    // hasMorePages false, so paging stops there; the empty layout stays hidden.
                    layoutEmpty.setVisibility(View.GONE);
                    emptyState = false;
                    ViewCompat.setNestedScrollingEnabled(rvRestaurants, false);
                } else {
                    rvRestaurants.setVisibility(View.GONE);
                    if (cat_id != 5) {
                        layoutEmpty.setVisibility(View.VISIBLE);
                    }
                    emptyState = true;
                    searchview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<NeedDetail.NeedListResponse> call, Throwable t) {
                Log.d("onFailure", call.toString());
                try {
                    if (swip.isRefreshing()) {
                        swip.setRefreshing(false);
                    }
                } catch (Exception e) {
                    Toast.makeText(HomeActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // A failed page drops all rows, earlier pages included, and shows the empty layout
                // for categories other than 5.
                searchview.setVisibility(View.GONE);
                restaurants.clear();
                restaurantAdapter.notifyDataSetChanged();
                rvRestaurants.setVisibility(View.GONE);
                if (cat_id != 5) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                }
                emptyState = true;
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Returns the time stored under ScheduleOrder "dateTime", or the current time when that is
     * empty, and updates the schedule label as it goes. An empty value shows "Now"; any other
     * value shows its first six characters, trimmed.
     */
    private String getScheduleTime() {
        SharedPreferences sharedPreferences = getSharedPreferences("ScheduleOrder", MODE_PRIVATE);
        String dateTime = "";
        if (sharedPreferences != null) {
            dateTime = sharedPreferences.getString("dateTime", "");
            if (dateTime != null && dateTime.equals("")) {
                dateTime = currentDateTime();
                scheduleTimeTv.setText("Now");
            } else {
                try {
                    scheduleTimeTv.setText(dateTime.substring(0, 6).trim());
                } catch (NullPointerException e) {
                    dateTime = currentDateTime();
                    scheduleTimeTv.setText("Now");
                }
            }
        }
        return dateTime;
    }

    /**
     * Edit dialog for one food bank id, with the title and the field both prefilled with its name.
     * Save sends a rename only for a non-empty name and then closes. The delete row opens a
     * confirmation, and this dialog stays open until that is confirmed.
     */
    private void showEditFoodBankDialog(FoodBankResponse.UserFoodBank userFoodBank) {
        editFoodBankDialog = new Dialog(this);
        editFoodBankDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editFoodBankDialog.setContentView(R.layout.dialog_edit_food_bank_custom);
        TextView editFoodBankName = editFoodBankDialog.findViewById(R.id.tv_txt_editFoodBankName);
        RelativeLayout edit_cancel_dialog_btn = editFoodBankDialog.findViewById(R.id.editFoodBank_btn_cancel_dialog_rel);
        LinearLayout btnDeleteLt = editFoodBankDialog.findViewById(R.id.btnDeleteLt);
        Button btnSave = editFoodBankDialog.findViewById(R.id.btnSave);
        EditText editFoodBank_et_Name = editFoodBankDialog.findViewById(R.id.editFoodBank_et_Name);

        editFoodBankName.setText(userFoodBank.getName().toString());
        editFoodBank_et_Name.setText(userFoodBank.getName().toString());

        btnDeleteLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(userFoodBank.getId());
            }
        });
        edit_cancel_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editFoodBankDialog.dismiss();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("editFoodBankInfo", "foodBankName : " + editFoodBank_et_Name.getText().toString() + " : isEmpty : " + editFoodBank_et_Name.getText().toString().isEmpty());
                if (!editFoodBank_et_Name.getText().toString().isEmpty()) {
                    editFoodBankName(userFoodBank.getId(), editFoodBank_et_Name.getText().toString());
                    editFoodBankDialog.dismiss();
                } else {
                    Toast.makeText(HomeActivity.this, "Enter the Food Bank Id Name First", Toast.LENGTH_SHORT).show();
                }
            }
        });
        editFoodBankDialog.show();
    }

    /**
     * Full-screen light-theme list of the user's food bank ids for selectedRestaurant. The
     * adapter's edit callback opens the edit dialog, and its delete callback, onDelete, opens the
     * menu with the picked id. The title and the add button both use the field name from the
     * response.
     */
    private void showFoodBankList(List<FoodBankResponse.UserFoodBank> foodBankIdList, FoodBankResponse.FoodBankDetail foodBankDetail) {
        foodBankDialog = new Dialog(this, android.R.style.Theme_Light);
        foodBankDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        foodBankDialog.setContentView(R.layout.dialog_select_food_bank_custom);
        Log.i("foodBankDetail", "" + foodBankDetail.getFoodBankFieldName());
        RecyclerView rv_DeliveryTime = foodBankDialog.findViewById(R.id.rv_DeliveryTime);

        ItemActionAdapter foodBankAdapter = new ItemActionAdapter(this, foodBankIdList);
        rv_DeliveryTime.setLayoutManager(new LinearLayoutManager(this));
        rv_DeliveryTime.setAdapter(foodBankAdapter);
        foodBankAdapter.setDeleteListener(this);
        foodBankAdapter.setEditListener(this);

        TextView txt_foodBankName = foodBankDialog.findViewById(R.id.txt_foodBankName);
        RelativeLayout cancel_dialog_btn = foodBankDialog.findViewById(R.id.btn_cancel_dialog_rel);
        Button btnSelectNew = foodBankDialog.findViewById(R.id.btnSelectNew);

        txt_foodBankName.setText("" + foodBankDetail.getFoodBankFieldName());
        btnSelectNew.setText("Add New " + foodBankDetail.getFoodBankFieldName());

        cancel_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foodBankDialog.dismiss();
            }
        });
        // Adding a new id goes through LocationValidationActivity with the same extras and coupon
        // preference as a menu launch.
        btnSelectNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent checkLocationInt = new Intent(HomeActivity.this, LocationValidationActivity.class);
                SharedPreferences sharedPreferences = getSharedPreferences("couponPrefs", MODE_PRIVATE);
                SharedPreferences.Editor myEdit = sharedPreferences.edit();
                // The coupon travels through couponPrefs, not as an intent extra.
                myEdit.putInt("coupon", selectedRestaurant.getCoupon());
                myEdit.apply();
                checkLocationInt.putExtra("data", selectedRestaurant);
                checkLocationInt.putExtra("menus_name", selectedRestaurant);
                checkLocationInt.putExtra("for_pickup", deliveryMode);
                startActivity(checkLocationInt);
            }
        });
        foodBankDialog.show();
    }

    // Clears the stored session and refreshes the screen.
    private void refreshSession() {
        sessionManager.clearSession();
        // Called directly so the header, footer and cart redraw for the signed-out state. It also
        // repeats the profile, wallet and version requests that onResume makes.
        onResume();
    }

    /**
     * Positions follow drawer_text: 0 profile, 1 orders, 2 order history, 3 delivery addresses, 4
     * share or username setup, 5 contact page. Every position, including any without a case, ends
     * by closing the drawer.
     */
    private void handleDrawerAction(int position) {
        switch (position) {
            case 0:
                startActivity(new Intent(HomeActivity.this, UpdateProfileActivity.class));
                break;
            case 1:
                startActivity(new Intent(HomeActivity.this, OrdersActivity.class));
                break;
            case 2:
                Intent orderHistory = new Intent(HomeActivity.this, OrdersHistoryActivity.class);
                startActivity(orderHistory);
                break;
            case 3:
                Log.i("ActivityHomeInfo", "onAddress Click");
                showDeliveryAddress(new DeliveryAddressFrag());
                break;
            case 4:
                // A null, empty or literal "null" username sends the user to username creation
                // before sharing is allowed. onClick and openShareOrLogin apply the same rule.
                if (sessionManager.getStoredValue("username") != null) {
                    if (sessionManager.getStoredValue("username").isEmpty() ||
                            sessionManager.getStoredValue("username").equals("null")) {
                        startActivity(new Intent(HomeActivity.this, CreateUserNameActivity.class));
                    } else {
                        startActivity(new Intent(HomeActivity.this, ShareandEarnActivity.class));
                    }
                } else {
                    startActivity(new Intent(HomeActivity.this, CreateUserNameActivity.class));
                }
                break;

            case 5:
                Intent intent = new Intent(this, WebViewActivity.class);
                // Opens the contact section of the site at baseUrl in the in-app web view.
                intent.putExtra("url", AppConstants.baseUrl+"/#contact");
                intent.putExtra("title", "Contact Us");
                startActivity(intent);
                break;

        }
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * The reply is handled in onSuccess under deleteFoodBankIdEndpoint.
     */
    private void deleteFoodBankId(String id) {
        Log.i("editFoodBankInfo", "id : " + id);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        ApiClient2 apiClient = new ApiClient2(HomeActivity.this, params, HomeActivity.this);
        apiClient.deleteFoodBank(AppConstants.deleteFoodBankIdEndpoint, "deleteFoodBankId", id);
    }

    /**
     * The reply is handled in onSuccess, which reopens the list dialog on success.
     */
    private void editFoodBankName(String id, String food_bank_id_name) {
        Log.i("editFoodBankInfo", "id : " + id + " : foodBankName : " + food_bank_id_name);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("food_bank_id_name", food_bank_id_name);
        ApiClient2 apiClient = new ApiClient2(HomeActivity.this, params, HomeActivity.this);
        apiClient.editFoodBank(AppConstants.editFoodBankIdNameEndpoint, "editFoodBankIdName", id, food_bank_id_name);
    }

    /**
     * Replaces the list with page 1. restaurants gets a new empty list right away, but the adapter
     * keeps showing its old items until the response calls setItems.
     */
    private void loadFirstPage(String time, int cat_id, int offset, double mLatitude, double mLongitude, int deliveryMode, String country, int pageNo) {
        Log.i("pageInfo", "firstPageCall lat : " + mLatitude + " : lng : " + mLongitude + " : country : " + country);
        restaurants = new ArrayList<>();
        Call<NeedDetail.NeedListResponse> call = locationApi.getLocations(time, cat_id, 0, offset, mLatitude, mLongitude, deliveryMode, country, pageNo, 0, getResources().getString(R.string.languageInfo));
        call.enqueue(new Callback<NeedDetail.NeedListResponse>() {
            @Override
            public void onResponse(Call<NeedDetail.NeedListResponse> call, Response<NeedDetail.NeedListResponse> response) {
                // An HTTP error status has no body and is handled as a failed call.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                progressDialog.dismiss();
                Log.i("onResponseLocations", "" + response.body().getData().size());
                try {
                    if (swip.isRefreshing()) {
                        swip.setRefreshing(false);
                    }
                } catch (Exception e) {
                    Toast.makeText(HomeActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                if (cat_id != 5) {
                    // Any first-page reply for a category other than 5 re-arms paging, even one
                    // that returns no rows.
                    hasMorePages = true;
                    NeedDetail.NeedListResponse jsnobject = response.body();
                    if (jsnobject.getSuccess() == 1 && jsnobject.getData().size() > 0) {
                        // restaurants now points at the response's list, and later pages append to
                        // it.
                        restaurants = jsnobject.getData();
                        //adding customer current address
                        for (int i = 0; i < restaurants.size(); i++) {
                            NeedDetail r = (NeedDetail) restaurants.get(i);
                            r.setReceiverAddress(AppConstants.currentAddress);
                        }

                        Collections.sort(restaurants, (Comparator<NeedDetail>) (r1, r2) -> Double.valueOf(r1.getDistance().replace(" KM", "")).compareTo(Double.valueOf(r2.getDistance().replace(" KM", ""))));

                        rvRestaurants.setVisibility(View.VISIBLE);
                        searchview.setVisibility(View.VISIBLE);
                        restaurantAdapter.setItems(restaurants);
                        layoutEmpty.setVisibility(View.GONE);
                        emptyState = false;
                    } else {
                        restaurants = new ArrayList<>();
                        restaurantAdapter.setItems(restaurants);
                        layoutEmpty.setVisibility(View.VISIBLE);
                        emptyState = true;
                        rvRestaurants.setVisibility(View.GONE);
                    }
                    ViewCompat.setNestedScrollingEnabled(rvRestaurants, false);
                } else {
                    rvRestaurants.setVisibility(View.GONE);

                    if (cat_id != 5) {
                        layoutEmpty.setVisibility(View.VISIBLE);
                    }
                    emptyState = true;
                    searchview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<NeedDetail.NeedListResponse> call, Throwable t) {
                Log.d("onFailure", call.toString());
                try {
                    if (swip.isRefreshing()) {
                        swip.setRefreshing(false);
                    }
                } catch (Exception e) {
                    Toast.makeText(HomeActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                searchview.setVisibility(View.GONE);
                restaurants.clear();
                restaurantAdapter.notifyDataSetChanged();
                rvRestaurants.setVisibility(View.GONE);
                if (cat_id != 5) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                }
                emptyState = true;
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds the cart bar. The total is each item's sku parsed as a double and summed; the count
     * is the sum of quantities. For example, skus "3.50" and "2.00" with quantities 1 and 2 give a
     * total of 5.5 and "3 items". The currency symbol comes from the location JSON stored in the
     * first item's title, and onResume calls this only when the cart is not empty.
     */
    private void updateCartSummary() {
        ArrayList<CartItem> list = cartHelper.getCartItems();
        double total = 0;
        for (int i = 0; i < list.size(); i++) {
            total += Double.parseDouble(list.get(i).sku);
            int quantity = list.get(i).quantity;
        }
        Log.i("myResponse", "listSize : " + list.size());
        Log.i("dbInfoCheck", "listINfo : charity id :" + list.get(0).size + " : restaurant id : " + list.get(0).subtitle + " : total : " + total);
        if (list.size() > 0) {
            Gson gson = new Gson();
            NeedDetail restaurant = gson.fromJson(list.get(0).title, NeedDetail.class);
            // The plain total is written first, so the label still shows a number if the symbol
            // formatting below throws.
            cartTotalTv.setText("" + total);
            Log.i("myResponse", "symbol : " + restaurant.getOwnerDetail().getCurrencySymbol());
            Log.i("myResponse", "total : " + ValidationUtils.formatPrice(total));
            Log.i("locationRestaurant", "cartAdded LocationId : " + restaurant.getId());
            try {
                cartTotalTv.setText(String.format("%s%s", restaurant.getOwnerDetail().getCurrencySymbol().equals("z?") ? "z\u0197" : restaurant.getOwnerDetail().getCurrencySymbol(), ValidationUtils.formatPrice(total)));
            } catch (Exception e) {

            }

            relative_cart_view.setVisibility(View.VISIBLE);
        } else {
            relative_cart_view.setVisibility(View.GONE);
        }
        int sum = 0;
        for (int i = 0; i < list.size(); i++) {
            sum += list.get(i).quantity;
        }
        itemsCountTv.setText(String.format(Locale.ENGLISH, "%d items", sum));
        actionbar_notifcation_textview.setText(String.format(Locale.ENGLISH, "%d", sum));
    }

    /**
     * Entry point for every category change and refresh. It highlights the chosen tile, stores
     * "from" as Donation or Home, moves a pending pickup location into the shared fields, and
     * replaces the progress dialog. After the country lookup it requests a page only when
     * categoryId is 1. Category 0 gets the same highlight as Donate.
     */
    public void loadCategory(int categoryId, double mLatitude, double mLongitude, String mAddress) {

        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        // Stored first so paging, refresh and the mode buttons reuse this category.
        this.categoryId = String.valueOf(categoryId);

        if (Integer.parseInt(donateCategoryId) == categoryId || categoryId == 0) {
            catOneImage.setImageDrawable(getResources().getDrawable(R.drawable.don_selected));
            catTwoImage.setImageDrawable(getResources().getDrawable(R.drawable.tea_cup));
            catThreeImage.setImageDrawable(getResources().getDrawable(R.drawable.pink_calendar));
            catOneLayout.setBackgroundResource(R.drawable.custom_background);
            catTwoLayout.setBackgroundColor(getResources().getColor(R.color.category_icon_background));
            catThreeLayout.setBackgroundColor(getResources().getColor(R.color.category_icon_background));
            editor.putString("from", "Donation");
        } else if (Integer.parseInt(eatsCategoryId) == categoryId) {
            catOneImage.setImageDrawable(getResources().getDrawable(R.drawable.don));
            catTwoImage.setImageDrawable(getResources().getDrawable(R.drawable.tea_cup_selected));
            catThreeImage.setImageDrawable(getResources().getDrawable(R.drawable.pink_calendar));
            catTwoLayout.setBackgroundResource(R.drawable.custom_background);
            catOneLayout.setBackgroundColor(getResources().getColor(R.color.category_icon_background));
            catThreeLayout.setBackgroundColor(getResources().getColor(R.color.category_icon_background));
            editor.putString("from", "Home");
        } else if (Integer.parseInt(eventsCategoryId) == categoryId) {
            catOneImage.setImageDrawable(getResources().getDrawable(R.drawable.don));
            catTwoImage.setImageDrawable(getResources().getDrawable(R.drawable.tea_cup));
            catThreeImage.setImageDrawable(getResources().getDrawable(R.drawable.pink_calendar_selected_2));
            catThreeLayout.setBackgroundResource(R.drawable.custom_background);
            catOneLayout.setBackgroundColor(getResources().getColor(R.color.category_icon_background));
            catTwoLayout.setBackgroundColor(getResources().getColor(R.color.category_icon_background));
            editor.putString("from", "Home");
        }
        editor.apply();
        // A pending pickup location in pickupAddress takes priority over the arguments. It is used
        // once, then cleared (null and 0.0) so the next call uses the caller's location. The
        // reverse-geocoded country name goes into countryName and is later sent as the
        // country parameter.
        if (AppConstants.pickupAddress != null) {
            AppConstants.currentAddress = AppConstants.pickupAddress;
            AppConstants.latitude = AppConstants.pickupLatitude;
            AppConstants.longitude = AppConstants.pickupLongitude;
            AppConstants.pickupAddress = null;
            AppConstants.pickupLatitude = 0.0;
            AppConstants.pickupLongitude = 0.0;
        } else {
            AppConstants.currentAddress = mAddress;
            AppConstants.latitude = mLatitude;
            AppConstants.longitude = mLongitude;
        }
        // A user-picked address, read in onWindowFocusChanged, keeps priority on the label over
        // the address argument.
        if (selectedAddress.equals("")) {
            tvselectedAddress.setText(mAddress);
        }
        Log.e("short_address", mAddress);
        // A new progress dialog is created on every call, in place of the previous one, and shows
        // only while a list request is out. Both list callbacks and onSuccess dismiss it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        // Only category 1 shows the dialog, and it is the only category that sends a request.
        if (categoryId == 1) {
            progressDialog.show();
        }
        Log.d("latlong", mLatitude + " " + mLongitude);
        // Read on the main thread before the lookup starts, so the request uses the schedule time
        // as it was at call time.
        String curDateTime = getScheduleTime();
        Log.e("DateTime", "" + curDateTime);
        Log.e("cat", "" + categoryId);
        Log.e("lat", "" + mLatitude);
        Log.e("lng", "" + mLongitude);
        Log.e("Constant.COUNTRY", "" + AppConstants.countryName);

        // Snapshot of pageNumber taken now, so changes made while the geocoder runs don't change
        // which loader runs.
        int page = pageNumber;
        updateCountryName(AppConstants.latitude, AppConstants.longitude, () -> {
            if (categoryId == 1) {
                // pageNumber 1 replaces the list; any higher page is appended. The swipe-refresh
                // handler and the Delivery/Pickup switches reset pageNumber to 1 before calling in.
                if (page == 1) {
                    // For example, deliveryMode 1 (delivery) is sent as 0 and pickup 0 as 1; the
                    // offset is always 0.
                    loadFirstPage(curDateTime, categoryId, 0, mLatitude, mLongitude, (deliveryMode == 1) ? 0 : 1, AppConstants.countryName, 1);
                } else {
                    loadNextPage(curDateTime, categoryId, 0, mLatitude, mLongitude, (deliveryMode == 1) ? 0 : 1, AppConstants.countryName, page);
                }
            }
        });
    }

    /**
     * True only when the cart has items and the location JSON stored in its first item has this
     * id; an empty cart gives false.
     */
    public boolean isSameLocation(String newLocationId) {
        ArrayList<CartItem> list = cartHelper.getCartItems();
        if (list.size() > 0) {
            Gson gson = new Gson();
            NeedDetail restaurant = gson.fromJson(list.get(0).title, NeedDetail.class);
            Log.i("checkCartInfo", "listSize : " + list.size() + " : cartrestaurantId : " + restaurant.getId() + " : currentLocationId : " + newLocationId);
            if (restaurant.getId().equals(newLocationId)) {
                return true;
            }

        }
        return false;
    }

    public boolean hasCartItems() {
        ArrayList<CartItem> list = cartHelper.getCartItems();
        Log.i("myResponse", "listSize : " + list.size());
        if (list.size() > 0) {
            return true;
        }
        return false;

    }

    /**
     * Non-cancelable, so only its two buttons close it. Only the cancel button records acceptance;
     * OK just closes it, and the dialog can appear again in a later activity instance.
     */
    public void showWelcomeDialog() {
        welcomeDialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);
        welcomeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        welcomeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        welcomeDialog.setCancelable(false);
        welcomeDialog.setContentView(R.layout.dialog_welcome);
        welcomeOkBtn = welcomeDialog.findViewById(R.id.txt_okBtn);
        welcomeCancelBtn = welcomeDialog.findViewById(R.id.txt_cancelBtn);

        welcomeOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                welcomeDialog.dismiss();
            }
        });

        welcomeCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                welcomeDialog.dismiss();
                appPreferences.setAppDialogAccepted(true);
            }
        });
        welcomeDialog.show();
    }

    /**
     * Reads this package's name and version, keeping the name for the store link, then asks the
     * server whether an update is needed. onResume runs this every time.
     */
    public void fetchAppVersionInfo() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            packageName = info.packageName;
            versionName = info.versionName;
            versionCode = info.versionCode;
            String deviceOs = "android";
            String merchant = "DemoMerchant";
            checkAppVersion(deviceOs, merchant, versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles every ApiClient2 response from this screen. Before dispatching on key it saves the
     * preferred currency when the reply contains data.user_currency, and it closes any showing
     * progress dialog.
     */
    @Override
    public void onSuccess(JSONObject response, String key, String msg) {

        Log.d("success check home", response.toString());

        try {
            // A reply without data.user_currency throws JSONException here, which is only logged.
            // When several entries are preferred, the last one wins.
            JSONObject jObj2 = response.getJSONObject("data");
            JSONArray jsonArray1 = jObj2.getJSONArray("user_currency");
            for (int j = 0; j < jsonArray1.length(); j++) {
                String value = jsonArray1.getJSONObject(j).getString("currency");
                String is_preferred = jsonArray1.getJSONObject(j).getString("is_preferred");
                if (is_preferred.equals("1")) {
                    Log.e("////////", "" + value);
                    sessionManager.saveSelectedCurrency(value);
                }

            }
        } catch (JSONException e) {
            key.equals("getProfile");

            e.printStackTrace();
            Log.e("JSONExccccHome", "" + e);
        }

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }


        // Food bank ids: success 1 opens the list dialog and success 0 shows the server message.
        if (key.equalsIgnoreCase(AppConstants.getUserFoodBankIdsEndpoint)) {
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                if (jsonObject.getInt("success") == 1) {
                    FoodBankResponse jsonData = new Gson().fromJson(response.toString(), FoodBankResponse.class);
                    List<FoodBankResponse.UserFoodBank> foodBankIds = jsonData.getData().getUserFoodBankIds();
                    FoodBankResponse.FoodBankDetail foodBankDetail = jsonData.getData().getFoodBankDetail();
                    for (FoodBankResponse.UserFoodBank data : foodBankIds) {
                        String id = data.getId();
                        String user_id = data.getUserId();
                        String foodBankId = data.getFoodBankId();
                    }

                    Log.i("foodBankInfo", "listFoodBank : " + foodBankIds.size());
                    showFoodBankList(foodBankIds, foodBankDetail);
                }

                if (jsonObject.getInt("success") == 0) {
                    Toast.makeText(HomeActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (key.equalsIgnoreCase(AppConstants.editFoodBankIdNameEndpoint)) {
            BaseEntity baseEntity = new Gson().fromJson(response.toString(), BaseEntity.class);
            Objects.requireNonNull(baseEntity);
            Toast.makeText(HomeActivity.this, "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
            // The list dialog is reopened with the renamed id.
            if (baseEntity.getSuccess() == 1) {
                foodBankDialog.dismiss();
                fetchFoodBankIds(selectedRestaurant.getId());
            }
        } else if (key.equalsIgnoreCase(AppConstants.deleteFoodBankIdEndpoint)) {
            BaseModel baseModel = new Gson().fromJson(response.toString(), BaseModel.class);
            Objects.requireNonNull(baseModel);
            Toast.makeText(HomeActivity.this, "" + baseModel.getMsg(), Toast.LENGTH_SHORT).show();
            // The list dialog is reopened without the deleted id.
            if (baseModel.getSuccess() == 1) {
                foodBankDialog.dismiss();
                fetchFoodBankIds(selectedRestaurant.getId());
            }
        } else if (key.equalsIgnoreCase(AppConstants.getPendingFirstOrderEndpoint)) {
            try {
                int success = response.getInt("success");
                // The badge shows only for success 1 with at least one order, and the first order
                // is kept for the badge click.
                if (success == 1 && response.getJSONArray("data").length() > 0) {
                    Gson gson = new Gson();
                    ApiResponse data = gson.fromJson(response.toString(), ApiResponse.class);
                    List<DriverOrderAssignment> orders = data.getData();
                    latestOrder = orders.get(0);
                    latestorder.setVisibility(View.VISIBLE);
                } else {
                    latestOrder = null;
                    latestorder.setVisibility(View.GONE);
                }

                // Every pending-order response schedules another fetch five seconds later, so the
                // latest-order badge keeps polling while the activity exists. onDestroy removes
                // the pending callback, and a response that arrives after it posts no more.
                if (!isDestroyed()) {
                    this.handler = new Handler();
                    final HomeActivity activity = this;
                    this.handler.postDelayed(() -> {
                        activity.fetchLatestOrder();
                    }, 5000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (key.equalsIgnoreCase(AppConstants.myAccountEndpoint)) {
            try {
                int success = response.getInt("success");
                // A reply that is not successful leaves the drawer spinner showing, which makes
                // onError skip its wallet request.
                if (success == 1) {
                    Gson gson = new Gson();
                    WalletResponse data = gson.fromJson(response.toString(), WalletResponse.class);
                    String balance = data.getData().getBalance();
                    String currency = data.getData().getCurrency();
                    spin_kit_drawer.setVisibility(View.GONE);
                    walletTxt.setText(balance);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (key.equals(AppConstants.getProfileEndpoint)) {
            // The session store saves the whole raw profile JSON.
            sessionManager.saveUserInfo(response.toString());
        }
    }

    /**
     * Non-cancelable update prompt. Its only exit is the update button, which dismisses it and
     * opens the store.
     */
    public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customLayout = getLayoutInflater().inflate(R.layout.dialog_app_update_custom2, null);
        Button btnUpdate = customLayout.findViewById(R.id.btn_update_app);
        builder.setView(customLayout);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.show();
        btnUpdate.setOnClickListener(view -> {
            openPlayStore(alertDialog, view);
        });
    }

    @Override
    public void onEdit(FoodBankResponse.UserFoodBank editData) {
        Log.i("FoodinfoData", "editFoodClick : " + editData.getUserId());
        showEditFoodBankDialog(editData);
    }

    /**
     * Shown when the cart holds items from another location. Clearing empties the cart and hides
     * the cart bar; cancel only closes the prompt.
     */
    public void showMultiLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customLayout = getLayoutInflater().inflate(R.layout.dialog_cart_multi_location, null);
        Button btn_clearThisCart = customLayout.findViewById(R.id.btn_clearThisCart);
        Button btn_cancelDialog = customLayout.findViewById(R.id.btn_cancelDialog);
        TextView tv_txt_message = customLayout.findViewById(R.id.tv_txt_message);
        tv_txt_message.setText("Sorry, you can't order from multiple locations at the same time");
        builder.setView(customLayout);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        btn_clearThisCart.setOnClickListener(view -> {
            onCartWarningConfirm(alertDialog, view);
        });
        btn_cancelDialog.setOnClickListener(view -> {
            dismissAlert2(alertDialog, view);
        });
    }

    /**
     * Confirmation for deleting one food bank id. Confirming deletes it and also closes the edit
     * dialog.
     */
    public void showDeleteDialog(String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customLayout = getLayoutInflater().inflate(R.layout.dialog_cart_multi_location3, null);
        Button btn_clearThisCart = customLayout.findViewById(R.id.btn_clearThisCart);
        Button btn_cancelDialog = customLayout.findViewById(R.id.btn_cancelDialog);
        TextView tv_txt_message = customLayout.findViewById(R.id.tv_txt_message);
        tv_txt_message.setText("Are you sure you want to delete?");
        builder.setView(customLayout);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        btn_clearThisCart.setOnClickListener(view -> {
            onDeleteConfirm(id, alertDialog, view);
        });
        btn_cancelDialog.setOnClickListener(view -> {
            dismissAlert3(alertDialog, view);
        });
    }


    /**
     * Location type "3" needs a signed-in user and a cart that is empty or from the same location,
     * and it leads to the food bank id dialog; a cart from another location shows the
     * multi-location prompt. Any other type opens the menu, with the coupon in couponPrefs and
     * deliveryMode as for_pickup.
     */
    @Override
    public void onItemClick(int take_away, NeedDetail restaurant) {
        selectedRestaurant = restaurant;
        Log.i("restaurantId", "" + restaurant.getId() + " : locationType : " + restaurant.getLocationType());
        if (restaurant.getLocationType().equals("3")) {
            if (!this.sessionManager.isRegistered()) {
                drawerLayout.closeDrawers();
                Toast.makeText(HomeActivity.this, "Please Login First", Toast.LENGTH_SHORT).show();
            } else {

                Log.i("checkCartInfo", "hasItemInCart : " + hasCartItems());
                if (hasCartItems()) {
                    Log.i("checkCartInfo", "has Same Location : " + isSameLocation(selectedRestaurant.getId()));
                    if (isSameLocation(selectedRestaurant.getId())) {
                        fetchFoodBankIds(restaurant.getId());
                    } else {
                        showMultiLocationDialog();
                    }
                } else {
                    fetchFoodBankIds(restaurant.getId());
                }
            }
        } else {
            final Intent intent = new Intent(HomeActivity.this, RestaurantMenuActivity.class);
            SharedPreferences sharedPreferences = getSharedPreferences("couponPrefs", MODE_PRIVATE);
            SharedPreferences.Editor myEdit = sharedPreferences.edit();
            myEdit.putInt("coupon", restaurant.getCoupon());
            myEdit.apply();
            intent.putExtra("data", restaurant);
            intent.putExtra("menus_name", restaurant);
            intent.putExtra("for_pickup", deliveryMode);
            startActivity(intent);
        }

    }

    @Override
    public void onRestaurantClick(Restaurant restaurant, String from) {
        final Intent intent = new Intent(HomeActivity.this, RestaurantMenuActivity.class);
        intent.putExtra("restaurant", restaurant);
        intent.putExtra("from", from);
        startActivity(intent);
    }

    /**
     * A badge tap opens the status screen for the order from the last poll.
     */
    @OnClick(R.id.latestorder)
    void latestorder() {
        final Intent intent = new Intent(HomeActivity.this, OrderStatusActivity.class);
        intent.putExtra("back", true);
        intent.putExtra("order", latestOrder);
        startActivity(intent);
    }

    /**
     * Shared error path for ApiClient2 requests. It closes the progress dialog, may request the
     * wallet again, and shows the message in a non-cancelable dialog that OK closes.
     */
    @Override
    public void onError(String msg) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        // The wallet is asked for again unless its own request is still unanswered (its spinner
        // shows until it succeeds), so a failing wallet request is not resent from its own error.
        if (spin_kit_drawer.getVisibility() != View.VISIBLE) {
            fetchWallet();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customLayout = this.getLayoutInflater().inflate(R.layout.dialog_login, null);
        Button btn_ok = customLayout.findViewById(R.id.btn_ok);
        TextView tv_txt_message = customLayout.findViewById(R.id.tv_txt_message);
        tv_txt_message.setText(msg);
        builder.setView(customLayout);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.show();
        btn_ok.setOnClickListener(v -> {
            dismissAlert(alertDialog, v);
        });
    }

    /**
     * Runs when an id is picked in the list. It stores that id as the chosen food bank id, opens
     * the menu for selectedRestaurant with the same extras as onItemClick, then closes the list.
     */
    @Override
    public void onDelete(FoodBankResponse.UserFoodBank deleteData) {
        Log.i("FoodinfoData", "itemFoodClick : " + deleteData.getFoodBankId());
        final Intent intent = new Intent(HomeActivity.this, RestaurantMenuActivity.class);
        SharedPreferences sharedPreferences = getSharedPreferences("couponPrefs", MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit.putInt("coupon", selectedRestaurant.getCoupon());
        myEdit.apply();
        intent.putExtra("data", selectedRestaurant);
        intent.putExtra("menus_name", selectedRestaurant);
        intent.putExtra("for_pickup", deliveryMode);
        appPreferences.setFoodBankId(deleteData.getFoodBankId());
        startActivity(intent);
        foodBankDialog.dismiss();
    }

    @OnClick(R.id.linear_address)
    void onAddressClick() {
        showHomeAddress(new HomeAddressFragment(categoryId, "0", false));
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else
            super.onBackPressed();
    }

    /**
     * Shared click handler for the mode, footer, share, menu, login, register, cart, franchise and
     * wallet views. The mode buttons set deliveryMode, reset paging to 1 and reload the current
     * category.
     */
    @SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_deliver:
                deliveryMode = 1;
                pageNumber = 1;
                loadCategory(Integer.parseInt(this.categoryId), AppConstants.latitude, AppConstants.longitude, AppConstants.currentAddress);
                delivery_img_view.setImageResource(R.drawable.delivery_img);
                pickup_img_view.setImageResource(R.drawable.pickup_simple_img);
                pickups.setTextColor(getResources().getColor(R.color.dark_gray_text));
                delivery_lbl.setTextColor(getResources().getColor(R.color.color_app));
                break;
            case R.id.btn_pickup:
                deliveryMode = 0;
                pageNumber = 1;
                delivery_lbl.setTextColor(getResources().getColor(R.color.dark_gray_text));
                pickups.setTextColor(getResources().getColor(R.color.color_app));
                loadCategory(Integer.parseInt(this.categoryId), AppConstants.latitude, AppConstants.longitude, AppConstants.currentAddress);
                delivery_img_view.setImageResource(R.drawable.delivery_simple_img);
                pickup_img_view.setImageResource(R.drawable.pickup_img);
                break;
            // Signed in: sign out and redraw. Signed out: open login. updateLoginViews runs
            // immediately, before a login could complete.
            case R.id.ll_footer_logout:
                if (sessionManager.isRegistered()) {
                    refreshSession();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                updateLoginViews();
                break;
            case R.id.button_share:
                if (sessionManager.getStoredValue("username") != null) {
                    if (sessionManager.getStoredValue("username").isEmpty() ||
                            sessionManager.getStoredValue("username").equals("null")) {
                        startActivity(new Intent(this, CreateUserNameActivity.class));
                    } else {
                        startActivity(new Intent(this, ShareandEarnActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, CreateUserNameActivity.class));
                }
                break;
            case R.id.btn_menu:
                if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
                    this.drawerLayout.closeDrawer(Gravity.START);
                } else {
                    this.drawerLayout.openDrawer(Gravity.START);
                }
                break;
            case R.id.btn_login:
                if (sessionManager.isRegistered()) {
                    refreshSession();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                updateLoginViews();
                break;
            case R.id.ll_register:
                startActivity(new Intent(this, InsertUserActivity.class));
                break;

            case R.id.CartLayout:
                final Intent cartActivity = new Intent(getApplicationContext(), CartActivity.class);
                cartActivity.putExtra("back", true);
                startActivity(cartActivity);
                break;

            case R.id.btn_franchise:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", AppConstants.baseUrl);
                intent.putExtra("title", "Franchise");
                startActivity(intent);
                break;

            case R.id.ll_wallet:
                startActivity(new Intent(this, WalletsListActivity.class));
                break;
        }
    }

    /**
     * Setup order matters. Views are bound before anything touches them, the stores exist before
     * updateLoginViews, locationApi exists before any load, and the category ids are set before
     * selectDefaultCategory parses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farn_activity_home);
        Log.i("ActivityHomeInfo", "Oncreate Called");
        appPreferences = new AppPreferences(this);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        cartHelper = new storage.AppPreferences(this);
        this.sessionManager = new PreferenceStore(this);

        SharedPreferences sharedPreferences = getSharedPreferences("ScheduleOrder", MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        // Starts the schedule category at 5; selectDefaultCategory later overwrites it with 1.
        myEdit.putInt("cat", 5);
        myEdit.apply();
        updateLoginViews();
        locationApi = ApiClient.getInstance();
        // Local broadcasts toggle the refresh spinner and the schedule label; onDestroy
        // unregisters all three receivers.
        LocalBroadcastManager.getInstance(this).registerReceiver(swipeRefreshReceiver, new IntentFilter("SwipeLocationRefresh"));
        LocalBroadcastManager.getInstance(this).registerReceiver(loaderReceiver, new IntentFilter("startLoaderBroadCast"));
        LocalBroadcastManager.getInstance(this).registerReceiver(scheduleReceiver, new IntentFilter("scheduleReceiver"));
        setupListeners();
        setupProfileClick();
        // The stored categories are only logged here; the ids set below are fixed values.
        JSONArray response = sessionManager.getCategories();
        try {
            this.donateCategoryId = "5";
            if (response != null && response.length() > 1) {
                Log.e("IDDDDDDD", "" + response.getJSONObject(0).getString("id"));
                Log.e("IDDDDDDD", "" + response.getJSONObject(1).getString("id"));
            }

            this.eatsCategoryId = "1";
            this.eventsCategoryId = "4";

            this.catOne.setText("Donate");
            this.catTwo.setText("Eats");
            this.catThree.setText("Events");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Starts the pending-order polling loop that onSuccess keeps going.
        fetchLatestOrder();
        Intent intent = getIntent();
        if (intent != null) {
            // When launched with toLoadListFoodBankId, the saved location is restored and its food
            // bank list dialog opens once the ids arrive.
            boolean toLoadListFoodBankId = intent.getBooleanExtra("toLoadListFoodBankId", false);
            Log.i("ActivityHomeInfo", "onCreate Called : " + toLoadListFoodBankId);
            if (toLoadListFoodBankId) {
                selectedRestaurant = appPreferences.getRestaurantModel();
                fetchFoodBankIds(selectedRestaurant.getId());
            }
        }
        selectDefaultCategory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(swipeRefreshReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loaderReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(scheduleReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderPlacedEvent event) {
        if (cartHelper.isCartNotEmpty()) {
            cart.setVisibility(View.VISIBLE);
        } else {
            cart.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("ActivityHomeInfo", "onResume Called : ");
        cartHelper = new storage.AppPreferences(this);
        if (cartHelper.isCartNotEmpty()) {
            cart.setVisibility(View.VISIBLE);
            relative_cart_view.setVisibility(View.VISIBLE);
            updateCartSummary();
        } else {
            cart.setVisibility(View.GONE);
            relative_cart_view.setVisibility(View.GONE);
        }
        Log.e("Outside Id", "" + sessionManager.getStoredValue("id"));
        if (sessionManager.getStoredValue("id") != null) {
            Log.e("Opened", "Home");
            fetchProfile();
            fetchWallet();
        }
        if (sessionManager.isRegistered()) {
            // The photo URL is the common photo_url prefix followed by the user's stored photo
            // name.
            Picasso.get()
                    .load(sessionManager.getCommonValue("photo_url") + this.sessionManager.getStoredValue("photo"))
                    .fit()
                    .placeholder(R.drawable.user_default1)
                    .into(imgUser);
            txtName.setText(sessionManager.getStoredValue("name"));
            lin_after_login.setVisibility(View.VISIBLE);
            img_before_login.setVisibility(View.GONE);
            txt_login_logout.setText("LOG OUT");
        } else {
            lin_after_login.setVisibility(View.GONE);
            img_before_login.setVisibility(View.VISIBLE);
            txt_login_logout.setText("LOG IN");
        }
        Log.i("dialogInfo", "PrefInfo : " + appPreferences.isAppDialogAccepted());
        if (!appPreferences.isAppDialogAccepted() && welcomeDialog == null) {
            showWelcomeDialog();
        }
        fetchAppVersionInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
        if (b) {
            SharedPreferences prefLocation = getSharedPreferences("selectedlocation", Context.MODE_PRIVATE);

            // Retrieve the data using the keys
            selectedAddress = prefLocation.getString("selectedAddress", "");
            String apartmentNumber = prefLocation.getString("apartmentNumber", "");
            String flatNumber = prefLocation.getString("flatNumber", "");

            // Log the retrieved data
            Log.i("myPrefData", "Selected Address: " + selectedAddress);
            Log.i("myPrefData", "Apartment Number: " + apartmentNumber);
            Log.i("myPrefData", "Flat Number: " + flatNumber);
            if (!selectedAddress.equals("")) {
                tvselectedAddress.setText("" + selectedAddress);
            }
        }
    }

    @OnClick(R.id.iv_schedule_set)
    void scheduleSet() {
        final Intent intent = new Intent(HomeActivity.this, ScheduleOrderActivity.class);
        intent.putExtra("back", true);
        intent.putExtra("location_id", "");
        intent.putExtra("from", "Home");
        startActivity(intent);
    }

    /**
     * Eats path used at startup and by the Eats tile. It moves a pending pickup location the same
     * way onDonateCategoryClicked does, loads category 1 with the resulting location, shows the
     * list and search, and stores schedule category 1.
     */
    void selectDefaultCategory() {
        Log.i("categoryClicked", "2");
        if (AppConstants.pickupAddress != null) {
            AppConstants.currentAddress = AppConstants.pickupAddress;
            AppConstants.latitude = AppConstants.pickupLatitude;
            AppConstants.longitude = AppConstants.pickupLongitude;
            updateCountryName(AppConstants.latitude, AppConstants.longitude, () -> {});
            AppConstants.pickupAddress = null;
            AppConstants.pickupLatitude = 0.0;
            AppConstants.pickupLongitude = 0.0;
        }
        Log.i("locationCheck", "CatTwoLayout:  Integer.parseInt(catTwoId) : " + Integer.parseInt(eatsCategoryId) + " :Constant.LATITUDE : " + AppConstants.latitude + " : Constant.LONGITUDE : " + AppConstants.longitude + " : Constant.ADDRESS : " + AppConstants.currentAddress);
        loadCategory(Integer.parseInt(eatsCategoryId), AppConstants.latitude, AppConstants.longitude, AppConstants.currentAddress);
        frame_donate.setVisibility(View.GONE);
        rvRestaurants.setVisibility(View.VISIBLE);
        searchview.setVisibility(View.VISIBLE);
        scheduleSetIv.setVisibility(View.GONE);
        linear_address.setClickable(true);
        btn_pickup.setVisibility(View.VISIBLE);
        if (emptyState)
            layoutEmpty.setVisibility(View.VISIBLE);
        getFragmentManager().popBackStack();
        SharedPreferences sharedPreferences = getSharedPreferences("ScheduleOrder", MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit.putInt("cat", 1);
        myEdit.apply();
    }


    /**
     * Fixed drawer menu over drawerItems; each row passes its position to handleDrawerAction.
     */
    class DrawerAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return HomeActivity.this.drawerItems.size();
        }

        @NonNull
        @Override
        public DrawerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.row_drawer_item, parent, false);
            return new DrawerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindDrawerItem((DrawerViewHolder) holder, position);
        }

        @SuppressLint("SetTextI18n")
        public void bindDrawerItem(DrawerViewHolder holder, int position) {
            holder.txt_drawer_item.setText((CharSequence) drawerItems.get(position));
            // Positions 1 and 5 use the same icon.
            if (position == 0) {
                holder.icon_drawer_item.setImageResource(R.drawable.profile_setting);
            } else if (position == 1) {
                holder.icon_drawer_item.setImageResource(R.drawable.bags);
            } else if (position == 2) {
                holder.icon_drawer_item.setImageResource(R.drawable.b8);
            } else if (position == 3) {
                holder.icon_drawer_item.setImageResource(R.drawable.address_img);
            } else if (position == 5) {
                holder.icon_drawer_item.setImageResource(R.drawable.bags);
            } else if (position == 4) {
                holder.icon_drawer_item.setImageResource(R.drawable.broken_link);
                SpannableString ss = new SpannableString((CharSequence) drawerItems.get(position));
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false); // Remove underline
                        ds.setColor(getResources().getColor(R.color.color_app)); // Set custom color
                    }
                };
                ss.setSpan(clickableSpan, 8, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.txt_drawer_item.setText(ss);
                holder.txt_drawer_item.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txt_drawer_item.setHighlightColor(Color.TRANSPARENT); // Remove default background click effect
                holder.txt_drawer_item.setOnClickListener(this::openShareOrLogin);
            }

            // Row taps at every position go to handleDrawerAction, which also closes the drawer.
            holder.rel_row.setOnClickListener(v -> {
                onDrawerItemClick(position, v);
            });
        }

        /**
         * Closes the drawer, then applies the same username rule as drawer position 4.
         */
        private void openShareOrLogin(View v) {
            drawerLayout.closeDrawer(Gravity.START);
            if (HomeActivity.this.sessionManager.getStoredValue("username") != null) {
                if (HomeActivity.this.sessionManager.getStoredValue("username").isEmpty() ||
                        HomeActivity.this.sessionManager.getStoredValue("username").equals("null")) {
                    HomeActivity.this.startActivity(new Intent(HomeActivity.this, CreateUserNameActivity.class));
                } else {
                    HomeActivity.this.startActivity(new Intent(HomeActivity.this, ShareandEarnActivity.class));
                }
            } else {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this, CreateUserNameActivity.class));
            }
        }

        private void onDrawerItemClick(int position, View v) {
            HomeActivity.this.handleDrawerAction(position);
        }

        /**
         * ButterKnife binds the views in the constructor through the generated binding class.
         */
        public class DrawerViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_drawer_item)
            ImageView icon_drawer_item;

            @BindView(R.id.rel_row)
            RelativeLayout rel_row;

            @BindView(R.id.tv_txt_drawer_item)
            TextView txt_drawer_item;

            public DrawerViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Asks the server whether this version needs an update; a data value of true shows the update
     * prompt. HTTP errors and failures are only logged.
     */
    public void checkAppVersion(String deviceOs, String merchant, String versionName) {
        Call<ApiStatus> call = locationApi.checkAppVersion(deviceOs,merchant,versionName);
        call.enqueue(new Callback<ApiStatus>() {
            @Override
            public void onResponse(Call<ApiStatus> call, Response<ApiStatus> response) {
                Log.i("versionUpdate",""+response.body());
                if (response.isSuccessful() && response.body() != null) {
                    ApiStatus appVersionData = response.body();
                    if (appVersionData.getData()){
                        Log.i("versionUpdate",""+appVersionData.getMsg());
                        showUpdateDialog();
                    }
                } else {
                    Log.e("versionUpdate", "Failed to get app version data");
                }
            }

            @Override
            public void onFailure(Call<ApiStatus> call, Throwable t) {
                Log.e("AppVersionCheck", "API call failed", t);
            }

        });
    }
}
