/*
 * Binds the port picker sheet to its layout. The constructor looks up eleven views by id into the
 * fragment's fields, and also wires the done text and the back icon to onViewClicked. unbind
 * clears all those fields and both listeners, and throws if it is called again.
 */
package com.jaltatia.mercusys.view.advanced;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mercusys.halo.R;

public class IPTVPortDeviceFragment_ViewBinding implements Unbinder {
  private IPTVPortDeviceFragment target;

  private View doneView;

  private View backView;

  public IPTVPortDeviceFragment_ViewBinding(final IPTVPortDeviceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type, so every listed view must exist in the layout.
    target.mPanelTitleTv = Utils.findRequiredViewAsType(source, R.id.panel_title, "field 'mPanelTitleTv'", TextView.class);
    // The done view is both a field and a click source, so one lookup is cast to TextView and also
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'mDoneTv' and method 'onViewClicked'");
    target.mDoneTv = Utils.castView(view, R.id.tv_done, "field 'mDoneTv'", TextView.class);
    doneView = view;
    // Debouncing listeners ignore a second tap that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mPortDeviceRv = Utils.findRequiredViewAsType(source, R.id.port_select_device_rv, "field 'mPortDeviceRv'", RecyclerView.class);
    target.mPortRg = Utils.findRequiredViewAsType(source, R.id.port_rg, "field 'mPortRg'", RadioGroup.class);
    target.mPortStartRb = Utils.findRequiredViewAsType(source, R.id.port_start_rb, "field 'mPortStartRb'", RadioButton.class);
    target.mPortEndRb = Utils.findRequiredViewAsType(source, R.id.port_end_rb, "field 'mPortEndRb'", RadioButton.class);
    target.mPortStartIv = Utils.findRequiredViewAsType(source, R.id.port_start_iv, "field 'mPortStartIv'", ImageView.class);
    target.mPortEndIv = Utils.findRequiredViewAsType(source, R.id.port_end_iv, "field 'mPortEndIv'", ImageView.class);
    target.mPortSelectRv = Utils.findRequiredViewAsType(source, R.id.port_select_rv, "field 'mPortSelectRv'", RecyclerView.class);
    target.mPortIv = Utils.findRequiredViewAsType(source, R.id.port_iv, "field 'mPortIv'", ImageView.class);
    target.mMultiPortGroup = Utils.findRequiredViewAsType(source, R.id.multi_port_group, "field 'mMultiPortGroup'", Group.class);
    // The back icon has no field. It is looked up only to receive the click listener, and backView
    // keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    IPTVPortDeviceFragment target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPanelTitleTv = null;
    target.mDoneTv = null;
    target.mPortDeviceRv = null;
    target.mPortRg = null;
    target.mPortStartRb = null;
    target.mPortEndRb = null;
    target.mPortStartIv = null;
    target.mPortEndIv = null;
    target.mPortSelectRv = null;
    target.mPortIv = null;
    target.mMultiPortGroup = null;

    // Both listeners are removed so that the views no longer call into the fragment after
    // unbinding.
    doneView.setOnClickListener(null);
    doneView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
