package app.quicksetup.region;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.ui.quicksetup.adapter.DecoFailedAdapter;
import app.speedtest.server.ItemLongClickListener;

import com.jaltatia.mercusys.model.quicksetup.QuickSetupDeviceInfo;

import java.util.List;

/**
 * The devices found during quick setup, one a row by display name, in the order given (the rows
 * of DecoFailedAdapter). A long press tells the listener the row's position in that list.
 */
public class DeviceListAdapter extends DecoFailedAdapter {
    private ItemLongClickListener onItemLongClickListener;

    public DeviceListAdapter(Context context, List<QuickSetupDeviceInfo> devices) {
        super(context, devices);
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
            }
            return true;
        });
    }
}
