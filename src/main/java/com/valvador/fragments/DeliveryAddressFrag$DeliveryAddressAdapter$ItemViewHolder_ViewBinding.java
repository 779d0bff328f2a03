/*
 * Binds one address row's layout to its view holder. The constructor looks up six views by ID in
 * the row's root view and assigns each to the matching holder field, so the adapter can fill them
 * in later. unbind only drops the holder reference and leaves the holder's fields as they were.
 */
package com.valvador.fragments;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvador.R;

/***
 *Binds the views of an address list item.
 ***
 */
public class DeliveryAddressFrag$DeliveryAddressAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DeliveryAddressFrag.DeliveryAddressAdapter.ItemViewHolder target;

  public DeliveryAddressFrag$DeliveryAddressAdapter$ItemViewHolder_ViewBinding(
      DeliveryAddressFrag.DeliveryAddressAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if a view is missing from the layout, ButterKnife throws instead of
    // leaving the field null. The quoted text names the field in that error.
    target.img_edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'img_edit'", ImageView.class);
    target.img_delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'img_delete'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.txt_apartment = Utils.findRequiredViewAsType(source, R.id.txt_apartment, "field 'txt_apartment'", TextView.class);
    target.txt_notes = Utils.findRequiredViewAsType(source, R.id.txt_notes, "field 'txt_notes'", TextView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }

}
