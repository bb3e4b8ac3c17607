/*
 * Shows a list of durations in seconds with a check mark on the selected one, and only the last
 * row shows its extra content text. Tapping a row, once a listener is set, stores that value as
 * selected and rebinds all rows so the check mark moves. It then tells the listener, which can
 * read the value from the row's tag.
 */
package app.ui.adapter.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

import java.util.List;

/**
 * Defines the setting item adapter.
 */

public class SettingCheckAdapter extends RecyclerView.Adapter<SettingCheckAdapter.SettingViewHolder> {

    private Context context;
    /**
     * Defaults to 0, so a row with value 0 appears checked before setSelectedValue is called.
     */
    private int selectedValue;
    private List<Integer> values;
    private OnSettingSelectListener selectListener = null;

    static class SettingViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView contentText;
        ImageView checkIcon;

        SettingViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.item_setting_tv);
            contentText = v.findViewById(R.id.item_setting_content_tv);
            checkIcon = v.findViewById(R.id.item_setting_select_iv);
        }

    }

    public interface OnSettingSelectListener {

        void onItemSelected(final View view);

    }

    public SettingCheckAdapter(Context context, List<Integer> values) {

        this.context = context;
        this.values = values;

    }

    /**
     * -1 gets the always label and 0 the auto label. Other values show as whole hours by integer
     * division, so 7200 gives 2 and 5400 gives 1, and any other value under 3600, such as 1800,
     * gives 0.
     */
    private String formatDuration(int duration) {
        switch (duration) {
            case -1:
                return context.getString(R.string.client_duration_always);
            case 0:
                return context.getString(R.string.advanced_ipv6_address_type_auto);
            case 3600:
                return context.getString(R.string.common_hour);
            case 14400:
                return context.getString(R.string.common_four_hour);
            default:
                int hours = duration / 3600;
                return context.getString(R.string.thermostat_fan_time_hours, hours);
        }
    }

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_setting_check_with_content_item, parent, false);

        return new SettingCheckAdapter.SettingViewHolder(view);
    }

    /**
     * Stores the value and rebinds every row, so the check mark moves to whichever rows match.
     */
    public void setSelectedValue(int value) {
        this.selectedValue = value;
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSettingSelectListener listener) {

        this.selectListener = listener;

    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {

        final int value = values.get(position);
        String time = formatDuration(value);
        holder.titleText.setText(time);

        // View type 1 marks the last row, so only that row shows the content text.
        if (getItemViewType(position) == 1) {
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }


        holder.itemView.setTag(value);

        // Without a listener taps change nothing, not even the check mark. With one, the selected
        // value is already updated when the listener runs.
        holder.itemView.setOnClickListener( (view) -> {
            if (selectListener != null) {
                setSelectedValue(value);
                selectListener.onItemSelected(view);
            }
        });

        // Matched by value, so every row holding the same value shows the check.
        if (selectedValue == value) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 only for the last position: with values 3600, 14400, -1, position 2 gets type
        // 1. A null list gives 0 for every position.
        return (values != null && position == values.size() - 1) ? 1 : 0;
    }

}
