/*
 * Looks up the name, price, description and quantity labels and the row layout of a
 * SubMenuViewHolder by id, and stores them in its fields. Unbind nulls each field again. Each
 * lookup fails if its view is missing or has another type.
 */
package com.valvador.fragments;

import butterknife.internal.Utils;

import com.valvador.R;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

public class SubMenuFragment$SubMenuAdapter$SubMenuViewHolder_ViewBinding implements Unbinder {
  private SubMenuFragment.SubMenuAdapter.SubMenuViewHolder target;

  public SubMenuFragment$SubMenuAdapter$SubMenuViewHolder_ViewBinding(SubMenuFragment.SubMenuAdapter.SubMenuViewHolder target,
      View source) {
    this.target = target;

    target.txt_itemname = Utils.findRequiredViewAsType(source, R.id.txt_itemname, "field 'txt_itemname'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.rel_row = Utils.findRequiredViewAsType(source, R.id.rel_row, "field 'rel_row'", RelativeLayout.class);
    target.txt_qty = Utils.findRequiredViewAsType(source, R.id.txt_qty, "field 'txt_qty'", TextView.class);
  }

  @Override
  public void unbind() {
    SubMenuFragment.SubMenuAdapter.SubMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind throws instead of silently running
    // twice.
    this.target = null;

    target.txt_itemname = null;
    target.txt_price = null;
    target.txt_desc = null;
    target.rel_row = null;
    target.txt_qty = null;
  }
}
