/*
 * Lists devices in a RecyclerView followed by one extra create-network row. getItemCount adds that
 * row after the devices, and getItemViewType gives it type 1; onCreateViewHolder and
 * onBindViewHolder dispatch on it. Device rows show cloud status icon and text, a type-based
 * device icon, a name and a MAC address. The row at highlightedPosition gets a highlight
 * background. Taps go to the DeviceActionListener with the holder's current adapter position.
 */
package dashboard.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.device.model.DeviceInfo;
import app.core.device.type.DeviceStatus;
import app.ui.binding.DeviceStatusItemBinding;
import app.ui.binding.DeviceListCreateNetworkBinding;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;

import java.util.List;

public final class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface DeviceActionListener {
        void onDeviceClick(int position);
        void onDeviceMoreClick(int position);
        void onCreateNetworkClick();
    }

    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {

        private final DeviceStatusItemBinding binding;

        public DeviceStatusItemBinding getBinding() {
            return this.binding;
        }

        public DeviceViewHolder(DeviceStatusItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static final class CreateNetworkViewHolder extends RecyclerView.ViewHolder {
        public CreateNetworkViewHolder(DeviceListCreateNetworkBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * Null means no row is highlighted; setHighlightedPosition stores the new value and rebinds
     * every row.
     */
    private Integer highlightedPosition;

    private final Context context;

    private final List<DeviceComponent> devices;
    private final DeviceActionListener callback;


    public DeviceListAdapter(Context context,
                             Integer highPos,
                             List<DeviceComponent> devices,
                             DeviceActionListener callback) {
        super();
        this.context = context;
        highlightedPosition = highPos;
        this.devices = devices;
        this.callback = callback;
    }

    /**
     * Static accessor the click listeners use to reach the callback.
     */
    public static final DeviceActionListener getCallback(DeviceListAdapter adapter) {
        return adapter.callback;
    }

    public void setHighlightedPosition(Integer position) {
        highlightedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, three devices give four rows, the last being create-network; a null list
        // still gives that single row.
        return devices != null ? devices.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The default RecyclerView.Adapter view type is 0, so device rows are 0 and the row after
        // the last device is 1.
        return (devices == null || position >= devices.size()) ? 1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CreateNetworkViewHolder) {
            bindCreateNewItem((CreateNetworkViewHolder) holder);
        } else if (holder instanceof DeviceViewHolder) {
            bindDeviceItem((DeviceViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets a device holder.
        return viewType != 1 ?
                new DeviceViewHolder(DeviceStatusItemBinding.inflate(LayoutInflater.from(context), parent, false)) :
                new CreateNetworkViewHolder(DeviceListCreateNetworkBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    private void bindDeviceItem(final DeviceViewHolder holder, final int position) {
        List<DeviceComponent> list = this.devices;
        if (list != null) {
            // A null component or device skips filling the row, which keeps whatever a previous
            // bind set, but the highlight below is still applied.
            DeviceComponent deviceComponent = list.get(position);
            if (deviceComponent != null) {
                Device device = deviceComponent.getDevice();
                if (device != null) {
                    holder.getBinding().deviceStatusIcon.setImageResource(cloudStatusIcon(device.getComponentAccount()));
                    holder.getBinding().deviceStatus.setText(cloudStatusText(device.getComponentAccount()));
                    holder.getBinding().deviceIcon.setImageResource(deviceIconResource(device.getDisplayModel(), device.getDeviceType()));
                    String mac = "";
                    String name;
                    // Mesh devices are named by the component's version string, with null shown as
                    // empty; other types use the device alias.
                    if (Device.MESH_TYPE.equals(device.getDeviceType())) {
                        name = devices.get(position).getVersion();
                        if (name == null) {
                            name = "";
                        }
                    } else {
                        name = device.getAlias();
                    }
                    holder.getBinding().deviceName.setText(name);
                    // The MAC comes from the mesh device if present, otherwise from the cloud
                    // account, otherwise it stays empty.
                    if (device.getTdpMeshDevice() != null) {
                        mac = device.getTdpMeshDevice().getMac();
                    } else if (device.getComponentAccount() != null) {
                        mac = device.getComponentAccount().getMac();
                    }
                    holder.getBinding().deviceMac.setText(mac);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // getAdapterPosition is read at click time rather than captured at
                            // bind time, so the reported index follows later inserts and removals;
                            // it can be RecyclerView.NO_POSITION while a layout is pending.
                            getCallback(DeviceListAdapter.this).onDeviceClick(holder.getAdapterPosition());
                        }
                    });
                    holder.getBinding().helpIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            getCallback(DeviceListAdapter.this).onDeviceMoreClick(holder.getAdapterPosition());
                        }
                    });
                }
            }
        }
        // For example, with highlightedPosition 2, row 2 gets the highlight drawable and every
        // other row has its background cleared, so recycled rows lose an old highlight. A null
        // context leaves the background unchanged.
        if (highlightedPosition != null && position == highlightedPosition.intValue()) {
            if (context == null) {
                return;
            }
            holder.getBinding().rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.device_list_item_bg));
            return;
        }
        holder.getBinding().rootLayout.setBackground(null);
    }

    private final void bindCreateNewItem(CreateNetworkViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                getCallback(DeviceListAdapter.this).onCreateNetworkClick();
            }
        });
    }

    /**
     * Mesh models come from the onboarding DeviceModel table, router models from the router
     * DeviceModel with its default fallback, and any other type uses the generic halo icon.
     */
    private final int deviceIconResource(String deviceModel, String deviceType) {
        int dr;
        if (Device.MESH_TYPE.equals(deviceType)) {
            dr = DeviceModel.findModel(deviceModel).getDeviceIcon();
        } else if (Device.ROUTER_TYPE.equals(deviceType)) {
            dr = com.jaltatia.mercusys.view.onboarding.router.model.DeviceModel.Companion.findByKeyOrDefault(deviceModel).getSmallIcon();
        } else {
            dr = R.mipmap.ic_device_list_halo;
        }
        return dr;
    }

    /**
     * No account or no MAC means a local device; STATUS_ONLINE means cloud; any other status means
     * cloud offline. cloudStatusIcon applies the same tests so icon and text always agree.
     */
    private final int cloudStatusText(DeviceInfo cloudDevice) {
        int sr;
        if (cloudDevice == null || cloudDevice.getMac() == null) {
            sr = R.string.local_devices;
        } else if (cloudDevice.getStatus() == DeviceStatus.STATUS_ONLINE) {
            sr = R.string.cloud_devices;
        } else {
            sr = R.string.cloud_devices_offline;
        }
        return sr;
    }

    private final int cloudStatusIcon(DeviceInfo cloudDevice) {
        int dr;
        if (cloudDevice == null || cloudDevice.getMac() == null) {
            dr = R.mipmap.ic_local;
        } else if (cloudDevice.getStatus() == DeviceStatus.STATUS_ONLINE) {
            dr = R.mipmap.ic_cloud_online;
        } else {
            dr = R.mipmap.ic_cloud_offline;
        }
        return dr;
    }
}
