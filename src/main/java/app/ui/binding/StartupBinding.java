/*
 * Inflates the startup layout on a ConstraintLayout root and exposes the loading image as a field.
 * bind looks up eight views in order: three background images, a device image, a gradient image,
 * the loading image and two text views. Each of them must be present for bind to return. The first
 * absent id stops binding with a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;

public final class StartupBinding {
  private final ConstraintLayout rootView;

  public final ImageView startUpLoading;

  /**
   * Receives all eight views in lookup order. Argument position, not name, decides which view
   * lands where, and six of them share the ImageView type.
   */
  private StartupBinding(ConstraintLayout rootView, ImageView startUpBg1Iv,
      ImageView startUpBg2Iv, ImageView startUpBg3Iv, ImageView startUpDeviceIv,
      ImageView startUpGradientIv, ImageView startUpLoading, TextView startUpTipTv,
      TextView startUpTitleTv) {
    this.rootView = rootView;
    this.startUpLoading = startUpLoading;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static StartupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StartupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches afterwards only when asked, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_startup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StartupBinding bind(View rootView) {
    // Before each lookup, id takes the next required value. For example, a layout missing
    // start_up_gradient_iv passes four checks, fails on the fifth and names start_up_gradient_iv.
    int id;
    missingId: {
      id = R.id.start_up_bg_1_iv;
      ImageView startUpBg1Iv = rootView.findViewById(id);
      if (startUpBg1Iv == null) {
        break missingId;
      }

      id = R.id.start_up_bg_2_iv;
      ImageView startUpBg2Iv = rootView.findViewById(id);
      if (startUpBg2Iv == null) {
        break missingId;
      }

      id = R.id.start_up_bg_3_iv;
      ImageView startUpBg3Iv = rootView.findViewById(id);
      if (startUpBg3Iv == null) {
        break missingId;
      }

      id = R.id.start_up_device_iv;
      ImageView startUpDeviceIv = rootView.findViewById(id);
      if (startUpDeviceIv == null) {
        break missingId;
      }

      id = R.id.start_up_gradient_iv;
      ImageView startUpGradientIv = rootView.findViewById(id);
      if (startUpGradientIv == null) {
        break missingId;
      }

      id = R.id.start_up_loading;
      ImageView startUpLoading = rootView.findViewById(id);
      if (startUpLoading == null) {
        break missingId;
      }

      id = R.id.start_up_tip_tv;
      TextView startUpTipTv = rootView.findViewById(id);
      if (startUpTipTv == null) {
        break missingId;
      }

      id = R.id.start_up_title_tv;
      TextView startUpTitleTv = rootView.findViewById(id);
      if (startUpTitleTv == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new StartupBinding((ConstraintLayout) rootView, startUpBg1Iv, startUpBg2Iv,
          startUpBg3Iv, startUpDeviceIv, startUpGradientIv, startUpLoading, startUpTipTv,
          startUpTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
