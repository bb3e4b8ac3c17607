package app.quicksetup.region;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speedtest.server.ItemLongClickListener;

import com.jaltatia.mercusys.model.quicksetup.QuickSetupDeviceInfo;
import com.mercusys.halo.R;

import java.util.List;

/**
 * The devices found during quick setup, one a row by display name, in the order given. A long
 * press tells the listener the row's position in that list.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<QuickSetupDeviceInfo> devices;
    private ItemLongClickListener onItemLongClickListener;

    public DeviceListAdapter(Context context, List<QuickSetupDeviceInfo> devices) {
        this.context = context;
        this.devices = devices;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_string_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_string_item)).setText(devices.get(position).getDisplayName());
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
            }
            return true;
        });
    }
}
