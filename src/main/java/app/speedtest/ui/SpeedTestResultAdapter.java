/*
 * Renders UsageRecord entries as speed test results along a timeline. Records flagged blocked get
 * a date header and no timeline head, and other records draw the head. The timeline end is drawn
 * whenever a record is not allowed. Each row also shows the record's time, in 24-hour or 12-hour
 * form chosen once at construction, and two speed figures derived from the record's id and total.
 */
package app.speedtest.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.CustomTimeline;
import com.jaltatia.mercusys.Utils.TimeUtils;

import app.speedtest.model.UsageRecord;

import app.core.common.util.DisplayHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 测速结果列表的适配器
 */
public class SpeedTestResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<UsageRecord> records;
    /**
     * Read once through DisplayHelper in the constructor, so a later change to the time format is
     * not picked up by this adapter.
     */
    private boolean use24HourFormat;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param records 测速结果记录
     */
    public SpeedTestResultAdapter(Context context, List<UsageRecord> records) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.records = records;

        use24HourFormat = DisplayHelper.is24HourFormat(context);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResultViewHolder viewHolder = (ResultViewHolder) holder;

        UsageRecord usageRecord = null;
        // A position past the list's end binds nothing and leaves the row as it was.
        if (position < records.size()) {
            usageRecord = records.get(position);
        }

        if (usageRecord != null) {
            if (usageRecord.isBlocked()) {
                viewHolder.daytimeLayout.setVisibility(View.VISIBLE);

                Locale locale = Locale.getDefault();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);

                // The header shows the today string, the yesterday string, or otherwise the date
                // as yyyy-MM-dd in the default locale.
                String dateStr = TimeUtils.isToday(usageRecord.getTimestamp()) ? context.getString(R.string.speedtest_today)
                        : (TimeUtils.isYesterday(usageRecord.getTimestamp()) ? context.getString(R.string.speedtest_yesterday) : sdf.format(usageRecord.getTimestamp()));
                viewHolder.daytimeText.setText(dateStr);

                // Both ends are reset first because holders are recycled; only a record that is
                // not allowed then gets its end drawn again.
                viewHolder.timeline.setDrawTimelineHead(false);
                viewHolder.timeline.setDrawTimelineEnd(false);

                if (!usageRecord.isAllowed()) {
                    viewHolder.timeline.setDrawTimelineEnd(true);
                }
            } else {
                viewHolder.daytimeLayout.setVisibility(View.GONE);

                // Records without the blocked flag always draw the head, and they draw the end
                // only when not allowed.
                if (usageRecord.isAllowed()) {
                    viewHolder.timeline.setDrawTimelineHead(true);
                    viewHolder.timeline.setDrawTimelineEnd(false);
                } else {
                    viewHolder.timeline.setDrawTimelineHead(true);
                    viewHolder.timeline.setDrawTimelineEnd(true);
                }
            }

            if (usageRecord.getTimestamp() != null) {
                if (!use24HourFormat) {
                    // Hours from 12 get the PM label, e.g. 15:05 becomes "03:05 PM". Other hours
                    // get AM, e.g. 9:30 becomes "09:30 AM". Hours are shown as 1-12.
                    if (TimeUtils.getHourOfDay(usageRecord.getTimestamp()) >= 12) {
                        // Hour 12 gives (12 + 11) % 12 + 1 = 12, so 12:40 shows as 12:40 PM.
                        String timeStr = String.format("%02d:%02d %s",
                                (TimeUtils.getHourOfDay(usageRecord.getTimestamp()) + 11) % 12 + 1,
                                TimeUtils.getMinute(usageRecord.getTimestamp()),
                                context.getString(R.string.common_unit_pm));
                        viewHolder.timeText.setText(timeStr);
                    } else {
                        // Hour 0 gives (0 + 11) % 12 + 1 = 12, so 0:10 shows as 12:10 AM.
                        String timeStr = String.format("%02d:%02d %s",
                                (TimeUtils.getHourOfDay(usageRecord.getTimestamp()) + 11) % 12 + 1,
                                TimeUtils.getMinute(usageRecord.getTimestamp()),
                                context.getString(R.string.common_unit_am));
                        viewHolder.timeText.setText(timeStr);
                    }
                } else {
                    // The 24-hour form keeps hours 0 to 23 padded to two digits, so 9:05 becomes
                    // 09:05.
                    String timeStr = String.format("%02d:%02d",
                            TimeUtils.getHourOfDay(usageRecord.getTimestamp()),
                            TimeUtils.getMinute(usageRecord.getTimestamp()));
                    viewHolder.timeText.setText(timeStr);
                }
            }

            // The download figure is the record's id and the upload figure is its total, each
            // divided by 1024, with negatives clamped to 0. For example, 2560 gives 2.5.
            float downSpeed = usageRecord.getId() / 1024F;
            float upSpeed = usageRecord.getTotal() / 1024F;
            downSpeed = downSpeed < 0 ? 0 : downSpeed;
            upSpeed = upSpeed < 0 ? 0 : upSpeed;

            // One decimal place in the default locale, so some locales show a comma, as in 2,5.
            String downStr = String.format(Locale.getDefault(), "%.1f", downSpeed);
            viewHolder.downloadText.setText(downStr);

            String upStr = String.format(Locale.getDefault(), "%.1f", upSpeed);
            viewHolder.uploadText.setText(upStr);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.speedtest_result_item, parent, false);
        return new ResultViewHolder(itemView);
    }

    static class ResultViewHolder extends RecyclerView.ViewHolder {
        LinearLayout daytimeLayout;
        TextView daytimeText;
        TextView timeText;
        TextView uploadText;
        TextView downloadText;

        CustomTimeline timeline;

        ResultViewHolder(View itemView) {
            super(itemView);
            daytimeLayout = itemView.findViewById(R.id.speed_item_daytime_ll);
            daytimeText = itemView.findViewById(R.id.speed_item_daytime_tv);
            timeText = itemView.findViewById(R.id.speed_time_view);
            uploadText = itemView.findViewById(R.id.speed_up_view);
            downloadText = itemView.findViewById(R.id.speed_down_view);
            timeline = itemView.findViewById(R.id.time_line_point);
        }
    }
}
