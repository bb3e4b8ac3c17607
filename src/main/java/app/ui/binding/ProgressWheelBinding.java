/*
 * Checks that a view tree with a LinearLayout root contains a TPProgressWheel under the
 * progressbar id, and throws a NullPointerException naming that id if not.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPProgressWheel;

public final class ProgressWheelBinding {
  private ProgressWheelBinding(@NonNull LinearLayout rootView, @NonNull TPProgressWheel progressbar) {
  }

  @NonNull
  public static ProgressWheelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    missingId: {
      TPProgressWheel progressbar = rootView.findViewById(R.id.progressbar);
      if (progressbar == null) {
        id = R.id.progressbar;
        break missingId;
      }
      // Returning an instance means the wheel was found; the cast fails if the root is not a
      // LinearLayout.
      return new ProgressWheelBinding((LinearLayout) rootView, progressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
