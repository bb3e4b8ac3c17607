/*
 * Lists discovered mesh devices with an icon, nickname and MAC address, and reports the tapped
 * device to OnRouterDeviceSelectedListener. Each bind gives the row a new
 * RouterDeviceClickListener that holds that row's device. The click listener fetches the adapter's
 * listener through the static getListener at tap time. A null list yields no rows.
 */
package app.ui.onboarding.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DeviceItemBinding;

import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceModel;

import java.util.ArrayList;

public final class RouterDeviceAdapter extends RecyclerView.Adapter<RouterDeviceAdapter.RouterDeviceViewHolder> {
    private final Context context;

    private final OnRouterDeviceSelectedListener listener;

    public RouterDeviceAdapter(Context context, ArrayList<TDPMeshDevice> devices, OnRouterDeviceSelectedListener listener) {
        super()
        ;
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }

    /**
     * Static so the separate click-listener class in this package can read the private listener
     * field.
     */
    public static final OnRouterDeviceSelectedListener getListener(RouterDeviceAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void onBindViewHolder(RouterDeviceViewHolder holder, int position) {
        ArrayList devices = this.devices;
        if (devices != null) {
            // For a null entry nothing is set, so a recycled holder keeps its previous content and
            // click listener.
            TDPMeshDevice device = (TDPMeshDevice) devices.get(position);

            if (device != null) {
                // The device's model string is mapped to a DeviceModel, and that model's small
                // icon is shown.
                holder.getBinding().iconView.setImageResource(DeviceModel.Companion.fromDeviceModel(device.getDeviceModel()).getSmallIcon());
                holder.getBinding().nameView.setText(device.getNickname());
                holder.getBinding().macView.setText(device.getMac());
                // The click listener captures the device object itself, so a tap reports the
                // device bound here even if positions shift later.
                holder.getBinding().getRoot().setOnClickListener(new RouterDeviceClickListener(device, this, holder));

            }
        }


    }

    @Override
    public RouterDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DeviceItemBinding binding = DeviceItemBinding.inflate(LayoutInflater.from(this.context), parent, false);

        return new RouterDeviceViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        ArrayList devices = this.devices;
        return devices != null ? devices.size() : 0;
    }

    /**
     * Assigned once in the constructor; the adapter reads the caller's list object directly.
     */
    private final ArrayList<TDPMeshDevice> devices;

    public static final class RouterDeviceViewHolder extends RecyclerView.ViewHolder {
        private final DeviceItemBinding binding;

        public RouterDeviceViewHolder(DeviceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final DeviceItemBinding getBinding() {
            return this.binding;
        }
    }


    public interface OnRouterDeviceSelectedListener {
        void onRouterDeviceSelected(TDPMeshDevice device);
    }


}
