/*
 * Binds the nine views of one cart row to the view holder's fields when constructed, looking each
 * one up by id in the row view and checking its type. unbind clears them again. A missing id or
 * wrong view type throws during construction, and unbind may run only once.
 */
package com.valvador.fragments;

import butterknife.internal.Utils;

import com.valvador.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

public class CartFragment$CartAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CartFragment.CartAdapter.ItemViewHolder target;

  public CartFragment$CartAdapter$ItemViewHolder_ViewBinding(CartFragment.CartAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id isn't under
    // source or the view is of another type.
    target.txt_qty_cart = Utils.findRequiredViewAsType(source, R.id.txt_qty_cart, "field 'txt_qty_cart'", TextView.class);
    target.btn_plus = Utils.findRequiredViewAsType(source, R.id.btn_plus, "field 'btn_plus'", TextView.class);
    target.btn_remove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'btn_remove'", TextView.class);
    target.txt_hash_item = Utils.findRequiredViewAsType(source, R.id.txt_hash_item, "field 'txt_hash_item'", TextView.class);
    target.txt_item_name = Utils.findRequiredViewAsType(source, R.id.txt_item_name, "field 'txt_item_name'", TextView.class);
    target.txt_item_price = Utils.findRequiredViewAsType(source, R.id.txt_item_price, "field 'txt_item_price'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.img_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'img_delete'", ImageView.class);
    target.relative_cart = Utils.findRequiredViewAsType(source, R.id.relative_cart, "field 'relative_cart'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CartFragment.CartAdapter.ItemViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding stops referencing the holder even before the fields are
    // nulled.
    this.target = null;

    target.txt_qty_cart = null;
    target.btn_plus = null;
    target.btn_remove = null;
    target.txt_hash_item = null;
    target.txt_item_name = null;
    target.txt_item_price = null;
    target.txt_desc = null;
    target.img_delete = null;
    target.relative_cart = null;
  }
}
