/*
 * Wraps the layout_device_list_create_network card, which exposes only its root: inflate builds
 * the card, and bind checks the root and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.mercusys.halo.R;

public final class DeviceListCreateNetworkBinding {
  @NonNull
  private final CardView rootView;

  private DeviceListCreateNetworkBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListCreateNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_device_list_create_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListCreateNetworkBinding bind(@NonNull View rootView) {
    // The explicit null check gives a NullPointerException with the message rootView before the
    // cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are made; a root that is not a CardView fails with ClassCastException.
    return new DeviceListCreateNetworkBinding((CardView) rootView);
  }
}
