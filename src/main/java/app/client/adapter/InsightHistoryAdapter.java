/*
 * Feeds a ListView with LogEntry records as a timeline of visited sites, grouped under day
 * headings. getView reuses a HistoryHolder kept in each row view's default tag. It also stores the
 * row's current position under R.id.tag_profile_insight, so the click handler on the site text can
 * report which row was tapped. Whether an entry is flagged or active decides the day heading and
 * which ends of the timeline marker are drawn.
 */
package app.client.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.parentalcontrol.LogEntry;
import app.speedtest.server.ItemClickListener;
import app.speedtest.server.TagClickListener;
import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.CustomTimeline;
import com.jaltatia.mercusys.Utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class InsightHistoryAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private List<LogEntry> items = null;
    private ItemClickListener listener = null;

    public InsightHistoryAdapter(Context context, List<LogEntry> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns the Integer 0 rather than null.
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogEntry entry = null;
        if(items != null) {
            entry = items.get(position);
        }

        HistoryHolder holder;
        View v = null;
        // The holder goes in the default tag slot, and the position goes in a keyed slot so the
        // two do not overwrite each other.
        if(convertView == null){
            holder = new HistoryHolder();
            v = inflater.inflate(R.layout.layout_insight_history_item, null);
            holder.dayLayout = (LinearLayout)v.findViewById(R.id.insight_item_daytime_ll);
            holder.dayText = (TextView)v.findViewById(R.id.insight_item_daytime_tv);
            holder.timeText = (TextView)v.findViewById(R.id.insight_time_view);
            holder.websiteText = (TextView)v.findViewById(R.id.website_visit_tv);
            holder.websiteText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//下划线
            holder.timeline = (CustomTimeline)v.findViewById(R.id.time_line_point);

            v.setTag(holder);
            v.setTag(R.id.tag_profile_insight, position);
        }else{
            holder = (HistoryHolder)convertView.getTag();
            v = convertView;
            // The position tag is rewritten on every call, so a recycled view reports the row it
            // shows now, not the one it was created for.
            v.setTag(R.id.tag_profile_insight, position);
        }

        if(entry != null){


            // A flagged entry opens a new day: it shows the heading, with today, yesterday or a
            // yyyy-MM-dd date, and draws no head segment.
            if(entry.isFlagged()) {
                holder.dayLayout.setVisibility(View.VISIBLE);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                String dateStr;
                if (TimeUtils.isToday(entry.getTime())) {
                    dateStr = context.getString(R.string.parent_control_today);
                } else if (TimeUtils.isYesterday(entry.getTime())) {
                    dateStr = context.getString(R.string.parent_control_yesterday);
                } else {
                    dateStr = format.format(entry.getTime());
                }

                holder.dayText.setText(dateStr);

                holder.timeline.setDrawTimelineHead(false);
                holder.timeline.setDrawTimelineEnd(false);
                // On both branches the end segment is drawn only for entries that are not active.
                // On the non-flagged branch the head segment is always drawn.
                if (!entry.isActive()) {
                    holder.timeline.setDrawTimelineEnd(true);
                }
            }else{
                holder.dayLayout.setVisibility(View.GONE);

                if (entry.isActive() ) {
                    holder.timeline.setDrawTimelineHead(true);
                    holder.timeline.setDrawTimelineEnd(false);
                } else {
                    holder.timeline.setDrawTimelineHead(true);
                    holder.timeline.setDrawTimelineEnd(true);
                }
            }



            holder.websiteText.setText(entry.getDetail());
            holder.timeText.setText(entry.getName());

            // The click handler is attached only when a listener exists at bind time, so a
            // listener set later applies only to rows bound after that.
            if(listener != null) {
                holder.websiteText.setOnClickListener( new TagClickListener(v, R.id.tag_profile_insight) {
                    @Override
                    public void onTaggedClick(View v, int... tags) {
                        // tags[0] is the position stored under the key passed to TagClickListener,
                        // and it is forwarded as the row index.
                        listener.onItemClick(v, tags[0]);
                    }
                });
            }
        }

        return v;
    }

    class HistoryHolder{
        public LinearLayout dayLayout;
        public TextView dayText;
        public TextView websiteText;
        public TextView timeText;
        public CustomTimeline timeline;
    }

    /**
     * Rows cannot be selected as a whole; only the site text reacts to taps.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
