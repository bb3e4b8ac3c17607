/*
 * Connects the port sheet's layout to its fragment: the constructor finds the title, list and
 * image views by id, stores them in the fragment's fields, and routes clicks on Back and Done to
 * onViewClicked. Each lookup uses ButterKnife's required-view helpers, which throw when an id is
 * missing from the layout. unbind clears the fields and listeners, and a second call throws
 * because the target has already been set to null.
 */
package com.jaltatia.mercusys.view.advanced;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mercusys.halo.R;

public class IPTVPortMainDeviceFragment_ViewBinding implements Unbinder {
  private IPTVPortMainDeviceFragment target;

  private View icBackView;
  private View tvDoneView;

  /**
   * Called by ButterKnife.bind with the fragment's inflated root view.
   */
  public IPTVPortMainDeviceFragment_ViewBinding(final IPTVPortMainDeviceFragment target,
      View source) {
    this.target = target;

    target.mPanelTitleTv = Utils.findRequiredViewAsType(source, R.id.panel_title, "field 'mPanelTitleTv'", TextView.class);
    target.mPortSelectRv = Utils.findRequiredViewAsType(source, R.id.port_select_rv, "field 'mPortSelectRv'", RecyclerView.class);
    target.mPortIv = Utils.findRequiredViewAsType(source, R.id.port_iv, "field 'mPortIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    icBackView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap sends a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onViewClicked'");
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    IPTVPortMainDeviceFragment target = this.target;
    // Protects against a second unbind after onDestroyView has already cleared everything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPanelTitleTv = null;
    target.mPortSelectRv = null;
    target.mPortIv = null;

    // Removes the listeners so the views no longer hold the fragment through the anonymous
    // classes.
    icBackView.setOnClickListener(null);
    icBackView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
  }
}
