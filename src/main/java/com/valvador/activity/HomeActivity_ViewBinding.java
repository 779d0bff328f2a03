/*
 * Binds HomeActivity's view fields to the views of a given root and routes three of those views'
 * clicks to HomeActivity methods. The constructor looks up each id with Butter Knife's Utils,
 * which throws if a view is missing or has another type and names the field from the description
 * string in its message. It stores the typed result straight into the activity's fields. For
 * latestorder, iv_schedule_set and linear_address, it also keeps the untyped view and attaches a
 * DebouncingOnClickListener that calls the matching activity method, which makes Butter Knife drop
 * repeated clicks that arrive too close together. unbind reverses all of this: it clears each
 * field and detaches the three listeners, and it may run only once per binding.
 */
package com.valvador.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.valvador.R;
import com.valvador.utils.RoundedImageView;
import com.github.ybq.android.spinkit.SpinKitView;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null afterwards, which is how a second unbind is
     * detected.
     */
    private HomeActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these views.
     */
    private View latestOrderView;
    private View scheduleSetView;
    private View addressView;

    public HomeActivity_ViewBinding(HomeActivity target, View view) {
        this.target = target;
        // Each lookup throws at bind time if the layout lacks the id or holds a different view
        // type, so a layout change shows up here rather than later as a null field.
        target.rvRestaurants = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.rv_restaurants, "field 'rvRestaurants'", RecyclerView.class);
        target.searchview = (EditText) Utils.findRequiredViewAsType(view, R.id.searchview, "field 'searchview'", EditText.class);
        target.address = (TextView) Utils.findRequiredViewAsType(view, R.id.address, "field 'address'", TextView.class);
        target.drawerLayout = (DrawerLayout) Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.rec_drawer = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.rec_drawer, "field 'rec_drawer'", RecyclerView.class);
        target.imgUser = (RoundedImageView) Utils.findRequiredViewAsType(view, R.id.img_user, "field 'imgUser'", RoundedImageView.class);
        target.txtName = (TextView) Utils.findRequiredViewAsType(view, R.id.txt_name, "field 'txtName'", TextView.class);
        target.layoutEmpty = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.layoutEmpty, "field 'layoutEmpty'", LinearLayout.class);
        target.catOne = (TextView) Utils.findRequiredViewAsType(view, R.id.catOne, "field 'catOne'", TextView.class);
        target.catTwo = (TextView) Utils.findRequiredViewAsType(view, R.id.catTwo, "field 'catTwo'", TextView.class);
        target.catThree = (TextView) Utils.findRequiredViewAsType(view, R.id.catThree, "field 'catThree'", TextView.class);
        target.catOneLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.catOneLayout, "field 'catOneLayout'", LinearLayout.class);
        target.catTwoLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.catTwoLayout, "field 'catTwoLayout'", LinearLayout.class);
        target.catThreeLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.catThreeLayout, "field 'catThreeLayout'", LinearLayout.class);
        target.catOneImage = (ImageView) Utils.findRequiredViewAsType(view, R.id.catOneImage, "field 'catOneImage'", ImageView.class);
        target.catTwoImage = (ImageView) Utils.findRequiredViewAsType(view, R.id.catTwoImage, "field 'catTwoImage'", ImageView.class);
        target.catThreeImage = (ImageView) Utils.findRequiredViewAsType(view, R.id.catThreeImage, "field 'catThreeImage'", ImageView.class);
        target.cart = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.cart, "field 'cart'", RelativeLayout.class);
        target.menu = (ImageView) Utils.findRequiredViewAsType(view, R.id.menu, "field 'menu'", ImageView.class);
        // Views with a click method are first fetched untyped, then cast, so the same view object
        // can be stored for listener removal.
        View view2 = Utils.findRequiredView(view, R.id.latestorder, "field 'latestorder' and method 'latestorder'");
        target.latestorder = (ImageView) Utils.castView(view2, R.id.latestorder, "field 'latestorder'", ImageView.class);
        latestOrderView = view2;
        // The listener captures target, so it keeps the activity reachable until unbind clears it.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.latestorder();
            }
        });

        View view3 = Utils.findRequiredView(view, R.id.iv_schedule_set, "field 'scheduleSetIv' and method 'scheduleSet'");
        // The iv_schedule_set id is cast to LinearLayout and stored in scheduleSetIv; changing
        // that view's type in the layout makes this cast fail.
        target.scheduleSetIv = (LinearLayout) Utils.castView(view3, R.id.iv_schedule_set, "field 'scheduleSetIv'", LinearLayout.class);
        scheduleSetView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.scheduleSet();
            }
        });

        target.scheduleTimeTv = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_schedule_time, "field 'scheduleTimeTv'", TextView.class);
        target.lin_after_login = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.lin_after_login, "field 'lin_after_login'", LinearLayout.class);
        target.img_before_login = (ImageView) Utils.findRequiredViewAsType(view, R.id.img_before_login, "field 'img_before_login'", ImageView.class);
        target.pickup_img_view = (ImageView) Utils.findRequiredViewAsType(view, R.id.pickup_img_view, "field 'pickup_img_view'", ImageView.class);
        target.delivery_img_view = (ImageView) Utils.findRequiredViewAsType(view, R.id.delivery_img_view, "field 'delivery_img_view'", ImageView.class);
        target.txt_login_logout = (TextView) Utils.findRequiredViewAsType(view, R.id.txt_login_logout, "field 'txt_login_logout'", TextView.class);
        target.txt_login_register = (TextView) Utils.findRequiredViewAsType(view, R.id.txt_login_register, "field 'txt_login_register'", TextView.class);
        target.delivery_lbl = (TextView) Utils.findRequiredViewAsType(view, R.id.delivery_lbl, "field 'delivery_lbl'", TextView.class);
        target.pickups = (TextView) Utils.findRequiredViewAsType(view, R.id.pickups, "field 'pickups'", TextView.class);
        target.actionbar_notifcation_textview = (TextView) Utils.findRequiredViewAsType(view, R.id.actionbar_notifcation_textview, "field 'actionbar_notifcation_textview'", TextView.class);
        target.btn_deliver = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.btn_deliver, "field 'btn_deliver'", LinearLayout.class);
        target.btn_pickup = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.btn_pickup, "field 'btn_pickup'", LinearLayout.class);
        target.layout_logout_two = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.layout_logout_two, "field 'layout_logout_two'", LinearLayout.class);
        target.layout_logout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.layout_logout, "field 'layout_logout'", LinearLayout.class);
        target.spin_kit_drawer = (SpinKitView) Utils.findRequiredViewAsType(view, R.id.spin_kit_drawer, "field 'spin_kit_drawer'", SpinKitView.class);
        target.swip = (SwipeRefreshLayout) Utils.findRequiredViewAsType(view, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
        // The field name and the id it binds, btn_view_cart, differ, so a search by id finds this
        // line under a different name.
        target.relative_cart_view = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.btn_view_cart, "field 'relative_cart_view'", RelativeLayout.class);
        View view4 = Utils.findRequiredView(view, R.id.linear_address, "field 'linear_address' and method 'onAddressClick'");
        target.linear_address = (LinearLayout) Utils.castView(view4, R.id.linear_address, "field 'linear_address'", LinearLayout.class);
        addressView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAddressClick();
            }
        });
        // From here on, views are bound as fields only, with no listener attached by this class.
        target.walletLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_wallet, "field 'walletLayout'", LinearLayout.class);
        target.tvselectedAddress = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_selected_address, "field 'tvselectedAddress'", TextView.class);
        target.walletTxt = (TextView) Utils.findRequiredViewAsType(view, R.id.walletTxt, "field 'walletTxt'", TextView.class);
        target.franchiseBtn = (Button) Utils.findRequiredViewAsType(view, R.id.btn_franchise, "field 'franchiseBtn'", Button.class);

        target.shareBtn = (Button) Utils.findRequiredViewAsType(view, R.id.button_share, "field 'shareBtn'", Button.class);
        target.frame_donate = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.frame_donate, "field 'frame_donate'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind fails fast with IllegalStateException instead of dereferencing
        // already-cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is dropped before the fields are cleared, so even a partial
        // run cannot be repeated.
        this.target = null;

        // Every field set in the constructor is nulled, so the activity must not touch these views
        // after unbind.
        target.rvRestaurants = null;
        target.searchview = null;
        target.address = null;
        target.drawerLayout = null;
        target.rec_drawer = null;
        target.imgUser = null;
        target.txtName = null;
        target.layoutEmpty = null;
        target.catOne = null;
        target.catTwo = null;
        target.catThree = null;
        target.catOneLayout = null;
        target.catTwoLayout = null;
        target.catThreeLayout = null;
        target.catOneImage = null;
        target.catTwoImage = null;
        target.catThreeImage = null;
        target.cart = null;
        target.menu = null;
        target.latestorder = null;
        target.scheduleSetIv = null;
        target.scheduleTimeTv = null;
        target.lin_after_login = null;
        target.img_before_login = null;
        target.pickup_img_view = null;
        target.delivery_img_view = null;
        target.txt_login_logout = null;
        target.txt_login_register = null;
        target.delivery_lbl = null;
        target.pickups = null;
        target.actionbar_notifcation_textview = null;
        target.btn_deliver = null;
        target.btn_pickup = null;
        target.layout_logout_two = null;
        target.layout_logout = null;
        target.spin_kit_drawer = null;
        target.swip = null;
        target.relative_cart_view = null;
        target.linear_address = null;
        target.walletLayout = null;
        target.tvselectedAddress = null;
        target.walletTxt = null;
        target.franchiseBtn = null;
        target.shareBtn = null;
        target.frame_donate = null;

        // Removing the listeners breaks the view-to-activity references that the anonymous
        // listeners hold; the stored views are then dropped as well.
        latestOrderView.setOnClickListener(null);
        latestOrderView = null;
        scheduleSetView.setOnClickListener(null);
        scheduleSetView = null;
        addressView.setOnClickListener(null);
        addressView = null;
    }
}
