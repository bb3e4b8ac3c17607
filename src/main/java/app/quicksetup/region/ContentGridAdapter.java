/*
 * Shows a grid of device tiles grouped under series title rows, driven by a list of GridItem whose
 * view type picks the row kind: type 1 is a title and any other value is a device.
 * onAttachedToRecyclerView installs a span lookup so titles take a whole row. onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder sends each row to bindTitleItem or
 * bindDeviceItem using the same type test, so each cast meets the holder it was created as. A tap
 * on a device image dims it, then reaches the listener set with setClickListener through a
 * debounced handler.
 */
package app.quicksetup.region;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speedtest.server.ItemLongClickListener;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.onboarding.content.DeviceSeries;
import com.jaltatia.mercusys.view.quicksetup.common.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class ContentGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this with the caller's list, which may be null; getItemCount then
     * reports 0, so RecyclerView asks for no positions.
     */
    private List<GridItem> items = new ArrayList<>();
    /**
     * Read at click time rather than bind time, so a listener set after rows are bound still
     * receives clicks; while it is null, taps are ignored.
     */
    private ItemLongClickListener clickListener;

    public ContentGridAdapter(Context context, List<GridItem> items) {
        this.context = context;
        this.items = items;
    }

    private void bindDeviceItem(RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
        GridItem item = items.get(position);
        // Name and icon both come from the DeviceModel looked up by the item's model value, not
        // from the GridItem itself.
        DeviceModel deviceModel = DeviceModel.findModelOrDefault(item.getModel());
        deviceHolder.deviceName.setText(deviceModel.getDefaultAlias());
        deviceHolder.deviceImage.setImageResource(deviceModel.getSetupIcon());
        // dim the image while pressed
        deviceHolder.deviceImage.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    view.setAlpha(0.8f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    view.setAlpha(1.0f);
                    break;
                case MotionEvent.ACTION_UP:
                    view.setAlpha(1.0f);
                    view.performClick();
                    break;
            }
            // Returning true consumes every touch, so the view's own click handling never runs;
            // the performClick on ACTION_UP is what fires the click listener below. Moves are not
            // handled, so alpha stays at 0.8 until UP or CANCEL arrives.
            return true;
        });
        // Keeps the GridItem on the image view so click handlers can recover it from the view
        // alone.
        deviceHolder.deviceImage.setTag(item);
        deviceHolder.deviceImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (clickListener != null) {
                    // Uses the holder's current adapter position rather than the bound position,
                    // so the index stays right if rows shift after binding; RecyclerView returns
                    // NO_POSITION (-1) when the holder no longer maps to data.
                    clickListener.onItemLongClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    private void bindTitleItem(RecyclerView.ViewHolder holder, int position) {
        TitleViewHolder titleHolder = (TitleViewHolder) holder;
        // The title text comes from the DeviceSeries looked up by the same model value that device
        // rows use.
        DeviceSeries series = DeviceSeries.findSeriesOrDefault(items.get(position).getModel());
        titleHolder.titleText.setText(series.getTitleRes());
    }

    public void setClickListener(ItemLongClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only when a GridLayoutManager is already set at attach time;
        // with any other manager, or one set later, every item keeps the manager's default span.
        if (manager instanceof GridLayoutManager) {
            // title rows span the full width of 4 columns
            ((GridLayoutManager)manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) != 1)
                            ? 1 : 4;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same test as onCreateViewHolder: only type 1 is a title, so an item of type 0 or 2 was
        // created as a DeviceViewHolder and the cast in bindDeviceItem holds.
        if (getItemViewType(position) != 1) {
            bindDeviceItem(holder, position);
        } else {
            bindTitleItem(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v;
        switch (viewType) {
            case 1:
                v = inflater.inflate(R.layout.layout_item_device_title, parent, false);
                return new TitleViewHolder(v);
            default:
                v = inflater.inflate(R.layout.layout_item_identity_aria_new_vi, parent, false);
                return new DeviceViewHolder(v);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView deviceName;
        ImageView deviceImage;

        DeviceViewHolder(View itemView) {
            super(itemView);
            deviceImage = itemView.findViewById(R.id.image_device);
            deviceName = itemView.findViewById(R.id.tv_device);
        }
    }
}
