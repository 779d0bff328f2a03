/*
 * Binds the address chooser's RecyclerView and loading spinner into ChooseDeliveryAddressFragment.
 * It also routes the select and back buttons to onSelectAddressClick and onBackPress through
 * debounced listeners. unbind nulls the two fields, detaches both listeners and throws if called a
 * second time. Because the listeners capture the constructor's target parameter, detaching them is
 * what stops the buttons from reaching the fragment after unbind.
 */
package com.valvador.fragments;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valvador.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class ChooseDeliveryAddressFragment_ViewBinding implements Unbinder {
  private ChooseDeliveryAddressFragment target;

  private View backView;

  private View selectAddressView;

  @UiThread
  public ChooseDeliveryAddressFragment_ViewBinding(final ChooseDeliveryAddressFragment target,
      View source) {
    this.target = target;

    View view;
    target.rec_address = Utils.findRequiredViewAsType(source, R.id.rec_address, "field 'rec_address'", RecyclerView.class);
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_address, "method 'onSelectAddressClick'");
    selectAddressView = view;
    // Debounced, so a quick double tap calls onSelectAddressClick once, and the back stack is not
    // popped twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseDeliveryAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_address = null;
    target.spinKitView = null;

    // Listeners are removed before the references are dropped, because afterwards these views can
    // no longer be reached from here.
    backView.setOnClickListener(null);
    backView = null;
    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
  }
}
