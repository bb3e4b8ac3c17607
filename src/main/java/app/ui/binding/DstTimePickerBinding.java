/*
 * Binds the dialog_dst_time_picker dialog: cancel and done controls, a title, and four wheel
 * pickers for month, week of month, day of week and hour. Callers can inflate with or without a
 * parent, and either path ends in bind. bind looks up seven ids in order and builds the binding
 * only when all resolve, otherwise throwing a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.wheelpicker.view.WheelCurvedPicker;

public final class DstTimePickerBinding {
  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final TextView doneText;

  @NonNull
  public final WheelCurvedPicker dayOfWeekPicker;

  @NonNull
  public final WheelCurvedPicker hourOfDayPicker;

  @NonNull
  public final WheelCurvedPicker monthPicker;

  @NonNull
  public final WheelCurvedPicker weekOfMonthPicker;

  @NonNull
  private final LinearLayout rootView;

  private DstTimePickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelIcon,
      @NonNull TextView doneText, @NonNull TextView dateTitle,
      @NonNull WheelCurvedPicker dayOfWeekPicker, @NonNull WheelCurvedPicker hourOfDayPicker,
      @NonNull WheelCurvedPicker monthPicker, @NonNull WheelCurvedPicker weekOfMonthPicker) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.doneText = doneText;
    this.dayOfWeekPicker = dayOfWeekPicker;
    this.hourOfDayPicker = hourOfDayPicker;
    this.monthPicker = monthPicker;
    this.weekOfMonthPicker = weekOfMonthPicker;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DstTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the addView branch is skipped and the
    // tree is built without a parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DstTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the dialog root itself, which bind casts
    // to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_dst_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DstTimePickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Cancel, done and title are checked before the wheels, which follow in day of week, hour,
    // month, week of month order; the first absent id in that sequence is reported.
    missingId: {
      id = R.id.picker_date_cancle;
      ImageView cancelIcon = rootView.findViewById(id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.picker_date_done;
      TextView doneText = rootView.findViewById(id);
      if (doneText == null) {
        break missingId;
      }

      // The title view must exist for bind to succeed, like every other id in this sequence.
      id = R.id.picker_date_title;
      TextView dateTitle = rootView.findViewById(id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.wheel_day_of_week;
      WheelCurvedPicker dayOfWeekPicker = rootView.findViewById(id);
      if (dayOfWeekPicker == null) {
        break missingId;
      }

      id = R.id.wheel_hour_of_day;
      WheelCurvedPicker hourOfDayPicker = rootView.findViewById(id);
      if (hourOfDayPicker == null) {
        break missingId;
      }

      id = R.id.wheel_month;
      WheelCurvedPicker monthPicker = rootView.findViewById(id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.wheel_week_of_month;
      WheelCurvedPicker weekOfMonthPicker = rootView.findViewById(id);
      if (weekOfMonthPicker == null) {
        break missingId;
      }

      return new DstTimePickerBinding((LinearLayout) rootView, cancelIcon, doneText, dateTitle,
          dayOfWeekPicker, hourOfDayPicker, monthPicker, weekOfMonthPicker);
    }
    // The failed id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
