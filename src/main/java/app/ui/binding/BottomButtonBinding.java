/*
 * Binds a bottom-button layout with a LinearLayout root to typed fields for its button, title,
 * link and sub-content text views. Callers pass an already inflated view to bind. bind looks up
 * five ids in order and reports the first absent one through a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mercusys.halo.R;

public final class BottomButtonBinding {
  private final LinearLayout rootView;

  public final Button btnBottom;

  public final TextView title;

  public final TextView bottomLink;

  public final TextView subContent;

  private BottomButtonBinding(LinearLayout rootView, Button btnBottom, TextView title,
      TextView bottomLink, TextView subContent, ViewStub viewStubContent) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.title = title;
    this.bottomLink = bottomLink;
    this.subContent = subContent;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static BottomButtonBinding bind(View rootView) {
    // id is updated before each lookup so that the failure message after the labeled block names
    // exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_bottom;
      Button btnBottom = rootView.findViewById(id);
      if (btnBottom == null) {
        break missingId;
      }

      // The title id is read from butterknife.R rather than the app's R class, so the lookup and
      // any error message use that library's id.
      id = butterknife.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_bottom_link;
      TextView bottomLink = rootView.findViewById(id);
      if (bottomLink == null) {
        break missingId;
      }

      id = R.id.tv_sub_content;
      TextView subContent = rootView.findViewById(id);
      if (subContent == null) {
        break missingId;
      }

      // view_stub_content is also required; binding fails without it.
      id = R.id.view_stub_content;
      ViewStub viewStubContent = rootView.findViewById(id);
      if (viewStubContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new BottomButtonBinding((LinearLayout) rootView, btnBottom, title, bottomLink,
          subContent, viewStubContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
