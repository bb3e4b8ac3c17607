/*
 * Binds a tree row whose node holds an OfflineDeviceMarker and keeps one arrow image in step with
 * the node's expanded state: the arrow points up when expanded and down when collapsed.
 * afterToggle updates the arrow after a toggle. bindExpandState sets it from the node's stored
 * state, so a reused row shows the right arrow.
 */
package dashboard.devices;

import android.view.View;
import android.widget.ImageView;

import com.mercusys.halo.R;

import app.model.list.OfflineDeviceMarker;
import com.jaltatia.libtpcontrols.tree.OnNodeToggleListener;
import com.jaltatia.libtpcontrols.tree.TreeNode;
import com.jaltatia.libtpcontrols.tree.TreeViewHolder;

public class DashboardDeviceHolder extends TreeViewHolder<OfflineDeviceMarker> {
    private ImageView offlineIcon = null;

    public DashboardDeviceHolder(View view, OnNodeToggleListener onNodeToggleListener) {
        super(view, onNodeToggleListener);

        // Looked up once here and used by both callbacks, so the inflated row must contain this
        // icon id.
        offlineIcon = view.findViewById(R.id.dashboard_device_offline_icon);
    }

    @Override
    protected void afterToggle(boolean expanded) {
        super.afterToggle(expanded);

        if (expanded) {
            offlineIcon.setImageResource(R.mipmap.ic_arrow_up_medium_bold);
        } else {
            offlineIcon.setImageResource(R.mipmap.ic_arrow_down_medium_bold);
        }
    }

    @Override
    public void bindExpandState(TreeNode<OfflineDeviceMarker> rootNode) {
        if (rootNode.isExpanded()) {
            offlineIcon.setImageResource(R.mipmap.ic_arrow_up_medium_bold);
        } else {
            offlineIcon.setImageResource(R.mipmap.ic_arrow_down_medium_bold);
        }
    }
}
