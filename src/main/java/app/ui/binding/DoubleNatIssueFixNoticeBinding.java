/*
 * Binds the double-NAT fix notice fragment layout: a link text, a primary button and two
 * step-detail texts exposed as fields. Only the three-argument inflate exists, so callers always
 * state the parent and whether to attach. bind checks five ids in order, including a title view.
 * It builds the object only when all five resolve, and throws with the first missing id otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;

/** View binding class. */
public final class DoubleNatIssueFixNoticeBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView linkText;

  @NonNull public final Button primaryButton;

  @NonNull public final TextView step1Detail;

  @NonNull public final TextView step2Detail;

  private DoubleNatIssueFixNoticeBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView linkText,
      @NonNull Button primaryButton,
      @NonNull TextView step1Detail,
      @NonNull TextView step2Detail,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.linkText = linkText;
    this.primaryButton = primaryButton;
    this.step1Detail = step1Detail;
    this.step2Detail = step2Detail;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DoubleNatIssueFixNoticeBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only for layout params. The addView below does the attaching,
    // so parent must be non-null when attachToParent is true, which matters for a fragment whose
    // container may be null.
    View root = inflater.inflate(R.layout.fragment_double_nat_issue_fix_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleNatIssueFixNoticeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.link_text;
      TextView linkText = rootView.findViewById(id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.step1_detail;
      TextView step1Detail = rootView.findViewById(id);
      if (step1Detail == null) {
        break missingId;
      }

      id = R.id.step2_detail;
      TextView step2Detail = rootView.findViewById(id);
      if (step2Detail == null) {
        break missingId;
      }

      // This id is the only one taken from a different R class than the app's own, yet it is still
      // searched under the same rootView. The layout must use that exact id for the lookup to
      // succeed.
      id = butterknife.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. If the root is of another type, all five lookups
      // run first and then a ClassCastException is thrown.
      return new DoubleNatIssueFixNoticeBinding((LinearLayout) rootView, linkText, primaryButton,
          step1Detail, step2Detail, title);
    }
    // If, for example, step2_detail is missing, id holds step2_detail at the break, and the title
    // lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
