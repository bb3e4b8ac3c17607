/*
 * List adapter that renders a monthly client-history list from DeviceStatus entries, and every row
 * reuses one layout in one of three shapes. A visible entry shows only a heading. A locked entry
 * shows only a bottom divider. Any other entry shows a subtitle, the time spent and a progress bar
 * against its limit. Rows themselves are disabled, and the only click is on the subtitle text,
 * which passes the row position to the ItemClickListener set through setListener.
 */
package com.jaltatia.mercusys.adapter.message;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.speedtest.server.ItemClickListener;
import app.speedtest.server.TagClickListener;
import app.mesh.device.DeviceStatus;

import com.mercusys.halo.R;

import java.util.List;

public class ClientHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * May be null, in which case getCount reports no rows; the list is held by reference and not
     * copied.
     */
    private List<DeviceStatus> items = null;
    private Context context = null;
    private ItemClickListener listener = null;

    public class ViewHolder {
        TextView title;
        View layout;
        TextView speedTimeWebsite; // time or website
        ProgressBar speedProgress;
        TextView speedTime;
        View bottomDivider;
    }

    public ClientHistoryAdapter(Context context, List<DeviceStatus> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;

        this.context = context;
    }

    public void setListener(ItemClickListener l) {
        this.listener = l;
    }

    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    /**
     * No item objects or ids are exposed; callers get the position through the click listener
     * instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Every row is disabled, so the list neither highlights rows nor dispatches item clicks; only
     * the subtitle's own listener reacts.
     */
    public boolean isEnabled(int position) {
        return false;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View retView = convertView;

        if (retView == null) {
            holder = new ViewHolder();
            retView = inflater.inflate(R.layout.layout_monthly_report_client_history_item, null);

            holder.title = retView.findViewById(R.id.client_history_title);
            holder.layout = retView.findViewById(R.id.client_history_layout);
            holder.speedTimeWebsite = retView.findViewById(R.id.client_history_item_speed_time_website);
            holder.speedProgress = retView.findViewById(R.id.client_history_item_speed_progress);
            holder.speedTime = retView.findViewById(R.id.client_history_item_speed_time);
            holder.bottomDivider = retView.findViewById(R.id.client_history_bottom_divider);

            // The handler is created once per inflated view with the row view and the tag key; it
            // hands tags[0] to the listener as the position.
            holder.speedTimeWebsite.setOnClickListener(new TagClickListener(retView, R.id.tag_monthly_report) {
                @Override
                public void onTaggedClick(View v, int... tags) {
                    if (ClientHistoryAdapter.this.listener != null) {
                        ClientHistoryAdapter.this.listener.onItemClick(v, tags[0]);
                    }
                }
            });

            retView.setTag(holder);
            // The position is stored under R.id.tag_monthly_report both on first inflation and on
            // reuse, because a recycled view comes back at a different position.
            retView.setTag(R.id.tag_monthly_report, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            retView.setTag(R.id.tag_monthly_report, position);
        }

        // items is non-null here because getCount returned a positive size; a null entry skips all
        // binding for the row.
        DeviceStatus status = items.get(position);
        if (status != null) {
            if (status.isVisible()) {
                holder.title.setVisibility(View.VISIBLE);
                holder.layout.setVisibility(View.GONE);
                holder.bottomDivider.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(status.getTitle())) { // 设置标题
                    boolean enable = status.isEnabled();
                    // An enabled heading uses the top-5 title string and any other heading the
                    // plain owner title; both insert the title through String.format.
                    if (enable) {
                        holder.title.setText(String.format(context.getString(R.string.message_monthly_spent_online_owner_title_top5),
                                status.getTitle()));
                    } else {
                        holder.title.setText(String.format(context.getString(R.string.message_monthly_spent_online_owner_title),
                                status.getTitle()));
                    }
                }
            } else {
                if (status.isLocked()) {
                    holder.title.setVisibility(View.GONE);
                    holder.layout.setVisibility(View.GONE);
                    holder.bottomDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.title.setVisibility(View.GONE);
                    holder.layout.setVisibility(View.VISIBLE);
                    holder.bottomDivider.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(status.getSubtitle())) { // 设置子标题
                        // A subtitle containing a dot is treated as a website and underlined, with
                        // anti-aliasing kept on.
                        if (status.getSubtitle().contains(".")) {
                            holder.speedTimeWebsite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        }
                        holder.speedTimeWebsite.setText(status.getSubtitle());
                    }

                    if (status.getCount() > 0) { // 设置时长
                        // The count is read as minutes: 90 gives 1.5 and prints as 1.5 with the
                        // hours unit, while 9 gives 0.15, fails the 0.1 test and prints with two
                        // decimals as 0.15.
                        float hours = (status.getCount()) / 60f;
                        if (hours > 0.1) {
                            String format = "%.1f " + context.getString(R.string.common_unit_hours_title);
                            holder.speedTime.setText(String.format(format, hours));
                        } else {
                            String format = "%.2f " + context.getString(R.string.common_unit_hours_title);
                            holder.speedTime.setText(String.format(format, hours));
                        }
                    } else {
                        holder.speedTime.setText("0");
                    }

                    if (status.getCount() > 0 && status.getLimit() > 0) {// 设置进度
                        // Integer percentage of the limit, so 30 of 120 gives 25, and a count
                        // above the limit gives more than 100. The limit check above keeps the
                        // division from dividing by zero.
                        int progress = status.getCount() * 100 / status.getLimit();
                        holder.speedProgress.setProgress(progress);
                    } else {
                        holder.speedProgress.setProgress(0);
                    }
                }
            }
        }

        return retView;
    }
}
