/*
 * Binding only checks that the view holds an ImageView with id res_image, and fails otherwise. It
 * assigns nothing to the fragment, so unbind has nothing to release.
 */
package com.valvador.fragments;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.valvador.R;

public class CheckOutFragment_ViewBinding implements Unbinder {
  public CheckOutFragment_ViewBinding(CheckOutFragment target, View source) {
    ImageView resImage = Utils.findRequiredViewAsType(source, R.id.res_image, "field 'res_image'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
