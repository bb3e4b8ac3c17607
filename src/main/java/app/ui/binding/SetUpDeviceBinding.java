/*
 * Inflates the device setup layout and exposes its device-type RecyclerView and compatibility-list
 * text view through a LinearLayout root. Either inflate overload leads to bind. bind finds both
 * ids in order and fails with a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

public final class SetUpDeviceBinding {
  private final LinearLayout rootView;

  public final RecyclerView deviceTypeChooseRv;

  public final TextView seeCompatibilityListTv;

  private SetUpDeviceBinding(LinearLayout rootView, RecyclerView deviceTypeChooseRv,
      TextView seeCompatibilityListTv) {
    this.rootView = rootView;
    this.deviceTypeChooseRv = deviceTypeChooseRv;
    this.seeCompatibilityListTv = seeCompatibilityListTv;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SetUpDeviceBinding inflate(LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so the root comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  public static SetUpDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_up_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SetUpDeviceBinding bind(View rootView) {
    int id;
    // id is set before each lookup. For example, if device_type_choose_rv exists but
    // see_compatibility_list_tv does not, the message names see_compatibility_list_tv.
    missingId: {
      id = R.id.device_type_choose_rv;
      RecyclerView deviceTypeChooseRv = rootView.findViewById(id);
      if (deviceTypeChooseRv == null) {
        break missingId;
      }

      id = R.id.see_compatibility_list_tv;
      TextView seeCompatibilityListTv = rootView.findViewById(id);
      if (seeCompatibilityListTv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SetUpDeviceBinding((LinearLayout) rootView, deviceTypeChooseRv,
          seeCompatibilityListTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
