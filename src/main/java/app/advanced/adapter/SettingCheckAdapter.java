/*
 * Shows a list of strings with a check mark beside each entry equal to the selected value. A tap
 * makes that string the selected value and redraws all rows. It then passes the row view, tagged
 * with its string, to the click listener.
 */
package app.advanced.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

import java.util.List;

public class SettingCheckAdapter extends RecyclerView.Adapter<SettingCheckAdapter.CheckItemViewHolder> {
    private Context context;
    private List<String> items;
    private OnItemClickListener listener;
    /**
     * Compared with each item using equals. A null value marks nothing, and duplicate strings
     * would all be marked.
     */
    private String selectedValue;

    public SettingCheckAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public SettingCheckAdapter.CheckItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_setting_check_item, parent, false);
        return new CheckItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SettingCheckAdapter.CheckItemViewHolder holder, int position) {
        String item = items.get(position);
        holder.label.setText(item);
        // Click handling is attached only when a listener exists at bind time, so the listener
        // should be set before the list is shown.
        if (listener != null) {
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(view -> {
                // The selection is updated before the listener runs, so a listener that reads
                // state already sees the new choice.
                setSelectedValue(item);
                listener.onItemClick(view);
            });
        }
        // equals is called on the list entry itself, so entries must be non-null.
        boolean isSelected = item.equals(selectedValue);
        holder.checkIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Any change redraws every row, because the previously marked row could be anywhere in the
     * list.
     */
    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class CheckItemViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView checkIcon;

        CheckItemViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.item_setting_tv);
            checkIcon = itemView.findViewById(R.id.item_setting_select_iv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView);
    }
}
