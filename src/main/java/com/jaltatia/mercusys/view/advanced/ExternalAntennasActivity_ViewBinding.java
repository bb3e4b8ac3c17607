/*
 * Binds the external antennas screen to its layout. The constructor looks up the switch and four
 * text views by id into the activity's fields, and forwards taps on the install tip to onViewClick
 * through a debouncing listener. unbind nulls those fields, removes that listener, and throws if
 * it is called a second time.
 */
package com.jaltatia.mercusys.view.advanced;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

public class ExternalAntennasActivity_ViewBinding implements Unbinder {
  private ExternalAntennasActivity target;

  private View installTipView;

  public ExternalAntennasActivity_ViewBinding(final ExternalAntennasActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id or wrong view type makes the constructor throw, and the message names the
    // quoted field.
    target.mExternalAntennasSw = Utils.findRequiredViewAsType(source, R.id.external_antennas_enable_switch, "field 'mExternalAntennasSw'", TPSwitchCompat.class);
    target.mExtAntDisableHintTv = Utils.findRequiredViewAsType(source, R.id.external_antennas_disable_hint, "field 'mExtAntDisableHintTv'", TextView.class);
    target.mExternalAntennasTipTv = Utils.findRequiredViewAsType(source, R.id.external_antennas_tip_tv, "field 'mExternalAntennasTipTv'", TextView.class);
    target.mExternalAntennasSupport5gTv = Utils.findRequiredViewAsType(source, R.id.external_antennas_support_5g_hint, "field 'mExternalAntennasSupport5gTv'", TextView.class);
    // The install tip is looked up once and serves as both the field and the click source, so its
    // id must name a TextView.
    view = Utils.findRequiredView(source, R.id.external_antennas_install_tip_tv, "field 'mExtAntInstallTipTv' and method 'onViewClick'");
    target.mExtAntInstallTipTv = Utils.castView(view, R.id.external_antennas_install_tip_tv, "field 'mExtAntInstallTipTv'", TextView.class);
    // Kept only so that unbind can detach the click listener from this view.
    installTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ExternalAntennasActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mExternalAntennasSw = null;
    // After this, the activity's bound fields are null and must not be touched again.
    target.mExtAntDisableHintTv = null;
    target.mExternalAntennasTipTv = null;
    target.mExternalAntennasSupport5gTv = null;
    target.mExtAntInstallTipTv = null;

    installTipView.setOnClickListener(null);
    installTipView = null;
  }
}
