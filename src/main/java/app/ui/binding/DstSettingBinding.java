/*
 * Binds the daylight-saving settings layout: start and end texts, their row layouts, an on/off
 * switch, and two dividers that come from a separately bound layout. inflate creates the layout
 * and hands its root to bind. bind checks each id in order and wraps the two divider views in
 * their own bindings as it goes. The finished object holds those nested bindings, not the bare
 * divider views. If any id is missing, bind throws before building anything, naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

/** View binding class. */
public final class DstSettingBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView dstEndText;

  @NonNull public final TextView dstStartText;

  @NonNull public final TPSwitchCompat dstTimeSwitch;

  /**
   * A nested binding for the view under layout_divider_thin1. Callers reach the divider's inner
   * views through it, not through this class.
   */
  @NonNull public final CommonDividerThinBinding dstEndDivider;

  @NonNull public final CommonDividerThinBinding dstStartDivider;

  /**
   * Filled from the constructor argument rlDstEndTime, the view with id rl_dst_end_time. The field
   * and parameter names differ.
   */
  @NonNull public final RelativeLayout dstEndTimeLayout;

  @NonNull public final RelativeLayout dstStartTimeLayout;

  private DstSettingBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView dstEndText,
      @NonNull TextView dstStartText,
      @NonNull TPSwitchCompat dstTimeSwitch,
      @NonNull CommonDividerThinBinding dstEndDivider,
      @NonNull CommonDividerThinBinding dstStartDivider,
      @NonNull RelativeLayout rlDstEndTime,
      @NonNull RelativeLayout rlDstStartTime,
      @NonNull RelativeLayout system24HourRl) {
    this.rootView = rootView;
    this.dstEndText = dstEndText;
    this.dstStartText = dstStartText;
    this.dstTimeSwitch = dstTimeSwitch;
    this.dstEndDivider = dstEndDivider;
    this.dstStartDivider = dstStartDivider;
    this.dstEndTimeLayout = rlDstEndTime;
    this.dstStartTimeLayout = rlDstStartTime;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DstSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root stays detached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DstSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params. Attaching happens through addView below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_dst_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DstSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.dst_end_tv;
      TextView dstEndText = rootView.findViewById(id);
      if (dstEndText == null) {
        break missingId;
      }

      id = R.id.dst_start_tv;
      TextView dstStartText = rootView.findViewById(id);
      if (dstStartText == null) {
        break missingId;
      }

      id = R.id.dst_time_switch;
      TPSwitchCompat dstTimeSwitch = rootView.findViewById(id);
      if (dstTimeSwitch == null) {
        break missingId;
      }

      // The null check runs before the nested bind, so CommonDividerThinBinding.bind never
      // receives null. A missing divider is reported with this outer id.
      id = R.id.layout_divider_thin1;
      View dstEndDividerView = rootView.findViewById(id);
      if (dstEndDividerView == null) {
        break missingId;
      }
      // The nested binding is created right away, so any failure inside it surfaces from this
      // call, before the remaining ids are checked.
      CommonDividerThinBinding dstEndDivider = CommonDividerThinBinding.bind(dstEndDividerView);

      id = R.id.layout_divider_thin2;
      View dstStartDividerView = rootView.findViewById(id);
      if (dstStartDividerView == null) {
        break missingId;
      }
      CommonDividerThinBinding dstStartDivider = CommonDividerThinBinding.bind(dstStartDividerView);

      id = R.id.rl_dst_end_time;
      RelativeLayout rlDstEndTime = rootView.findViewById(id);
      if (rlDstEndTime == null) {
        break missingId;
      }

      id = R.id.rl_dst_start_time;
      RelativeLayout rlDstStartTime = rootView.findViewById(id);
      if (rlDstStartTime == null) {
        break missingId;
      }

      // system_time_24_hour_rl is required as well. A layout without it fails here even when every
      // daylight-saving view is present.
      id = R.id.system_time_24_hour_rl;
      RelativeLayout system24HourRl = rootView.findViewById(id);
      if (system24HourRl == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. The two dividers are passed as
      // bindings, not as views.
      return new DstSettingBinding((LinearLayout) rootView, dstEndText, dstStartText, dstTimeSwitch,
          dstEndDivider, dstStartDivider, rlDstEndTime, rlDstStartTime, system24HourRl);
    }
    // For example, if rl_dst_start_time is missing, both divider bindings have already been
    // created, but the object is never built. The message names rl_dst_start_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
