/*
 * Binds the shared onboarding screen to typed fields: a ConstraintLayout with a title,
 * description, content image, primary button and link text. Callers supply an inflated root to
 * bind. bind looks up seven ids in order and throws a NullPointerException naming the first
 * missing one; otherwise it calls the private constructor. The bottom group view and the content
 * view stub must also exist for bind to succeed.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;

public final class OnboardingCommonBinding {
  private final ConstraintLayout rootView;

  public final ImageView contentIv;

  public final TextView descriptionTextView;

  public final TextView linkTextButton;

  public final Button primaryButton;

  public final TextView titleTextView;

  /**
   * Parameters follow the lookup order in bind. Several share the TextView type, so a mix-up in
   * argument order would still compile.
   */
  private OnboardingCommonBinding(ConstraintLayout rootView, View bottomGroupView,
      ImageView contentIv, ViewStub contentViewStub, TextView descriptionTextView,
      TextView linkTextButton, Button primaryButton, TextView titleTextView) {
    this.rootView = rootView;
    this.contentIv = contentIv;
    this.descriptionTextView = descriptionTextView;
    this.linkTextButton = linkTextButton;
    this.primaryButton = primaryButton;
    this.titleTextView = titleTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OnboardingCommonBinding bind(View rootView) {
    // id tracks the lookup in progress. For example, when link_text_button is absent, the first
    // four lookups succeed and the message names link_text_button.
    int id;
    missingId: {
      id = R.id.bottom_group_view;
      View bottomGroupView = rootView.findViewById(id);
      if (bottomGroupView == null) {
        break missingId;
      }

      id = R.id.content_iv;
      ImageView contentIv = rootView.findViewById(id);
      if (contentIv == null) {
        break missingId;
      }

      id = R.id.content_view_stub;
      ViewStub contentViewStub = rootView.findViewById(id);
      if (contentViewStub == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.link_text_button;
      TextView linkTextButton = rootView.findViewById(id);
      if (linkTextButton == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // All seven views were found. The cast then requires the root to be a ConstraintLayout,
      // otherwise it throws ClassCastException.
      return new OnboardingCommonBinding((ConstraintLayout) rootView, bottomGroupView, contentIv,
          contentViewStub, descriptionTextView, linkTextButton, primaryButton, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
