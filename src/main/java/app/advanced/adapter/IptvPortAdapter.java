/*
 * Lists IPTV port ids as checkboxes and keeps one selected port in a PortItem, which callers read
 * back through getSelection. The constructor seeds a new PortItem from the caller's selection.
 * When ports exist but none is chosen, it preselects the first id. Checking a box sets the
 * selection's port id and unchecking clears it; each change then rebinds every row, so at most one
 * box stays checked.
 */
package app.advanced.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.ports.PortItem;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVPortBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;

import java.util.List;

public class IptvPortAdapter extends RecyclerView.Adapter<IptvPortAdapter.PortCheckViewHolder> {
    private Context context;
    private List<Integer> portIds;
    private PortItem selection;

    public IptvPortAdapter(Device device, Context context, List<Integer> portIds, PortItem selected) {
        this.context = context;
        this.portIds = portIds;
        // selected must be non-null, because its port and index seed this adapter's own PortItem.
        this.selection = new PortItem(device, selected.getPort());
        this.selection.setIndex(selected.getIndex());

        if (this.portIds != null && !this.portIds.isEmpty()) {
            this.selection.setDevice(device);
            // When no port is chosen, the first listed id becomes the default. It is tagged with
            // the device id when a device is given, and with the selection's index. Example:
            // portIds [3, 5] with no port gives port id 3.
            if (this.selection.getPort() == null) {
                IPTVPortBean.Port port = new IPTVPortBean.Port();
                if (device != null) {
                    port.setDeviceId(device.getDeviceId());
                }
                port.setPortId(this.portIds.get(0));
                port.setIndex(this.selection.getIndex());
                this.selection.setPort(port);
            }
        }
    }

    public PortItem getSelection() {
        return selection;
    }

    /**
     * A portId of -1 means nothing is selected and clears both the port and the port-id list.
     * Otherwise the existing Port object is reused with only its id changed, or a new one is built
     * the same way the constructor does.
     */
    private void updateSelection(int portId, Device device) {
        if (selection == null) {
            return;
        }
        selection.setDevice(device);
        if (-1 == portId) {
            selection.setPort(null);
            selection.setPortIds(null);
        } else {
            if (selection.getPort() == null) {
                IPTVPortBean.Port port = new IPTVPortBean.Port();
                if (device != null) {
                    port.setDeviceId(device.getDeviceId());
                }
                port.setPortId(portId);
                port.setIndex(this.selection.getIndex());
                selection.setPort(port);
            } else {
                selection.getPort().setPortId(portId);
            }
        }
    }

    @Override
    public void onBindViewHolder(PortCheckViewHolder holder, int position) {
        final int portId = portIds.get(position);
        // Ids are zero-based, so the label shows portId + 1; for example, id 0 appears as port 1.
        holder.checkBox.setText(context.getString(R.string.iptv_port_select_title, portId + 1));
        if (selection != null) {
            if (selection.getPort() != null && portId == selection.getPort().getPortId()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only presses by the user count. The setChecked calls made while binding can fire
                // the listener left on a recycled view, and without this check each rebind would
                // overwrite the selection.
                if (!buttonView.isPressed()) {
                    return;
                }
                updateSelection((isChecked ? portId : -1), selection.getDevice());
                // Rebinding every row unchecks the previously selected box, which keeps the
                // selection to a single port.
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public PortCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PortCheckViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_multi_iptv_port_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return portIds != null ? portIds.size() : 0;
    }

    static class PortCheckViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        PortCheckViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.port_cb);
        }
    }
}
