/*
 * Connects a HomeAddressFragment to its inflated layout. The constructor looks up the required
 * views by id and stores them in the fragment's fields. It also attaches debounced click listeners
 * that call addAddress and onClick. The two clicked views are kept here so that unbind can detach
 * their listeners. unbind clears the fragment's view fields, and a second call throws.
 */
package com.valvador.fragments;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;

import com.valvador.R;

public class HomeAddressFragment_ViewBinding implements Unbinder {
  private HomeAddressFragment target;

  private View clickView;

  private View addAddressView;

  public HomeAddressFragment_ViewBinding(final HomeAddressFragment target, View source) {
    this.target = target;

    View view;
    target.addressRv = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'addressRv'", RecyclerView.class);
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
    // One lookup serves both the field and the click method, so the view is found once and then
    // cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.add_address, "field 'addAddressBtn' and method 'addAddress'");
    target.addAddressBtn = Utils.castView(view, R.id.add_address, "field 'addAddressBtn'", Button.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addAddress();
      }
    });
    // The back view is only a click target and is never stored in the fragment, so no cast is
    // needed.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeAddressFragment target = this.target;
    // target is set to null by the first unbind, so it also acts as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressRv = null;
    target.spinKitView = null;
    target.addAddressBtn = null;

    // Removing the listeners means the views no longer reach the fragment through the anonymous
    // classes, which capture target.
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
