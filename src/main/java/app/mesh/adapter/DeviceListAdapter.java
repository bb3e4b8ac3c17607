/*
 * Lists mesh devices for single selection; each row shows a status image, name, MAC, an optional
 * master tag, a signal icon and a check mark. Rows are ClientOrder wrappers holding a Device and a
 * rank, and the rank here is an icon resource id rather than a number. Lists given to setDevices
 * or setDeviceList are copied into the adapter's own list and sorted with ListUtils.sort, and
 * updateSignalLevels later fills the rank icons by matching device ids. Selection is tracked by
 * device id in selectedMac, set by a row click or by setSelectedMac, and any change redraws all
 * rows.
 */
package app.mesh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.mercusys.core.ConnectionState;
import app.devicelist.model.ClientOrder;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPTagTextView;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.SignalLevelListResult;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.mercusys.Utils.ListUtils;
import com.jaltatia.mercusys.view.device.DeviceStatusHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
    private Context context;
    /**
     * Owned list: the setters clear and refill it, so no caller list is held, though getDevices
     * hands out this same internal list.
     */
    private List<ClientOrder> devices = new ArrayList<>();
    private OnDeviceClickListener listener = null;
    /**
     * Holds a device id, compared with Device.getDeviceId while binding to decide which row shows
     * the check mark.
     */
    private String selectedMac;

    public DeviceListAdapter(Context context, List<ClientOrder> devices) {
        this.context = context;
        setDeviceList(devices);
    }

    /**
     * Maps a signal level to an icon: 3 or more gives the strongest icon, 2 gives the middle one,
     * and anything lower, including 0 or negative values, gives the poor one.
     */
    private int getSignalIcon(int level) {
        if (level >= 3)
            return R.mipmap.ic_wifi_well_highlight;
        if (level >= 2)
            return R.mipmap.ic_wifi_not_bad;
        return R.mipmap.ic_wifi_poor;
    }

    public String getSelectedMac() {
        return this.selectedMac;
    }

    public List<ClientOrder> getDevices() {
        return this.devices;
    }

    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        ClientOrder deviceInfo = this.devices.get(position);
        Device device = deviceInfo.getClient();
        // Rows that are not the router, including rows with no Device, hide the master tag. Such a
        // row gets the getLastValue image only when it has no warning, is connected and has
        // internet; a warning or any other connection state gives getOwnerValue. A null device
        // passes both checks and reaches the getOwnerValue call with a null model.
        if (device == null || !device.isRouter()) {
            holder.masterTag.setVisibility(View.GONE);
            if ((device == null || !device.hasWarningMsg()) && (device == null || device.getConnectionState() == ConnectionState.CONNECTED)) {
                if (device != null && device.isInetAvailable()) {
                    int mipmapResId = DeviceStatusHelper.getLastValue(device.getDisplayModel());
                    holder.bgIcon.setImageResource(mipmapResId);
                } else {
                    String deviceModel = (device != null) ? device.getDisplayModel() : null;
                    int mipmapResId = DeviceStatusHelper.getOwnerValue(deviceModel);
                    holder.bgIcon.setImageResource(mipmapResId);
                }
            } else {
                int mipmapResId = DeviceStatusHelper.getOwnerValue(device.getDisplayModel());
                holder.bgIcon.setImageResource(mipmapResId);
            }
        } else {
            // Router rows show the master tag and use getLastValue only when internet is available
            // and there is no warning.
            holder.masterTag.setVisibility(View.VISIBLE);
            if (device.isInetAvailable() && !device.hasWarningMsg()) {
                int mipmapResId = DeviceStatusHelper.getLastValue(device.getDisplayModel());
                holder.bgIcon.setImageResource(mipmapResId);
            } else {
                int mipmapResId = DeviceStatusHelper.getOwnerValue(device.getDisplayModel());
                holder.bgIcon.setImageResource(mipmapResId);
            }
        }
        // The rank is an icon resource id set by setDevices or updateSignalLevels; null hides the
        // signal icon.
        Integer level = deviceInfo.getRank();
        if (level == null) {
            holder.signalIcon.setVisibility(View.GONE);
        } else {
            holder.signalIcon.setVisibility(View.VISIBLE);
            holder.signalIcon.setImageResource(level);
        }
        if (device != null) {
            holder.itemView.setTag(device);
            // A click first stores this device's id as the selection, which rebinds every row, and
            // then notifies the listener with the clicked view, whose tag holds the Device.
            holder.itemView.setOnClickListener(view -> {
                setSelectedMac(device.getDeviceId());
                if (this.listener != null)
                    this.listener.onDeviceClick(view);
            });
            holder.nameText.setText(device.getDeviceName());
            holder.statusText.setText(device.getMacAddress());
            boolean isSelected = device.getDeviceId().equals(this.selectedMac);
            holder.selectIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        } else {
            // Clearing the tag, listener and texts keeps a recycled holder from showing or acting
            // on a previous row's device.
            holder.itemView.setTag(null);
            holder.itemView.setOnClickListener(null);
            holder.nameText.setText(null);
            holder.statusText.setText(null);
            holder.selectIcon.setVisibility(View.GONE);
        }
    }

    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_device_list_select_item, parent, false));
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty mac selects the first row's device id when that row has a Device; otherwise
     * the given value, even null or empty, is stored as is. For example, setSelectedMac("") on a
     * list whose first device id is "A" selects "A".
     */
    public void setSelectedMac(String mac) {
        ClientOrder defaultClientOrder;
        if (!this.devices.isEmpty()) {
            defaultClientOrder = this.devices.get(0);
        } else {
            defaultClientOrder = null;
        }
        this.selectedMac = (mac == null || mac.isEmpty()) && defaultClientOrder != null &&
                defaultClientOrder.getClient() != null ? defaultClientOrder.getClient().getDeviceId() : mac;


        notifyDataSetChanged();
    }

    public void setDevices(List<Device> devices, boolean needSignalIcon) {
        if (devices == null)
            return;
        this.devices.clear();
        for (Device device : devices) {
            // With needSignalIcon, each device starts with the strongest signal icon until
            // updateSignalLevels replaces it; without it, the one-argument ClientOrder constructor
            // is used.
            this.devices.add(needSignalIcon ? new ClientOrder(device, Integer.valueOf(R.mipmap.ic_wifi_well_highlight)) : new ClientOrder(device));
        }
        ListUtils.sort(this.devices);
        notifyDataSetChanged();
    }

    public void setDeviceList(List<ClientOrder> list) {
        // A null list is ignored and leaves the current rows unchanged.
        if (list == null)
            return;
        this.devices.clear();
        this.devices.addAll(list);
        ListUtils.sort(this.devices);
        notifyDataSetChanged();
    }

    public void updateSignalLevels(List<SignalLevelListResult.SignalLevelBean> signalLevelList) {
        // Each bean is compared with every row, so the work grows as beans times rows. If two
        // beans share a device id, the later bean's icon wins, and rows without a Device are
        // skipped.
        for (SignalLevelListResult.SignalLevelBean bean : signalLevelList) {
            for (ClientOrder client : this.devices) {
                if (client.getClient() != null && bean.getDeviceId().equals(client.getClient().getDeviceId()))
                    client.setRank(getSignalIcon(bean.getSignalLevel()));
            }
        }
        notifyDataSetChanged();
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView bgIcon;

        TextView nameText;

        TextView statusText;

        TPTagTextView masterTag;

        ImageView selectIcon;
        ImageView signalIcon;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            this.bgIcon = (ImageView) itemView.findViewById(R.id.device_bg);
            this.nameText = (TextView) itemView.findViewById(R.id.device_name);
            this.statusText = (TextView) itemView.findViewById(R.id.device_internet_status);
            this.masterTag = (TPTagTextView) itemView.findViewById(R.id.device_master_device_tag);
            this.selectIcon = itemView.findViewById(R.id.item_setting_select_iv);
            this.signalIcon = (ImageView) itemView.findViewById(R.id.device_signal_iv);
        }
    }

    public int getItemCount() {
        return this.devices == null ? 0 : this.devices.size();
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(View view);
    }
}
