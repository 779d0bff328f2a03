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

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  private View cartView;

  private View backView;

  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, 2131362556, "field 'image'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, 2131362542, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, 2131362890, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, 2131362312, "field 'desc'", TextView.class);
    target.away = Utils.findRequiredViewAsType(source, 2131362027, "field 'away'", TextView.class);
    target.delivery = Utils.findRequiredViewAsType(source, 2131362302, "field 'delivery'", TextView.class);
    target.spinKitView = Utils.findRequiredViewAsType(source, 2131363249, "field 'spinKitView'", SpinKitView.class);
    target.exp_list_menu = Utils.findRequiredViewAsType(source, 2131362433, "field 'exp_list_menu'", ExpandableListView.class);
    target.linear_view_cart = Utils.findRequiredViewAsType(source, 2131362712, "field 'linear_view_cart'", LinearLayout.class);
    target.txt_total_item = Utils.findRequiredViewAsType(source, 2131363545, "field 'txt_total_item'", TextView.class);
    target.txt_grand_total = Utils.findRequiredViewAsType(source, 2131363511, "field 'txt_grand_total'", TextView.class);
    view = Utils.findRequiredView(source, 2131362699, "field 'linear_cart_view' and method 'onCartViewClick'");
    target.linear_cart_view = Utils.castView(view, 2131362699, "field 'linear_cart_view'", LinearLayout.class);
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCartViewClick();
      }
    });
    view = Utils.findRequiredView(source, 2131362029, "method 'onBackPress'");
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

    cartView.setOnClickListener(null);
    cartView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
