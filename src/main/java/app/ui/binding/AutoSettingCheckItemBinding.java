/*
 * Wraps one inflated check-item layout and holds typed references to its select icon and two text
 * views. inflate builds the view tree and hands it to bind. bind looks up each view by id in a
 * fixed order and either returns a binding or throws, naming the first id it could not find.
 * Callers reach the views through the public fields and the whole tree through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;

public final class AutoSettingCheckItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView autoItemSettingSelectIv;

  @NonNull
  public final TextView autoItemSettingTv;

  @NonNull
  public final TextView autoRecItemSettingTv;

  private AutoSettingCheckItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView autoItemSettingSelectIv, @NonNull TextView autoItemSettingTv,
      @NonNull TextView autoRecItemSettingTv) {
    this.rootView = rootView;
    this.autoItemSettingSelectIv = autoItemSettingSelectIv;
    this.autoItemSettingTv = autoItemSettingTv;
    this.autoRecItemSettingTv = autoRecItemSettingTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoSettingCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params. Attaching, when
    // asked for, is done by the explicit addView below, so the root is added at most once.
    View root = inflater.inflate(R.layout.layout_auto_setting_check_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoSettingCheckItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.auto_item_setting_select_iv;
      ImageView autoItemSettingSelectIv = rootView.findViewById(id);
      if (autoItemSettingSelectIv == null) {
        break missingId;
      }

      id = R.id.auto_item_setting_tv;
      TextView autoItemSettingTv = rootView.findViewById(id);
      if (autoItemSettingTv == null) {
        break missingId;
      }

      id = R.id.auto_rec_item_setting_tv;
      TextView autoRecItemSettingTv = rootView.findViewById(id);
      if (autoRecItemSettingTv == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast requires the inflated root itself to
      // be a ConstraintLayout.
      return new AutoSettingCheckItemBinding((ConstraintLayout) rootView,
          autoItemSettingSelectIv, autoItemSettingTv, autoRecItemSettingTv);
    }
    // Example: if only the second lookup returns null, id still holds the auto_item_setting_tv id
    // here. getResourceName turns it into its full package:type/entry name, so the message names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
