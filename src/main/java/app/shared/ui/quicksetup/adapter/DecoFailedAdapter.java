/*
 * Shows a RecyclerView list with one text row per device, holding its display name; the list
 * passed in is kept as given, and a null list shows no rows.
 */
package app.shared.ui.quicksetup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.mercusys.model.quicksetup.QuickSetupDeviceInfo;
import com.mercusys.halo.R;

import java.util.List;

/**
 * The devices that could not be added, one a row by display name.
 */
public class DecoFailedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<QuickSetupDeviceInfo> devices;

    public DecoFailedAdapter(Context context, List<QuickSetupDeviceInfo> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached for it.
        return devices == null ? 0 : devices.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is abstract;
        // attachToRoot is false since the RecyclerView adds the row itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_string_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_string_item)).setText(devices.get(position).getDisplayName());
    }
}
