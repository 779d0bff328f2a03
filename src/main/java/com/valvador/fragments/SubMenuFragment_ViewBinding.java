/*
 * Fills SubMenuFragment's two RecyclerViews and spinner from the inflated layout, and routes
 * clicks on the back view to onBackPress. Unbind nulls those fields, removes the click listener
 * and may run only once, throwing IllegalStateException on a repeat.
 */
package com.valvador.fragments;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvador.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;

public class SubMenuFragment_ViewBinding implements Unbinder {
  private SubMenuFragment target;

  private View backView;

  public SubMenuFragment_ViewBinding(SubMenuFragment target, View source) {
    this.target = target;

    View view;
    target.rec_category = Utils.findRequiredViewAsType(source, R.id.rec_category, "field 'rec_category'", RecyclerView.class);
    target.rec_sub_menu = Utils.findRequiredViewAsType(source, R.id.rec_sub_menu, "field 'rec_sub_menu'", RecyclerView.class);
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
    // The back view is fetched untyped because only its click is used. It is kept in backView so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPress'");
    backView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks, so one tap pops the
    // back stack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    SubMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_category = null;
    target.rec_sub_menu = null;
    target.spinKitView = null;

    // The listener is removed because it holds the fragment through target, and the view may
    // outlive the binding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
