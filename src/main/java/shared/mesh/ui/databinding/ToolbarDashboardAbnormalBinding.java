/*
 * Finds five views of a toolbar layout under a given root view and keeps them as typed public
 * fields. The private constructor leaves bind as the only way to build an instance. bind looks up
 * each id with findViewById and stops at the first id that is not found. It then casts each view
 * by its place in the id array, so a view of another type at that place fails with a
 * ClassCastException.
 */
package shared.mesh.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mercusys.halo.R;

/**
 * Binds the views of the toolbar_dashboard_abnormal layout found under a root view (the layout is
 * included in the dashboard's abnormal-state pages).
 */
public final class ToolbarDashboardAbnormalBinding {
    /**
     * The view passed to bind, which getRoot hands back.
     */
    private final View rootView;
    public final RelativeLayout coBrandRl;
    public final ImageView ispLogoIv;
    public final Toolbar toolbar;
    public final ImageView toolbarArrow;
    public final TextView toolbarTitle;

    private ToolbarDashboardAbnormalBinding(View rootView, RelativeLayout coBrandRl, ImageView ispLogoIv,
                                            Toolbar toolbar, ImageView toolbarArrow, TextView toolbarTitle) {
        this.rootView = rootView;
        this.coBrandRl = coBrandRl;
        this.ispLogoIv = ispLogoIv;
        this.toolbar = toolbar;
        this.toolbarArrow = toolbarArrow;
        this.toolbarTitle = toolbarTitle;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Every view must be found; the exception names the first one missing.
     */
    public static ToolbarDashboardAbnormalBinding bind(View rootView) {
        // The order of the ids must match the casts below: index 0 is cast to RelativeLayout, 1
        // and 3 to ImageView, 2 to Toolbar and 4 to TextView.
        int[] ids = {R.id.co_brand_rl, R.id.isp_logo_iv, R.id.toolbar, R.id.toolbar_arrow, R.id.toolbar_title};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                // getResourceName gives the id's full resource name, so the message shows which
                // layout entry is absent rather than a bare number.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new ToolbarDashboardAbnormalBinding(rootView, (RelativeLayout) views[0], (ImageView) views[1],
                (Toolbar) views[2], (ImageView) views[3], (TextView) views[4]);
    }
}
