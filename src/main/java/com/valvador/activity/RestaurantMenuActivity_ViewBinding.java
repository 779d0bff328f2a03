/*
 * Connects RestaurantMenuActivity's @BindView fields and its @OnClick handler to views. The
 * constructor looks up each view in source and assigns it to the activity's package-private field.
 * Clicks on relative_cart_view are routed to btn_view_cart through a debouncing listener. unbind
 * clears the fields and detaches the listener.
 */
package com.valvador.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvador.R;

public class RestaurantMenuActivity_ViewBinding implements Unbinder {
    private RestaurantMenuActivity target;

    /**
     * Kept so that unbind can remove the click listener after the target's field is cleared.
     */
    private View relativeCartView;

    public RestaurantMenuActivity_ViewBinding(final RestaurantMenuActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.relative_cart_view, "field 'relative_cart_view' and method 'btn_view_cart'");
        target.relative_cart_view = Utils.castView(view, R.id.relative_cart_view, "field 'relative_cart_view'", RelativeLayout.class);
        relativeCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_view_cart();            }
        });
        target.cart = Utils.findRequiredViewAsType(source, R.id.cart, "field 'cart'", RelativeLayout.class);
        target.actionbar_notifcation_textview = Utils.findRequiredViewAsType(source, R.id.actionbar_notifcation_textview, "field 'actionbar_notifcation_textview'", TextView.class);
    }

    @Override
    public void unbind() {
        RestaurantMenuActivity target = this.target;
        // A second unbind call fails here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relative_cart_view = null;
        target.cart = null;
        target.actionbar_notifcation_textview = null;

        relativeCartView.setOnClickListener(null);
        relativeCartView = null;
    }
}
