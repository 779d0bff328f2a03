/*
 * Shows one menu's categories in a horizontal list, with the items of the selected category below,
 * and adds tapped items to a cart kept through AppPreferences. initialize reads the arguments,
 * sets up both lists and fetches the items of the category at position. A category tap moves
 * position, redraws the old and new rows and fetches again. An item tap opens OptionsFragment for
 * items with options, or runs cart checks and dialogs before addToCart. Each successful add posts
 * OrderPlacedEvent, which this fragment receives while started and uses to refresh the quantity
 * badges.
 */
package com.valvador.fragments;

import app.model.NeedDetail;

import cart.CartItem;
import submenu.SubMenuResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import loading.LoadingDrawable;

import events.OrderPlacedEvent;

import storage.AppPreferences;

import menu.Menu;
import menu.ShippingOption;

import com.valvador.R;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SubMenuFragment extends BaseFragment {

    @BindView(R.id.rec_category)
    RecyclerView rec_category;

    @BindView(R.id.rec_sub_menu)
    RecyclerView rec_sub_menu;

    @BindView(R.id.spin_kit)
    SpinKitView spinKitView;

    /**
     * This is replaced on every fetch with status 1, and is null until the first such fetch, which
     * onMessageEvent checks.
     */
    SubMenuAdapter subMenuAdapter;

    AppPreferences cartDatabase;

    NeedDetail restaurant;
    /**
     * These are the menu's ShippingOption entries, and position indexes into this list.
     */
    List categories;
    /**
     * position is the highlighted category index. forPickup is passed to every addToCart and
     * countItemsForPickup call and to OptionsFragment.
     */
    int position, forPickup;
    /**
     * Both come from the Menu argument and are sent with every item request.
     */
    String menuId, menuName;

    /**
     * The spinner is hidden on success and on failure. A null body leaves the list as it was, with
     * no message. A status other than 1 shows the server's message.
     */
    private void fetchSubMenu(String categoryId) {

        LoadingDrawable loadingDrawable = new LoadingDrawable();
        spinKitView.setIndeterminateDrawable(loadingDrawable);
        spinKitView.setVisibility(View.VISIBLE);
        // Each category tap starts its own request, and whichever response is handled last sets
        // the list.
        api.getSubMenuList(categoryId, menuId, menuName, 0).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, Throwable t) {
                spinKitView.setVisibility(View.GONE);
                // Type 1 is used, so dismissing this message never pops the back stack or finishes
                // the activity.
                showToast("Unable to load items", 1);
            }

            @Override
            public void onResponse(Call call, Response response) {

                spinKitView.setVisibility(View.GONE);
                // The raw Callback gives an untyped body, so it is cast here.
                SubMenuResponse model = (SubMenuResponse) response.body();

                if (model != null) {

                    if (model.getStatus() == 1) {

                        // An empty list also replaces the adapter, so the last category's rows
                        // are cleared.
                        subMenuAdapter = new SubMenuAdapter(model.getData());
                        rec_sub_menu.setAdapter(subMenuAdapter);

                    } else {
                        showToast(model.getMessage(), 1);
                    }
                }

            }
        });
    }

    @OnClick(R.id.back)
    public void onBackPress() {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_submenu, container, false);

        // Binding must come before initialize, which uses rec_category, rec_sub_menu and
        // spinKitView.
        ButterKnife.bind(this, view);

        // Initialisation and methods for various logics and views instances

        initialize();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // While the fragment is stopped it is unregistered, so events posted then are not
        // delivered to it.
        EventBus.getDefault().register(this);
    }

    /** An item added to the cart (here or in OptionsFragment above) refreshes the item counts. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderPlacedEvent event) {
        if (subMenuAdapter != null) {
            subMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // initialisation method

    public void initialize() {

        // This object handles every cart read and write in this fragment, including quantities,
        // restaurant checks, clearing and adding.
        cartDatabase = new AppPreferences(getActivity());

        if (getArguments() != null) {

            // The restaurant supplies the currency symbol, the id used in cart checks, and the
            // JSON stored with each cart entry.
            restaurant = (NeedDetail) getArguments().getSerializable("data_restaurent");
        }

        // position and for_pickup default to 0 when absent. The data argument must hold a
        // menu.Menu.
        position = getArguments().getInt("position");

        forPickup = getArguments().getInt("for_pickup");

        // The menu gives the id and name sent with item requests, and the category list.
        Menu shippingGroup = (Menu) getArguments().getSerializable("data");

        menuId = shippingGroup.getId();

        menuName = shippingGroup.getName();

        categories = shippingGroup.getShippingOptions();

        // Set up the categories and sub menu recycler view and their adapters with their viewHolder classes

        rec_category.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rec_sub_menu.setLayoutManager(new LinearLayoutManager(getActivity()));

        rec_category.setAdapter(new CategoryAdapter());
        // position must be a valid index into categories, because List.get throws otherwise.
        fetchSubMenu(((ShippingOption) categories.get(position)).getId());

    }

    // Define a recycler view adapter to show the Menu Categories  items of a
    // particular restaurant.

    class CategoryAdapter extends RecyclerView.Adapter {

        // Defining the onCreateViewHolder method of this viewHolder

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_category, viewGroup, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }


        // Defining the viewHolder class members

        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_category)
            TextView txt_category;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        // Defining the onBindViewHolder method of this viewHolder

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCategory((CategoryViewHolder) holder, position);
        }

        // Functionality methods for the viewHolder class

        public void bindCategory(CategoryViewHolder viewHolder, int position) {

            // The label is redrawn on every bind, so after selectCategory notifies a row, its
            // colour follows the current position.
            viewHolder.txt_category.setText(((ShippingOption) categories.get(position)).getName());

            if (position == SubMenuFragment.this.position) {

                viewHolder.txt_category.setTextColor(getResources().getColor(R.color.textSkyBlue));

            } else {

                viewHolder.txt_category.setTextColor(getResources().getColor(R.color.textColor));

            }

            // The lambda captures the row's position at bind time.
            viewHolder.txt_category.setOnClickListener((view) -> selectCategory(position, view));

        }

        /**
         * For example, moving from category 0 to 2 redraws row 0 in textColor and row 2 in
         * textSkyBlue, then fetches category 2's items. The fetch also replaces the item adapter.
         */
        private void selectCategory(int position, View view) {

            int prevPos = SubMenuFragment.this.position;

            SubMenuFragment.this.position = position;

            notifyItemChanged(prevPos);

            notifyItemChanged(SubMenuFragment.this.position);

            loadSubMenu(SubMenuFragment.this, ((ShippingOption) SubMenuFragment.this.categories.get(position)).getId());
        }
    }

    /**
     * This only forwards to fetchSubMenu on the given fragment. The argument is a category id,
     * despite its name.
     */
    static void loadSubMenu(SubMenuFragment fragment, String menuId) {
        fragment.fetchSubMenu(menuId);
    }

    class SubMenuAdapter extends RecyclerView.Adapter {

        List items;

        public SubMenuAdapter(List items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        // Defining the onCreateViewHolder method of this viewHolder

        @Override
        public SubMenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_submenu, viewGroup, false);
            return new SubMenuViewHolder(view);
        }


        // Defining the viewHolder class members

        public class SubMenuViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_itemname)
            TextView txt_itemname;

            @BindView(R.id.txt_price)
            TextView txt_price;

            @BindView(R.id.txt_desc)
            TextView txt_desc;

            @BindView(R.id.txt_qty)
            TextView txt_qty;

            @BindView(R.id.rel_row)
            RelativeLayout rel_row;

            public SubMenuViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        // Defining the onBindViewHolder method of this viewHolder

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((SubMenuViewHolder) holder, position);

        }

        // Functionality methods for the viewHolder class

        public void bindItem(SubMenuViewHolder viewHolder, int position) {

            // Each entry of items is used as a CartItem.
            CartItem model = (CartItem) items.get(position);

            viewHolder.txt_itemname.setText(model.getName());
            viewHolder.txt_desc.setText(model.getDescription());

            String currencySym = restaurant.getCurrency().getSymbol().equals("z?") ? "z\u0197" : restaurant.getCurrency().getSymbol();

            // The price is the symbol followed by the price, so "$" and "4.50" give "$4.50".
            viewHolder.txt_price.setText(String.format("%s%s", currencySym, model.getPrice()));

            // The item id is passed twice, as the third and fifth arguments.
            int itemQuantity = cartDatabase.getCartQuantity(restaurant.getId(),
                    model.getCategoryId(),
                    model.getId(),
                    model.getSubcategoryId(),
                    model.getId());

            // The badge appears only for a positive quantity, but its text is set in both cases.
            if (itemQuantity > 0) {
                viewHolder.txt_qty.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txt_qty.setVisibility(View.GONE);
            }

            viewHolder.txt_qty.setText(String.valueOf(itemQuantity));

            // The click handler gets the model and position captured at bind time.
            viewHolder.rel_row.setOnClickListener((view) -> onItemClick(model, position, view));

        }

        // Functionality methods for the viewHolder class

        private void onItemClick(CartItem model, int position, View view) {

            Log.i("rowClick", "itemClicked");

            // A value of 1 routes to OptionsFragment, and any other value adds the item directly.
            if (model.getHasOptions() == 1) {

                OptionsFragment optionsFragment = new OptionsFragment();
                Bundle bundle = new Bundle();
                // OptionsFragment receives the restaurant and forPickup under the same keys that
                // initialize reads here.
                bundle.putSerializable("data", model);
                bundle.putSerializable("data_restaurent", restaurant);
                bundle.putInt("for_pickup", forPickup);
                optionsFragment.setArguments(bundle);

                addFragment(optionsFragment, "OptionsFragment");

            } else {

                // An empty cart adds directly. If the cart has the same restaurant and holds items
                // of this forPickup, the item is added. The same restaurant with another delivery
                // type offers to empty the cart. Another restaurant asks twice before clearing.
                if (cartDatabase.isCartNotEmpty()) {

                    if (cartDatabase.isSameRestaurant(restaurant.getId())) {

                        if (cartDatabase.countItemsForPickup(forPickup) > 0) {

                            // On success, the row is redrawn for its badge, and the event
                            // refreshes every listening SubMenuFragment.
                            long status = cartDatabase.addToCart(new Gson().toJson(restaurant), (CartItem) items.get(position), restaurant.getId(), "", forPickup);

                            if (status > 0L) {
                                notifyItemChanged(position);
                                EventBus.getDefault().post(new OrderPlacedEvent());
                            } else {
                                showToast("Item insert Failed", 1);
                            }

                        } else {

                            // OK goes to insertItemConfirmed, which clears the cart and then adds,
                            // while the negative button only closes.
                            new AlertDialog.Builder(getActivity())
                                    .setMessage("Your Cart Delivery Type not Match with this item, please empty cart first")
                                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                        insertItemConfirmed(position, dialog, which);
                                    })
                                    .setNegativeButton(android.R.string.no, null).show();
                        }

                    } else {

                        // "Yes" leads to confirmClearCart and a second confirmation, while the OK
                        // button here only closes.
                        new AlertDialog.Builder(getActivity())
                                .setMessage("Sorry, you can't order from multiple locations at the same time")
                                .setPositiveButton(R.string.dialog_yes, (dialog, which) -> {
                                    confirmClearCart(position, dialog, which);
                                })
                                .setNegativeButton(android.R.string.ok, null).show();
                    }

                } else {

                    // If this add fails, the row stays unchanged and no message is shown.
                    long status = cartDatabase.addToCart(new Gson().toJson(restaurant), (CartItem) items.get(position), restaurant.getId(), "", forPickup);

                    if (status > 0L) {
                        EventBus.getDefault().post(new OrderPlacedEvent());
                        notifyItemChanged(position);
                    }

                }
            }
        }

        /**
         * Runs on OK from the delivery-type dialog: empties the cart, then adds the item.
         */
        private void insertItemConfirmed(int position, DialogInterface dialog, int which) {

            // The item is added only when clearCart returns a positive value. Otherwise nothing is
            // added and no message appears.
            if (cartDatabase.clearCart() > 0) {

                long status = cartDatabase.addToCart(new Gson().toJson(restaurant),
                        (CartItem) items.get(position),
                        restaurant.getId(), "", forPickup);

                if (status > 0L) {
                    notifyItemChanged(position);
                    EventBus.getDefault().post(new OrderPlacedEvent());
                } else {
                    showToast("Item insert Failed", 1);
                }

            }
        }

        /**
         * The second dialog opens only when the cart still counts at least one item.
         */
        private void confirmClearCart(int position, DialogInterface dialog, int which) {

            if (cartDatabase.getCartCount() > 0L) {

                showClearCartDialog(position);

            }

        }

        private void showClearCartDialog(int position) {

            new AlertDialog.Builder(getActivity())
                    .setMessage("Are you sure you want to clear cart?")
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        insertItem(position, dialog, which);
                    })
                    .setNegativeButton(android.R.string.no, null).show();

        }

        /**
         * Runs after the second confirmation: empties the cart, then adds the item with the
         * current forPickup.
         */
        private void insertItem(int position, DialogInterface dialog, int which) {

            // Here the result of clearCart is ignored, and the add is tried regardless.
            cartDatabase.clearCart();

            long status = cartDatabase.addToCart(new Gson().toJson(restaurant),
                    (CartItem) items.get(position),
                    restaurant.getId(), "", forPickup);

            if (status > 0L) {
                notifyItemChanged(position);
                EventBus.getDefault().post(new OrderPlacedEvent());
            } else {
                showToast("Item insert Failed", 1);
            }

        }

    }
}
