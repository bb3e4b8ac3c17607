/*
 * Lists the network's devices in a RecyclerView: setDeviceList swaps the list and redraws every
 * row, and onBindViewHolder derives each row's picture and status text from the device's
 * connection, internet and warning state. All rows share one click listener, which reads the
 * Device from the tapped row's tag. The list is held by reference, not copied.
 */
package app.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.device.DeviceStatusHelper;
import com.mercusys.halo.R;

import java.util.List;

/**
 * One row per device of the network: its picture, name and state. A row's view carries its
 * Device as tag, which the click listener reads.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
    private final Context context;
    /**
     * May be null; getItemCount then reports 0, so no row is bound.
     */
    private List<Device> devices;
    /**
     * Attached at bind time, so rows bound before setOnItemClickListener keep the earlier listener
     * until they are bound again.
     */
    private View.OnClickListener itemClickListener;

    public DeviceListAdapter(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setDeviceList(List<Device> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_device_list_item, parent, false);
        return new DeviceViewHolder(view);
    }

    /**
     * A disconnected device shows as disconnected, a connected one without internet or with a
     * warning as having no internet, any other as online.
     */
    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        Device device = devices.get(position);
        // Both flags feed the two choices below; e.g. a connected device with internet but a
        // warning gives online false, so it gets the getOwnerValue picture and the no-internet
        // text.
        boolean connected = device.getConnectionState() == ConnectionState.CONNECTED;
        boolean online = connected && device.isInetAvailable() && !device.hasWarningMsg();
        // Online devices take their picture from getLastValue, every other state from
        // getOwnerValue, both keyed by the display model.
        holder.icon.setImageResource(online ? DeviceStatusHelper.getLastValue(device.getDisplayModel())
                : DeviceStatusHelper.getOwnerValue(device.getDisplayModel()));
        holder.name.setText(device.getDeviceName());
        holder.status.setText(!connected ? R.string.deco_device_status_re_disconnected
                : online ? R.string.m6_dashboard_deco_online : R.string.deco_device_status_no_internet);
        holder.itemView.setTag(device);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return devices == null ? 0 : devices.size();
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView status;

        DeviceViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.device_icon);
            name = view.findViewById(R.id.device_name);
            status = view.findViewById(R.id.device_status_tv);
        }
    }
}
