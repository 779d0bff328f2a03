/*
 * Binds the three views of one address row into its ItemViewHolder, and clears them again in
 * unbind. ItemViewHolder's constructor creates one of these for each inflated row through
 * ButterKnife.bind and discards the returned Unbinder.
 */
package com.valvador.fragments;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valvador.R;

public class ChooseDeliveryAddressFragment$ChooseDeliveryAddressAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ChooseDeliveryAddressFragment.ChooseDeliveryAddressAdapter.ItemViewHolder target;

  @UiThread
  public ChooseDeliveryAddressFragment$ChooseDeliveryAddressAdapter$ItemViewHolder_ViewBinding(
      ChooseDeliveryAddressFragment.ChooseDeliveryAddressAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only the row's own view, so every row gets its own radio button and
    // text views.
    target.radio_btn = Utils.findRequiredViewAsType(source, R.id.radio_btn, "field 'radio_btn'", RadioButton.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseDeliveryAddressFragment.ChooseDeliveryAddressAdapter.ItemViewHolder target = this.target;
    // A second call throws IllegalStateException, because the target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio_btn = null;
    target.txt_name = null;
    target.txt_address = null;
  }
}
