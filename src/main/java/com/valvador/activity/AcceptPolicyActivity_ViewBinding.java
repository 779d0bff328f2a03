/*
 * Binds AcceptPolicyActivity's views for ButterKnife. The constructor finds the policy TextView
 * and the btn_next button and sends debounced button clicks to onAddressClick. unbind clears both
 * references and the listener. A second unbind throws IllegalStateException.
 */
package com.valvador.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvador.R;

public class AcceptPolicyActivity_ViewBinding implements Unbinder {
   private AcceptPolicyActivity target;
   private View addressView;

   public AcceptPolicyActivity_ViewBinding(final AcceptPolicyActivity target, View source) {
      this.target = target;
      // Fails with a message naming the field if the layout has no view with this id.
      target.policy = Utils.findRequiredViewAsType(source, R.id.policy, "field 'policy'", TextView.class);
      View view = Utils.findRequiredView(source, R.id.btn_next, "method 'onAddressClick'");
      this.addressView = view;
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
      // Clearing target first marks the bindings as released, so any later unbind hits the check
      // above.
      this.target = null;

      target.policy = null;

      addressView.setOnClickListener(null);
      addressView = null;
   }
}
