/*
 * Binds HowWorksActivity's three topic rows and its back button. The constructor stores each row
 * in the activity's field and attaches debounced click listeners that call the matching activity
 * methods. unbind clears the fields, detaches all four listeners, and throws if run twice.
 */
package com.valvador.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.valvador.R;

public class HowWorksActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private HowWorksActivity target;

    private View vendorsView;
    private View driversView;
    private View serviceView;
    private View backView;

    public HowWorksActivity_ViewBinding(HowWorksActivity target, View view) {
        this.target = target;
        // A missing id or a view that is not a RelativeLayout throws here, with the description
        // string naming the field and the method.
        View view2 = Utils.findRequiredView(view, R.id.relative_vendors, "field 'relative_vendors' and method 'onRelativeVendorsClick'");
        target.relative_vendors = (RelativeLayout) Utils.castView(view2, R.id.relative_vendors, "field 'relative_vendors'", RelativeLayout.class);
        vendorsView = view2;
        // Debouncing drops a rapid repeat click, so a double tap starts the details screen once
        // rather than twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRelativeVendorsClick();
            }
        });

        View view3 = Utils.findRequiredView(view, R.id.relative_drivers, "field 'relative_drivers' and method 'onRelativeDriversClick'");
        target.relative_drivers = (RelativeLayout) Utils.castView(view3, R.id.relative_drivers, "field 'relative_drivers'", RelativeLayout.class);
        driversView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRelativeDriversClick();
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.relative_service, "field 'relative_service' and method 'onRelativeServiceClick'");
        target.relative_service = (RelativeLayout) Utils.castView(view4, R.id.relative_service, "field 'relative_service'", RelativeLayout.class);
        serviceView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRelativeServiceClick();
            }
        });
        // The back button is bound only for its click, with no field, so backView is the binding's
        // only reference to it.
        View view5 = Utils.findRequiredView(view, R.id.backButton, "method 'onClick'");
        backView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        HowWorksActivity target = this.target;
        // This guard makes unbind single-use; this.target is cleared right after it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relative_vendors = null;
        target.relative_drivers = null;
        target.relative_service = null;

        // Each listener holds target, so detaching all four releases the activity from these
        // views.
        vendorsView.setOnClickListener(null);
        vendorsView = null;
        driversView.setOnClickListener(null);
        driversView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
