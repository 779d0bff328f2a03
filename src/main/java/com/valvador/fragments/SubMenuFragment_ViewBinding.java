package com.valvador.fragments;

import J2.b_2;
import J2.c_2;

import com.valvador.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;

public class SubMenuFragment_ViewBinding implements Unbinder {
  private SubMenuFragment target;

  private View backView;

  public SubMenuFragment_ViewBinding(SubMenuFragment target, View source) {
    this.target = target;

    View view;
    target.rec_category = c_2.c(source, R.id.rec_category, "field 'rec_category'", RecyclerView.class);
    target.rec_sub_menu = c_2.c(source, R.id.rec_sub_menu, "field 'rec_sub_menu'", RecyclerView.class);
    target.spinKitView = c_2.c(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
    // The back view is kept in backView. Its click listener forwards straight to onBackPress on
    // the target fragment, which BaseFragment's toast flow does not involve.
    view = c_2.b(source, R.id.back, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onBackPress();
      }
    });
  }
}
