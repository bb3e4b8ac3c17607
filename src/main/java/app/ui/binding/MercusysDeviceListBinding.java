/*
 * Inflates the device-list activity layout and binds a text view and a RecyclerView to typed
 * fields on a LinearLayout root. The one-argument inflate passes no parent. The three-argument
 * form inflates detached and attaches only if asked. Both end in bind, which throws a
 * NullPointerException naming the first required id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

public final class MercusysDeviceListBinding {
  private final LinearLayout rootView;

  public final TextView cannotFindNetworkTv;

  public final RecyclerView deviceListRv;

  private MercusysDeviceListBinding(LinearLayout rootView, TextView cannotFindNetworkTv,
      RecyclerView deviceListRv) {
    this.rootView = rootView;
    this.cannotFindNetworkTv = cannotFindNetworkTv;
    this.deviceListRv = deviceListRv;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MercusysDeviceListBinding inflate(LayoutInflater inflater) {
    // A null parent means no parent-derived layout parameters are applied. false keeps the null
    // parent from ever reaching addView.
    return inflate(inflater, null, false);
  }

  public static MercusysDeviceListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mercusys_device_list, parent, false);
    // parent must be non-null when this is true. Inflation itself always runs detached, so the
    // view is added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MercusysDeviceListBinding bind(View rootView) {
    int id;
    // id holds the current lookup's id, so a break leaves the missing one for the message below.
    missingId: {
      id = R.id.cannot_find_network_tv;
      TextView cannotFindNetworkTv = rootView.findViewById(id);
      if (cannotFindNetworkTv == null) {
        break missingId;
      }

      id = R.id.device_list_rv;
      RecyclerView deviceListRv = rootView.findViewById(id);
      if (deviceListRv == null) {
        break missingId;
      }

      return new MercusysDeviceListBinding((LinearLayout) rootView, cannotFindNetworkTv, deviceListRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
