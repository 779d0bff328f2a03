package com.valvador.fragments;

import bindings.ButterKnifeUtils;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valvador.R;

/**
 * Binding for VariationViewHolder. It looks up each field's view by id in the row layout and
 * assigns it to the holder, and the quoted string names that field.
 */
public class OptionsFragment$VariationAdapter$VariationViewHolder_ViewBinding implements Unbinder {
  private OptionsFragment.VariationAdapter.VariationViewHolder target;

  public OptionsFragment$VariationAdapter$VariationViewHolder_ViewBinding(OptionsFragment.VariationAdapter.VariationViewHolder target,
      View source) {
    this.target = target;

    // The type given for each view must match its class in row_variation.
    target.txt_groupname = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_groupname, "field 'txt_groupname'", TextView.class);
    target.txt_required = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_required, "field 'txt_required'", TextView.class);
    target.rec_var_option = ButterKnifeUtils.findRequiredViewAsType(source, R.id.rec_var_option, "field 'rec_var_option'", RecyclerView.class);
  }
}
