/*
 * Renders a timeline of sessions, one row each. An inactive session shows its device icon, name
 * and month-day date, and its remembered and expired flags toggle the start line, the dot and the
 * date. An active session turns the row into a view-more entry with the icon and name hidden. The
 * showOffline flag, set by setShowOffline, is read both when holders are created and when they are
 * bound, so set it before the list is shown or refresh afterwards. Taps on the view-more text go
 * to the ItemLongClickListener set by setClickListener.
 */
package app.ui.home.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.database.settings.ClientCategory;
import app.mesh.session.SessionInfo;
import app.speedtest.server.ItemLongClickListener;

import com.mercusys.halo.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SmartDeviceTimelineAdapter extends RecyclerView.Adapter
{
    private List<SessionInfo> items = null;
    private Context           context;
    /**
     * Defaults to false, so the offline alert stays hidden until setShowOffline(true) is called.
     */
    private boolean showOffline = false;

    public SmartDeviceTimelineAdapter (Context context, List<SessionInfo> items)
    {
        this.context = context;
        this.items = items;
    }

    /**
     * Optional; while it is null, taps on the view-more text do nothing.
     */
    private ItemLongClickListener clickListener;

    @Override
    public int getItemCount ()
    {
        // The list passed to the constructor must not be null, because its size is read here
        // directly.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position)
    {
        TimelineViewHolder viewHolder = (TimelineViewHolder) holder;
        // Positions outside the list skip every visibility change below but still get the click
        // listener.
        if (position >=0 && position < items.size())
        {
            SessionInfo item = items.get(position);
            if (!item.isActive())
            {
                // Remembered sessions hide the line above the dot; all others show it.
                if (item.isRemembered()){

                   viewHolder.timelineStart.setVisibility(View.INVISIBLE);

                }else{

                    viewHolder.timelineStart.setVisibility(View.VISIBLE);
                }

                // Non-expired sessions hide the date and replace the dot with a transparent
                // drawable, so only expired sessions show a dated point.
                if(!item.isExpired()){
                    viewHolder.dateText.setVisibility(View.INVISIBLE);
                    viewHolder.pointIcon.setImageDrawable(
                            new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));

                }else{
                    viewHolder.dateText.setVisibility(View.VISIBLE);
                    viewHolder.pointIcon.setImageResource(R.mipmap.ic_circle_small_secondary);
                }

                // These views are set explicitly because a recycled holder may last have shown an
                // active row, which hides the icon and name and shows the view-more parts.
                viewHolder.viewMoreText.setVisibility(View.GONE);
                viewHolder.viewMoreIcon.setVisibility(View.GONE);
                viewHolder.deviceIcon.setVisibility(View.VISIBLE);
                viewHolder.deviceName.setVisibility(View.VISIBLE);
                viewHolder.deviceName.setText(item.getUserName());

                viewHolder.deviceIcon.setImageResource(getDeviceIconRes(item.getState()));

                // The "MMMdd" pattern gives the short month name followed by a two-digit day in
                // the default locale, e.g. "Mar05" in English.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMMdd",
                        Locale.getDefault());
                viewHolder.dateText.setText(dateFormat.format(item.getCreatedAt()));

                // This only switches the alert on; when showOffline is false, the visibility set
                // in onCreateViewHolder is left as it is.
                if(showOffline) {
                    viewHolder.errorText.setVisibility(View.VISIBLE);
                    viewHolder.errorText.setText(context.getString(R.string.m6_monthly_smart_device_alert_offline));
                }

            }
            else
            {
                // The date is still formatted but then made INVISIBLE, which keeps its space in
                // the layout, unlike GONE.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMMdd",
                        Locale.getDefault());
                viewHolder.dateText.setText(dateFormat.format(item.getCreatedAt()));
                viewHolder.dateText.setVisibility(View.INVISIBLE);
                viewHolder.timelineStart.setVisibility(View.VISIBLE);
                viewHolder.timelineEnd.setVisibility(View.VISIBLE);
                viewHolder.pointIcon.setImageDrawable(
                        new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
                viewHolder.deviceIcon.setVisibility(View.INVISIBLE);
                viewHolder.deviceName.setVisibility(View.INVISIBLE);
                viewHolder.errorText.setVisibility(View.GONE);
                viewHolder.viewMoreText.setVisibility(View.VISIBLE);
                viewHolder.viewMoreIcon.setVisibility(View.VISIBLE);
            }
        }

        // Set on every bind whatever the row's kind. It always reports items.size() - 1, the last
        // index, rather than this row's position; e.g. 4 for a five-item list.
        viewHolder.viewMoreText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View view)
            {
                if (clickListener != null)
                    clickListener.onItemLongClick(view, items.size()-1);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_m6_monthly_smart_device_item, parent, false);
        TimelineViewHolder viewHolder = new TimelineViewHolder(view);
        // The alert's starting visibility follows showOffline at creation time, so holders created
        // before a later setShowOffline call keep that state until a bind changes it.
        if(!showOffline) {
            viewHolder.errorText.setVisibility(View.GONE);
        }else{
            viewHolder.errorText.setVisibility(View.VISIBLE);
        }
        return viewHolder;
    }

    /**
     * Maps a client category to a highlight icon; null and any category not listed here fall back
     * to the light icon.
     */
    private int getDeviceIconRes( ClientCategory state)
    {
        int deviceIcon = R.mipmap.ic_client_circle_light_highlight;
        if (state == null)
            return deviceIcon;
        switch (state)
        {

            case SWITCH://smart plug
                deviceIcon = R.mipmap.ic_client_circle_plug_highlight;
                break;
            case LOCK://smart lock
                deviceIcon = R.mipmap.ic_client_circle_lock_highlight;
                break;
            case THERMOSTAT: //smart thermostat
                deviceIcon = R.mipmap.ic_client_circle_thermostat_highlight;
                break;
            case OCCUPANCY_TAG://occupancy sensor
                deviceIcon = R.mipmap.ic_client_circle_occupancy_highlight;
                break;
            case SENSOR://general sensor
                deviceIcon = R.mipmap.ic_client_circle_sensor_highlight;
                break;
            case NETWORK_DEVICE:// General Network Device
                deviceIcon = R.mipmap.ic_client_circle_phone_highlight;
                break;
            case NOTIFICATION:// Alert
                deviceIcon = R.mipmap.ic_client_circle_notification_highlight;
                break;
            default:
                break;
        }

        return deviceIcon;
    }

    public void setClickListener (ItemLongClickListener listener)
    {
        this.clickListener = listener;
    }

    /**
     * Does not notify the adapter, so rows already bound change only after a refresh.
     */
    public void setShowOffline(final boolean show) {
        showOffline = show;
    }

    /**
     * Looks up the nine child views once per inflated item, so a bind only sets values and does no
     * view searches.
     */
    class TimelineViewHolder extends RecyclerView.ViewHolder
    {
        public TextView  dateText;
        public ImageView pointIcon;
        public View      timelineStart;
        public View      timelineEnd;
        public ImageView deviceIcon;
        public TextView  deviceName;
        public TextView  errorText;
        public TextView  viewMoreText;
        public ImageView viewMoreIcon;
        public TimelineViewHolder (View itemView)
        {
            super(itemView);
            dateText = itemView.findViewById(R.id.smart_device_date);
            pointIcon = itemView.findViewById(R.id.time_line_point);
            timelineStart = itemView.findViewById(R.id.time_line_start);
            timelineEnd = itemView.findViewById(R.id.time_line_end);
            deviceIcon = itemView.findViewById(R.id.smart_device_icon);
            deviceName = itemView.findViewById(R.id.smart_device_name);
            errorText = itemView.findViewById(R.id.smart_device_error_text);
            viewMoreText = itemView.findViewById(R.id.smart_device_name_view_more);
            viewMoreIcon = itemView.findViewById(R.id.view_more_icon);
        }
    }
}
