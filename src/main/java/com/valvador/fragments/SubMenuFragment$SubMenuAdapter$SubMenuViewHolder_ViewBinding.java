package com.valvador.fragments;

import J2.c_2;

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

    // Fills all five views that bindItem reads. bindItem sets txt_qty visibility on every bind, so
    // none keeps state from a previous row.
    target.txt_itemname = c_2.c(source, R.id.txt_itemname, "field 'txt_itemname'", TextView.class);
    target.txt_price = c_2.c(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_desc = c_2.c(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.rel_row = c_2.c(source, R.id.rel_row, "field 'rel_row'", RelativeLayout.class);
    target.txt_qty = c_2.c(source, R.id.txt_qty, "field 'txt_qty'", TextView.class);
  }
}
