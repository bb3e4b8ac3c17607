/*
 * Shows a list of port devices followed by one extra "none" row, marking the row whose device id
 * matches the selected device and giving each device a status icon, label and text style.
 * onBindViewHolder fills either the trailing none row or a device row, stores the row's PortItem
 * (or null) as the item view tag, and installs a click handler. That handler clears the selection
 * when the none row is tapped, forwards the click and refreshes every row. The showCheckIcon flag
 * is shared between bindings: binding the selected device's row clears it and tapping the none row
 * sets it again, which decides whether the none row shows a check mark.
 */
package app.ui.adapter.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.mercusys.core.ConnectionState;
import app.core.data.model.InternetErrorType;
import app.ports.PortItem;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPTagTextView;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.mercusys.view.device.DeviceStatusHelper;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {

    /**
     * Controls the check drawable on the none row; it starts true, so until the selected device's
     * row is bound the none row appears chosen.
     */
    private boolean showCheckIcon = true;

    /**
     * When true, non-router rows that would otherwise read online, or offline, show the
     * no-internet text and the error style instead.
     */
    private boolean showNoInternet;


    /**
     * Holds the views of one row; device rows use every view but noneText, and the none row shows
     * only noneText.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {

        ImageView deviceIcon;
        ImageView selectedIcon;
        TextView deviceName;
        TextView statusText;
        ImageView nextIcon;
        TPTagTextView masterTag;

        TextView noneText;

         DeviceViewHolder(View v) {
            super(v);

            deviceIcon = v.findViewById(R.id.device_icon);
            selectedIcon = v.findViewById(R.id.device_selected_iv);
            deviceName = v.findViewById(R.id.device_name);
            statusText = v.findViewById(R.id.device_status_tv);
             masterTag =  v.findViewById(R.id.device_master_device_tag);
             nextIcon =  v.findViewById(R.id.device_next_iv);

             noneText =  v.findViewById(R.id.device_none_tv);


        }

    }

    /**
     * May be null, in which case the list has only the none row.
     */
    private List<PortItem> devices;

    /**
     * Compared by device id, so a different Device instance with the same id still counts as
     * selected; set to null when the none row is clicked.
     */
    private Device selectedDevice;

    /**
     * Receives every row click after the adapter's own selection handling; the clicked view's tag
     * is the row's PortItem, or null for the none row.
     */
    private View.OnClickListener itemClickListener;

    public DeviceListAdapter(List<PortItem> devices, Device selectedDevice) {
        this.devices = devices;
        this.selectedDevice = selectedDevice;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_port_device_list_item, parent, false);
        return new DeviceViewHolder(view);
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int i) {


        // The row after the last device is the none row: with 3 devices, positions 0 to 2 are
        // devices and position 3 lands here. A null list makes position 0 the none row.
        if (devices == null || i == devices.size()) {
            holder.deviceIcon.setVisibility(View.GONE);
            holder.selectedIcon.setVisibility(View.GONE);
            holder.deviceName.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            holder.nextIcon.setVisibility(View.GONE);
            holder.masterTag.setVisibility(View.GONE);
            holder.noneText.setVisibility(View.VISIBLE);
            // A resource id of 0 means no drawable, so the end icon is removed once a device row
            // has claimed the selection.
            int iconId = showCheckIcon ? R.mipmap.ic_check_small : 0;

            holder.noneText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,  iconId, 0);

            // A null tag marks this row as the none row for the click handler below.
            holder.itemView.setTag(null);
        } else {

            // The selected icon and master tag are not set here because the branches below set
            // both of them explicitly.
            holder.deviceIcon.setVisibility(View.VISIBLE);
            holder.deviceName.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.nextIcon.setVisibility(View.VISIBLE);
            holder.noneText.setVisibility(View.GONE);

            PortItem portDevice = this.devices.get(i);
            Device device =  portDevice.getDevice();
             // Clearing the flag hides the none row's check mark the next time that row is bound,
             // so only one row looks selected.
             if (selectedDevice != null && device!=null && selectedDevice.getDeviceId().equals(device.getDeviceId())) {
                 holder.selectedIcon.setVisibility(View.VISIBLE);
                 showCheckIcon = false;
             } else {
                 holder.selectedIcon.setVisibility(View.GONE);
             }

             // Routers are judged by internet availability and warnings only; the connection-state
             // check below applies only to other devices.
             if (device!=null && device.isRouter()) {

                 holder.masterTag.setVisibility(View.VISIBLE);

                 if (device.isInetAvailable() && !device.hasWarningMsg()) {
                    holder.deviceIcon.setImageResource( DeviceStatusHelper.getLastValue(device.getDisplayModel()));
                    holder.statusText.setTextAppearance(holder.itemView.getContext(), R.style.Widget_App_TextView_Secondary_Body);
                     holder.statusText.setText(R.string.m6_dashboard_deco_online);
                     String statusLabel;
                     // When the internet is up over a backup link, the label combines the online
                     // text with a backup type label chosen from the device's error value.
                     if (device.isInetBackupOnline()) {
                         // Online label followed by the backup connection type
                         Context context = holder.itemView.getContext();
                         // LTE_BACKUP_ONLINE selects the common_3g_4g label; any other value
                         // selects common_4g_5g.
                         int backupLabelId = InternetErrorType.LTE_BACKUP_ONLINE == device.getInetErrorMsg()
                                 ? R.string.common_3g_4g : R.string.common_4g_5g;
                         statusLabel = context.getString(R.string.common_brackets_placeholder_format,
                                 context.getString(R.string.m6_dashboard_deco_online), context.getString(backupLabelId));
                     } else {
                         statusLabel = holder.itemView.getContext().getString(R.string.m6_dashboard_deco_online);
                     }
                     holder.statusText.setText(statusLabel);
                 } else {
                     holder.deviceIcon.setImageResource( DeviceStatusHelper.getOwnerValue(device.getDisplayModel()));
                     holder.statusText.setTextAppearance(holder.itemView.getContext(), R.style.Widget_App_TextView_Error_Body);
                     holder.statusText.setText(R.string.deco_device_status_no_internet);
                 }

             } else {
                 holder.masterTag.setVisibility(View.GONE);
                 // A warning on a non-router outranks its connection state and shows the
                 // no-internet text.
                 if (device !=null && device.hasWarningMsg()) {
                     holder.deviceIcon.setImageResource( DeviceStatusHelper.getOwnerValue(device.getDisplayModel()));
                     holder.statusText.setTextAppearance(holder.itemView.getContext(), R.style.Widget_App_TextView_Error_Body);
                     holder.statusText.setText(R.string.deco_device_status_no_internet);
                 } else {

                     // A device that is not connected reads as disconnected even if internet
                     // availability is also flagged.
                     if (device != null &&  device.getConnectionState() != ConnectionState.CONNECTED) {
                         holder.deviceIcon.setImageResource( DeviceStatusHelper.getOwnerValue(device.getDisplayModel()));
                         holder.statusText.setTextAppearance(holder.itemView.getContext(), R.style.Widget_App_TextView_Error_Body);
                         holder.statusText.setText(R.string.deco_device_status_re_disconnected);
                     } else if (device!=null && device.isInetAvailable()) {
                         if (showNoInternet) {
                             holder.deviceIcon.setImageResource( DeviceStatusHelper.getOwnerValue(device.getDisplayModel()));
                             holder.statusText.setTextAppearance(holder.itemView.getContext(), R.style.Widget_App_TextView_Error_Body);
                             holder.statusText.setText(R.string.deco_device_status_no_internet);
                         } else {
                             holder.deviceIcon.setImageResource( DeviceStatusHelper.getLastValue(device.getDisplayModel()));
                             holder.statusText.setTextAppearance(holder.itemView.getContext(), R.style.Widget_App_TextView_Secondary_Body);
                             holder.statusText.setText(R.string.m6_dashboard_deco_online);
                         }
                     } else {
                         // Reached for connected devices without internet and for rows whose
                         // PortItem has no device, in which case a null model is passed to the
                         // helper.
                         String model = null;
                         if (device != null) {
                             model = device.getDisplayModel();
                         }
                         holder.deviceIcon.setImageResource(DeviceStatusHelper.getOwnerValue(model));
                         holder.statusText.setTextAppearance(holder.itemView.getContext(), R.style.Widget_App_TextView_Error_Body);

                         if (showNoInternet) {
                             holder.statusText.setText(R.string.deco_device_status_no_internet);
                         } else {
                             holder.statusText.setText(R.string.m6_dashboard_deco_offline);
                         }
                     }
                 }
             }



            // The shown name is the PortItem's id, not a name taken from the Device.
            holder.deviceName.setText(portDevice.getDeviceId());

            // The tag lets the click listener recover which port item was tapped.
            holder.itemView.setTag(portDevice);
        }


        // A new listener is set on each bind, and it reads the view's tag at click time.
        holder.itemView.setOnClickListener(v -> {
            // Tapping the none row resets the selection, so after the refresh its check mark
            // returns and no device row shows the selected icon.
            if (v.getTag() == null) {
                showCheckIcon = true;
                this.selectedDevice = null;
            }
            if (itemClickListener != null) {
                itemClickListener.onClick(v);
            }
            // Rebinds every row so the selection marks follow the change; the listener runs first,
            // so any data change it makes is included.
            notifyDataSetChanged();
        });


    }

    @Override
    public int getItemCount() {
        // Always one more than the device count, for the none row; a null list still yields 1.
        return this.devices != null ? this.devices.size() + 1 : 1;
    }
}
