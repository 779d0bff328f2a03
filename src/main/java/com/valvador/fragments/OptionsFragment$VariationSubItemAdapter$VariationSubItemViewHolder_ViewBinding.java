/*
 * Wires a variation sub-item row onto its holder. The constructor finds six views by id in the row
 * view and casts each to its field's type, and unbind sets those fields back to null. A view that
 * is missing or of another type makes Utils.findRequiredViewAsType throw, with the field name in
 * the message. unbind may run once per binding.
 */
package com.valvador.fragments;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvador.R;
import com.travijuu.numberpicker.library.HorizontalNumberPicker;

public class OptionsFragment$VariationSubItemAdapter$VariationSubItemViewHolder_ViewBinding implements Unbinder {
  private OptionsFragment.VariationSubItemAdapter.VariationSubItemViewHolder target;

  public OptionsFragment$VariationSubItemAdapter$VariationSubItemViewHolder_ViewBinding(
      OptionsFragment.VariationSubItemAdapter.VariationSubItemViewHolder target, View source) {
    this.target = target;

    // The layout's radio_img_check view must be a HorizontalNumberPicker, because the sub-item
    // adapter reads and sets picker quantities through this field.
    target.radio_img_check = Utils.findRequiredViewAsType(source, R.id.radio_img_check, "field 'radio_img_check'", HorizontalNumberPicker.class);
    target.checkbox_img_check = Utils.findRequiredViewAsType(source, R.id.checkbox_img_check, "field 'checkbox_img_check'", CheckBox.class);
    target.checkbox_img_required = Utils.findRequiredViewAsType(source, R.id.checkbox_img_required, "field 'checkbox_img_required'", CheckBox.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.rel_row = Utils.findRequiredViewAsType(source, R.id.rel_row, "field 'rel_row'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OptionsFragment.VariationSubItemAdapter.VariationSubItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call throws IllegalStateException rather than
    // touching a holder that is already released.
    this.target = null;

    target.radio_img_check = null;
    target.checkbox_img_check = null;
    target.checkbox_img_required = null;
    target.txt_name = null;
    target.txt_price = null;
    target.rel_row = null;
  }
}
