/*
 * Lists ports for selection. Each assigned port is named by its label or type string plus its
 * device id, and empty or unassigned slots show a placeholder. Each row carries its PortItem as a
 * tag and forwards taps to a listener that receives only the view, so the handler reads the port
 * from the tag. updatePorts swaps in a new list and unavailable flag, then redraws every row.
 */
package app.advanced.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ports.PortItem;

import com.mercusys.halo.R;

import java.util.List;

public class PortSelectAdapter extends RecyclerView.Adapter<PortSelectAdapter.PortViewHolder> {
    private Context context;
    private List<PortItem> ports;
    private boolean showAltName;

    public interface OnPortClickListener {
        void onPortClick(View itemView);
    }

    private OnPortClickListener listener;

    /**
     * Picks the placeholder text for empty slots and, together with a null item, decides whether a
     * row is enabled.
     */
    private boolean unavailable;

    public PortSelectAdapter(Context context, List<PortItem> ports, boolean unavailable, boolean showAltName) {
        this.context = context;
        this.ports = ports;
        this.unavailable = unavailable;
        this.showAltName = showAltName;
    }

    @Override
    public void onBindViewHolder(PortViewHolder holder, int position) {
        PortItem portItem = ports.get(position);
        // A null item, an unassigned item or a missing context all fall back to the placeholder:
        // the unavailable text when the flag is set, the selectable text otherwise.
        if (portItem == null || portItem.isUnassigned() || context == null) {
            holder.indexView.setText(unavailable ? R.string.port_unavailable : R.string.port_selectable);
        } else {
            // The port label is used when showAltName is set or when getPortCount() is non-null.
            // Otherwise the name comes from the port-type string resource.
            if (showAltName || portItem.getPortCount() != null) {
                holder.indexView.setText(context.getString(R.string.port_name, portItem.getPortLabel(context), portItem.getDeviceId()));
            } else {
                holder.indexView.setText(context.getString(R.string.port_name, context.getString(portItem.getPortTypeRes()), portItem.getDeviceId()));
            }
        }

        // The tag is null for empty slots, so the click handler must allow for a null port.
        holder.itemView.setTag(portItem);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPortClick(v);
            }
        });

        // Only a null slot in an unavailable list is disabled; an unassigned but non-null item
        // stays enabled. Example: unavailable true with a null item gives false || false, which
        // disables the row.
        holder.itemView.setEnabled(portItem != null || !unavailable);
    }

    @Override
    public PortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PortViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_ports_select_item, parent, false));
    }

    public void setOnPortClickListener(OnPortClickListener listener) {
        this.listener = listener;
    }

    public void updatePorts(List<PortItem> ports, boolean unavailable) {
        // Keeps the reference instead of copying it, so later changes to the caller's list show up
        // on the next bind.
        this.ports = ports;
        this.unavailable = unavailable;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ports == null ? 0 : ports.size();
    }

    static class PortViewHolder extends RecyclerView.ViewHolder {
        TextView indexView;

        PortViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.advanced_port_index_tv);
        }
    }
}
