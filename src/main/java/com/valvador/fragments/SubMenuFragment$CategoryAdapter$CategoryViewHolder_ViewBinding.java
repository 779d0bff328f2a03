/*
 * Fills the category label of a CategoryViewHolder from its row view, and clears it again on
 * unbind. Unbind may run only once, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.valvador.fragments;

import butterknife.internal.Utils;

import com.valvador.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

public class SubMenuFragment$CategoryAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private SubMenuFragment.CategoryAdapter.CategoryViewHolder target;

  public SubMenuFragment$CategoryAdapter$CategoryViewHolder_ViewBinding(SubMenuFragment.CategoryAdapter.CategoryViewHolder target,
      View source) {
    this.target = target;

    // This fails if the id is missing or the view is not a TextView, and the quoted field name
    // labels that error.
    target.txt_category = Utils.findRequiredViewAsType(source, R.id.txt_category, "field 'txt_category'", TextView.class);
  }

  @Override
  public void unbind() {
    SubMenuFragment.CategoryAdapter.CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_category = null;
  }
}
