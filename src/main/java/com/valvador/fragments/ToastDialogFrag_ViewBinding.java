package com.valvador.fragments;

import J2.b_2;
import J2.c_2;

import com.valvador.R;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

public class ToastDialogFrag_ViewBinding implements Unbinder {
  private ToastDialogFrag target;

  private View closeView;

  public ToastDialogFrag_ViewBinding(ToastDialogFrag target, View source) {
    this.target = target;

    View view;
    target.txt_msg = c_2.c(source, R.id.txt_msg, "field 'txt_msg'", TextView.class);
    target.card_msg = c_2.c(source, R.id.card_msg, "field 'card_msg'", CardView.class);
    // A tap on closeTrans forwards to onCloseClick, which dismisses the dialog only while it is
    // showing.
    view = c_2.b(source, R.id.closeTrans, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onCloseClick();
      }
    });
  }
}
