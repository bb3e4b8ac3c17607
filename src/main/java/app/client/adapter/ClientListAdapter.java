/*
 * Shows a list of ClientBean entries in a RecyclerView, with two placeholder rows always added
 * after the clients. getItemCount and getItemViewType decide which of the two layouts
 * onCreateViewHolder inflates for each position. onBindViewHolder fills only positions inside the
 * client list with the client's icon, decoded name and MAC. Tapping a row's minus icon reports
 * that row to the ItemLongClickListener set through setOnItemActionListener.
 */
package app.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speedtest.server.ItemLongClickListener;
import app.util.DataCodec;
import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;

import java.util.List;

public class ClientListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ClientBean> clients;
    private ItemLongClickListener listener;

    public ClientListAdapter(Context context,
                             List<ClientBean> clients) {
        this.context = context;
        this.clients = clients;
    }

    public void setOnItemActionListener(ItemLongClickListener listener) {
        this.listener = listener;
    }

    /**
     * The count is always two more than the number of clients, so the placeholders come after the
     * list: 3 clients give 5, and a null list still gives 2.
     */
    @Override
    public int getItemCount() {

        if (clients != null) {
            return (2 + clients.size());
        } else {

            return 2;
        }
    }

    /**
     * Type 1 is a client row and type 2 a placeholder. With 3 clients, positions 0 to 2 give 1 and
     * positions 3 and 4 give 2; an empty or null list makes every position type 2.
     */
    @Override
    public int getItemViewType(int position) {

        if (!(clients != null && position < clients.size() && clients.size() > 0)) {
            return 2;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClientHolder clientHolder = (ClientHolder) holder;
        // Placeholder positions fail this range check and are left unbound, so they show only what
        // the empty layout draws.
        if (clients != null && position >= 0 && position < clients.size()) {
            final ClientBean client = clients.get(position);

            clientHolder.iconView.setImageResource(ClientDisplayUtils.getClientLargeIcon(client));
            // The stored name is passed through DataCodec.base64Decode before it is shown; the MAC
            // is shown as stored.
            clientHolder.nameText.setText(DataCodec.base64Decode(client.getName()));
            clientHolder.macText.setText(client.getMac());

            clientHolder.minusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The client is attached to the minus icon, which is the view handed to
                        // the listener, so the listener can read the ClientBean back through
                        // getTag().
                        clientHolder.minusIcon.setTag(client);
                        // Reads the holder's position when the click happens, not the position it
                        // was bound at, so the reported index follows later moves in the adapter.
                        int adapterPosition = clientHolder.getAdapterPosition();
                        listener.onItemLongClick(v, adapterPosition);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if (1 == viewType) {
            v = LayoutInflater.from(context).inflate(R.layout.layout_owner_device_item_v2, parent, false);
        } else if (2 == viewType) {
            v = LayoutInflater.from(context).inflate(R.layout.layout_owner_device_item_empty, parent, false);
        }

        ClientHolder holder = new ClientHolder(v);
        return holder;
    }

    private class ClientHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameText;
        public TextView macText;
        public ImageView minusIcon;


        public ClientHolder(View v) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.device_icon);
            nameText = (TextView) v.findViewById(R.id.device_name);
            macText = (TextView) v.findViewById(R.id.device_mac);
            minusIcon = (ImageView) v.findViewById(R.id.device_minus);
        }
    }
}
