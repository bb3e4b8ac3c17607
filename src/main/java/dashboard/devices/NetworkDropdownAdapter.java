/*
 * Feeds a dropdown list of networks to a RecyclerView: one row per DeviceComponent in the held
 * list, then a fixed last row for creating a network. The list is refilled by replaceNetworks,
 * which puts the selected network first, or by setNetworks, which clears the selection. Both sort
 * by version and refresh every row. Each row carries its component as a view tag, and a click
 * reads that tag back to tell the listener which network was picked and whether it matches the
 * current selection.
 */
package dashboard.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.mercusys.Utils.ListUtils;
import com.jaltatia.mercusys.view.device.DeviceStatusHelper;

import java.util.List;

public class NetworkDropdownAdapter extends RecyclerView.Adapter<NetworkDropdownAdapter.NetworkItemHolder> {
    /**
     * Held by reference from the constructor and cleared and refilled in place by both replace
     * methods, so the caller's list changes along with it.
     */
    private List<DeviceComponent> networks = null;
    private DeviceComponent selectedNetwork = null;

    private Context context = null;
    private OnNetworkSelectedListener listener = null;

    public NetworkDropdownAdapter(Context context, List<DeviceComponent> networks, DeviceComponent selectedNetwork) {
        this.context = context;
        this.networks = networks;
        this.selectedNetwork = selectedNetwork;
    }

    public void setOnNetworkSelectedListener(OnNetworkSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Drops null entries and every entry for which isCompatible(selectedNetwork) is true, sorts
     * the rest by version ignoring case, then inserts selectedNetwork at index 0 so it is the
     * first row. For example, if none match the selection, versions "b", "A", "c" with selected X
     * give X, A, b, c.
     */
    public void replaceNetworks(DeviceComponent selectedNetwork, List<DeviceComponent> selectableNetworks) {
        this.selectedNetwork = selectedNetwork;
        networks.clear();
        for (DeviceComponent dc : selectableNetworks) {
            if ((dc != null) && (!dc.isCompatible(selectedNetwork)))
                networks.add(dc);
        }

        ListUtils.sort(networks, (a, b) -> a.getVersion().compareToIgnoreCase(b.getVersion()));

        networks.add(0, selectedNetwork);

        notifyDataSetChanged();
    }

    public void setNetworks(List<DeviceComponent> networks) {
        // With no selection held, the sorted list has nothing pinned to the top.
        selectedNetwork = null;
        this.networks.clear();
        this.networks.addAll(networks);

        ListUtils.sort(this.networks, (a, b) -> a.getVersion().compareToIgnoreCase(b.getVersion()));

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the create-network row, so a null list still shows that row alone.
        return networks != null ? (networks.size() + 1) : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull NetworkItemHolder holder, int position) {
        // Every position except the last indexes straight into the list; the last one is the
        // create row.
        if (position < this.getItemCount() - 1) {
            DeviceComponent device = networks.get(position);
            holder.itemView.setTag(device);
            // Mesh-type devices are labelled with their version, and all others with their alias.
            String name = Device.MESH_TYPE.equals(device.getDevice().getDeviceType()) ?
                    device.getVersion() : device.getDevice().getAlias();
            holder.nameText.setText(name);
            holder.icon.setImageResource(DeviceStatusHelper.getDeviceIcon(device.getDevice().getDeviceType(), device.getDevice().getDeviceModel()));

            // The check mark goes on rows whose component is compatible with the current
            // selection.
            if (device.isCompatible(selectedNetwork)) {
                holder.checkedIcon.setImageResource(R.mipmap.ic_check);
            } else {
                holder.checkedIcon.setImageDrawable(null);
            }

            holder.divider.setVisibility(View.VISIBLE);
        } else {
            // A null tag marks the create row, so the click handler below passes null and false
            // for it.
            holder.itemView.setTag(null);
            holder.nameText.setText(R.string.dashboard_sidemenu_title_create_network);
            holder.icon.setImageResource(R.mipmap.ic_add_dot_ring);
            holder.checkedIcon.setImageDrawable(null);

            holder.divider.setVisibility(View.GONE);
        }

        // Reads the tag rather than the position, so the listener gets whichever component this
        // row was last bound to.
        holder.itemView.setOnClickListener(view -> {
            DeviceComponent device = (DeviceComponent)view.getTag();
            if (listener != null) {
                listener.onNetworkSelected(device,
                        (device != null) && (device.isCompatible(selectedNetwork)));
            }
        });
    }

    @NonNull
    @Override
    public NetworkItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.layout_dashboard_drop_down_expanded_item, parent, false);

        return new NetworkItemHolder(view);
    }

    class NetworkItemHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText;
        ImageView checkedIcon;
        View divider;

        NetworkItemHolder(View view) {
            super(view);

            this.icon = view.findViewById(R.id.switch_network_iv);
            this.nameText = view.findViewById(R.id.switch_network_name);
            this.checkedIcon = view.findViewById(R.id.switch_network_checked);
            this.divider = view.findViewById(R.id.switch_network_divider);
        }
    }

    public interface OnNetworkSelectedListener {
        void onNetworkSelected(DeviceComponent network, boolean isSelectedNetwork);
    }
}
