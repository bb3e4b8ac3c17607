package app.core.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

/**
 * Views of the router quick setup summary: the internet card with its title and connection type, and the list of wireless bands.
 */
public final class ViewStubQuickSetupRouterSummaryBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView internetTitle;

    @NonNull
    public final TextView internetConnectionType;

    @NonNull
    public final FrameLayout internetCardView;

    @NonNull
    public final RecyclerView wirelessRv;

    private ViewStubQuickSetupRouterSummaryBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.internetTitle = find(rootView, R.id.internet_title);
        this.internetConnectionType = find(rootView, R.id.internet_connection_type);
        this.internetCardView = find(rootView, R.id.internet_card_view);
        this.wirelessRv = find(rootView, R.id.wireless_rv);
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStubQuickSetupRouterSummaryBinding bind(@NonNull View rootView) {
        return new ViewStubQuickSetupRouterSummaryBinding(rootView);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
