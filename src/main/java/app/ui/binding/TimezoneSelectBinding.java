/*
 * Binds an inflated layout with a ConstraintLayout root holding a cancel icon, a divider, done and
 * no-match texts, a RecyclerView, a search edit text and a title. inflate builds the tree and
 * passes it to bind. bind checks the seven views by id in order and throws, naming the first
 * absent one. Only the cancel icon, the done text and the RecyclerView are kept as fields for
 * callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

public final class TimezoneSelectBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView timezoneCancelTv;

  @NonNull
  public final TextView timezoneDone;

  @NonNull
  public final RecyclerView timezoneRv;

  private TimezoneSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView timezoneCancelTv, @NonNull View timezoneDivider,
      @NonNull TextView timezoneDone, @NonNull TextView timezoneNoMatch,
      @NonNull RecyclerView timezoneRv, @NonNull AppCompatEditText timezoneSearchView,
      @NonNull TextView timezoneTitle) {
    this.rootView = rootView;
    this.timezoneCancelTv = timezoneCancelTv;
    this.timezoneDone = timezoneDone;
    this.timezoneRv = timezoneRv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimezoneSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView below, not by the inflater. This way bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_timezone_select_mer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimezoneSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.timezone_cancel_tv;
      // timezone_cancel_tv is read as an AppCompatImageView, so the layout must declare a view of
      // that class for the assignment cast to pass.
      AppCompatImageView timezoneCancelTv = rootView.findViewById(id);
      if (timezoneCancelTv == null) {
        break missingId;
      }

      id = R.id.timezone_divider;
      // The divider is fetched as a plain View, so any view class carrying this id satisfies the
      // lookup.
      View timezoneDivider = rootView.findViewById(id);
      if (timezoneDivider == null) {
        break missingId;
      }

      id = R.id.timezone_done;
      TextView timezoneDone = rootView.findViewById(id);
      if (timezoneDone == null) {
        break missingId;
      }

      id = R.id.timezone_no_match;
      TextView timezoneNoMatch = rootView.findViewById(id);
      if (timezoneNoMatch == null) {
        break missingId;
      }

      id = R.id.timezone_rv;
      RecyclerView timezoneRv = rootView.findViewById(id);
      if (timezoneRv == null) {
        break missingId;
      }

      id = R.id.timezone_search_view;
      AppCompatEditText timezoneSearchView = rootView.findViewById(id);
      if (timezoneSearchView == null) {
        break missingId;
      }

      id = R.id.timezone_title;
      TextView timezoneTitle = rootView.findViewById(id);
      if (timezoneTitle == null) {
        break missingId;
      }

      // Runs only when all seven lookups succeed. The root itself must be a ConstraintLayout for
      // the cast.
      return new TimezoneSelectBinding((ConstraintLayout) rootView, timezoneCancelTv,
          timezoneDivider, timezoneDone, timezoneNoMatch, timezoneRv, timezoneSearchView,
          timezoneTitle);
    }
    // Example: if timezone_rv is the first missing view, the search view and title lookups after
    // it are skipped and the message names timezone_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
