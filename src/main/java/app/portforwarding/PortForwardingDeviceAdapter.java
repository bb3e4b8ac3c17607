/*
 * Lists devices that can be chosen as a port-forwarding target, showing the type icon, the decoded
 * name, the IP and a radio button that shows the device's selected flag. The radio button cannot
 * be clicked, so only the data controls its state. A tap on the row reports the view, tagged with
 * the device, and the bind-time position through the listener's onItemLongClick, and any change of
 * selection has to be made in the data and then rebound to show. The first row gets 10 dp of top
 * padding.
 */
package app.portforwarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speedtest.server.ItemLongClickListener;
import app.util.DataCodec;
import app.core.util.display.DisplayUtils;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.model.portforwarding.PortForwardingClient;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;

import java.util.List;

public class PortForwardingDeviceAdapter extends RecyclerView.Adapter<PortForwardingDeviceAdapter.DeviceViewHolder>{

    private List<PortForwardingClient> devices = null;
    private LayoutInflater inflater = null;
    private ItemLongClickListener listener = null;

    public PortForwardingDeviceAdapter(Context c, List<PortForwardingClient> devices){
        this.inflater = LayoutInflater.from(c);
        this.devices = devices;
    }

    private int getClientIconRes(String type){
        return ClientDisplayUtils.getClientTypeHighlightIcon(type);
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder holder, final int position) {
        if(position == 0){
            holder.itemView
                    .setPadding(holder.itemView.getPaddingLeft(),
                            DisplayUtils.dpToPx(inflater.getContext(), 10),
                            holder.itemView.getPaddingRight(),
                            holder.itemView.getPaddingBottom());
        }
        PortForwardingClient device = devices.get(position);

        holder.typeIcon.setImageResource(getClientIconRes(device.getClient_type()));
        // Device names are stored base64-encoded and decoded for display.
        holder.nameText.setText(DataCodec.base64Decode(device.getName()));
        holder.ipText.setText(device.getIp());
        holder.radio.setChecked(device.getSelected());
        // With clicks off, a tap cannot flip the radio by itself, so it always matches getSelected
        // until the rows are rebound.
        holder.radio.setClickable(false);

        holder.itemView.setTag(device);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // position is the index captured at bind time.
                    listener.onItemLongClick(v, position);
                }
            }
        });
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.layout_port_forwarding_device_list_item, parent, false);
        DeviceViewHolder holder = new DeviceViewHolder(view);
        return holder;
    }

    public void setListener(ItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder{
        ImageView typeIcon = null;
        TextView nameText = null;
        TextView ipText = null;
        RadioButton radio = null;

        public DeviceViewHolder(View view) {
            super(view);
            typeIcon = (ImageView) view.findViewById(R.id.client_type);
            radio = (RadioButton) view.findViewById(R.id.client_radio);
            nameText = (TextView) view.findViewById(R.id.client_name);
            ipText = (TextView) view.findViewById(R.id.client_ip);
        }
    }
}
