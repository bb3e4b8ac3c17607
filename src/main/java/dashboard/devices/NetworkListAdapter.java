/*
 * Shows networks as selectable cards plus one add-network card, mirrored for right-to-left
 * layouts. getItemCount adds the add card to the component count. getItemViewType and
 * onBindViewHolder both call isRTL to place that card first in RTL and last otherwise, and to map
 * positions to components. The card whose component isCompatible with currentNetwork is marked
 * current and remembered in currentNetworkView. Touches on other cards turn ACTION_UP into a click
 * that reports the tagged component to the SelectionListener, while the add card's icon calls
 * onRefresh.
 */
package dashboard.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speedtest.server.SelectionListener;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;

import java.util.List;

public class NetworkListAdapter extends RecyclerView.Adapter<NetworkListAdapter.NetworkViewHolder> {
    private Context context;
    private List<DeviceComponent> components;
    /**
     * Set only in the constructor; binding compares each component against it to mark the current
     * card.
     */
    private DeviceComponent currentNetwork;
    private LayoutInflater inflater;
    private SelectionListener listener = null;
    /**
     * Holds the last bound view that showed the current network; onTouch compares views to it by
     * reference.
     */
    private View currentNetworkView = null;


    public NetworkListAdapter(Context context, List<DeviceComponent> devices, DeviceComponent currentNetwork) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.components = devices;
        this.currentNetwork = currentNetwork;
    }

    private boolean isRTL() {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public int getItemCount() {
        return components != null ? components.size() + 1 : 1;
    }

    public DeviceComponent getCurrentNetwork() {
        return currentNetwork;
    }


    @Override
    public void onBindViewHolder(NetworkViewHolder holder, int position) {

        // In RTL layouts the add-network item comes first and the networks are mirrored.
        if (isRTL() && position > 0 || !isRTL() && position < getItemCount() - 1) {

            DeviceComponent component = components
                    .get(isRTL() ? (components.size() - position) : position);

            holder.networkNameText.setText(component.getVersion());
            holder.gatewayMacText.setText(context.getString(R.string.m6_dashboard_network_list_gateway_mac,
                    component.getDevice().getMacAddress()));

            if (component.isCompatible(currentNetwork)) {
                currentNetworkView = holder.itemView;
                holder.curNetworkNoticeText.setVisibility(View.VISIBLE);
                holder.networkNameText.setSelected(true);
                holder.itemBackground.setImageResource(R.mipmap.ill_network_bg_selected);
            } else {
                holder.curNetworkNoticeText.setVisibility(View.GONE);
                holder.networkNameText.setSelected(false);
                holder.itemBackground.setImageResource(R.mipmap.ill_network_bg_unselected);
            }

            // The tag carries the component so the click listener reports whatever this recycled
            // view currently shows.
            holder.itemView.setTag(component);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onSelectionChanged((DeviceComponent) v.getTag());
                }
            });
            // On the current card the listener returns false and leaves the touch to default
            // handling. On every other card it consumes all events and only ACTION_UP triggers
            // performClick, which runs the click listener above.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v == currentNetworkView) {
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.performClick();
                    }
                    return true;
                }
            });
        } else {
            // The add card clears the tag and the item click, so only its icon reacts, calling
            // onRefresh.
            holder.itemView.setTag(null);
            holder.itemView.setOnClickListener(null);
            holder.createNetworkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onRefresh();
                }
            });
        }
    }

    @Override
    public NetworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a network card; any other type inflates the add-network layout.
        View itemView = viewType == 0 ? inflater.inflate(R.layout.m6_network_list_item, parent, false)
                : inflater.inflate(R.layout.m6_network_list_add_network, parent, false);
        return new NetworkViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        if (isRTL()) {
            return position == 0 ? 1 : 0;
        } else {
            return (position < getItemCount() - 1) ? 0 : 1;
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public class NetworkViewHolder extends RecyclerView.ViewHolder {
        TextView networkNameText, gatewayMacText, curNetworkNoticeText;
        ImageView itemBackground, createNetworkIcon;


        /**
         * Both layouts share this holder; findViewById returns null for ids absent from a layout,
         * so for example createNetworkIcon is null on network cards.
         */
        public NetworkViewHolder(View itemView) {
            super(itemView);

            curNetworkNoticeText = itemView.findViewById(R.id.m6_network_list_cur_network_notice_tv);
            itemBackground = itemView.findViewById(R.id.m6_network_list_item_bg);
            networkNameText = itemView.findViewById(R.id.m6_network_list_network_name_tv);
            gatewayMacText = itemView.findViewById(R.id.m6_network_list_gateway_mac_tv);
            createNetworkIcon = itemView.findViewById(R.id.m6_network_list_create_new_network_icon_iv);
        }
    }
}
