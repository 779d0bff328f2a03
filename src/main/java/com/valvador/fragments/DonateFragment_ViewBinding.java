/*
 * Fills DonateFragment's bound view fields from the inflated layout and attaches debounced click
 * listeners for the back button and the join text; unbind reverses both. Each lookup is required,
 * so a missing id or a view of the wrong type fails at bind time, and the error names the field or
 * method in quotes.
 */
package com.valvador.fragments;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valvador.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.tabs.TabLayout;

public class DonateFragment_ViewBinding implements Unbinder {
    private DonateFragment target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View backButtonView;

    private View textJoinView;

    /**
     * Runs once on an inflated layout and does every lookup at once.
     */
    public DonateFragment_ViewBinding(final DonateFragment target, View source) {
        this.target = target;

        View view;
        target.donateRv = Utils.findRequiredViewAsType(source, R.id.donate_rv, "field 'donateRv'", RecyclerView.class);
        target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", EditText.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.citiesRv = Utils.findRequiredViewAsType(source, R.id.cities_rv, "field 'citiesRv'", RecyclerView.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_joinus, "field 'btnShare'", Button.class);
        target.btnContactUs = Utils.findRequiredViewAsType(source, R.id.btn_contactus, "field 'btnContactUs'", Button.class);
        target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
        backButtonView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables, so a quick double
        // tap pops the back stack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_join, "method 'onTextJoinClick'");
        textJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTextJoinClick();
            }
        });
    }

    @Override
    public void unbind() {
        DonateFragment target = this.target;
        // The target is cleared first, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.donateRv = null;
        target.spinKitView = null;
        target.searchView = null;
        target.tabLayout = null;
        target.citiesRv = null;
        target.btnShare = null;
        target.btnContactUs = null;
        target.layout_empty = null;

        // Removing the listeners stops the views from keeping a reference to the fragment.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        textJoinView.setOnClickListener(null);
        textJoinView = null;

    }
}
