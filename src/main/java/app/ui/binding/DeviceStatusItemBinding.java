/*
 * Binds one device card from layout_device_item: device icon, name, MAC, status icon and text, a
 * help icon, and an inner constraint layout. inflate builds the card, and bind checks seven ids in
 * order, building the binding only when every one resolves. A missing id ends bind with a
 * NullPointerException naming it. getRoot returns the card itself, while rootLayout is the
 * ConstraintLayout found under it by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;

public final class DeviceStatusItemBinding {

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceMac;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView deviceStatusIcon;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  private final CardView rootView;

  private DeviceStatusItemBinding(@NonNull CardView rootView, @NonNull ImageView deviceIcon,
      @NonNull TextView deviceMac, @NonNull TextView deviceName,
      @NonNull ImageView deviceStatusIcon, @NonNull TextView deviceStatus,
      @NonNull ImageView helpIcon, @NonNull CardView rootView2,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceMac = deviceMac;
    this.deviceName = deviceName;
    this.deviceStatusIcon = deviceStatusIcon;
    this.deviceStatus = deviceStatus;
    this.helpIcon = helpIcon;
    this.rootLayout = rootLayout;
  }

  /**
   * Inflates a view hierarchy.
   *
   * @param inflater       Used to inflate the layout
   * @param parent         Parent view that you want this layout attach to, it's optional
   * @param attachToParent Whether the inflated view is added to parent
   * @return the view binding
   */
  @NonNull
  public static DeviceStatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the card root is returned and any attaching happens through
    // addView; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceStatusItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run icon, MAC, name, status icon, status text, help icon, then the inner layout; the
    // first one missing in that order is reported.
    missingId: {
      id = R.id.device_iv;
      ImageView deviceIcon = rootView.findViewById(id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_mac_tv;
      TextView deviceMac = rootView.findViewById(id);
      if (deviceMac == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_status_iv;
      ImageView deviceStatusIcon = rootView.findViewById(id);
      if (deviceStatusIcon == null) {
        break missingId;
      }

      id = R.id.device_status_tv;
      TextView deviceStatus = rootView.findViewById(id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.help_iv;
      ImageView helpIcon = rootView.findViewById(id);
      if (helpIcon == null) {
        break missingId;
      }

      // The root is cast to CardView here, before the inner layout lookup, so a root of another
      // type fails with ClassCastException even if root_constraint_layout exists.
      CardView rootView2 = (CardView) rootView;

      id = R.id.root_constraint_layout;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }
      // rootView is passed both as the root and, through rootView2, as a second argument, so both
      // refer to the same card.
      return new DeviceStatusItemBinding((CardView) rootView, deviceIcon, deviceMac, deviceName,
          deviceStatusIcon, deviceStatus, helpIcon, rootView2, rootLayout);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

}
