/*
 * Binds an inflated layout whose root is a LinearLayout holding twelve child views. bind looks
 * them up by id in a fixed order and throws, naming the first one absent. Only the DST status
 * text, the 24-hour switch and the current and set time texts are kept as public fields. The
 * one-argument inflate creates a detached tree, while the three-argument form can also attach it
 * to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

public final class SystemTimeMerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dstStatusTv;

  @NonNull
  public final TPSwitchCompat systemTime24HourSwitch;

  @NonNull
  public final TextView systemTimeCurrentTime;

  @NonNull
  public final TextView systemTimeSetTime;

  private SystemTimeMerBinding(@NonNull LinearLayout rootView, @NonNull ImageView dstArrowIv,
      @NonNull TextView dstStatusTv, @NonNull RelativeLayout systemTime24HourRl,
      @NonNull TPSwitchCompat systemTime24HourSwitch,
      @NonNull TextView systemTimeCurrentTime, @NonNull RelativeLayout systemTimeCurrentTimeRl,
      @NonNull TextView systemTimeCurrentTimeTitle, @NonNull RelativeLayout systemTimeDstRl,
      @NonNull TextView systemTimeSetTime, @NonNull ConstraintLayout systemTimeSetTimeRl,
      @NonNull TextView systemTimeSetTimeTitle, @NonNull ImageView sysytemTimeSetArrowIv) {
    this.rootView = rootView;
    this.dstStatusTv = dstStatusTv;
    this.systemTime24HourSwitch = systemTime24HourSwitch;
    this.systemTimeCurrentTime = systemTimeCurrentTime;
    this.systemTimeSetTime = systemTimeSetTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemTimeMerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root carries no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemTimeMerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than to the inflater, so bind receives the
    // layout's own root either way.
    View root = inflater.inflate(R.layout.activity_system_time_mer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemTimeMerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dst_arrow_iv;
      ImageView dstArrowIv = rootView.findViewById(id);
      if (dstArrowIv == null) {
        break missingId;
      }

      id = R.id.dst_status_tv;
      TextView dstStatusTv = rootView.findViewById(id);
      if (dstStatusTv == null) {
        break missingId;
      }

      id = R.id.system_time_24_hour_rl;
      RelativeLayout systemTime24HourRl = rootView.findViewById(id);
      if (systemTime24HourRl == null) {
        break missingId;
      }

      id = R.id.system_time_24_hour_switch;
      // The generic findViewById result is cast to TPSwitchCompat on assignment. If a view of
      // another class has this id, a ClassCastException is thrown rather than the missing-view
      // exception.
      TPSwitchCompat systemTime24HourSwitch = rootView.findViewById(id);
      if (systemTime24HourSwitch == null) {
        break missingId;
      }

      id = R.id.system_time_current_time;
      TextView systemTimeCurrentTime = rootView.findViewById(id);
      if (systemTimeCurrentTime == null) {
        break missingId;
      }

      id = R.id.system_time_current_time_rl;
      RelativeLayout systemTimeCurrentTimeRl = rootView.findViewById(id);
      if (systemTimeCurrentTimeRl == null) {
        break missingId;
      }

      id = R.id.system_time_current_time_title;
      TextView systemTimeCurrentTimeTitle = rootView.findViewById(id);
      if (systemTimeCurrentTimeTitle == null) {
        break missingId;
      }

      id = R.id.system_time_dst_rl;
      RelativeLayout systemTimeDstRl = rootView.findViewById(id);
      if (systemTimeDstRl == null) {
        break missingId;
      }

      id = R.id.system_time_set_time;
      TextView systemTimeSetTime = rootView.findViewById(id);
      if (systemTimeSetTime == null) {
        break missingId;
      }

      id = R.id.system_time_set_time_rl;
      // This row is read as a ConstraintLayout while the other rows are read as RelativeLayout.
      // The layout must declare it with that class for the assignment cast to pass.
      ConstraintLayout systemTimeSetTimeRl = rootView.findViewById(id);
      if (systemTimeSetTimeRl == null) {
        break missingId;
      }

      id = R.id.system_time_set_time_title;
      TextView systemTimeSetTimeTitle = rootView.findViewById(id);
      if (systemTimeSetTimeTitle == null) {
        break missingId;
      }

      // The id is matched exactly as sysytem_time_set_arrow_iv, so the layout must use that same
      // spelling.
      id = R.id.sysytem_time_set_arrow_iv;
      ImageView sysytemTimeSetArrowIv = rootView.findViewById(id);
      if (sysytemTimeSetArrowIv == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root must be a LinearLayout for the
      // cast to pass.
      return new SystemTimeMerBinding((LinearLayout) rootView, dstArrowIv, dstStatusTv,
          systemTime24HourRl, systemTime24HourSwitch, systemTimeCurrentTime, systemTimeCurrentTimeRl,
          systemTimeCurrentTimeTitle, systemTimeDstRl, systemTimeSetTime, systemTimeSetTimeRl,
          systemTimeSetTimeTitle, sysytemTimeSetArrowIv);
    }
    // Example: if system_time_dst_rl is the first absent view, id still holds its value and the
    // message names that entry. The four lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
