/*
 * Lists a restaurant's menu and keeps a cart summary. The restaurant (extra "data") and pickup
 * mode fill the header views, and a Retrofit call to getMenuList fills a vertical list through
 * MenuAdapter. The cart bar, item count and total are recomputed from AppPreferences cart items
 * during binding and again on every onResume. A tapped menu entry opens RestaurantSubMenuActivity;
 * the detail container opens RestaurantDescriptionActivity; the cart bar opens login or the cart.
 * onCreate must run ButterKnife.bind and bindViews before bindRestaurantData, and that must set
 * restaurant before loadMenu reads it.
 */
package com.valvador.activity;

import app.adapters.MenuAdapter;
import app.core.PreferenceStore;
import app.core.ValidationUtils;
import app.model.NeedDetail;

import api.ApiClient;
import api.ApiService;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import storage.AppPreferences;

import listeners.MenuClickListener;

import menu.MenuResponse;
import menu.Menu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valvador.R;
import com.valvador.activity.cart.CartActivity;
import com.valvador.model.CartItem;
import com.valvador.objects.Restaurant;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class RestaurantMenuActivity extends androidx.appcompat.app.AppCompatActivity implements MenuClickListener {

    public ApiService apiService;
    NeedDetail restaurant;
    /**
     * Raw list from the last successful menu response. onMenuItemClick indexes it by adapter
     * position, so it stays null until a menu loads.
     */
    List menuItems;
    private Restaurant restaurantInfo;
    /**
     * "for_pickup" extra, defaulting to 1 here, while the description screen defaults to 0. It is
     * sent to the menu API inverted: 1 becomes 0 and any other value becomes 1.
     */
    int forPickup;
    AppPreferences cartDatabase;
    /**
     * Parsed from restaurant.getMyNeedId() in loadMenu. It is sent to the menu API and forwarded
     * to the sub-menu screen as "myneed_id".
     */
    int myNeedId = 0;
    @BindView(R.id.actionbar_notifcation_textview)
    TextView actionbar_notifcation_textview;
    @BindView(R.id.cart)
    RelativeLayout cart;

    @BindView(R.id.relative_cart_view)
    RelativeLayout relative_cart_view;
    private RecyclerView menuRecycler;
    private ImageView headerImage;
    private ImageView bannerImage;
    private TextView nameText;
    private TextView cuisineText;
    private TextView descriptionText;
    private TextView pickupText;
    private TextView addressText;
    private TextView ratingText;
    private TextView infoText;
    private TextView itemCountText;
    private TextView totalText;
    private PreferenceStore session;
    RelativeLayout cartContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valvador);
        ButterKnife.bind(this);
        apiService = ApiClient.getInstance();

        bindViews();
        bindRestaurantData();

        loadMenu();
        session = new PreferenceStore(this);
    }

    /**
     * The progress dialog is dismissed in both callbacks. A null body or a status other than 1
     * leaves the list unset and shows no message; only a transport failure shows a toast.
     */
    private void loadMenu() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait...");
        dialog.show();
        myNeedId = Integer.parseInt(restaurant.getMyNeedId());
        // Arguments are the inverted pickup flag, the restaurant id, the owner id and myNeedId.
        // Retrofit on Android delivers enqueue callbacks on the main thread, so the views can be
        // touched directly.
        apiService.getMenuList(forPickup==1?0:1, restaurant.getId(), restaurant.getOwnerId(), myNeedId ).enqueue(new Callback<MenuResponse>() {
            @Override
            public void onFailure(Call<MenuResponse> call, Throwable t) {
                dialog.dismiss();
                Log.e("ResMenuAct ex", "" + t);
                Toast.makeText(RestaurantMenuActivity.this, "Could not load menu. Please try again.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<MenuResponse> call, Response<MenuResponse> response) {
                dialog.dismiss();


                MenuResponse menuResponse = response.body();
                if (menuResponse != null) {
                    if (menuResponse.getStatus() == 1) {

                        // Setup Recycler
                        menuItems = menuResponse.getData();
                        setupRecycler(menuItems);
                    }
                }
            }
        });
    }

    private void bindRestaurantData() {

        forPickup = getIntent().getIntExtra("for_pickup", 1);
        cartDatabase = new AppPreferences(getApplicationContext());

        // Throws NullPointerException when the intent has no extras. Everything below assumes
        // restaurant is non-null.
        restaurant = (NeedDetail) Objects.requireNonNull(getIntent().getExtras()).getSerializable("data");

        Picasso.get()
                .load(restaurant.getImage1())
                .fit()
                .into(headerImage);

        Glide.with(this)
                .load(restaurant.getImage1())
                .centerCrop()
                .into(bannerImage);
        // The name has its own try block, so a failure here does not skip the fields set below.
        try {
            nameText.setText(restaurant.getName());
        }catch (Exception ex){
            ex.printStackTrace();
        }
        try {
            // A currency symbol equal to "z?" is replaced by a fixed string; any other symbol is shown
            // as is. The same substitution appears in both updateCartSummary methods.
            cuisineText.setText(restaurant.getOwnerDetail().getCurrencySymbol().equals("z?")?"z\u0197":restaurant.getOwnerDetail().getCurrencySymbol());
            // The pickup address is shown only when forPickup is 0.
            if (forPickup == 0){
                pickupText.setVisibility(View.VISIBLE);
                pickupText.setText(restaurant.getAddress());
            }else {

                pickupText.setVisibility(View.GONE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descriptionText.setText(Html.fromHtml(restaurant.getDescription(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                descriptionText.setText(Html.fromHtml(restaurant.getDescription()));
            }

            if (!restaurant.getTag().isEmpty()) {
                // With more than three comma-separated tags only the first three are shown, e.g.
                // "a,b,c,d" gives "a, b, c and more"; fewer are shown as they are. Parts are not
                // trimmed.
                addressText.setText(restaurant.getTag().split(",").length > 3 ? restaurant.getTag().split(",")[0] + ", " + restaurant.getTag().split(",")[1] + ", " + restaurant.getTag().split(",")[2] + " and more" : restaurant.getTag());
            }else {

                addressText.setText(restaurant.getTag());
            }
            // The distance goes into the rating view; "%s" prints any value through toString, and
            // null as "null".
            ratingText.setText(String.format("%s", restaurant.getDistance()));
            infoText.setText(restaurant.getSchedule());
            // This runs inside the try block, so an earlier exception skips the first cart
            // refresh; onResume refreshes it anyway.
            updateCartSummary();
        }catch (Exception ex){
            Log.d("dsd", ex.getMessage());
            ex.printStackTrace();
        }

        // Set after the try block, so the detail container stays clickable even when binding
        // fails.
        cartContainer.setOnClickListener(view -> openDescription(view));
    }


    private void bindViews() {


        menuRecycler = findViewById(R.id.itemList);
        headerImage = findViewById(R.id.headerImage);
        bannerImage = findViewById(R.id.itemImage);
        cartContainer = findViewById(R.id.cart_detail);
        nameText = findViewById(R.id.title_text);
        cuisineText = findViewById(R.id.cuisine_text);
        descriptionText = findViewById(R.id.description_text);
        pickupText = findViewById(R.id.pickup);
        addressText = findViewById(R.id.location_text);
        ratingText = findViewById(R.id.rating_txt);
        infoText = findViewById(R.id.info_text);
        itemCountText = findViewById(R.id.item_count_txt);
        totalText = findViewById(R.id.subtitle_text);
    }

    /**
     * The description screen receives the same pickup flag and shows its map only when that flag
     * is 0.
     */
    private void openDescription(View v) {
        Intent myIntent = new Intent(getApplicationContext(), RestaurantDescriptionActivity.class);
        //Pass the data to Next Activity
        myIntent.putExtra("for_pickup", forPickup);
        myIntent.putExtra("data", this.restaurant);
        startActivity(myIntent);
    }


    /**
     * A new adapter is built on each call, with the "from" extra and this activity passed twice.
     * Exceptions are printed, leaving the list as it was.
     */
    private void setupRecycler(List t) {

        try {
            String from = getIntent().getStringExtra("from");
            MenuAdapter menuAdapter = new MenuAdapter(t, from, this, this);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                    false);
            menuRecycler.setLayoutManager(layoutManager);
            menuRecycler.setAdapter(menuAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Shows the cart bar and the toolbar cart icon only when cart items exist. The total adds each
     * item's sku parsed as a double, and the count adds quantities. For example, items with sku
     * "4.50" and "3" and quantities 2 and 1 give a total of 7.5 and "3 items".
     */
    private void updateCartSummary() {
        try {
            // Get Cart types
            ArrayList cartItems = cartDatabase.getCartItems();
            if (cartItems.size() > 0) {

                relative_cart_view.setVisibility(View.VISIBLE);
                cart.setVisibility(View.VISIBLE);
            }else{
                relative_cart_view.setVisibility(View.GONE);
                cart.setVisibility(View.INVISIBLE);
            }

            // Calculate total price
            double total = 0.0;
            int quantity = 0;

            for (int i = 0; i < cartItems.size(); i++) {
                // Only SQLiteException is caught below, so a non-numeric sku propagates to the
                // caller.
                total += Double.parseDouble(((CartItem) cartItems.get(i)).sku);
                quantity += ((CartItem) cartItems.get(i)).quantity;
            }
            // Locale.ENGLISH keeps ASCII digits whatever the device locale.
            itemCountText.setText(String.format(Locale.ENGLISH, "%d items", quantity));

            actionbar_notifcation_textview.setText(String.format(Locale.ENGLISH, "%d",quantity));

            // The currency symbol is prefixed to ValidationUtils.formatPrice(total); unlike the
            // count lines, this format call uses the default locale.
            totalText.setText(String.format("%s%s", restaurant.getOwnerDetail().getCurrencySymbol().equals("z?")?"z\u0197":restaurant.getOwnerDetail().getCurrencySymbol(), ValidationUtils.formatPrice(total)));
        }catch (SQLiteException e){

            // A failed cart read hides both cart views, as an empty cart does.
            Log.e("ResMenuAct ex",""+e);
            relative_cart_view.setVisibility(View.GONE);
            cart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The cart icon opens CartActivity directly, without the registration check that btn_view_cart
     * makes.
     */
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.arrow_back) {
            finish();
        } else if (i == R.id.cart) {
            startActivity(new Intent(RestaurantMenuActivity.this, CartActivity.class));
        }
    }

    @Override
    protected void onResume() {
        // Recomputes the summary whenever the screen returns to the front, for example after items
        // are added on the sub-menu screen.
        updateCartSummary();
        super.onResume();
    }


    /**
     * Unregistered users go to LoginActivity in a new task that clears the current one. Registered
     * users open CartActivity with "back" set to true.
     */
    @OnClick(R.id.relative_cart_view)
    void btn_view_cart(){
        Log.i("myViewCartInfo","ViewCartButtonClicked");
        if (!session.isRegistered()){
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent myIntent = new Intent(getApplicationContext(), CartActivity.class);
            myIntent.putExtra("back", true);
            startActivity(myIntent);
        }
    }

    /**
     * position must match the order of menuItems, because the raw entry is looked up by it. The
     * sub-menu screen reads "data", "data_restaurent", "for_pickup", "myneed_id" and "from" from
     * these extras.
     */
    @Override
    public void onMenuItemClick(Menu item, int position, String from, int size) {

        Intent myIntent = new Intent(RestaurantMenuActivity.this, RestaurantSubMenuActivity.class);
        //Pass the data to Next Activity
        myIntent.putExtra("from", from);
        myIntent.putExtra("restaurant", restaurantInfo);
        myIntent.putExtra("menu", item);
        myIntent.putExtra("data", (Serializable) menuItems.get(position));
        myIntent.putExtra("data_restaurent", restaurant);
        myIntent.putExtra("for_pickup", forPickup);
        myIntent.putExtra("size",size);
        myIntent.putExtra("myneed_id",myNeedId);
        Log.e("Sizeeeeee.....",""+size);
        startActivity(myIntent);
    }


}
