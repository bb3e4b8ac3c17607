/*
 * Shows connected clients as rows with a type icon, a decoded name, a MAC address and a radio
 * button that mirrors each client's selected flag. Row taps go to an ItemLongClickListener along
 * with the bound position. Each row view carries its ClientSnapshot as a tag, so the handler can
 * read the client straight from the view. The adapter never changes the selected flags itself;
 * callers update the snapshots and refresh the list.
 */
package app.advanced.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.config.ClientSnapshot;
import app.speedtest.server.ItemLongClickListener;
import app.util.DataCodec;
import app.core.util.display.DisplayUtils;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;

import java.util.List;

public class MacCloneClientAdapter extends RecyclerView.Adapter<MacCloneClientAdapter.ClientViewHolder> {
    private List<ClientSnapshot> clients;

    private LayoutInflater inflater;

    /**
     * Null until setOnClientClickListener is called; until then, taps do nothing.
     */
    private ItemLongClickListener listener = null;

    public static class ClientViewHolder extends RecyclerView.ViewHolder {
        ImageView typeIcon;
        RadioButton radio;
        TextView nameView;
        TextView macView;

        public ClientViewHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.client_type);
            radio = itemView.findViewById(R.id.client_radio);
            nameView = itemView.findViewById(R.id.client_name);
            macView = itemView.findViewById(R.id.client_mac);
        }
    }

    public MacCloneClientAdapter(Context context, List<ClientSnapshot> clients) {
        this.inflater = LayoutInflater.from(context);
        this.clients = clients;
    }

    @Override
    public ClientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClientViewHolder(inflater.inflate(R.layout.layout_mac_clone_client_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ClientViewHolder holder, final int position) {
        // Only the first row gets a 15dp top padding; its start, end and bottom paddings keep
        // their current values.
        if (position == 0) {
            holder.itemView.setPaddingRelative(
                    holder.itemView.getPaddingStart(),
                    DisplayUtils.dpToPx(inflater.getContext(), 15.0F),
                    holder.itemView.getPaddingEnd(),
                    holder.itemView.getPaddingBottom()
            );
        }

        ClientSnapshot client = clients.get(position);
        holder.typeIcon.setImageResource(getClientIcon(client.getClient_type()));
        // Names are stored Base64-encoded and decoded for display, while MAC addresses are shown
        // as stored.
        holder.nameView.setText(DataCodec.base64Decode(client.getName()));
        holder.macView.setText(client.getMac());
        holder.radio.setChecked(client.isSelected());
        // The radio only displays state, so a tap on it reaches the row's click listener instead
        // of toggling it.
        holder.radio.setClickable(false);
        holder.itemView.setTag(client);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A plain click is reported through onItemLongClick, with the position
                    // captured when the row was bound.
                    listener.onItemLongClick(v, position);
                }
            }
        });
    }

    /**
     * Uses the highlighted icon variant for the given client type string.
     */
    private int getClientIcon(String type) {
        return ClientDisplayUtils.getClientTypeHighlightIcon(type);
    }

    public void setOnClientClickListener(ItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return clients == null ? 0 : clients.size();
    }
}
