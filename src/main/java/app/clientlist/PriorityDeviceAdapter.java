/*
 * Binds client rows that show a decoded name, a MAC, a type icon, an underlined period label and,
 * when it applies, a remaining-time line. The client's time period is counted in seconds and cut
 * down to whole hours; under one hour the label reads as "always". The remaining-time line appears
 * only when the remaining value lies between 0 and the whole-hour period in seconds, and the
 * icon's top and bottom margins grow from 14 dp to 22 dp to match. A listener set before binding
 * receives the tapped period label or the long-pressed row, each tagged with its ClientBean.
 */
package app.clientlist;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DataCodec;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;
import com.jaltatia.mercusys.view.client.ClientUtils;

import java.util.ArrayList;
import java.util.List;

public class PriorityDeviceAdapter extends RecyclerView.Adapter<PriorityDeviceAdapter.PriorityViewHolder> {

    private List<ClientBean> devices;
    private OnItemActionListener actionListener = null;
    private Context context = null;


    class PriorityViewHolder extends RecyclerView.ViewHolder {
        ImageView icon = null;
        TextView nameText = null;
        TextView macText = null;
        TextView periodText = null;
        TextView remainingText = null;

        PriorityViewHolder(View view) {
            super(view);
            LinearLayout priorityItem = view.findViewById(R.id.avira_client_ll);
            icon = view.findViewById(R.id.avira_client_iv);
            nameText = view.findViewById(R.id.avira_client_name);
            macText = view.findViewById(R.id.avira_client_mac);
            periodText = view.findViewById(R.id.avira_time_period);
            remainingText = view.findViewById(R.id.avira_time_remaining_tv);
        }
    }

    public PriorityDeviceAdapter(Context context, ArrayList<ClientBean> devices) {
        this.context = context;
        this.devices = devices;
    }

    /**
     * The view's layout params must be LinearLayout.LayoutParams, so the view must sit directly in
     * a LinearLayout; both margins are set on every bind because holders are reused across rows.
     */
    private void applyMargins(View view, boolean remaining){

        LinearLayout.LayoutParams lp = null;
        if (remaining) {
            lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.topMargin = DensityUtils.dpToPx(context, 22);
            lp.bottomMargin = DensityUtils.dpToPx(context, 22);
        } else {
            lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.topMargin = DensityUtils.dpToPx(context, 14);
            lp.bottomMargin = DensityUtils.dpToPx(context, 14);
        }
        view.setLayoutParams(lp);
    }

    @Override
    public void onBindViewHolder(PriorityViewHolder holder, final int position) {
        ClientBean device = devices.get(position);
        holder.periodText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.nameText.setText(DataCodec.base64Decode(device.getName()));
        holder.macText.setText(device.getMac());
        holder.icon.setImageResource(ClientDisplayUtils.getClientTypeHighlightIcon(device.getClient_type()));

        // Integer division drops partial hours: 5400 s gives 1 hour, and anything under 3600 s
        // gives 0, which takes the "always" branch.
        int timePeriodInHours = device.getTime_period()/3600;
        if(timePeriodInHours > 0) {
            holder.periodText.setText(context.getString(R.string.homecare_qos_hour,String.valueOf(timePeriodInHours)));

            // The remaining value is handled as seconds: it is compared with the period in seconds
            // and divided by 60 before formatting.
            long remainingTimeInMinute = device.getRemain_time().intValue();
            // The limit comes from the truncated hours, so a 5400 s period allows at most 3600 s;
            // for a 7200 s period with 1800 s left, the row shows the remain label with
            // formatDuration applied to 30.
            if (device.getRemain_time().intValue() >= 0 && remainingTimeInMinute <= timePeriodInHours * 60 * 60) {
                String remainingTimeText = context.getString(R.string.client_duration_remain)
                        + " " + ClientUtils.formatDuration(context, (int) remainingTimeInMinute/60);
                holder.remainingText.setText(remainingTimeText);
                holder.remainingText.setVisibility(View.VISIBLE);
                applyMargins(holder.icon, true);
            } else {
                holder.remainingText.setVisibility(View.GONE);
                applyMargins(holder.icon, false);
            }
        } else {
            holder.remainingText.setVisibility(View.GONE);
            holder.periodText.setText(context.getString(R.string.client_duration_always));
            applyMargins(holder.icon, false);
        }


        // The tags let the listener find the ClientBean from the view it receives, since neither
        // callback gets a position.
        if (actionListener != null) {
            holder.periodText.setTag(device);
            holder.periodText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onItemClick(v);
                }
            });
            holder.itemView.setTag(device);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    actionListener.onItemLongClick(v);
                    return true;
                }
            });
        }
    }

    @Override
    public PriorityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.qos_avira_priority_devices_list_item, parent, false);
        return new PriorityViewHolder(v);
    }

    public void setActionListener(OnItemActionListener l) {
        this.actionListener = l;
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    public interface OnItemActionListener {
        void onItemLongClick(View view);
        void onItemClick(View view);
    }
}
