/*
 * Shows timezones as a single-choice radio list. The choice is kept as a TimezoneInfo matched by
 * name and offset rather than by position. Each bind checks the radio of the row that matches
 * selectedTimezone and records that row's index. Tapping a row or checking its radio replaces
 * selectedTimezone with the view's tag, redraws every row, and calls the listener. setTimezones
 * refills the list sorted by offset, then by name.
 */
package app.settings.timezone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimezoneBean;
import com.jaltatia.mercusys.Utils.ListUtils;

import java.util.List;
import java.util.Locale;

public class TimezoneAdapter extends RecyclerView.Adapter<TimezoneAdapter.TimezoneViewHolder> {
    private Context context;
    private List<SystemTimezoneBean.TimezoneInfo> timezones;
    /**
     * Index of the selected timezone, updated by setTimezones or when the matching row is bound.
     * setTimezones sets it to -1 when there is no match; it is 0 before either happens.
     */
    private int selectedIndex;
    private SystemTimezoneBean.TimezoneInfo selectedTimezone;
    private OnTimezoneSelectedListener listener;

    public interface OnTimezoneSelectedListener {
        void onTimezoneSelected(SystemTimezoneBean.TimezoneInfo selectedTimezone);
    }

    public TimezoneAdapter(Context context, List<SystemTimezoneBean.TimezoneInfo> timezones, SystemTimezoneBean.TimezoneInfo selectedTimezone) {
        this.context = context;
        this.timezones = timezones;
        this.selectedTimezone = selectedTimezone;
    }

    /**
     * Returns the index of the first entry with the same name and offset, or -1 when there is
     * none. The given timezone must be non-null.
     */
    private int indexOfTimezone(SystemTimezoneBean.TimezoneInfo timezone) {
        for (SystemTimezoneBean.TimezoneInfo tz : timezones) {
            if (timezone.getName().equals(tz.getName()) && timezone.getTimezone() == tz.getTimezone()) {
                return timezones.indexOf(tz);
            }
        }
        return -1;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onBindViewHolder(TimezoneViewHolder holder, int position) {
        final SystemTimezoneBean.TimezoneInfo timezone = timezones.get(position);
        // The old listener is removed before setChecked, so rebinding a reused holder does not
        // fire a selection for the timezone it showed before.
        holder.radioButton.setOnCheckedChangeListener(null);
        // selectedTimezone must be non-null here, because its name is read for every row.
        if (timezone.getName().equals(selectedTimezone.getName())
                && timezone.getTimezone() == selectedTimezone.getTimezone()) {
            holder.radioButton.setChecked(true);
            selectedIndex = timezones.indexOf(timezone);
        } else {
            holder.radioButton.setChecked(false);
        }
        // The offset is in minutes. 480 gives "+08:00", and -330 gives hour -5 and min 30, shown
        // as "-05:30". The minutes use the absolute remainder, so the sign appears only on the
        // hour.
        int hour = timezone.getTimezone() / 60;
        int min = Math.abs(timezone.getTimezone() % 60);
        holder.contentText.setText(context.getString(R.string.advanced_system_timezone_name, String.format(Locale.US, "%+03d:%02d", hour, min), timezone.getName()));
        holder.radioButton.setTag(timezone);
        holder.itemView.setTag(timezone);
        // Only checking changes the selection; the redraw that follows unchecks the previously
        // chosen row.
        holder.radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedTimezone = (SystemTimezoneBean.TimezoneInfo) buttonView.getTag();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onTimezoneSelected(selectedTimezone);
                }
            }
        });
        holder.itemView.setOnClickListener(v -> {
            selectedTimezone = (SystemTimezoneBean.TimezoneInfo) v.getTag();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onTimezoneSelected(selectedTimezone);
            }
        });
    }

    @Override
    public TimezoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimezoneViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_account_region_item, parent, false));
    }

    static class TimezoneViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        TextView contentText;

        TimezoneViewHolder(View item) {
            super(item);
            radioButton = item.findViewById(R.id.region_radio);
            contentText = item.findViewById(R.id.region_content);
        }
    }

    public void setOnTimezoneSelectedListener(OnTimezoneSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Copies into the existing list instead of replacing it, then sorts by ascending offset with
     * ties broken by name. For example, -300 comes before 0, and "A" comes before "B" at the same
     * offset.
     */
    public void setTimezones(List<SystemTimezoneBean.TimezoneInfo> timezones) {
        this.timezones.clear();
        this.timezones.addAll(timezones);

        // 对时区进行排序
        ListUtils.sort(this.timezones, (timezone1, timezone2) -> {
            // 先按时区值排序
            if (timezone1.getTimezone() != timezone2.getTimezone()) {
                return timezone1.getTimezone() - timezone2.getTimezone();
            }
            // 时区值相同时按名称排序
            return timezone1.getName().compareTo(timezone2.getName());
        });

        // Recomputes the index against the new order; it becomes -1 if the selection is not in the
        // new list.
        if (selectedTimezone != null) {
            selectedIndex = indexOfTimezone(selectedTimezone);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves selectedIndex unchanged; it catches up when the matching row is next bound.
     */
    public void setSelectedTimezone(SystemTimezoneBean.TimezoneInfo timezone) {
        this.selectedTimezone = timezone;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return timezones != null ? timezones.size() : 0;
    }


}
