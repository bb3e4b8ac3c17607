/*
 * Collects the views of the fragment_common_web screen: a progress bar, title and done labels, a
 * WebView, and a layout for a failed load. bind checks seven ids in order, including a divider and
 * a failure image that the layout must contain for bind to succeed. It returns the binding only
 * when all seven are found, and otherwise names the first absent id in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;

public final class CommonWebBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView webDone;

  @NonNull
  public final TextView webTitle;

  @NonNull
  public final WebView webView;

  @NonNull
  public final RelativeLayout loadFailedLayout;

  @NonNull
  private final ConstraintLayout rootView;

  private CommonWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull View webDivider,
      @NonNull TextView webDone, @NonNull TextView webTitle, @NonNull WebView webView,
      @NonNull ImageView webFailedImage, @NonNull RelativeLayout loadFailedLayout) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webDone = webDone;
    this.webTitle = webTitle;
    this.webView = webView;
    this.loadFailedLayout = loadFailedLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; the returned view is this layout's root, which bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_common_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonWebBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order matters for the error: if both webview and web_title are missing, web_title is reached
    // first and is the one reported.
    missingId: {
      id = R.id.progressbar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The divider must exist for bind to succeed, like every other id in this sequence.
      id = R.id.web_divider;
      View webDivider = rootView.findViewById(id);
      if (webDivider == null) {
        break missingId;
      }

      id = R.id.web_done_tv;
      TextView webDone = rootView.findViewById(id);
      if (webDone == null) {
        break missingId;
      }

      id = R.id.web_title;
      TextView webTitle = rootView.findViewById(id);
      if (webTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webview_failed_image;
      ImageView webFailedImage = rootView.findViewById(id);
      if (webFailedImage == null) {
        break missingId;
      }

      id = R.id.webview_load_failed_layout;
      RelativeLayout loadFailedLayout = rootView.findViewById(id);
      if (loadFailedLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast after all seven
      // lookups pass.
      return new CommonWebBinding((ConstraintLayout) rootView, progressBar, webDivider, webDone,
          webTitle, webView, webFailedImage, loadFailedLayout);
    }
    // The message carries the resource name of the failed id, such as its
    // webview_load_failed_layout entry, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
