/*
 * Binds the QoS activity's views from its inflated content. The constructor resolves ten required
 * views into the activity's fields. It also attaches a checked-change listener to the enable
 * switch that forwards every change to activity.onCheckedChanged. unbind() clears those fields and
 * the switch listener once, and throws if called again after target was nulled.
 */
package com.jaltatia.mercusys.view.qos;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

public class QosAviraActivity_ViewBinding implements Unbinder {
  private QosAviraActivity target;

  private View enableSwitchView;

  public QosAviraActivity_ViewBinding(final QosAviraActivity activity, View source) {
    this.target = activity;

    View view;
    // findRequiredView throws if the switch id is absent; castView then checks that the view is a
    // TPSwitchCompat.
    view = Utils.findRequiredView(source, R.id.avira_qos_enable_switch, "field 'mQosEnableSwitch' and method 'onCheckedChanged'");
    activity.mQosEnableSwitch = Utils.castView(view, R.id.avira_qos_enable_switch, "field 'mQosEnableSwitch'", TPSwitchCompat.class);
    enableSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.onCheckedChanged(buttonView, isChecked);
      }
    });
    // mQosEnableGroup and mMainView are plain View fields, so they use findRequiredView without a
    // type cast.
    activity.mQosEnableGroup = Utils.findRequiredView(source, R.id.enable_group, "field 'mQosEnableGroup'");
    activity.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tip_tv, "field 'mEmptyTv'", TextView.class);
    activity.mPriorityDeviceRv = Utils.findRequiredViewAsType(source, R.id.avira_priority_devices_rv, "field 'mPriorityDeviceRv'", RecyclerView.class);
    activity.mDownloadBandwidth = Utils.findRequiredViewAsType(source, R.id.avira_download_value, "field 'mDownloadBandwidth'", TextView.class);
    activity.mUploadBandwidth = Utils.findRequiredViewAsType(source, R.id.avira_upload_value, "field 'mUploadBandwidth'", TextView.class);
    activity.mBtnBandWidthSet = Utils.findRequiredViewAsType(source, R.id.avira_bandwidth_set_cl, "field 'mBtnBandWidthSet'", ConstraintLayout.class);
    activity.mIvAddDevice = Utils.findRequiredViewAsType(source, R.id.avira_add_device, "field 'mIvAddDevice'", ImageView.class);
    activity.mMainView = Utils.findRequiredView(source, R.id.avira_total_cl, "field 'mMainView'");
    activity.mQosEnableIllusionLl = Utils.findRequiredViewAsType(source, R.id.avira_qos_enable_illusion_ll, "field 'mQosEnableIllusionLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QosAviraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity keeps no references to the bound views. The stored switch
    // reference lets the listener be removed after its field is gone.
    target.mQosEnableSwitch = null;
    target.mQosEnableGroup = null;
    target.mEmptyTv = null;
    target.mPriorityDeviceRv = null;
    target.mDownloadBandwidth = null;
    target.mUploadBandwidth = null;
    target.mBtnBandWidthSet = null;
    target.mIvAddDevice = null;
    target.mMainView = null;
    target.mQosEnableIllusionLl = null;

    ((CompoundButton) enableSwitchView).setOnCheckedChangeListener(null);
    enableSwitchView = null;
  }
}
