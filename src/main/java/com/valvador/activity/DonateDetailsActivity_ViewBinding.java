/*
 * Connects DonateDetailsActivity to its layout. The constructor looks up each required view by ID
 * in source, assigns it to the activity's package-visible fields, and attaches debouncing click
 * listeners that call onDonateClick and onClick. unbind undoes all of this by clearing the fields
 * and detaching the listeners; a second call throws IllegalStateException.
 */
package com.valvador.activity;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvador.R;

public class DonateDetailsActivity_ViewBinding implements Unbinder {
  private DonateDetailsActivity target;

  /**
   * Kept only so that unbind can remove the click listeners from these two views.
   */
  private View viewDonate;

  private View viewBack;

  public DonateDetailsActivity_ViewBinding(final DonateDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the ID is missing or the view has the wrong type, and the error
    // message names the field.
    target.banner_img = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'banner_img'", ImageView.class);
    target.imageView_video = Utils.findRequiredViewAsType(source, R.id.imageView_video, "field 'imageView_video'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_received = Utils.findRequiredViewAsType(source, R.id.txt_received, "field 'txt_received'", TextView.class);
    target.txt_distance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txt_distance'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_description = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txt_description'", TextView.class);
    target.txt_quota_reached = Utils.findRequiredViewAsType(source, R.id.txt_quota_reached, "field 'txt_quota_reached'", TextView.class);
    // The donate view is found once and used both as the field (after the cast below) and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.donate_btn, "field 'donate_btn' and method 'onDonateClick'");
    target.donate_btn = Utils.castView(view, R.id.donate_btn, "field 'donate_btn'", Button.class);
    viewDonate = view;
    // Clicks reach onDonateClick through DebouncingOnClickListener.doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDonateClick();
      }
    });
    target.relu_image = Utils.findRequiredViewAsType(source, R.id.relu_image, "field 'relu_image'", RelativeLayout.class);
    // The back button has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is nulled right after the check, so any later call fails that check.
    DonateDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.banner_img = null;
    target.imageView_video = null;
    target.txt_name = null;
    target.txt_received = null;
    target.txt_distance = null;
    target.txt_time = null;
    target.txt_description = null;
    target.txt_quota_reached = null;
    target.donate_btn = null;
    target.relu_image = null;

    // Detaching the listeners means a click after unbind no longer calls into the activity.
    viewDonate.setOnClickListener(null);
    viewDonate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
