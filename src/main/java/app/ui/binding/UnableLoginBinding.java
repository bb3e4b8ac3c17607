/*
 * Binds an inflated layout with a LinearLayout root holding a retry button and four text views,
 * one of them a title. bind requires all five by id in order and throws, naming the first one
 * missing. Only the retry button and the first tip text are kept as public fields.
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

public final class UnableLoginBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginFailedRetryBtn;

  @NonNull
  public final TextView loginFailedTip1;

  private UnableLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView doFollowTv,
      @NonNull Button loginFailedRetryBtn, @NonNull TextView loginFailedTip1,
      @NonNull TextView loginFailedTip2, @NonNull TextView title) {
    this.rootView = rootView;
    this.loginFailedRetryBtn = loginFailedRetryBtn;
    this.loginFailedTip1 = loginFailedTip1;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnableLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout's own root. When attachToParent is true,
    // addView adds it afterwards.
    View root = inflater.inflate(R.layout.fragment_unable_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnableLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.do_follow_tv;
      TextView doFollowTv = rootView.findViewById(id);
      if (doFollowTv == null) {
        break missingId;
      }

      id = R.id.login_failed_retry_btn;
      Button loginFailedRetryBtn = rootView.findViewById(id);
      if (loginFailedRetryBtn == null) {
        break missingId;
      }

      id = R.id.login_failed_tip1;
      TextView loginFailedTip1 = rootView.findViewById(id);
      if (loginFailedTip1 == null) {
        break missingId;
      }

      id = R.id.login_failed_tip2;
      TextView loginFailedTip2 = rootView.findViewById(id);
      if (loginFailedTip2 == null) {
        break missingId;
      }

      // The title id comes from the butterknife library's R class, not the app's, so the layout's
      // title must use that id for the lookup to succeed.
      id = butterknife.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All five lookups have passed. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new UnableLoginBinding((LinearLayout) rootView, doFollowTv, loginFailedRetryBtn,
          loginFailedTip1, loginFailedTip2, title);
    }
    // Example: if login_failed_tip2 is absent, only the title lookup after it is skipped, and the
    // message names login_failed_tip2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
