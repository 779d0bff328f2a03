/*
 * Wires OptionsFragment's views and clicks. The constructor finds eleven fields by id with type
 * checks and attaches debounced listeners that call the fragment's four click handlers. It keeps
 * each clicked view so unbind can detach it. unbind nulls the fields, removes the listeners and
 * may run only once.
 */
package com.valvador.fragments;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvador.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;

public class OptionsFragment_ViewBinding implements Unbinder {
  private OptionsFragment target;

  /**
   * Kept because three of these views have no field on the fragment, and unbind must reach all
   * four to remove their listeners.
   */
  private View decreaseView;
  private View increaseView;
  private View backView;
  private View addView;

  public OptionsFragment_ViewBinding(final OptionsFragment target, View source) {
    this.target = target;

    View view;
    // btn_add is both a field and a click target, so the same id is looked up twice.
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", Button.class);
    target.edt_extra = Utils.findRequiredViewAsType(source, R.id.edt_extra, "field 'edt_extra'", EditText.class);
    target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", ImageView.class);
    target.rec_variation = Utils.findRequiredViewAsType(source, R.id.rec_variation, "field 'rec_variation'", RecyclerView.class);
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
    target.txt_item_desc = Utils.findRequiredViewAsType(source, R.id.txt_item_desc, "field 'txt_item_desc'", TextView.class);
    target.txt_item_name = Utils.findRequiredViewAsType(source, R.id.txt_item_name, "field 'txt_item_name'", TextView.class);
    target.txt_item_price = Utils.findRequiredViewAsType(source, R.id.txt_item_price, "field 'txt_item_price'", TextView.class);
    target.txt_item_unit = Utils.findRequiredViewAsType(source, R.id.txt_item_unit, "field 'txt_item_unit'", TextView.class);
    target.txt_qty = Utils.findRequiredViewAsType(source, R.id.txt_qty, "field 'txt_qty'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    // A missing view for a click handler throws here, naming the method instead of a field.
    view = Utils.findRequiredView(source, R.id.btn_minus, "method 'onDecreaseClick'");
    decreaseView = view;
    // DebouncingOnClickListener drops further clicks until a reset posted after the first one has
    // run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDecreaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_plus, "method 'onIncreaseClick'");
    increaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIncreaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick();
      }
    });
  }

  @Override
  public void unbind() {
    OptionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so a repeated unbind fails at the check above.
    this.target = null;

    target.btn_add = null;
    target.edt_extra = null;
    target.img_thumb = null;
    target.rec_variation = null;
    target.spinKitView = null;
    target.txt_item_desc = null;
    target.txt_item_name = null;
    target.txt_item_price = null;
    target.txt_item_unit = null;
    target.txt_qty = null;
    target.txt_total = null;

    // Removing the listeners stops the views from keeping the fragment reachable through these
    // anonymous classes.
    decreaseView.setOnClickListener(null);
    decreaseView = null;
    increaseView.setOnClickListener(null);
    increaseView = null;
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
