package com.valvador.activity;

import J2.b_2;
import J2.c_2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

/**
 * Binds the title and description fields and routes clicks on the back id to onClick(), which
 * finishes the activity.
 */
public class HowWorksDetailsActivity_ViewBinding implements Unbinder {
    private HowWorksDetailsActivity target;
    private View backView;

    public HowWorksDetailsActivity_ViewBinding(HowWorksDetailsActivity target, View view) {
        this.target = target;
        target.txt_name = (TextView) c_2.c(view, 2131363526, "field 'txt_name'", TextView.class);
        target.txt_description = (TextView) c_2.c(view, 2131363502, "field 'txt_description'", TextView.class);
        // The same back id is used in HowWorksActivity_ViewBinding; each lookup searches only this
        // activity's root view.
        View view2 = c_2.b(view, 2131362030, "method 'onClick'");
        backView = view2;
        view2.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                target.onClick();
            }
        });
    }
}
