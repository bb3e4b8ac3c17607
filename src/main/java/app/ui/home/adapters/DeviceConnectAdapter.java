/*
 * Draws a vertical timeline of sessions, one row per SessionInfo, with date, user name and token
 * beside a point and two line segments. Inactive sessions fill the row, showing the point and date
 * only when expired and hiding the upper line when remembered. An active session instead turns the
 * row into a "view more" entry with name and token hidden. Tapping "view more" hands the last list
 * position to the ItemClickListener set through setOnViewMoreClickListener.
 */
package app.ui.home.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.speedtest.server.ItemClickListener;
import app.mesh.session.SessionInfo;

import com.mercusys.halo.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DeviceConnectAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and must not be null, since getItemCount reads its size directly.
     */
    private List<SessionInfo> items;
    private Context context;
    private ItemClickListener listener;

    public DeviceConnectAdapter(Context context, List<SessionInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnViewMoreClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TimelineViewHolder viewHolder = (TimelineViewHolder) holder;
        // Positions outside the list skip all view updates but still get the click listener below.
        if (position >= 0 && position < items.size()) {
            SessionInfo bean = items.get(position);
            if (!bean.isActive()) {
                // the line of the start point
                if (bean.isRemembered()) {
                    viewHolder.lineStart.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.lineStart.setVisibility(View.VISIBLE);
                }

                // Only expired sessions show their date and a visible point. Others get a
                // transparent drawable and an INVISIBLE date, which keeps the row's space so the
                // timeline stays aligned.
                if (bean.isExpired()) {
                    viewHolder.dateText.setVisibility(View.VISIBLE);
                    viewHolder.pointIcon.setImageResource(R.mipmap.ic_circle_small_secondary);
                } else {
                    viewHolder.dateText.setVisibility(View.INVISIBLE);
                    viewHolder.pointIcon.setImageDrawable(new ColorDrawable(
                            ContextCompat.getColor(context,
                                    android.R.color.transparent)));
                }

                viewHolder.deviceNameText.setText(bean.getUserName());
                // The session token is shown in the MAC text view.
                viewHolder.macText.setText(bean.getToken());
                // The "MMMdd" pattern in the default locale gives text like "Mar05" for a March 5
                // creation time in English.
                SimpleDateFormat sdf = new SimpleDateFormat("MMMdd", Locale.getDefault());
                viewHolder.dateText.setText(sdf.format(bean.getCreatedAt()));
                viewHolder.deviceNameText.setVisibility(View.VISIBLE);
                viewHolder.macText.setVisibility(View.VISIBLE);
                viewHolder.viewMoreText.setVisibility(View.GONE);
            } else {
                // The date is set even though it is hidden, so it keeps its width and this row
                // lines up with the others.
                SimpleDateFormat sdf = new SimpleDateFormat("MMMdd", Locale.getDefault());
                viewHolder.dateText.setText(sdf.format(bean.getCreatedAt()));
                viewHolder.dateText.setVisibility(View.INVISIBLE);
                viewHolder.lineStart.setVisibility(View.VISIBLE);
                viewHolder.lineEnd.setVisibility(View.VISIBLE);
                viewHolder.pointIcon.setImageDrawable(new ColorDrawable(
                        ContextCompat.getColor(context, android.R.color.transparent)));

                viewHolder.deviceNameText.setVisibility(View.INVISIBLE);
                viewHolder.macText.setVisibility(View.INVISIBLE);
                viewHolder.viewMoreText.setVisibility(View.VISIBLE);
            }
        }

        // Rebound on every bind. The reported position is always items.size() - 1, whichever row
        // the view-more text belongs to.
        viewHolder.viewMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, items.size() - 1);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_m6_monthly_device_connect_item, parent, false);
        return new TimelineViewHolder(view);
    }

    /**
     * Inner holder caching the row's date, name, token, point icon, two timeline segments and
     * view-more text.
     */
    class TimelineViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView deviceNameText;
        TextView macText;
        ImageView pointIcon;
        View lineStart;
        View lineEnd;
        TextView viewMoreText;

        TimelineViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.device_connect_date);
            deviceNameText = itemView.findViewById(R.id.device_connect_device_name);
            macText = itemView.findViewById(R.id.device_connect_device_mac);
            pointIcon = itemView.findViewById(R.id.time_line_point);
            lineStart = itemView.findViewById(R.id.time_line_start);
            lineEnd = itemView.findViewById(R.id.time_line_end);
            viewMoreText = itemView.findViewById(R.id.device_connect_device_view_more);
        }
    }
}
