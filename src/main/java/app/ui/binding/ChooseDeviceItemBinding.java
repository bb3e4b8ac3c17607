/*
 * Binds the icon and label of the layout_choose_device_item card. inflate creates the tree, and
 * bind finds both views by id and returns a binding only when both are present; otherwise it
 * throws, naming the missing one.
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

import com.mercusys.halo.R;

public final class ChooseDeviceItemBinding {
  @NonNull
  public final ImageView deviceTypeIcon;

  @NonNull
  public final TextView deviceTypeText;

  @NonNull
  private final CardView rootView;

  private ChooseDeviceItemBinding(@NonNull CardView rootView, @NonNull ImageView deviceTypeIcon,
      @NonNull TextView deviceTypeText) {
    this.rootView = rootView;
    this.deviceTypeIcon = deviceTypeIcon;
    this.deviceTypeText = deviceTypeText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout parameters; attachment happens below through addView.
    View root = inflater.inflate(R.layout.layout_choose_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseDeviceItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The icon is checked before the label, so when both are missing only device_type_iv is
    // reported.
    missingId: {
      id = R.id.device_type_iv;
      ImageView deviceTypeIcon = rootView.findViewById(id);
      if (deviceTypeIcon == null) {
        break missingId;
      }

      id = R.id.device_type_tv;
      TextView deviceTypeText = rootView.findViewById(id);
      if (deviceTypeText == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException even though both
      // children were found.
      return new ChooseDeviceItemBinding((CardView) rootView, deviceTypeIcon, deviceTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
