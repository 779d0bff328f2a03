/*
 * Shows one restaurant's menu as an expandable list, with a cart summary bar beneath it.
 * onCreateView binds the views. bindRestaurantData then reads the restaurant and the pickup flag
 * from the arguments and fills the header and the summary, and loadMenu fetches the categories
 * asynchronously. The adapter is created only after a successful response. Each category is a
 * group whose children are its shipping options, and tapping a child opens SubMenuFragment.
 * Between onStart and onStop the fragment listens for OrderPlacedEvent and redraws the per-option
 * counts and the summary from the cart in AppPreferences.
 */
package com.valvador.fragments;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import loading.LoadingDrawable;

import events.OrderPlacedEvent;

import storage.AppPreferences;

import menu.Menu;
import menu.MenuResponse;
import menu.ShippingOption;

import app.model.NeedDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvador.R;
import com.valvador.model.CartItem;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuFragment extends BaseFragment {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.away)
    TextView away;
    @BindView(R.id.delivery)
    TextView delivery;
    @BindView(R.id.spin_kit)
    SpinKitView spinKitView;
    /**
     * Null until loadMenu gets a status-1 response; the adapter is created only after this is set,
     * so adapter methods never see it null.
     */
    List<Menu> categories;
    @BindView(R.id.exp_list_menu)
    ExpandableListView exp_list_menu;
    /**
     * Stays null until the menu loads, which is why onMessageEvent checks it before notifying.
     */
    MenuExpandableAdapter menuAdapter;
    @BindView(R.id.linear_view_cart)
    LinearLayout linear_view_cart;
    @BindView(R.id.txt_total_item)
    TextView txt_total_item;
    @BindView(R.id.txt_grand_total)
    TextView txt_grand_total;
    @BindView(R.id.linear_cart_view)
    LinearLayout linear_cart_view;
    /**
     * Created in bindRestaurantData; updateCartSummary reads the cart list through it and
     * getChildView reads per-option quantities.
     */
    AppPreferences cartHelper;
    NeedDetail restaurant;
    /**
     * Taken from the arguments and passed unchanged to the menu request and on to SubMenuFragment.
     */
    int forPickup;

    @OnClick(R.id.back)
    public void onBackPress() {
        if (getFragmentManager() != null)
            getFragmentManager().popBackStack();
    }

    @OnClick(R.id.linear_cart_view)
    public void onCartViewClick() {
        // CartFragment reads its arguments (an optional "note"), as CartActivity hands them.
        CartFragment cartFragment = new CartFragment();
        // No note is passed from this screen, only an empty bundle.
        cartFragment.setArguments(new Bundle());
        addFragment(cartFragment, "CartFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events are delivered only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views; notifyDataSetChanged makes the list
     * rebuild its rows, so getChildView reads fresh quantities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderPlacedEvent event) {
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
        updateCartSummary();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_menu_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Must run before loadMenu, which uses restaurant and forPickup set here.
        bindRestaurantData();
        loadMenu();
        return rootView;
    }

    public void bindRestaurantData() {
        cartHelper = new AppPreferences(getActivity());
        // The arguments must be non-null and hold a NeedDetail under "data"; otherwise the getName
        // call below throws.
        restaurant = (NeedDetail) getArguments().getSerializable("data");
        // getInt returns 0 when "for_pickup" is absent.
        forPickup = getArguments().getInt("for_pickup");
        name.setText(restaurant.getName());
        desc.setText(restaurant.getAddress());
        away.setText(restaurant.getDistance() + " away");
        updateCartSummary();
    }

    private void updateCartSummary() {
        List<CartItem> cartItemList = cartHelper.getCartItems();
        // Only the bar's visibility depends on emptiness; the two texts below are still set when
        // the cart is empty.
        if (cartItemList.size() > 0) {
            linear_cart_view.setVisibility(View.VISIBLE);
        } else {
            linear_cart_view.setVisibility(View.GONE);
        }

        // Each cart item's sku string is parsed as a number and summed. For example, skus "2.5"
        // and "4" give 6.5. A non-numeric sku throws NumberFormatException.
        double total = 0.0;
        for (int i = 0; i < cartItemList.size(); i++) {
            total += Double.parseDouble(cartItemList.get(i).sku);
        }

        // Locale.ENGLISH fixes the digit format whatever the device locale; for example, 3 items
        // reads "3 items".
        txt_total_item.setText(String.format(Locale.ENGLISH, "%d items", cartItemList.size()));
        // The restaurant's currency symbol is put before the total, and one particular stored
        // symbol is swapped for a different display string. The double prints in its default form,
        // so 6.5 shows as the symbol followed by "6.5".
        txt_grand_total.setText((String.format("%s%s", (restaurant.getOwnerDetail().getCurrencySymbol().equals("z?") ? "z\u0197" : restaurant.getOwnerDetail().getCurrencySymbol()), total)));

    }

    private void loadMenu() {
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        spinKitView.setIndeterminateDrawable(loadingDrawable);
        spinKitView.setVisibility(View.VISIBLE);
        // The call is enqueued, so the spinner shown above stays visible until one of the two
        // callbacks hides it.
        api.getMenuList(forPickup,
                restaurant.getId(), restaurant.getOwnerId(), 0).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, Throwable t) {
                spinKitView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call call, Response result) {
                spinKitView.setVisibility(View.GONE);
                MenuResponse menuResponse = (MenuResponse) result.body();
                // With Retrofit, an unsuccessful HTTP response has a null body, so the HTTP status
                // message is shown instead.
                if (menuResponse == null) {
                    showToast(result.message(), 1);
                    return;
                }
                // Only status 1 counts as success; any other status shows the server message, and
                // the list is left without an adapter.
                if (menuResponse.getStatus() == 1) {
                    categories = menuResponse.getData();
                    menuAdapter = new MenuExpandableAdapter();
                    exp_list_menu.setAdapter(menuAdapter);
                } else {
                    showToast(menuResponse.getMessage(), 1);
                }
            }
        });
    }

    /**
     * An inner class, so it reads the fragment's categories, cartHelper, restaurant and forPickup
     * directly. Groups are categories and children are their shipping options.
     */
    class MenuExpandableAdapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater;

        public MenuExpandableAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            Menu category = categories.get(groupPosition);
            // A new row is inflated on every call and convertView is not used.
            View view = inflater.inflate(R.layout.layout_menu_item_group, parent, false);
            TextView title = view.findViewById(R.id.txt_product_title);
            title.setText(category.getName());

            TextView txt_sku = view.findViewById(R.id.txt_sku_count);
            // Shows the child count; for example, a category with 3 shipping options reads "3
            // Category".
            txt_sku.setText((getChildrenCount(groupPosition) + " Category"));

            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            final Menu category = categories.get(groupPosition);
            // The element is cast to ShippingOption because getShippingOptions is read as an
            // untyped list here.
            ShippingOption option = (ShippingOption) category.getShippingOptions().get(childPosition);
            View view = inflater.inflate(R.layout.layout_menu_item_child, parent, false);
            TextView title = view.findViewById(R.id.txt_sku_title);
            title.setText(option.getName());

            TextView txt_item_count = view.findViewById(R.id.txt_item_count);
            txt_item_count.setText((option.getCount() + " items"));

            TextView count = view.findViewById(R.id.txt_count);
            // Quantity is looked up by restaurant, category and option id. A quantity of 0 or less
            // hides the badge with INVISIBLE, which keeps its space in the row.
            int itemCount = cartHelper.getItemQuantity(restaurant.getId(),
                    category.getId(), option.getId());
            if (itemCount > 0) {
                count.setText(itemCount + "");
                count.setVisibility(View.VISIBLE);
            } else {
                count.setVisibility(View.INVISIBLE);
            }

            LinearLayout linear_sku_row = view.findViewById(R.id.linear_sku_row);
            linear_sku_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubMenuFragment subMenuFragment = new SubMenuFragment();
                    Bundle bundle = new Bundle();
                    // The whole category is passed; the tapped option's index travels separately
                    // under "position".
                    bundle.putSerializable("data", (Serializable) categories.get(groupPosition));
                    bundle.putSerializable("data_restaurent", restaurant);
                    bundle.putInt("for_pickup", forPickup);
                    bundle.putInt("position", childPosition);
                    subMenuFragment.setArguments(bundle);
                    addFragment(subMenuFragment, "SubMenuFragment");
                }
            });

            return view;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return categories.get(groupPosition).getShippingOptions().get(childPosition);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public int getGroupCount() {
            // Called only after loadMenu has set categories, because the adapter is attached
            // there.
            return categories.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null options list counts as zero children, so that group has no rows and its label
            // reads "0 Category".
            return categories.get(groupPosition).getShippingOptions() != null ? categories.get(groupPosition).getShippingOptions().size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return categories.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }
    }
}
