package com.valvador.fragments;

import binding.DebouncedClickListener;
import binding.ButterKnifeUtils;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valvador.R;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Binds the list and spinner, then hooks the select and back clicks to the fragment's handlers.
 */
public class ChooseDeliveryAddressFragment_ViewBinding implements Unbinder {
  private ChooseDeliveryAddressFragment target;

  private View backView;

  private View selectAddressView;

  @UiThread
  public ChooseDeliveryAddressFragment_ViewBinding(final ChooseDeliveryAddressFragment target,
      View source) {
    this.target = target;

    View view;
    target.rec_address = ButterKnifeUtils.findRequiredViewAsType(source, R.id.rec_address, "field 'rec_address'", RecyclerView.class);
    target.spinKitView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
    // The raw id must match a view in the layout, since setOnClickListener is called on the result
    // without a check.
    view = ButterKnifeUtils.findRequiredView(source, 2131362101, "method 'onSelectAddressClick'");
    selectAddressView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectAddressClick();
      }
    });
    // Same numeric id as the back view in CartFragment_ViewBinding.
    view = ButterKnifeUtils.findRequiredView(source, 2131362029, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPress();
      }
    });
  }
}
