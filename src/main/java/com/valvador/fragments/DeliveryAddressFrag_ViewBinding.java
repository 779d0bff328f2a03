/*
 * Binds DeliveryAddressFrag to its inflated layout. The constructor assigns the list, spinner,
 * empty-text and refresh views to the fragment's fields. It routes taps on the back and
 * add_address views to onBackPress and onAddAddressClick, and keeps both views so unbind can reach
 * them again.
 */
package com.valvador.fragments;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.valvador.R;
import com.github.ybq.android.spinkit.SpinKitView;

/*** 
 * This class is used for binding the view of delivery address
 ***
 */
public class DeliveryAddressFrag_ViewBinding implements Unbinder {

  private DeliveryAddressFrag target;

  /**
   * Kept only so unbind can remove the listener set on this view; addAddressView serves the same
   * purpose.
   */
  private View backView;

  private View addAddressView;

  public DeliveryAddressFrag_ViewBinding(final DeliveryAddressFrag target, View source) {
    this.target = target;

    View view;
    target.rec_address = Utils.findRequiredViewAsType(source, R.id.rec_address, "field 'rec_address'", RecyclerView.class);
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
    target.txt_no_address_found = Utils.findRequiredViewAsType(source, R.id.txt_no_address_found, "field 'txt_no_address_found'", TextView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPress'");
    backView = view;
    // Taps reach onBackPress through doClick, not through a plain onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_address, "method 'onAddAddressClick'");
    addAddressView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap opens
    // the add screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddressClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Releases the fragment reference, clears its view fields and detaches the click listeners
    // set on the back and add_address views.
    DeliveryAddressFrag target = this.target;
    // A second unbind stops here because the first one set target to null; without this check it
    // would fail on the already cleared backView.
    if (target == null) return;
    this.target = null;

    target.rec_address = null;
    target.spinKitView = null;
    target.txt_no_address_found = null;
    target.swip = null;

    backView.setOnClickListener(null);
    backView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;
  }

}
