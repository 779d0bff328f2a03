/*
 * Fills ToastDialogFrag's message label and card from the inflated layout, and sends clicks on the
 * close view to onCloseClick. Unbind nulls the fields, removes that click listener and throws if
 * it is called a second time.
 */
package com.valvador.fragments;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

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
    target.txt_msg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txt_msg'", TextView.class);
    target.card_msg = Utils.findRequiredViewAsType(source, R.id.card_msg, "field 'card_msg'", CardView.class);
    // The close view is kept in closeView so unbind can remove the click listener that refers to
    // target.
    view = Utils.findRequiredView(source, R.id.closeTrans, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    ToastDialogFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_msg = null;
    target.card_msg = null;

    // The listener is detached before the reference is dropped, so the close view no longer calls
    // into the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
