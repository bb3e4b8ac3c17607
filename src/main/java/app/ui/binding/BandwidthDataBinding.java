/*
 * Gives typed access to the views of the fragment_bandwidth_data layout. inflate builds the tree
 * and passes its root to bind, which looks up each required id in a fixed order and wraps the
 * ll_empty and ll_loading subtrees in their own binding classes. The instance is built only after
 * every lookup succeeds. Otherwise bind throws a NullPointerException naming the first missing
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

public final class BandwidthDataBinding {
  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TPMaterialTextView downstreamBandwidth;

  @NonNull
  public final TPMaterialTextView upstreamBandwidth;

  @NonNull
  public final ScrollContentBinding emptyState;

  @NonNull
  private final LinearLayout rootView;

  private BandwidthDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelIcon,
      @NonNull TextView saveText, @NonNull TPMaterialTextView downstreamBandwidth,
      @NonNull TPMaterialTextView upstreamBandwidth, @NonNull LinearLayout llContent,
      @NonNull ScrollContentBinding emptyState, @NonNull ProgressWheelBinding loadingState) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.saveText = saveText;
    this.downstreamBandwidth = downstreamBandwidth;
    this.upstreamBandwidth = upstreamBandwidth;
    this.emptyState = emptyState;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BandwidthDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout parameters and the call returns the
    // layout's own root. Attaching is left to the addView below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_bandwidth_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BandwidthDataBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so at a break id names the failed view. For example, if
    // bandwidth_save_tv is absent, the cancel icon is found, id becomes bandwidth_save_tv, and
    // that id is reported.
    missingId: {
      id = R.id.bandwidth_cancel_iv;
      ImageView cancelIcon = rootView.findViewById(id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.bandwidth_save_tv;
      TextView saveText = rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.edit_downstream_bandwidth;
      TPMaterialTextView downstreamBandwidth = rootView.findViewById(id);
      if (downstreamBandwidth == null) {
        break missingId;
      }

      id = R.id.edit_upstream_bandwidth;
      TPMaterialTextView upstreamBandwidth = rootView.findViewById(id);
      if (upstreamBandwidth == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      View emptyState = rootView.findViewById(id);
      if (emptyState == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, so any failure inside
      // ScrollContentBinding.bind surfaces before ll_loading is looked up.
      ScrollContentBinding binding_emptyState = ScrollContentBinding.bind(emptyState);

      id = R.id.ll_loading;
      View loadingState = rootView.findViewById(id);
      if (loadingState == null) {
        break missingId;
      }
      ProgressWheelBinding binding_loadingState = ProgressWheelBinding.bind(loadingState);

      return new BandwidthDataBinding((LinearLayout) rootView, cancelIcon, saveText,
          downstreamBandwidth, upstreamBandwidth, llContent, binding_emptyState, binding_loadingState);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message reads
    // as a view name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
