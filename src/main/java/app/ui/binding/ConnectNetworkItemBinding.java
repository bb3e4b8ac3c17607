/*
 * Gives typed access to one network entry from layout_connect_network_item: its SSID, band,
 * password with its caption, and a connect button. inflate creates the tree and bind fetches the
 * five views by id. bind returns a binding only if all five exist, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;

public final class ConnectNetworkItemBinding {
  @NonNull
  public final Button connectButton;

  @NonNull
  public final TextView networkBand;

  @NonNull
  public final TextView networkSsid;

  @NonNull
  public final TextView password;

  @NonNull
  public final TextView passwordTitle;

  @NonNull
  private final ConstraintLayout rootView;

  private ConnectNetworkItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button connectButton, @NonNull TextView networkBand,
      @NonNull TextView networkSsid, @NonNull TextView password,
      @NonNull TextView passwordTitle) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.networkBand = networkBand;
    this.networkSsid = networkSsid;
    this.password = password;
    this.passwordTitle = passwordTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectNetworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item root; when attachToParent is true,
    // the caller must supply a parent.
    View root = inflater.inflate(R.layout.layout_connect_network_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectNetworkItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before every lookup, so if network_ssid and password are both absent,
    // network_ssid is reported because it is checked first.
    missingId: {
      id = R.id.connect_btn;
      Button connectButton = rootView.findViewById(id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.network_band;
      TextView networkBand = rootView.findViewById(id);
      if (networkBand == null) {
        break missingId;
      }

      id = R.id.network_ssid;
      TextView networkSsid = rootView.findViewById(id);
      if (networkSsid == null) {
        break missingId;
      }

      id = R.id.password;
      TextView password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_title;
      TextView passwordTitle = rootView.findViewById(id);
      if (passwordTitle == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires the layout root to be one; otherwise a
      // ClassCastException follows the successful lookups.
      return new ConnectNetworkItemBinding((ConstraintLayout) rootView, connectButton, networkBand,
          networkSsid, password, passwordTitle);
    }
    // getResourceName yields the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
