/*
 * Shows the clients connected to one device in a RecyclerView: the constructor or updateClients
 * fills the adapter's own list, and onBindViewHolder fills each row's name, IP and mesh switch
 * from it. The listener given to setSwitchListener is attached to every switch after its state is
 * set, and it finds the row's ClientItem through the switch tag. Whether a switch shows depends on
 * meshSupported, which updateClients recomputes, and on meshUnsupported, which keeps its
 * constructor value.
 */
package app.device.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.List;

import app.devicelist.model.ClientItem;
import app.util.DataCodec;

/**
 * The clients connected to one device: each client's name and IP, and a mesh switch when the
 * device supports mesh for its clients. The switch's tag holds its row's ClientItem.
 */
public class ConnectedClientAdapter extends RecyclerView.Adapter<ConnectedClientAdapter.ClientViewHolder> {
    /**
     * The adapter's own list: callers' lists are copied in, so later changes to them show only
     * after updateClients.
     */
    private final List<ClientItem> clients = new ArrayList<>();
    private boolean meshSupported;
    private boolean wifiSettingsSupported;
    private boolean meshUnsupported;
    private boolean wirelessInfoSupported;
    /**
     * Null until setSwitchListener is called; rows bound before then keep a null listener until
     * they are bound again.
     */
    private CompoundButton.OnCheckedChangeListener switchListener;

    public ConnectedClientAdapter(List<ClientItem> clients, boolean meshSupported, boolean wifiSettingsSupported,
                                  boolean meshUnsupported, boolean wirelessInfoSupported) {
        this.clients.addAll(clients);
        this.meshSupported = meshSupported;
        this.wifiSettingsSupported = wifiSettingsSupported;
        this.meshUnsupported = meshUnsupported;
        this.wirelessInfoSupported = wirelessInfoSupported;
    }

    public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        this.switchListener = listener;
    }

    /**
     * Replaces the clients; the mesh switch shows while clientMode or meshEnabled holds, as the
     * list's mesh label does.
     */
    public void updateClients(List<ClientItem> items, boolean clientMode, boolean speedEnabled,
                              boolean meshEnabled, boolean linkedEnabled) {
        // Clearing first and skipping a null list leaves the adapter empty instead of failing.
        clients.clear();
        if (items != null) {
            clients.addAll(items);
        }
        // meshUnsupported is not changed here, so a constructor value of true keeps every switch
        // hidden; e.g. clientMode false and meshEnabled true give meshSupported true, yet the
        // switch shows only if meshUnsupported is false.
        meshSupported = clientMode || meshEnabled;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ClientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClientViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_connected_client_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClientViewHolder holder, int position) {
        ClientItem item = clients.get(position);
        // The stored name is Base64 text and is decoded through DataCodec before display, while
        // the IP is shown as stored.
        holder.nameText.setText(DataCodec.base64Decode(item.getClient().getName()));
        holder.ipText.setText(item.getClient().getIp());
        // The listener is detached while the state is set, so binding does not report a change.
        holder.meshSwitch.setOnCheckedChangeListener(null);
        // Boolean.TRUE.equals turns a null client_mesh into unchecked instead of failing on
        // unboxing.
        holder.meshSwitch.setChecked(Boolean.TRUE.equals(item.getClient().getClient_mesh()));
        holder.meshSwitch.setVisibility(meshSupported && !meshUnsupported ? View.VISIBLE : View.GONE);
        // One listener serves every row, so the tag is how it knows which client a switch belongs
        // to.
        holder.meshSwitch.setTag(item);
        holder.meshSwitch.setOnCheckedChangeListener(switchListener);
    }

    @Override
    public int getItemCount() {
        return clients.size();
    }

    static class ClientViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView ipText;
        final Switch meshSwitch;

        ClientViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.connected_client_name_tv);
            ipText = itemView.findViewById(R.id.connected_client_ip_tv);
            meshSwitch = itemView.findViewById(R.id.connected_client_mesh_switch);
        }
    }
}
