/*
 * Connects DonateRecyclerActivity's fields to the views in its layout. The constructor finds each
 * required view by id in the source view and stores it on the activity, and it sends back-button
 * clicks to target.onClick(). unbind clears those fields and the listener; it works only once, and
 * a second call throws IllegalStateException.
 */
package com.valvador.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvador.R;

public class DonateRecyclerActivity_ViewBinding implements Unbinder {
  private DonateRecyclerActivity target;

  private View backButtonView;

  /**
   * findRequiredViewAsType throws when a view is missing or has the wrong type, and it uses the
   * description string in that error message.
   */
  public DonateRecyclerActivity_ViewBinding(final DonateRecyclerActivity target, View source) {
    this.target = target;

    View view;
    target.rvRestaurants = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvRestaurants'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.tv_schedule_time = Utils.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
    target.delivery_img_view = Utils.findRequiredViewAsType(source, R.id.delivery_img_view, "field 'delivery_img_view'", ImageView.class);
    target.delivery_lbl = Utils.findRequiredViewAsType(source, R.id.delivery_lbl, "field 'delivery_lbl'", TextView.class);
    target.btn_deliver = Utils.findRequiredViewAsType(source, R.id.btn_restaurants, "field 'btn_deliver'", LinearLayout.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
    target.txt_received = Utils.findRequiredViewAsType(source, R.id.txt_received, "field 'txt_received'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnback, "method 'onClick'");
    backButtonView = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so a double tap
    // calls finish() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  /**
   * The target is cleared before its fields are, so a second call finds it null and throws.
   */
  @Override
  public void unbind() {
    DonateRecyclerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRestaurants = null;
    target.empty = null;
    target.tv_schedule_time = null;
    target.delivery_img_view = null;
    target.delivery_lbl = null;
    target.btn_deliver = null;
    target.swip = null;
    target.txt_received = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
