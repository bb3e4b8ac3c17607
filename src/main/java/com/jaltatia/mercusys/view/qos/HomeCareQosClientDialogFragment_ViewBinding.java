/*
 * Binds the client-picker dialog fragment's views from an inflated root. The constructor stores
 * four required views and the done text in the fragment's fields. It also routes clicks on the
 * done text and the close icon to the fragment's single onViewClicked handler, passing the clicked
 * view. unbind() reverses this by nulling the fragment's fields and both click listeners. It can
 * run only once per binding: a second call finds target already null and throws.
 */
package com.jaltatia.mercusys.view.qos;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mercusys.halo.R;

public class HomeCareQosClientDialogFragment_ViewBinding implements Unbinder {
  private HomeCareQosClientDialogFragment target;

  private View doneView;

  private View closeView;

  public HomeCareQosClientDialogFragment_ViewBinding(final HomeCareQosClientDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or has another type; the
    // quoted string only names the field in that error message.
    target.mConnectedListRv = Utils.findRequiredViewAsType(source, R.id.avira_connected_client_list, "field 'mConnectedListRv'", RecyclerView.class);
    target.mDeviceEmptyTv = Utils.findRequiredViewAsType(source, R.id.avira_devices_empty_tv, "field 'mDeviceEmptyTv'", TextView.class);
    target.mLoadingBar = Utils.findRequiredViewAsType(source, R.id.avira_loading, "field 'mLoadingBar'", ProgressBar.class);
    target.mLoadedPriorityDevicesCl = Utils.findRequiredViewAsType(source, R.id.avira_loaded_priority_devices_cl, "field 'mLoadedPriorityDevicesCl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.avira_done_tv, "field 'mDoneTv' and method 'onViewClicked'");
    target.mDoneTv = Utils.castView(view, R.id.avira_done_tv, "field 'mDoneTv'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.avira_close_iv, "method 'onViewClicked'");
    // The close icon has no fragment field, so this reference is the only way unbind can reach it
    // to drop its listener.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeCareQosClientDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConnectedListRv = null;
    target.mDeviceEmptyTv = null;
    target.mLoadingBar = null;
    target.mLoadedPriorityDevicesCl = null;
    target.mDoneTv = null;

    doneView.setOnClickListener(null);
    doneView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
