/*
 * Gives typed access to a bottom area with a button and two link text views inside a LinearLayout
 * root. bind takes an inflated view and finds four ids in order. It then either constructs the
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mercusys.halo.R;

public final class BottomLinkBinding {
  private final LinearLayout rootView;

  public final Button btnBottom;

  public final TextView tvBottomLink1;

  public final TextView tvBottomLink2;

  private BottomLinkBinding(LinearLayout rootView, Button btnBottom, TextView tvBottomLink1,
      TextView tvBottomLink2, ViewStub viewStubContent) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.tvBottomLink1 = tvBottomLink1;
    this.tvBottomLink2 = tvBottomLink2;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static BottomLinkBinding bind(View rootView) {
    // Holds whichever id was tried last. For example, a view lacking tv_bottom_link2 reports that
    // name even though btn_bottom and tv_bottom_link1 were found.
    int id;
    missingId: {
      id = R.id.btn_bottom;
      Button btnBottom = rootView.findViewById(id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.tv_bottom_link1;
      TextView tvBottomLink1 = rootView.findViewById(id);
      if (tvBottomLink1 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_link2;
      TextView tvBottomLink2 = rootView.findViewById(id);
      if (tvBottomLink2 == null) {
        break missingId;
      }

      // The stub is looked up under vs_content, not view_stub_content as in the other bottom
      // bindings, and it must exist for binding to succeed.
      id = R.id.vs_content;
      ViewStub viewStubContent = rootView.findViewById(id);
      if (viewStubContent == null) {
        break missingId;
      }

      return new BottomLinkBinding((LinearLayout) rootView, btnBottom, tvBottomLink1,
          tvBottomLink2, viewStubContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
