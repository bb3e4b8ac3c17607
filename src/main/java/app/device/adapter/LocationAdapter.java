/*
 * Lists location choices as selectable rows, each with a title and a check mark that reflects
 * whether its ItemSetting is enabled. A tap on a row's ripple area is forwarded to the listener
 * set through setClickListener, with the row view and its position. Only the last row can show a
 * subtitle section. When that row is enabled, its title is narrowed to leave room for the
 * subtitle.
 */
package app.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.DensityUtils;

import app.speedtest.server.ItemLongClickListener;
import app.devicelist.model.ItemSetting;
import app.core.util.display.DisplayUtils;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    private final Context context;
    private final List<ItemSetting> items;
    /**
     * Stays null until setClickListener is called, and taps before then are ignored.
     */
    private ItemLongClickListener clickListener = null;

    public LocationAdapter(Context context, List<ItemSetting> items) {
        this.context = context;
        this.items = items;
    }

    public void setClickListener(ItemLongClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        ItemSetting itemSetting = items.get(position);
        // The listener receives the position captured when the row was bound, not one looked up
        // when the tap happens.
        holder.rippleLayout.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onItemLongClick(holder.itemView, position);
            }
        });

        holder.titleView.setText(itemSetting.getTitle());
        holder.checkImage.setSelected(itemSetting.isEnabled());
        // Every branch sets both the title width and the subtitle visibility, because holders are
        // recycled and would otherwise keep the layout of the row they showed before.
        if (position == items.size() - 1) {
            if (itemSetting.isEnabled()) {
                holder.customView.setText(itemSetting.getSubtitle());
                // The detail width reserves 110dp beside the title, which is 44dp more than the
                // 66dp used when no subtitle is shown.
                holder.titleView.setMaxWidth(getDetailMaxWidth());
                holder.customLayout.setVisibility(View.VISIBLE);
            } else {
                holder.customView.setText("");
                holder.titleView.setMaxWidth(getShortMaxWidth());
                holder.customLayout.setVisibility(View.GONE);
            }
        } else {
            holder.titleView.setMaxWidth(getShortMaxWidth());
            holder.customLayout.setVisibility(View.GONE);
        }
        holder.titleView.setText(itemSetting.getTitle());
    }

    private int getDetailMaxWidth() {
        // Screen width minus 110dp, converted to pixels by dpToPx, so the title leaves room for
        // the subtitle section beside it.
        return DisplayUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 110.0F);
    }

    private int getShortMaxWidth() {
        return DisplayUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 66.0F);
    }


    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.location_item_new_vi, parent, false);
        return new LocationViewHolder(view);
    }

    static class LocationViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rippleLayout;
        TextView titleView;
        LinearLayout customLayout;
        TextView customView;
        ImageView checkImage;

        public LocationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.location_title);
            customView = itemView.findViewById(R.id.location_custom);
            customLayout = itemView.findViewById(R.id.ll_custom);
            checkImage = itemView.findViewById(R.id.image_check);
            rippleLayout = itemView.findViewById(R.id.ripple);
        }
    }

}
