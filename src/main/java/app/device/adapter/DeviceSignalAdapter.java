/*
 * Shows a list of signal rows in a RecyclerView, each an icon and a text label taken from one
 * IndexedLabel. onCreateViewHolder inflates the row layout, and the holder looks up both views
 * once. onBindViewHolder then fills them by position, and updateItems replaces the contents and
 * redraws every row.
 */
package app.device.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

import app.devicelist.model.IndexedLabel;

import java.util.List;

public class DeviceSignalAdapter extends RecyclerView.Adapter<DeviceSignalAdapter.SignalViewHolder> {
    private List<IndexedLabel> items;

    public DeviceSignalAdapter(List<IndexedLabel> items) {
        super();
        this.items = items;
    }

    @Override
    public SignalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_device_signal_item, parent, false);
        return new SignalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SignalViewHolder holder, int position) {
        IndexedLabel item = items.get(position);
        // The item's index is passed straight to setImageResource, so it must be a drawable
        // resource id.
        holder.signalIcon.setImageResource(item.getIndex());
        holder.signalText.setText(item.getLabel());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class SignalViewHolder extends RecyclerView.ViewHolder {
        ImageView signalIcon;
        TextView signalText;

        SignalViewHolder(View view) {
            super(view);
            signalIcon = view.findViewById(R.id.device_signal_iv);
            signalText = view.findViewById(R.id.device_signal_tv);
        }
    }

    public void updateItems(List<IndexedLabel> items) {
        // Clears and refills the list held since construction instead of swapping the reference,
        // so that list must be mutable.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
