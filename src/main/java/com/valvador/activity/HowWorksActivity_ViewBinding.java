package com.valvador.activity;

import J2.b_2;
import J2.c_2;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

/**
 * Binds three rows and a back view. Each listener calls a no-argument method on target and ignores
 * the clicked view.
 */
public class HowWorksActivity_ViewBinding implements Unbinder {
    private HowWorksActivity target;

    private View vendorsView;
    private View driversView;
    private View serviceView;
    private View backView;

    public HowWorksActivity_ViewBinding(HowWorksActivity target, View view) {
        this.target = target;
        // The same view serves both as the relative_vendors field and as the source of its clicks,
        // so the id must match in both calls.
        View view2 = c_2.b(view, 2131363111, "field 'relative_vendors' and method 'onRelativeVendorsClick'");
        target.relative_vendors = (RelativeLayout) c_2.a(view2, 2131363111, "field 'relative_vendors'", RelativeLayout.class);
        vendorsView = view2;
        view2.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                target.onRelativeVendorsClick();
            }
        });

        View view3 = c_2.b(view, 2131363108, "field 'relative_drivers' and method 'onRelativeDriversClick'");
        target.relative_drivers = (RelativeLayout) c_2.a(view3, 2131363108, "field 'relative_drivers'", RelativeLayout.class);
        driversView = view3;
        view3.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                target.onRelativeDriversClick();
            }
        });
        View view4 = c_2.b(view, 2131363110, "field 'relative_service' and method 'onRelativeServiceClick'");
        target.relative_service = (RelativeLayout) c_2.a(view4, 2131363110, "field 'relative_service'", RelativeLayout.class);
        serviceView = view4;
        view4.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                target.onRelativeServiceClick();
            }
        });
        // This id has no field; only its click handler is attached, and it ends the activity
        // through target.onClick().
        View view5 = c_2.b(view, 2131362030, "method 'onClick'");
        backView = view5;
        view5.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                target.onClick();
            }
        });
    }
}
