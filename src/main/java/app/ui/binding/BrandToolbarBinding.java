/*
 * Finds a branded toolbar's views inside a view the caller has already inflated. There is no
 * inflate method and no stored root, so the caller owns the hierarchy and keeps its own reference
 * to the root. bind looks up every id in a fixed order and builds the object only when all eight
 * views are found. Otherwise it throws a NullPointerException naming the first missing view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;

import com.mercusys.halo.R;

public final class BrandToolbarBinding {
  @NonNull public final RelativeLayout brandLayout;

  @NonNull public final ImageView ispLogo;

  @NonNull public final Toolbar toolbar;

  @NonNull public final ImageView toolbarArrow;

  @NonNull public final TextView toolbarTitle;

  private BrandToolbarBinding(
      @NonNull View rootView,
      @NonNull View coBrandDivider,
      @NonNull RelativeLayout brandLayout,
      @NonNull ImageView decoLogoIv,
      @NonNull ImageView ispLogo,
      @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarArrow,
      @NonNull Barrier toolbarBarrier,
      @NonNull TextView toolbarTitle) {
    this.brandLayout = brandLayout;
    this.ispLogo = ispLogo;
    this.toolbar = toolbar;
    this.toolbarArrow = toolbarArrow;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * rootView is never cast, so any View type works as long as all eight ids can be found under it.
   */
  @NonNull
  public static BrandToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId:
    {
      id = R.id.co_brand_divider;
      View coBrandDivider = rootView.findViewById(id);
      if (coBrandDivider == null) {
        break missingId;
      }

      id = R.id.co_brand_rl;
      RelativeLayout brandLayout = rootView.findViewById(id);
      if (brandLayout == null) {
        break missingId;
      }

      id = R.id.deco_logo_iv;
      ImageView decoLogoIv = rootView.findViewById(id);
      if (decoLogoIv == null) {
        break missingId;
      }

      id = R.id.isp_logo_iv;
      ImageView ispLogo = rootView.findViewById(id);
      if (ispLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_arrow;
      ImageView toolbarArrow = rootView.findViewById(id);
      if (toolbarArrow == null) {
        break missingId;
      }

      // The barrier must be present as well; a layout without it fails here, with toolbar_barrier
      // named in the message.
      id = R.id.toolbar_barrier;
      Barrier toolbarBarrier = rootView.findViewById(id);
      if (toolbarBarrier == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Every argument is non-null at this point, because each lookup above leaves the block
      // before reaching this line if it finds nothing.
      return new BrandToolbarBinding(
          rootView,
          coBrandDivider,
          brandLayout,
          decoLogoIv,
          ispLogo,
          toolbar,
          toolbarArrow,
          toolbarBarrier,
          toolbarTitle);
    }
    // For example, if only toolbar_title is missing, the first seven lookups succeed and id holds
    // toolbar_title when the break runs, so that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
