package com.valvador.fragments;

import J2.c_2;

import com.valvador.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

public class SubMenuFragment$CategoryAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private SubMenuFragment.CategoryAdapter.CategoryViewHolder target;

  public SubMenuFragment$CategoryAdapter$CategoryViewHolder_ViewBinding(SubMenuFragment.CategoryAdapter.CategoryViewHolder target,
      View source) {
    this.target = target;

    // Fills the holder's txt_category from the row view. It is the only view the category row
    // uses.
    target.txt_category = c_2.c(source, R.id.txt_category, "field 'txt_category'", TextView.class);
  }
}
