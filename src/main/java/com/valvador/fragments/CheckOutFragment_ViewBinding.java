package com.valvador.fragments;

import binding.ButterKnifeUtils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.valvador.R;

public class CheckOutFragment_ViewBinding implements Unbinder {
  public CheckOutFragment_ViewBinding(CheckOutFragment target, View source) {
    // Looks up res_image in the source view as an ImageView before anything else runs.
    ImageView resImage = ButterKnifeUtils.findRequiredViewAsType(source, R.id.res_image, "field 'res_image'", ImageView.class);
    throw null;
  }
}
