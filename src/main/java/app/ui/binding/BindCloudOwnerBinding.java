/*
 * Wraps the bind-device screen layout so callers reach its button, icon and account text as typed
 * fields instead of repeated lookups. Either inflate overload creates the layout and passes the
 * root to bind. bind finds each required child by id in a fixed order and builds the object only
 * when all three exist. Otherwise it throws with the missing view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;

/** View binding class. */
public final class BindCloudOwnerBinding {
  /**
   * Returned by getRootView; it is the same view given to bind, cast to ConstraintLayout, so bind
   * fails with a ClassCastException on any other root type.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Button bindDeviceButton;

  @NonNull public final AppCompatImageView deviceIcon;

  @NonNull public final TextView bindAccountIdText;

  private BindCloudOwnerBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button bindDeviceButton,
      @NonNull AppCompatImageView deviceIcon,
      @NonNull TextView bindAccountIdText) {
    this.rootView = rootView;
    this.bindDeviceButton = bindDeviceButton;
    this.deviceIcon = deviceIcon;
    this.bindAccountIdText = bindAccountIdText;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static BindCloudOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, and the root
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindCloudOwnerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attaching is requested, so the parent only supplies layout
    // params. Attaching happens through addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bind_cloud_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindCloudOwnerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId:
    {
      id = R.id.manager_bind_device_bt;
      Button bindDeviceButton = rootView.findViewById(id);
      if (bindDeviceButton == null) {
        break missingId;
      }

      id = R.id.manager_bind_device_iv;
      AppCompatImageView deviceIcon = rootView.findViewById(id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.manager_want_to_bind_tplink_id_tv;
      TextView bindAccountIdText = rootView.findViewById(id);
      if (bindAccountIdText == null) {
        break missingId;
      }

      return new BindCloudOwnerBinding(
          (ConstraintLayout) rootView, bindDeviceButton, deviceIcon, bindAccountIdText);
    }
    // If manager_bind_device_iv is absent, id still holds that id at the break, so the message
    // ends with its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
