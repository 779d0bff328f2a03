package com.valvador.activity;

import J2.b_2;
import J2.c_2;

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

import com.valvador.utils.RoundedImageView;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Binds HomeActivity's views by resource id and wires three click handlers. Every field written
 * here must exist, with a matching type, on HomeActivity.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    private View latestOrderView;
    private View scheduleSetView;
    private View addressView;

    /**
     * Each lookup searches within the view passed in. The class literal must match the cast, and
     * the quoted text names the field or method for that lookup.
     */
    public HomeActivity_ViewBinding(HomeActivity target, View view) {
        this.target = target;
        target.rvRestaurants = (RecyclerView) c_2.c(view, 2131363165, "field 'rvRestaurants'", RecyclerView.class);
        target.searchview = (EditText) c_2.c(view, 2131363181, "field 'searchview'", EditText.class);
        target.address = (TextView) c_2.c(view, 2131361985, "field 'address'", TextView.class);
        target.drawerLayout = (DrawerLayout) c_2.c(view, 2131362352, "field 'drawerLayout'", DrawerLayout.class);
        target.rec_drawer = (RecyclerView) c_2.c(view, 2131363091, "field 'rec_drawer'", RecyclerView.class);
        target.imgUser = (RoundedImageView) c_2.c(view, 2131362582, "field 'imgUser'", RoundedImageView.class);
        // This id is the same one HowWorksDetailsActivity_ViewBinding uses for txt_name; each
        // binding looks it up only inside its own root view.
        target.txtName = (TextView) c_2.c(view, 2131363526, "field 'txtName'", TextView.class);
        target.layoutEmpty = (LinearLayout) c_2.c(view, 2131362657, "field 'layoutEmpty'", LinearLayout.class);
        target.catOne = (TextView) c_2.c(view, 2131362178, "field 'catOne'", TextView.class);
        target.catTwo = (TextView) c_2.c(view, 2131362184, "field 'catTwo'", TextView.class);
        target.catThree = (TextView) c_2.c(view, 2131362181, "field 'catThree'", TextView.class);
        target.catOneLayout = (LinearLayout) c_2.c(view, 2131362180, "field 'catOneLayout'", LinearLayout.class);
        target.catTwoLayout = (LinearLayout) c_2.c(view, 2131362186, "field 'catTwoLayout'", LinearLayout.class);
        target.catThreeLayout = (LinearLayout) c_2.c(view, 2131362183, "field 'catThreeLayout'", LinearLayout.class);
        target.catOneImage = (ImageView) c_2.c(view, 2131362179, "field 'catOneImage'", ImageView.class);
        target.catTwoImage = (ImageView) c_2.c(view, 2131362185, "field 'catTwoImage'", ImageView.class);
        target.catThreeImage = (ImageView) c_2.c(view, 2131362182, "field 'catThreeImage'", ImageView.class);
        target.cart = (RelativeLayout) c_2.c(view, 2131362153, "field 'cart'", RelativeLayout.class);
        target.menu = (ImageView) c_2.c(view, 2131362791, "field 'menu'", ImageView.class);
        // The clickable view is looked up first and then cast with the same id, so both calls must
        // keep the same id.
        View view2 = c_2.b(view, 2131362647, "field 'latestorder' and method 'latestorder'");
        target.latestorder = (ImageView) c_2.a(view2, 2131362647, "field 'latestorder'", ImageView.class);
        // Keeping the view in a field lets the binding hold on to the view that carries the
        // listener.
        latestOrderView = view2;
        // The clicked view passed to b is ignored; HomeActivity must keep a no-argument
        // latestorder().
        view2.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                target.latestorder();
            }
        });

        View view3 = c_2.b(view, 2131362638, "field 'scheduleSetIv' and method 'scheduleSet'");
        // Despite its name, the field is a LinearLayout. If the layout element changes type, the
        // cast and the class literal must change together.
        target.scheduleSetIv = (LinearLayout) c_2.a(view3, 2131362638, "field 'scheduleSetIv'", LinearLayout.class);
        scheduleSetView = view3;
        // This forwards to HomeActivity.scheduleSet(), which takes no arguments.
        view3.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                target.scheduleSet();
            }
        });

        target.scheduleTimeTv = (TextView) c_2.c(view, 2131363478, "field 'scheduleTimeTv'", TextView.class);
        target.lin_after_login = (LinearLayout) c_2.c(view, 2131362676, "field 'lin_after_login'", LinearLayout.class);
        target.img_before_login = (ImageView) c_2.c(view, 2131362571, "field 'img_before_login'", ImageView.class);
        target.pickup_img_view = (ImageView) c_2.c(view, 2131363021, "field 'pickup_img_view'", ImageView.class);
        target.delivery_img_view = (ImageView) c_2.c(view, 2131362307, "field 'delivery_img_view'", ImageView.class);
        target.txt_login_logout = (TextView) c_2.c(view, 2131363521, "field 'txt_login_logout'", TextView.class);
        target.txt_login_register = (TextView) c_2.c(view, 2131363522, "field 'txt_login_register'", TextView.class);
        target.delivery_lbl = (TextView) c_2.c(view, 2131362308, "field 'delivery_lbl'", TextView.class);
        target.pickups = (TextView) c_2.c(view, 2131363024, "field 'pickups'", TextView.class);
        // The field name's spelling must match HomeActivity exactly; renaming it there means
        // renaming it here.
        target.actionbar_notifcation_textview = (TextView) c_2.c(view, 2131361966, "field 'actionbar_notifcation_textview'", TextView.class);
        target.btn_deliver = (LinearLayout) c_2.c(view, 2131362084, "field 'btn_deliver'", LinearLayout.class);
        target.btn_pickup = (LinearLayout) c_2.c(view, 2131362093, "field 'btn_pickup'", LinearLayout.class);
        target.layout_logout_two = (LinearLayout) c_2.c(view, 2131362661, "field 'layout_logout_two'", LinearLayout.class);
        target.layout_logout = (LinearLayout) c_2.c(view, 2131362660, "field 'layout_logout'", LinearLayout.class);
        target.spin_kit_drawer = (SpinKitView) c_2.c(view, 2131363250, "field 'spin_kit_drawer'", SpinKitView.class);
        target.swip = (SwipeRefreshLayout) c_2.c(view, 2131363295, "field 'swip'", SwipeRefreshLayout.class);
        target.relative_cart_view = (RelativeLayout) c_2.c(view, 2131362107, "field 'relative_cart_view'", RelativeLayout.class);
        // The address row serves both as a bound field and as the trigger for onAddressClick().
        View view4 = c_2.b(view, 2131362695, "field 'linear_address' and method 'onAddressClick'");
        target.linear_address = (LinearLayout) c_2.a(view4, 2131362695, "field 'linear_address'", LinearLayout.class);
        addressView = view4;
        view4.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                target.onAddressClick();
            }
        });
        target.walletLayout = (LinearLayout) c_2.c(view, 2131363592, "field 'walletLayout'", LinearLayout.class);
        target.tvselectedAddress = (TextView) c_2.c(view, 2131363480, "field 'tvselectedAddress'", TextView.class);
        target.walletTxt = (TextView) c_2.c(view, 2131363593, "field 'walletTxt'", TextView.class);
        target.franchiseBtn = (Button) c_2.c(view, 2131362087, "field 'franchiseBtn'", Button.class);

        target.shareBtn = (Button) c_2.c(view, 2131362102, "field 'shareBtn'", Button.class);
        target.frame_donate = (FrameLayout) c_2.c(view, 2131362501, "field 'frame_donate'", FrameLayout.class);
    }
}
