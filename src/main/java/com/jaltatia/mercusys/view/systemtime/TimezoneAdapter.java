/*
 * Binds a SparseArray of time zone items to RecyclerView rows in ascending key order and ticks the
 * row whose zone id matches the current pick. A row click replaces the held zone id and offset,
 * which the owning screen reads back through the getters.
 */
package com.jaltatia.mercusys.view.systemtime;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

public class TimezoneAdapter extends RecyclerView.Adapter<TimezoneAdapter.TimezoneViewHolder> {

    private Context context;
    private SparseArray<TimezoneItem> timezones;
    /**
     * Row of the ticked item; it stays 0 until the matching row has been bound, so a click before
     * that refreshes row 0 as the old selection.
     */
    private int selectedPosition;
    /**
     * timezone is 0 until a row is clicked; zoneId starts as the id passed to the constructor.
     */
    private int zoneId, timezone;

    public TimezoneAdapter(Context context, SparseArray<TimezoneItem> timezones, int zoneId) {
        this.context = context;
        this.timezones = timezones;
        this.zoneId = zoneId;
    }

    public int getTimezone() {
        return timezone;
    }

    public int getZoneId() {
        return zoneId;
    }

    @Override
    public void onBindViewHolder(TimezoneViewHolder h, int position) {

        // keyAt maps the position to the key at that rank in sorted order, then get fetches its
        // item.
        TimezoneItem timezoneItem = timezones.get(timezones.keyAt(position));
        h.titleView.setText(timezoneItem.getTitle());
        h.subtitleView.setText(timezoneItem.getSubtitle());

        int theTimezoneId = timezoneItem.getZoneId();

        if (zoneId == theTimezoneId) {
            h.tickView.setVisibility(View.VISIBLE);
            selectedPosition = h.getAdapterPosition();
        } else {
            h.tickView.setVisibility(View.INVISIBLE);
        }

        // The new id is stored before both notifies because rebinding each row compares its id
        // with zoneId to set the tick.
        h.itemView.setOnClickListener(v -> {
            zoneId = timezoneItem.getZoneId();
            timezone = timezoneItem.getTimezone();

            //required for updating the last selected item
            notifyItemChanged(selectedPosition);

            //required for updating the currently selected item (new selection)
            notifyItemChanged(h.getAdapterPosition());
        });

    }

    @Override
    public TimezoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.timezone_item, parent, false);
        return new TimezoneViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return timezones == null ? 0 : timezones.size();
    }

    static class TimezoneViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, subtitleView;
        ImageView tickView;

        public TimezoneViewHolder(View itemView) {
            super(itemView);

            subtitleView = itemView.findViewById(R.id.timezone_subcontent);
            titleView = itemView.findViewById(R.id.timezone_title);
            tickView = itemView.findViewById(R.id.select_tick);
        }

    }

}
