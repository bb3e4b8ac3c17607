/*
 * Binds the device list screen, whose root is a NestedScrollView holding a RecyclerView of devices
 * and a not-found tip. Only bind is offered, so the caller must already hold the inflated view.
 * bind looks up device_not_find_tip, then devices_rv, and throws naming the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

public final class DevicesListBinding {
  @NonNull
  public final TextView deviceNotFoundTip;

  @NonNull
  public final RecyclerView devicesList;

  private DevicesListBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView deviceNotFoundTip, @NonNull RecyclerView devicesList) {
    this.deviceNotFoundTip = deviceNotFoundTip;
    this.devicesList = devicesList;
  }

  @NonNull
  public static DevicesListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.device_not_find_tip;
      TextView deviceNotFoundTip = rootView.findViewById(id);
      if (deviceNotFoundTip == null) {
        break missingId;
      }

      id = R.id.devices_rv;
      RecyclerView devicesList = rootView.findViewById(id);
      if (devicesList == null) {
        break missingId;
      }

      // The root must be a NestedScrollView; otherwise the cast fails with ClassCastException.
      return new DevicesListBinding((NestedScrollView) rootView, deviceNotFoundTip, devicesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
