/*
 * Builds a RecyclerView tree of client categories and their devices on top of TreeAdapter.
 * getItemViewType turns the base adapter's node types into three layouts: category headers,
 * offline-marker rows and device rows. createTreeViewHolder then inflates the matching holder.
 * updateData swaps in new nodes and display flags, then runs DiffUtil between snapshots taken
 * before and after setNodes, so only changed rows rebind. Holders read the adapter's showPriority,
 * showDetails, showLocation and spaces fields when they bind, and report device clicks and
 * category toggles to the ClientListener given to setListener.
 */
package dashboard.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;

import app.common.database.settings.ClientCategory;
import app.speedtest.server.ClientListener;
import app.model.list.ClientCounter;
import app.model.list.ClientItem;
import app.model.list.OfflineDeviceMarker;
import app.util.DataCodec;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.tree.OnNodeToggleListener;
import com.jaltatia.libtpcontrols.tree.TreeAdapter;
import com.jaltatia.libtpcontrols.tree.TreeNode;
import com.jaltatia.libtpcontrols.tree.TreeViewHolder;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.iotspace.SpaceBean;
import com.jaltatia.mercusys.view.client.ClientUtils;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

import java.util.ArrayList;
import java.util.List;

public class DashboardDeviceAdapter extends TreeAdapter {
    /**
     * One list instance is kept for the adapter's lifetime; updateData clears and refills it, so
     * holders always see the latest spaces without the reference changing.
     */
    private List<SpaceBean> spaces = new ArrayList<>();
    private boolean showPriority;
    /**
     * The constructor does not set this flag, so speeds and HNAT labels stay hidden until the
     * first updateData call.
     */
    private boolean showDetails;
    private boolean showLocation;
    private ClientListener listener;

    /**
     * Only showPriority and showLocation come from the constructor; the listener must be set with
     * setListener before any category toggle, since afterToggle calls it directly.
     */
    public DashboardDeviceAdapter(List<TreeNode> nodeList, boolean showPriority, boolean showLocation) {
        super(nodeList);
        this.showPriority = showPriority;
        this.showLocation = showLocation;
    }

    @Override
    public TreeViewHolder createTreeViewHolder(ViewGroup parent, int viewType, OnNodeToggleListener listener) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new CategoryViewHolder(inflater.inflate(R.layout.dashboard_m6_device_category_list_item_header, parent, false), listener);
        } else if (viewType == 1) {
            return new DashboardDeviceHolder(inflater.inflate(R.layout.dashboard_network_device_offline_item, parent, false), listener);
        } else if (viewType == 2) {
            return new IotDeviceViewHolder(inflater.inflate(R.layout.dashboard_m6_iotdevice_category_item, parent, false), listener);
        }
        return null;
    }

    public void setListener(ClientListener listener) {
        this.listener = listener;
    }


    /**
     * Binds ClientCounter header nodes; bind records whether this header is the network-device
     * category so afterToggle can report it.
     */
    class CategoryViewHolder extends TreeViewHolder<ClientCounter> {

        private TextView titleText;
        private ImageView categoryIcon;
        private ImageView statusIcon;
        private TextView statusText;
        private boolean isNetworkCategory;

        public CategoryViewHolder(View itemView, OnNodeToggleListener listener) {
            super(itemView, listener);
            titleText = itemView.findViewById(R.id.iotdevice_category_title);
            categoryIcon = itemView.findViewById(R.id.iotdevice_category_icon);
            statusIcon = itemView.findViewById(R.id.category_device_status_iv);
            statusText = itemView.findViewById(R.id.category_device_status_tv);
        }

        @Override
        protected void afterToggle(boolean selected) {
            super.afterToggle(selected);

            // The first argument is true only when the network-device category has just been
            // selected; for any other category it is false. The value of isNetworkCategory comes
            // from the last bind, so it matches the node this holder shows.
            DashboardDeviceAdapter.this.listener.onStateChanged(isNetworkCategory && selected, true);
        }

        @Override
        public void bind(TreeNode<ClientCounter> node) {
            final ClientCounter value = node.getValue();
            ClientCategory type = value.getType();
            boolean isGuest = value.isGuest();
            isNetworkCategory = type == ClientCategory.NETWORK_DEVICE;

            // The icon is shown while the counter is not ready; the NETWORK_DEVICE case below
            // hides it regardless.
            if (value.isReady()) {
                statusIcon.setVisibility(View.GONE);
            } else {
                statusIcon.setVisibility(View.VISIBLE);
            }

            // Resets the text to two spaces before the switch so a recycled header does not keep
            // an earlier count; categories other than NETWORK_DEVICE keep this placeholder.
            statusText.setText("  ");
            // Only NETWORK_DEVICE changes the title, icon and count here; other types keep what
            // the layout or a previous bind left.
            switch (type) {
                case NETWORK_DEVICE:
                    statusIcon.setVisibility(View.GONE);
                    titleText.setText(isGuest ? R.string.wireless_guest_network : R.string.common_home_network);
                    categoryIcon.setImageResource(R.mipmap.ic_client_circle_other_highlight);
                    // With a count of 3 the notice is shown, formatted with 3; with 0 or less the
                    // text is hidden.
                    int onlineCount = value.getCount();
                    if (onlineCount > 0) {
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setText(itemView.getContext().getString(R.string.m6_dashboard_main_online_network_device_count_notice, onlineCount));
                    } else {
                        statusText.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Binds device rows; only ClientItem values fill the views, while any other value only
     * realigns the name.
     */
    class IotDeviceViewHolder extends TreeViewHolder {

        private TextView nameText;
        private TextView locationText;
        private TextView statusText;
        private TPSwitchCompat lightSwitch;
        private TPSwitchCompat plugSwitch;
        private TPSwitchCompat lockSwitch;
        private TPSwitchCompat occupancySwitch;
        private ImageView priorityIcon;
        private ImageView typeIcon;
        private ImageView priorityTag;
        private ConstraintLayout detailLayout;
        private TextView downloadSpeedText;
        private TextView uploadSpeedText;
        private TextView downloadUnitText;
        private TextView uploadUnitText;
        private ImageView downloadIcon;
        private ImageView uploadIcon;
        private TextView hnatText;

        public IotDeviceViewHolder(View itemView, OnNodeToggleListener listener) {
            super(itemView, listener);
            nameText = itemView.findViewById(R.id.device_name);
            locationText = itemView.findViewById(R.id.device_location);
            statusText = itemView.findViewById(R.id.device_status);
            lightSwitch = itemView.findViewById(R.id.iotdevice_light_switch);
            lockSwitch = itemView.findViewById(R.id.iotdevice_lock_switch);
            plugSwitch = itemView.findViewById(R.id.iotdevice_plug_switch);
            occupancySwitch = itemView.findViewById(R.id.iotdevice_occupancy_tag_switch);
            priorityIcon = itemView.findViewById(R.id.ic_priority_icon_iv);
            typeIcon = itemView.findViewById(R.id.network_device_type_icon);
            priorityTag = itemView.findViewById(R.id.priority_tag);
            detailLayout = itemView.findViewById(R.id.network_device_detail_cl);
            downloadSpeedText = itemView.findViewById(R.id.network_device_download_speed_tv);
            uploadSpeedText = itemView.findViewById(R.id.network_device_upload_speed_tv);
            downloadUnitText = itemView.findViewById(R.id.network_device_download_speed_unit_tv);
            uploadUnitText = itemView.findViewById(R.id.network_device_upload_speed_unit_tv);
            downloadIcon = itemView.findViewById(R.id.download_icon);
            uploadIcon = itemView.findViewById(R.id.upload_icon);
            hnatText = itemView.findViewById(R.id.tv_hnat);
        }

        // Constrains the name to the first visible trailing view.
        private void alignNameLayout() {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) nameText.getLayoutParams();
            if (statusText.getVisibility() == View.VISIBLE) {
                lp.rightToLeft = R.id.device_status;
            } else if (lightSwitch.getVisibility() == View.VISIBLE) {
                lp.rightToLeft = R.id.iotdevice_light_switch;
            } else if (lockSwitch.getVisibility() == View.VISIBLE) {
                lp.rightToLeft = R.id.iotdevice_lock_switch;
            } else if (plugSwitch.getVisibility() == View.VISIBLE) {
                lp.rightToLeft = R.id.iotdevice_plug_switch;
            } else if (detailLayout.getVisibility() == View.VISIBLE) {
                lp.rightToLeft = R.id.network_device_detail_cl;
            }
            nameText.setLayoutParams(lp);
        }

        /**
         * Device rows never show a switch, so after this alignNameLayout skips all four switch
         * checks.
         */
        private void hideSwitches() {
            lightSwitch.setVisibility(View.GONE);
            plugSwitch.setVisibility(View.GONE);
            lockSwitch.setVisibility(View.GONE);
            occupancySwitch.setVisibility(View.GONE);
        }

        /**
         * Toggles the six speed views together; the detailLayout container itself is not changed
         * here, so its visibility for alignNameLayout comes from the layout or other code.
         */
        private void setDetailVisibility(int visibility) {
            downloadSpeedText.setVisibility(visibility);
            uploadSpeedText.setVisibility(visibility);
            downloadUnitText.setVisibility(visibility);
            uploadUnitText.setVisibility(visibility);
            downloadIcon.setVisibility(visibility);
            uploadIcon.setVisibility(visibility);
        }

        @Override
        protected boolean isClickable() {
            return false;
        }

        @Override
        public void bind(TreeNode node) {
            final Object value = node.getValue();
            Context context = itemView.getContext();
            if (value instanceof ClientItem) {
                final ClientItem item = (ClientItem) value;
                typeIcon.setVisibility(View.VISIBLE);
                typeIcon.setImageResource(ClientUtils.getDeviceIconRes(item.getClientType(), item.isOnline()));
                priorityIcon.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the tag's space, so names line up across rows.
                // For example, an online priority client with showPriority set shows the tag,
                // while an offline priority client hides it.
                priorityTag.setVisibility(item.isOnline() && item.isPriority() && showPriority ? View.VISIBLE : View.INVISIBLE);

                // Speeds appear only for online clients when showDetails is set. A client in HNAT
                // shows the HNAT label instead of speeds. Every other case hides both, so a
                // recycled row never keeps stale speeds.
                if (item.isOnline() && showDetails) {
                    if (item.isInHnat()) {
                        setDetailVisibility(View.GONE);
                        hnatText.setVisibility(View.VISIBLE);
                    } else {
                        hnatText.setVisibility(View.GONE);
                        setDetailVisibility(View.VISIBLE);
                        ClientUtils.showFormattedSpeed(context, downloadSpeedText, downloadUnitText, item.getDownSpeed());
                        ClientUtils.showFormattedSpeed(context, uploadSpeedText, uploadUnitText, item.getUpSpeed());
                    }
                } else {
                    setDetailVisibility(View.GONE);
                    hnatText.setVisibility(View.GONE);
                }
                // The stored name is passed through DataCodec.base64Decode before it is displayed.
                nameText.setText(DataCodec.base64Decode(item.getName()));
                // The owner is shown only when no spaces are known. When spaces are present, the
                // location text is cleared.
                if (spaces == null || spaces.isEmpty()) {
                    locationText.setText(showLocation ? item.getOwner() : "");
                } else {
                    locationText.setText("");
                }
                // Status text is always hidden for clients, so alignNameLayout moves on to the
                // later checks.
                statusText.setVisibility(View.GONE);
                nameText.setTextColor(ContextCompat.getColor(context,
                        item.isOnline() ? R.color.dark_gray : R.color.light_gray));

                hideSwitches();
                // The listener is set again on each bind and captures this item, so a recycled row
                // reports the client it shows now; with no listener set, clicks do nothing.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (DashboardDeviceAdapter.this.listener != null) {
                            DashboardDeviceAdapter.this.listener.onClientSelected(item.getClient());
                        }
                    }
                });
            }
            // Must run after every visibility above is set, because it picks the constraint target
            // from those visibilities.
            alignNameLayout();
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if (type == 0) {
            return 0;
        } else if (type == 1) {
            if (getNode(position) != null && getNode(position).getValue() instanceof OfflineDeviceMarker) {
                return 1;
            }
            return 2;
        } else if (type == 2)
            return 2;
        return type;
    }

    /**
     * Compares two snapshot lists of tree nodes so updateData can dispatch minimal change events.
     */
    public class DiffCallback extends DiffUtil.Callback {

        private List<TreeNode> oldItems;
        private List<TreeNode> newItems;

        public DiffCallback(List<TreeNode> oldItems, List<TreeNode> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {


            TreeNode oldNode = oldItems.get(oldItemPosition);
            TreeNode newNode = newItems.get(newItemPosition);

            // Two nodes count as the same row only at the same level with equal non-null keys; a
            // null key on either side makes DiffUtil treat the row as removed and inserted.
            if (oldNode.getLevel() != newNode.getLevel() || oldNode.getKey() == null || newNode.getKey() == null) {
                return false;
            }

            return oldNode.getKey().equals(newNode.getKey());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            TreeNode oldNode = oldItems.get(oldItemPosition);
            TreeNode newNode = newItems.get(newItemPosition);

            // A selected client is reported as changed once, and its selection is cleared.
            if (oldNode.equals(newNode)) {
                // The old node is checked first, so when both old and new are selected only the
                // old one is cleared in this call. Because the flag is cleared, a second call on
                // the same pair returns true.
                if (oldNode.getValue() instanceof ClientItem && ((ClientItem) oldNode.getValue()).isSelected()) {
                    ((ClientItem) oldNode.getValue()).setSelected(false);
                    return false;
                }
                if (newNode.getValue() instanceof ClientItem && ((ClientItem) newNode.getValue()).isSelected()) {
                    ((ClientItem) newNode.getValue()).setSelected(false);
                    return false;
                }
                return true;
            }
            // Nodes that are not equal always count as changed, so the row is rebound.
            return false;
        }
    }

    /**
     * Order matters: the old nodes are copied before setNodes replaces the data, the flags and
     * spaces are stored before the diff, and only then are updates dispatched. The rebinds
     * triggered by dispatchUpdatesTo read those fields.
     */
    public void updateData(List<TreeNode<ClientCounter>> clientNodes,
                           boolean showPriority, boolean showDetails, boolean showLocation,
                           List<SpaceBean> spaces) {

        // Copies nodeList element by element so the old snapshot is unaffected by setNodes.
        List<TreeNode> oldNodes = new ArrayList<>();
        for (int i = 0; i < nodeList.size(); i++)
            oldNodes.add(nodeList.get(i));
        List<TreeNode> newNodes = new ArrayList<>();
        newNodes.addAll(clientNodes);
        setNodes(newNodes);

        this.showPriority = showPriority;
        this.showDetails = showDetails;
        this.showLocation = showLocation;
        // spaces must be non-null: ArrayList.addAll throws NullPointerException for a null
        // collection.
        this.spaces.clear();
        this.spaces.addAll(spaces);

        // The new snapshot is read back from nodeList after setNodes, not taken from clientNodes,
        // so the diff matches what the adapter will display.
        List<TreeNode> curNodes = new ArrayList<>();
        for (int i = 0; i < nodeList.size(); i++)
            curNodes.add(nodeList.get(i));

        // Passing false for detectMoves reports a moved node as a removal plus an insertion.
        DiffUtil.calculateDiff(new DiffCallback(oldNodes, curNodes), false).dispatchUpdatesTo(this);
    }
}
