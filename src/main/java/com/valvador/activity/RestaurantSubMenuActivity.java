/*
 * Shows the items of one menu entry, filtered by the option picked in a horizontal category strip.
 * loadArguments reads the restaurant, the Menu entry, the position and pickup mode. It builds the
 * strip from the entry's shipping options and fetches items for the option at position. Choosing
 * another option calls onSubMenuSelected, which refetches; each successful fetch installs a new
 * SubMenuAdapter in the vertical list. onCreate must set apiService and the views before
 * loadArguments, because that starts the first request.
 */
package com.valvador.activity;

import app.adapters.OptionAdapter2;
import app.adapters.SubMenuAdapter;
import app.core.PreferenceStore;
import app.core.ValidationUtils;
import app.model.NeedDetail;

import submenu.SubMenuResponse;

import api.ApiClient;
import api.ApiService;

import loading.LoadingDrawable;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import storage.AppPreferences;

import listeners.SubMenuClickListener;

import menu.Menu;
import menu.ShippingOption;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvador.R;
import com.valvador.activity.cart.CartActivity;
import com.valvador.model.CartItem;
import com.valvador.objects.Restaurant;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class RestaurantSubMenuActivity extends androidx.appcompat.app.AppCompatActivity implements SubMenuClickListener {

    private List subItems;
    private Menu menuItem;
    private RecyclerView itemsRecycler;
    private RecyclerView categoryRecycler;
    private SubMenuAdapter subMenuAdapter;
    private TextView cartCountText;
    private TextView cartTotalText;
    NeedDetail restaurant;
    /**
     * Taken from the Menu entry's getId and getCode, and sent with every sub-menu request.
     */
    String restaurantId, restaurantCode;
    String fromSource = "";
    public ApiService apiService;
    /**
     * position comes from the "position" extra and defaults to 0. RestaurantMenuActivity puts no
     * such extra, so from there the first option is selected.
     */
    int position,forPickup;
    int myNeedId = 0;
    AppPreferences cartDatabase;
    @BindView(R.id.actionbar_notifcation_textview)
    TextView actionbar_notifcation_textview;
    @BindView(R.id.cart)
    RelativeLayout cart;
    @BindView(R.id.relative_cart_view)
    RelativeLayout relative_cart_view;
    private Restaurant restaurantInfo;
    private OptionAdapter2 categoryAdapter;
    private PreferenceStore session;
    /**
     * The cart bar shows only when cart items exist, while the cart icon is always invisible here.
     * The badge counts cart entries, but the text adds quantities: one entry with quantity 3 gives
     * "3 items" and a badge of 1. Nothing here catches SQLiteException; onResume does.
     */
    private void updateCartSummary() {
        // Get Cart types
        ArrayList cartItems = cartDatabase.getCartItems();
        if (cartItems.size() > 0) {

            relative_cart_view.setVisibility(View.VISIBLE);
        }else{
            relative_cart_view.setVisibility(View.GONE);
        }
        cart.setVisibility(View.INVISIBLE);
        // Calculate total price
        double total = 0.0;
        int quantity = 0;

        for (int i = 0; i < cartItems.size(); i++) {
            quantity += ((CartItem) cartItems.get(i)).quantity;
            total += Double.parseDouble(((CartItem) cartItems.get(i)).sku);
        }

        cartCountText.setText(String.format(Locale.ENGLISH, "%d items", quantity));
        actionbar_notifcation_textview.setText("" + cartItems.size());
        cartTotalText.setText((restaurant.getOwnerDetail().getCurrencySymbol().equals("z?")?"z\u0197":restaurant.getOwnerDetail().getCurrencySymbol()) + ValidationUtils.formatPrice(total));
    }


    private void loadArguments() {
        cartDatabase = new AppPreferences(getApplicationContext());

        // The restaurant arrives under "data_restaurent", not "data", which here holds the Menu
        // entry.
        restaurant = (NeedDetail) Objects.requireNonNull(getIntent().getExtras()).getSerializable("data_restaurent");
        position = getIntent().getIntExtra("position", 0);
        forPickup = getIntent().getIntExtra("for_pickup", 1);
        myNeedId = getIntent().getIntExtra("myneed_id", 0);
        menuItem = (Menu) getIntent().getSerializableExtra("data");
        restaurantId = menuItem.getId();
        restaurantCode = menuItem.getCode();
        subItems = menuItem.getShippingOptions();
        setupCategoryRecycler(menuItem.getShippingOptions(),position);
        // position must index into the option list; an empty list or an index past its end throws
        // before any request is made.
        fetchSubMenu(((ShippingOption) subItems.get(position)).getId(), menuItem.getShippingOptions(), position);
    }


    private void bindViews() {

        cartCountText = findViewById(R.id.cart_count_txt);
        cartTotalText = findViewById(R.id.total_txt);
        itemsRecycler = findViewById(R.id.subItemList);
        categoryRecycler = findViewById(R.id.categoryList);
    }


    private void setupItemsRecycler(List t) {

        // Receives the cart store and myNeedId along with the restaurant and pickup mode, and
        // replaces any earlier adapter.
        subMenuAdapter = new SubMenuAdapter(this.menuItem, restaurantInfo, fromSource, t, this, this,restaurant,forPickup, cartDatabase,myNeedId);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        itemsRecycler.setLayoutManager(mLayoutManager);
        itemsRecycler.setAdapter(subMenuAdapter);


    }


    /**
     * Refetches items for the option id chosen in the category strip.
     */
    @Override
    public void onSubMenuSelected(String id, int pos, List subItems, NeedDetail storeInfo) {
        fetchSubMenu(id, subItems, position);
    }

    /**
     * Each call shows its own dialog, which is dismissed in both callbacks. On a transport failure
     * the list is emptied and a toast is shown. A null body or a status other than 1 leaves the
     * previous items on screen.
     */
    public void fetchSubMenu(String menuId, List options, int position) {


        new LoadingDrawable();
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait...");
        dialog.show();
        apiService.getSubMenuList(menuId, restaurantId, restaurantCode, myNeedId ).enqueue(new Callback<SubMenuResponse>() {
            @Override
            public void onFailure(Call<SubMenuResponse> call, Throwable t) {
                dialog.dismiss();
                setupItemsRecycler(new ArrayList());
                Toast.makeText(RestaurantSubMenuActivity.this, "Could not load items. Please try again.", Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onResponse(Call<SubMenuResponse> call, Response<SubMenuResponse> response) {
                dialog.dismiss();
                // Logs the body serialized to JSON by Gson; a null body logs as "null".
                Log.d("response",new Gson().toJson(response.body()));
                SubMenuResponse subMenuResponse = response.body();
                if (subMenuResponse != null && subMenuResponse.getStatus() == 1) {

                    // An empty list clears the items of the previously selected option.
                    if (subMenuResponse.getData().size() > 0) {
                        setupItemsRecycler(subMenuResponse.getData());
                    } else {
                        setupItemsRecycler(new ArrayList());
                    }

                }
            }
        });
    }


    /**
     * Same rule as on the menu screen: unregistered users start a fresh task at LoginActivity, and
     * others open CartActivity with "back" set to true.
     */
    @OnClick(R.id.relative_cart_view)
    void btn_view_cart(){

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

    public void setupCategoryRecycler(List subMenuList, int position) {
        // The initial position is handed to OptionAdapter2, along with this activity twice and the
        // restaurant.
        categoryAdapter = new OptionAdapter2(subMenuList, this, this,restaurant, position);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false);
        categoryRecycler.setLayoutManager(layoutManager);
        categoryRecycler.setAdapter(categoryAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valvador2);
        apiService = ApiClient.getInstance();
        bindViews();
        ButterKnife.bind(this);
        fromSource = getIntent().getStringExtra("from");
        loadArguments();
        // An empty placeholder adapter, so onResume has one to notify before the first response.
        // When the request returns, setupItemsRecycler replaces it with the adapter shown on
        // screen.
        subMenuAdapter = new SubMenuAdapter(this.menuItem, restaurantInfo, fromSource, new ArrayList(), this, this,restaurant, forPickup, cartDatabase, myNeedId);
        session = new PreferenceStore(this);
    }

    /**
     * Back finishes the screen; the cart icon opens CartActivity with no registration check.
     */
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.arrow_back) {
            finish();
        } else if (id == R.id.cart) {
                Intent myIntent = new Intent(getApplicationContext(), CartActivity.class);
                myIntent.putExtra("back", true);
                startActivity(myIntent);
        }
    }

    @Override
    protected void onResume() {
        // Rebinds the item rows after returning, for example from the cart. A failed cart read is
        // only logged.
        try {
            updateCartSummary();
            subMenuAdapter.notifyDataSetChanged();
        }catch (SQLiteException e){

            Log.e("ResSubMenuAct ex",""+e);
        }
        super.onResume();
    }
}
