/*
 * Binds the single notice text inside a LinearLayout root; bind finds no_device_notice or throws a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mercusys.halo.R;

public final class NoDeviceNoticeBinding {
  @NonNull
  public final TextView noDeviceNotice;

  private NoDeviceNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView noDeviceNotice) {
    this.noDeviceNotice = noDeviceNotice;
  }

  @NonNull
  public static NoDeviceNoticeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    missingId: {
      TextView noDeviceNotice = rootView.findViewById(R.id.no_device_notice);
      if (noDeviceNotice == null) {
        // With only one lookup, id is set only on the failure path, which is the only route to the
        // throw below.
        id = R.id.no_device_notice;
        break missingId;
      }
      // The root must be a LinearLayout for this cast to pass.
      return new NoDeviceNoticeBinding((LinearLayout) rootView, noDeviceNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
