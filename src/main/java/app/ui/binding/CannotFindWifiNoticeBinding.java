/*
 * Binds an inflated notice layout made of a close icon and ten text views. Both inflate overloads
 * end in bind, which checks all eleven views by id in a fixed order and throws, naming the first
 * one absent. Only the close icon and three text views are kept as public fields. The others must
 * exist for binding to succeed but are not held once bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;

public final class CannotFindWifiNoticeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView giveFeedback;

  @NonNull
  public final TextView seeCompatibilityListTv;

  @NonNull
  public final TextView showMeHowTv;

  private CannotFindWifiNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull TextView giveFeedback, @NonNull TextView notice1,
      @NonNull TextView notice2, @NonNull TextView notice3,
      @NonNull TextView seeCompatibilityListTv, @NonNull TextView serialNumber1,
      @NonNull TextView serialNumber2, @NonNull TextView serialNumber3,
      @NonNull TextView showMeHowTv, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.giveFeedback = giveFeedback;
    this.seeCompatibilityListTv = seeCompatibilityListTv;
    this.showMeHowTv = showMeHowTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CannotFindWifiNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CannotFindWifiNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true, the addView below
    // does it after the layout params have been taken from parent.
    View root = inflater.inflate(R.layout.layout_cannot_find_wifi_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CannotFindWifiNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.give_feedback;
      TextView giveFeedback = rootView.findViewById(id);
      if (giveFeedback == null) {
        break missingId;
      }

      id = R.id.notice1;
      TextView notice1 = rootView.findViewById(id);
      if (notice1 == null) {
        break missingId;
      }

      id = R.id.notice2;
      TextView notice2 = rootView.findViewById(id);
      if (notice2 == null) {
        break missingId;
      }

      id = R.id.notice3;
      TextView notice3 = rootView.findViewById(id);
      if (notice3 == null) {
        break missingId;
      }

      id = R.id.see_compatibility_list_tv;
      TextView seeCompatibilityListTv = rootView.findViewById(id);
      if (seeCompatibilityListTv == null) {
        break missingId;
      }

      id = R.id.serial_number1;
      TextView serialNumber1 = rootView.findViewById(id);
      if (serialNumber1 == null) {
        break missingId;
      }

      id = R.id.serial_number2;
      TextView serialNumber2 = rootView.findViewById(id);
      if (serialNumber2 == null) {
        break missingId;
      }

      id = R.id.serial_number3;
      TextView serialNumber3 = rootView.findViewById(id);
      if (serialNumber3 == null) {
        break missingId;
      }

      id = R.id.show_me_how_tv;
      TextView showMeHowTv = rootView.findViewById(id);
      if (showMeHowTv == null) {
        break missingId;
      }

      // This id is read from the butterknife library's R class rather than the app's own, so the
      // layout's title view must carry that id.
      id = butterknife.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups pass. The root must itself be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new CannotFindWifiNoticeBinding((ConstraintLayout) rootView, closeIv, giveFeedback,
          notice1, notice2, notice3, seeCompatibilityListTv, serialNumber1, serialNumber2,
          serialNumber3, showMeHowTv, title);
    }
    // Example: if notice2 is the first absent view, id holds the notice2 id and its full resource
    // name goes into the message. The six lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
