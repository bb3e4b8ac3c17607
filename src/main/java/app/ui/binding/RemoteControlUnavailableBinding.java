/*
 * Inflates the remote-control-unavailable layout and binds its title text view on a
 * ConstraintLayout root. inflate routes to bind. bind also requires an image view with id
 * remote_control_unavailable_iv and throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;

public final class RemoteControlUnavailableBinding {
  private final ConstraintLayout rootView;

  public final TextView title;

  private RemoteControlUnavailableBinding(ConstraintLayout rootView,
      ImageView remoteControlUnavailableIv, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RemoteControlUnavailableBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RemoteControlUnavailableBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached. If attachToParent is true the view is added afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_remote_control_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RemoteControlUnavailableBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.remote_control_unavailable_iv;
      ImageView remoteControlUnavailableIv = rootView.findViewById(id);
      if (remoteControlUnavailableIv == null) {
        break missingId;
      }

      // The title id comes from butterknife.R instead of the app's R class, so the layout must
      // carry that id value for this lookup to succeed.
      id = butterknife.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new RemoteControlUnavailableBinding((ConstraintLayout) rootView,
          remoteControlUnavailableIv, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
