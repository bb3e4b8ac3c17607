/*
 * Binds the double-NAT notice fragment layout, exposing a bottom link, an illustration, primary
 * and secondary buttons, and a sub-content text. A single three-argument inflate creates the
 * layout and passes the root straight to bind. bind resolves six ids in a fixed order and returns
 * a binding only when all are present. On the first one missing, it throws a NullPointerException
 * carrying that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;

/** View binding class. */
public final class DoubleNatIssueNoticeBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView bottomLinkText;

  @NonNull public final ImageView doubleNatIllustration;

  @NonNull public final Button primaryButton;

  @NonNull public final Button secondaryButton;

  @NonNull public final TextView subContentText;

  private DoubleNatIssueNoticeBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView bottomLinkText,
      @NonNull ImageView doubleNatIllustration,
      @NonNull Button primaryButton,
      @NonNull Button secondaryButton,
      @NonNull TextView subContentText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomLinkText = bottomLinkText;
    this.doubleNatIllustration = doubleNatIllustration;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.subContentText = subContentText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DoubleNatIssueNoticeBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false in the inflater call, so the parent only shapes layout params. Attaching
    // is done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_double_nat_issue_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleNatIssueNoticeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottom_link_text;
      TextView bottomLinkText = rootView.findViewById(id);
      if (bottomLinkText == null) {
        break missingId;
      }

      // The field is named doubleNatIllustration, but its layout id is double_nat_ill. Searches in
      // the layout must use the id.
      id = R.id.double_nat_ill;
      ImageView doubleNatIllustration = rootView.findViewById(id);
      if (doubleNatIllustration == null) {
        break missingId;
      }

      // The ids primary_button and title are also used by the fix-notice binding. Each binding
      // searches only under its own root, so the same ids in two layouts do not clash.
      id = R.id.primary_button;
      Button primaryButton = rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.sub_content;
      TextView subContentText = rootView.findViewById(id);
      if (subContentText == null) {
        break missingId;
      }

      // The title id comes from a different R class than the other ids. The lookup still searches
      // this rootView, so the layout must declare that exact id.
      id = butterknife.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means a layout with any other root element fails here
      // with a ClassCastException.
      return new DoubleNatIssueNoticeBinding((LinearLayout) rootView, bottomLinkText,
          doubleNatIllustration, primaryButton, secondaryButton, subContentText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
