/*
 * Binds MenuFragment's fields to the views in its layout and sends two clicks into the fragment.
 * The constructor fills every view field by id and then attaches debounced listeners: the cart bar
 * calls onCartViewClick and the back view calls onBackPress. Those two views are kept privately so
 * that unbind can remove their listeners. unbind can be used once: it nulls target first, then
 * clears all twelve view fields and both listeners. A second call throws IllegalStateException.
 */
package com.valvador.fragments;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;

import com.valvador.R;

public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MenuFragment target;

  private View cartView;

  private View backView;

  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.away = Utils.findRequiredViewAsType(source, R.id.away, "field 'away'", TextView.class);
    target.delivery = Utils.findRequiredViewAsType(source, R.id.delivery, "field 'delivery'", TextView.class);
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
    target.exp_list_menu = Utils.findRequiredViewAsType(source, R.id.exp_list_menu, "field 'exp_list_menu'", ExpandableListView.class);
    target.linear_view_cart = Utils.findRequiredViewAsType(source, R.id.linear_view_cart, "field 'linear_view_cart'", LinearLayout.class);
    target.txt_total_item = Utils.findRequiredViewAsType(source, R.id.txt_total_item, "field 'txt_total_item'", TextView.class);
    target.txt_grand_total = Utils.findRequiredViewAsType(source, R.id.txt_grand_total, "field 'txt_grand_total'", TextView.class);
    // The cart bar is both a field and a click target, so it is looked up once and then cast to
    // LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.linear_cart_view, "field 'linear_cart_view' and method 'onCartViewClick'");
    target.linear_cart_view = Utils.castView(view, R.id.linear_cart_view, "field 'linear_cart_view'", LinearLayout.class);
    cartView = view;
    // The debounced listener ignores near-simultaneous repeat taps before forwarding to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCartViewClick();
      }
    });
    // The back view is only a click target and is never stored in the fragment, so no cast is
    // needed.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the fragment is already marked unbound while the cleanup below
    // runs.
    this.target = null;

    target.image = null;
    target.icon = null;
    target.name = null;
    target.desc = null;
    target.away = null;
    target.delivery = null;
    target.spinKitView = null;
    target.exp_list_menu = null;
    target.linear_view_cart = null;
    target.txt_total_item = null;
    target.txt_grand_total = null;
    target.linear_cart_view = null;

    // The anonymous listeners capture the fragment, so removing them drops the views' path back to
    // it.
    cartView.setOnClickListener(null);
    cartView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
