/*
 * A bottom sheet for picking one of the phone's time zones. onCreateView builds allZones from
 * every available zone id, turns the zone argument into the starting selection, and fills the list
 * by running an empty search. A search copies into shownZones the entries of allZones whose id
 * contains the query, ignoring case. The adapter reads only shownZones. Tapping a row replaces the
 * selection and redraws every row. onViewClicked hands the selection to the listener, which must
 * be set beforehand, and dismisses the sheet on every click.
 */
package com.jaltatia.mercusys.view.systemtime;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimezoneBean;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;
import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A sheet listing the phone's time zones, filtered by the search text. Done hands the zone picked
 * (or the one passed in, when none was picked) to the listener and closes; Cancel only closes.
 */
public class TimezoneSelectFragment extends BaseBottomSheetDialogFragment {

    /**
     * Argument key for the starting TimeZone, stored as a Serializable.
     */
    private static final String KEY_SELECTED = "selected_timezone";

    @BindView(R.id.timezone_search_view)
    AppCompatEditText mSearchView;
    @BindView(R.id.timezone_no_match)
    TextView mNoMatchTv;
    @BindView(R.id.timezone_list)
    RecyclerView mTimezoneRv;

    /**
     * Filled in onCreateView with one entry per zone id. shownZones is the filtered subset the
     * adapter draws.
     */
    private final List<SystemTimezoneBean.TimezoneInfo> allZones = new ArrayList<>();
    private final List<SystemTimezoneBean.TimezoneInfo> shownZones = new ArrayList<>();
    /**
     * Compared by id string in isSelected, not by identity, because the starting selection is a
     * new object built from the argument and never one of the list entries.
     */
    private SystemTimezoneBean.TimezoneInfo selected;
    private OnTimezoneSelectListener listener;
    private Unbinder unbinder;

    public static TimezoneSelectFragment newInstance(Context context, TimeZone timeZone) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SELECTED, timeZone);
        return (TimezoneSelectFragment) Fragment.instantiate(context, TimezoneSelectFragment.class.getName(), bundle);
    }

    public void setOnTimezoneSelectListener(OnTimezoneSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    protected boolean isFullHeight() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timezone_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Each entry keeps the zone's raw offset, so daylight saving never changes the offset
        // shown.
        for (String id : TimeZone.getAvailableIDs()) {
            allZones.add(toInfo(TimeZone.getTimeZone(id)));
        }
        // With no zone argument, nothing starts selected, and Done passes nothing to the listener
        // unless a row is tapped.
        if (getArguments() != null && getArguments().getSerializable(KEY_SELECTED) != null) {
            selected = toInfo((TimeZone) getArguments().getSerializable(KEY_SELECTED));
        }
        mTimezoneRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mTimezoneRv.setAdapter(new ZoneAdapter());
        // An empty query matches every id, so the full list shows first. The adapter is already
        // attached, so this call also refreshes it.
        onTimezoneSearchTextChanged("");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    void onTimezoneSearchTextChanged(CharSequence text) {
        // Null text counts as empty. The query is trimmed and lower-cased with Locale.ROOT, so
        // matching does not depend on the phone's language; e.g. " Tokyo" becomes "tokyo" and
        // matches "Asia/Tokyo".
        String query = text == null ? "" : text.toString().trim().toLowerCase(Locale.ROOT);
        shownZones.clear();
        for (SystemTimezoneBean.TimezoneInfo zone : allZones) {
            if (zone.getName().toLowerCase(Locale.ROOT).contains(query)) {
                shownZones.add(zone);
            }
        }
        // The no-match label and the list swap visibility, so exactly one of them shows.
        mNoMatchTv.setVisibility(shownZones.isEmpty() ? View.VISIBLE : View.GONE);
        mTimezoneRv.setVisibility(shownZones.isEmpty() ? View.GONE : View.VISIBLE);
        if (mTimezoneRv.getAdapter() != null) {
            mTimezoneRv.getAdapter().notifyDataSetChanged();
        }
    }

    void onViewClicked(View view) {
        // Only the Done button passes the selection on, and only when both a listener and a
        // selection exist. Every click dismisses the sheet.
        if (view.getId() == R.id.timezone_done && listener != null && selected != null) {
            listener.onTimezoneSelected(selected);
        }
        dismiss();
    }

    /** The zone's id, and its raw offset from UTC in minutes. */
    private static SystemTimezoneBean.TimezoneInfo toInfo(TimeZone timeZone) {
        SystemTimezoneBean.TimezoneInfo info = new SystemTimezoneBean.TimezoneInfo();
        info.setName(timeZone.getID());
        // Converts milliseconds to minutes, e.g. 19,800,000 ms / 1000 / 60 = 330 for UTC+05:30.
        // Negative offsets stay negative.
        info.setTimezone(timeZone.getRawOffset() / 1000 / 60);
        return info;
    }

    private boolean isSelected(SystemTimezoneBean.TimezoneInfo zone) {
        // Matches on the id string only.
        return selected != null && selected.getName().equals(zone.getName());
    }

    private class ZoneAdapter extends RecyclerView.Adapter<ZoneAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.timezone_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            SystemTimezoneBean.TimezoneInfo zone = shownZones.get(position);
            // The sign is split off before dividing, e.g. -210 gives 210 / 60 = 3 and 210 % 60 =
            // 30, formatted as "UTC-03:30". An offset of 0 shows "UTC+00:00".
            int minutes = Math.abs(zone.getTimezone());
            holder.title.setText(zone.getName());
            holder.subtitle.setText(String.format(Locale.ROOT, "UTC%s%02d:%02d",
                    zone.getTimezone() < 0 ? "-" : "+", minutes / 60, minutes % 60));
            // INVISIBLE, unlike GONE, keeps the tick's space, so rows with and without a tick line
            // up.
            holder.tick.setVisibility(isSelected(zone) ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(v -> {
                selected = zone;
                // The whole list is redrawn so that the tick also clears from the previously
                // selected row.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return shownZones.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView subtitle;
            final ImageView tick;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.timezone_title);
                subtitle = itemView.findViewById(R.id.timezone_subcontent);
                tick = itemView.findViewById(R.id.select_tick);
            }
        }
    }

    public interface OnTimezoneSelectListener {
        void onTimezoneSelected(SystemTimezoneBean.TimezoneInfo timezone);
    }
}
