/*
 * Binds one address row for ButterKnife: it looks up the name, address, apartment and notes
 * TextViews and the check RadioButton by id and assigns them to the holder's fields.
 * findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package com.valvador.fragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvador.R;

public class HomeAddressFragment$HomeAddressAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HomeAddressFragment.HomeAddressAdapter.ItemViewHolder target;

  public HomeAddressFragment$HomeAddressAdapter$ItemViewHolder_ViewBinding(
      HomeAddressFragment.HomeAddressAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.txt_aprt = Utils.findRequiredViewAsType(source, R.id.txt_aprt, "field 'txt_aprt'", TextView.class);
    target.txt_notes = Utils.findRequiredViewAsType(source, R.id.txt_notes, "field 'txt_notes'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // Only this binding's reference is cleared; the views stay assigned on the holder.
    target = null;
  }
}
