/*
 * Connects SmartDHCPSettingActivity to its layout. The constructor finds the enable switch by id,
 * stores it in the activity's field and forwards its checked changes to the activity's
 * onCheckedChanged. unbind undoes both steps.
 */
package com.jaltatia.mercusys.view.advanced;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

public class SmartDHCPSettingActivity_ViewBinding implements Unbinder {
  private SmartDHCPSettingActivity target;

  private View enableSwitchView;

  public SmartDHCPSettingActivity_ViewBinding(final SmartDHCPSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if source lacks this id. The view is kept
    // so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.advanced_smart_dhcp_enable_sw, "field 'mSmartDHCPEnableSw' and method 'onCheckedChanged'");
    target.mSmartDHCPEnableSw = Utils.castView(view, R.id.advanced_smart_dhcp_enable_sw, "field 'mSmartDHCPEnableSw'", TPSwitchCompat.class);
    enableSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    SmartDHCPSettingActivity target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartDHCPEnableSw = null;

    ((CompoundButton) enableSwitchView).setOnCheckedChangeListener(null);
    enableSwitchView = null;
  }
}
