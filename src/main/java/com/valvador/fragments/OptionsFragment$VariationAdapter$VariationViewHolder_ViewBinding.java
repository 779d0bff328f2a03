/*
 * Wires the variation-group row's three views onto the holder. The constructor looks each one up
 * by id in the row view and stores it in the matching field, and unbind sets those fields back to
 * null. Utils.findRequiredViewAsType throws when a view is absent or of another type, and the
 * message names the field.
 */
package com.valvador.fragments;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valvador.R;

public class OptionsFragment$VariationAdapter$VariationViewHolder_ViewBinding implements Unbinder {
  private OptionsFragment.VariationAdapter.VariationViewHolder target;

  public OptionsFragment$VariationAdapter$VariationViewHolder_ViewBinding(OptionsFragment.VariationAdapter.VariationViewHolder target,
      View source) {
    this.target = target;

    target.txt_groupname = Utils.findRequiredViewAsType(source, R.id.txt_groupname, "field 'txt_groupname'", TextView.class);
    target.txt_required = Utils.findRequiredViewAsType(source, R.id.txt_required, "field 'txt_required'", TextView.class);
    target.rec_var_option = Utils.findRequiredViewAsType(source, R.id.rec_var_option, "field 'rec_var_option'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OptionsFragment.VariationAdapter.VariationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call hits the throw above instead of
    // nulling the fields twice.
    this.target = null;

    target.txt_groupname = null;
    target.txt_required = null;
    target.rec_var_option = null;
  }
}
