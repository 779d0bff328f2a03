/*
 * Binds and releases the three views of one drawer row holder. The constructor finds each view by
 * id in the row's root view, requires it to exist with the given type, and stores it in the
 * holder. unbind clears the holder's fields and the stored target, so calling unbind a second time
 * throws IllegalStateException.
 */
package com.valvador.activity;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvador.R;

public class HomeActivity$DrawerAdapter$DrawerViewHolder_ViewBinding implements Unbinder {
  private HomeActivity.DrawerAdapter.DrawerViewHolder target;

  public HomeActivity$DrawerAdapter$DrawerViewHolder_ViewBinding(
      HomeActivity.DrawerAdapter.DrawerViewHolder target, View source) {
    this.target = target;

    target.txt_drawer_item = Utils.findRequiredViewAsType(source, R.id.tv_txt_drawer_item, "field 'txt_drawer_item'", TextView.class);
    target.icon_drawer_item = Utils.findRequiredViewAsType(source, R.id.iv_drawer_item, "field 'icon_drawer_item'", ImageView.class);
    target.rel_row = Utils.findRequiredViewAsType(source, R.id.rel_row, "field 'rel_row'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity.DrawerAdapter.DrawerViewHolder target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_drawer_item = null;
    target.icon_drawer_item = null;
    target.rel_row = null;
  }
}
