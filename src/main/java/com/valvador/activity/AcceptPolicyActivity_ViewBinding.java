package com.valvador.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AcceptPolicyActivity_ViewBinding implements Unbinder {
   private AcceptPolicyActivity target;
   private View addressView;

   public AcceptPolicyActivity_ViewBinding(final AcceptPolicyActivity target, View source) {
      this.target = target;
      // findRequired* throws if the layout lacks the view.
      target.policy = Utils.findRequiredViewAsType(source, 2131363046, "field 'policy'", TextView.class);
      View view = Utils.findRequiredView(source, 2131362091, "method 'onAddressClick'");
      this.addressView = view;
      // The debouncing listener drops rapid repeat taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onAddressClick();
         }
      });
   }

   @Override
   public void unbind() {
      AcceptPolicyActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.policy = null;

      addressView.setOnClickListener(null);
      addressView = null;
   }
}
