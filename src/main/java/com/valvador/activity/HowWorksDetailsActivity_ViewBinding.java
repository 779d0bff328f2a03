/*
 * Binds HowWorksDetailsActivity's title and description text views and routes the back button's
 * debounced clicks to the activity's onClick. unbind clears both fields and the listener, and it
 * may run only once.
 */
package com.valvador.activity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvador.R;

public class HowWorksDetailsActivity_ViewBinding implements Unbinder {
    private HowWorksDetailsActivity target;
    /**
     * The back button has no field on the activity, so this reference exists only for removing its
     * listener in unbind.
     */
    private View backView;

    public HowWorksDetailsActivity_ViewBinding(HowWorksDetailsActivity target, View view) {
        this.target = target;
        target.txt_name = (TextView) Utils.findRequiredViewAsType(view, R.id.txt_name, "field 'txt_name'", TextView.class);
        target.txt_description = (TextView) Utils.findRequiredViewAsType(view, R.id.txt_description, "field 'txt_description'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.backButton, "method 'onClick'");
        backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        HowWorksDetailsActivity target = this.target;
        // A repeated unbind throws here rather than reaching the already-null backView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_name = null;
        target.txt_description = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
