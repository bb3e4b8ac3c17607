/*
 * Wraps the views of the onboarding applying layout so callers reach them as typed fields instead
 * of repeated lookups. inflate builds R.layout.fragment_onboarding_common_applying and hands the
 * result to bind. bind checks that each required id exists, casts the root to ConstraintLayout and
 * calls the private constructor. A missing view stops binding with a NullPointerException that
 * names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;

public final class ApplyingBinding {
  private final ConstraintLayout rootView;

  public final ImageView backIv;

  public final TextView bottomStatusTv;

  private ApplyingBinding(ConstraintLayout rootView, ImageView backIv, ImageView backgroundIv,
      TextView bottomStatusTv, ViewStub viewStubContent) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bottomStatusTv = bottomStatusTv;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated detached, so the parent only supplies layout parameters. When
   * attachToParent is true the root is added afterwards, so parent must be non-null in that case.
   */
  public static ApplyingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_common_applying, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ApplyingBinding bind(View rootView) {
    // id holds the id of the latest lookup, so after a break out of the labeled block it names the
    // first view that was not found.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      // background_iv must be present for bind to return, like every other id checked here.
      id = R.id.background_iv;
      ImageView backgroundIv = rootView.findViewById(id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.bottom_status_tv;
      TextView bottomStatusTv = rootView.findViewById(id);
      if (bottomStatusTv == null) {
        break missingId;
      }

      id = R.id.view_stub_content;
      ViewStub viewStubContent = rootView.findViewById(id);
      if (viewStubContent == null) {
        break missingId;
      }

      return new ApplyingBinding((ConstraintLayout) rootView, backIv, backgroundIv,
          bottomStatusTv, viewStubContent);
    }
    // getResourceName gives the full "package:id/name" form; a layout without bottom_status_tv
    // fails with a message ending in "id/bottom_status_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
