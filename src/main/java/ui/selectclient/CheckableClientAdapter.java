/*
 * Shows a list of clients, each with a check box, where some clients appear disabled. Each row's
 * check box follows isSelected, while isChecked decides whether the row is masked, disabled and
 * left without a new click handler. Clicks on enabled rows report the row's current adapter
 * position to an optional listener.
 */
package ui.selectclient;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;

import app.model.client.ClientWrapper;
import app.util.DataCodec;

import java.util.List;

public class CheckableClientAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, and the count and binding read it directly, so the adapter must be
     * notified after the caller changes it.
     */
    private List<ClientWrapper> clients = null;
    private OnItemClickListener listener = null;

    public CheckableClientAdapter(List<ClientWrapper> clients) {
        this.clients = clients;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return clients == null ? 0 : clients.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        CheckableHolder holder = (CheckableHolder) viewHolder;
        // Positions outside the list leave the row as it was.
        if ((position >= 0) && (position < clients.size())) {
            ClientWrapper client = clients.get(position);
            holder.checkBox.setChecked(client.isSelected());
            // Stored names are base64 text and are decoded for display; the MAC goes into the view
            // under the tv_enable id. Without a client object, the texts and the icon keep their
            // previous values.
            if (client.getClient() != null) {
                holder.nameText.setText(DataCodec.base64Decode(client.getClient().getName()));
                holder.macText.setText(client.getClient().getMac());
                holder.icon.setImageResource(ClientDisplayUtils.getClientInverseIcon(client.getClient()));
            }

            // A checked client is shown greyed by the mask and cannot be clicked.
            if (client.isChecked()) {
                holder.disabledMask.setVisibility(View.VISIBLE);
                viewHolder.itemView.setEnabled(false);
            } else {
                holder.disabledMask.setVisibility(View.GONE);
                viewHolder.itemView.setEnabled(true);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onItemClick(holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_client, parent,false);

        return new CheckableHolder(view);
    }

    class CheckableHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText;
        TextView macText;
        CheckBox checkBox;
        View disabledMask = null;
        public CheckableHolder(@NonNull View itemView) {
            super(itemView);
            TextView titleView = itemView.findViewById(R.id.tv_title);
            this.icon = itemView.findViewById(R.id.image_device);
            this.nameText = itemView.findViewById(R.id.tv_name);
            this.macText = itemView.findViewById(R.id.tv_enable);
            this.checkBox = itemView.findViewById(R.id.ic_ok);
            this.disabledMask = itemView.findViewById(R.id.disable_mask);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
