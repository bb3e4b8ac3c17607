/*
 * Binds the views of the fragment_connect_to_network_introduction layout: a link-style text
 * button, a primary button, and three steps, each made of a title, a detail text and an
 * illustration. bind looks up twelve ids in a fixed order and constructs the binding only when all
 * of them resolve. Otherwise it names the first unresolved id in a NullPointerException. inflate
 * only creates the tree and calls bind.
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

public final class ConnectIntroductionBinding {
  @NonNull
  public final TextView linkTextButton;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final TextView step1Title;

  @NonNull
  public final TextView step2Title;

  @NonNull
  public final TextView step3Title;

  @NonNull
  private final LinearLayout rootView;

  private ConnectIntroductionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView linkTextButton, @NonNull Button primaryButton,
      @NonNull TextView step1Detail, @NonNull ImageView step1Ill, @NonNull TextView step1Title,
      @NonNull TextView step2Detail, @NonNull ImageView step2Ill, @NonNull TextView step2Title,
      @NonNull TextView step3Detail, @NonNull ImageView step3Ill, @NonNull TextView step3Title,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.linkTextButton = linkTextButton;
    this.primaryButton = primaryButton;
    this.step1Title = step1Title;
    this.step2Title = step2Title;
    this.step3Title = step3Title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which the LinearLayout
    // cast in bind relies on. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_connect_to_network_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectIntroductionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run through the two buttons first, then steps 1, 2 and 3 in detail, illustration,
    // title order, with the title id last.
    missingId: {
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

      id = R.id.step1_detail;
      TextView step1Detail = rootView.findViewById(id);
      if (step1Detail == null) {
        break missingId;
      }

      id = R.id.step1_ill;
      ImageView step1Ill = rootView.findViewById(id);
      if (step1Ill == null) {
        break missingId;
      }

      id = R.id.step1_title;
      TextView step1Title = rootView.findViewById(id);
      if (step1Title == null) {
        break missingId;
      }

      id = R.id.step2_detail;
      TextView step2Detail = rootView.findViewById(id);
      if (step2Detail == null) {
        break missingId;
      }

      id = R.id.step2_ill;
      ImageView step2Ill = rootView.findViewById(id);
      if (step2Ill == null) {
        break missingId;
      }

      id = R.id.step2_title;
      TextView step2Title = rootView.findViewById(id);
      if (step2Title == null) {
        break missingId;
      }

      id = R.id.step3_detail;
      TextView step3Detail = rootView.findViewById(id);
      if (step3Detail == null) {
        break missingId;
      }

      id = R.id.step3_ill;
      ImageView step3Ill = rootView.findViewById(id);
      if (step3Ill == null) {
        break missingId;
      }

      id = R.id.step3_title;
      TextView step3Title = rootView.findViewById(id);
      if (step3Title == null) {
        break missingId;
      }

      // This id is the title constant from the butterknife library's R class, not the app's own R;
      // bind fails unless the layout has a view carrying it.
      id = butterknife.R.id.title;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only after all twelve views are found.
      return new ConnectIntroductionBinding((LinearLayout) rootView, linkTextButton, primaryButton,
          step1Detail, step1Ill, step1Title, step2Detail, step2Ill, step2Title, step3Detail,
          step3Ill, step3Title, textView);
    }
    // Resolving the id to its resource name makes the error identify the view, for example a
    // missing step2_ill, instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
