/*
 * Binds one row of layout_device_list_priority_item: the device name, MAC, internet status text
 * and a selection icon. inflate builds the row and bind looks up the four views in a fixed order.
 * bind produces a binding only when all four are present, and otherwise throws a
 * NullPointerException with the first missing id.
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

public final class DevicePriorityItemBinding {
  @NonNull
  public final TextView deviceInternetStatus;

  @NonNull
  public final TextView deviceMac;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView itemSettingSelectIcon;

  @NonNull
  private final ConstraintLayout rootView;

  private DevicePriorityItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceInternetStatus, @NonNull TextView deviceMac,
      @NonNull TextView deviceName, @NonNull ImageView itemSettingSelectIcon) {
    this.rootView = rootView;
    this.deviceInternetStatus = deviceInternetStatus;
    this.deviceMac = deviceMac;
    this.deviceName = deviceName;
    this.itemSettingSelectIcon = itemSettingSelectIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicePriorityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout parameters only, so the view returned is the row root that bind casts
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_device_list_priority_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePriorityItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The status is checked first and the selection icon last; if device_mac and device_name are
    // both missing, device_mac is the reported id.
    missingId: {
      id = R.id.device_internet_status;
      TextView deviceInternetStatus = rootView.findViewById(id);
      if (deviceInternetStatus == null) {
        break missingId;
      }

      id = R.id.device_mac;
      TextView deviceMac = rootView.findViewById(id);
      if (deviceMac == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.item_setting_select_iv;
      ImageView itemSettingSelectIcon = rootView.findViewById(id);
      if (itemSettingSelectIcon == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout for this cast to pass.
      return new DevicePriorityItemBinding((ConstraintLayout) rootView, deviceInternetStatus,
          deviceMac, deviceName, itemSettingSelectIcon);
    }
    // The numeric id becomes its resource name, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
