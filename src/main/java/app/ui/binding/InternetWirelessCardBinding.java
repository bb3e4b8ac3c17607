/*
 * Finds the views of an internet card and a wireless card inside a view the caller has already
 * inflated, and exposes the connection type, the title, the internet card and the wireless list.
 * There is no inflate method and no getRootView. bind checks six ids in order and throws, naming
 * the first missing one, before anything is built. The root must be a LinearLayout because bind
 * casts it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

public final class InternetWirelessCardBinding {
  /**
   * The card under internet_card_view. Its connection-type and title texts are separate fields,
   * found anywhere under the same root.
   */
  @NonNull public final CardView internetCardView;

  @NonNull public final TextView internetConnectionType;

  @NonNull public final TextView internetTitle;

  @NonNull public final RecyclerView wirelessList;

  private InternetWirelessCardBinding(
      @NonNull LinearLayout rootView,
      @NonNull CardView internetCardView,
      @NonNull TextView internetConnectionType,
      @NonNull TextView internetTitle,
      @NonNull CardView wirelessCardView,
      @NonNull RecyclerView wirelessList,
      @NonNull TextView wirelessTitle) {
    this.internetCardView = internetCardView;
    this.internetConnectionType = internetConnectionType;
    this.internetTitle = internetTitle;
    this.wirelessList = wirelessList;
  }

  /**
   * rootView must already hold the whole card hierarchy. This method only searches it and never
   * inflates or attaches anything.
   */
  @NonNull
  public static InternetWirelessCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.internet_card_view;
      CardView internetCardView = rootView.findViewById(id);
      if (internetCardView == null) {
        break missingId;
      }

      id = R.id.internet_connection_type;
      TextView internetConnectionType = rootView.findViewById(id);
      if (internetConnectionType == null) {
        break missingId;
      }

      id = R.id.internet_title;
      TextView internetTitle = rootView.findViewById(id);
      if (internetTitle == null) {
        break missingId;
      }

      // The wireless card and its title, checked below, must exist too, or bind throws with their
      // ids.
      id = R.id.wireless_card_view;
      CardView wirelessCardView = rootView.findViewById(id);
      if (wirelessCardView == null) {
        break missingId;
      }

      id = R.id.wireless_rv;
      RecyclerView wirelessList = rootView.findViewById(id);
      if (wirelessList == null) {
        break missingId;
      }

      id = R.id.wireless_title;
      TextView wirelessTitle = rootView.findViewById(id);
      if (wirelessTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all six lookups succeed. A root of another type
      // throws a ClassCastException rather than a NullPointerException.
      return new InternetWirelessCardBinding((LinearLayout) rootView, internetCardView,
          internetConnectionType, internetTitle, wirelessCardView, wirelessList, wirelessTitle);
    }
    // If wireless_rv is missing, for instance, id holds wireless_rv at the break, and the
    // wireless_title lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
