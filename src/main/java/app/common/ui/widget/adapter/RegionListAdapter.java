/*
 * Each RegionItem's view type picks its layout and how many grid columns it spans; model cells get
 * the item as tag and one shared click listener, which reaches cells already shown only when they
 * are bound again.
 */
package app.common.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

import java.util.List;

/**
 * Shows series headers across the whole row and models one a cell. A tapped model's view carries
 * its RegionItem as tag to the click listener; headers take no taps.
 */
public class RegionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any other view type, such as 0 for models, is drawn as a model cell.
     */
    static final int TYPE_HEADER = 1;

    private final Context context;
    private final List<RegionItem> items;
    private View.OnClickListener onItemClickListener;

    public RegionListAdapter(Context context, List<RegionItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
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
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is set only when a GridLayoutManager is already on the RecyclerView as
        // this adapter attaches; set the manager later and headers take a single cell.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With three columns a header spans 3 and each model 1, so every header starts
                    // a row of its own.
                    return getItemViewType(position) == TYPE_HEADER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.layout_item_device_title : R.layout.layout_item_identity_aria_new_vi;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RegionItem item = items.get(position);
        if (item.getViewType() == TYPE_HEADER) {
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.getValue());
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_device)).setText(item.getValue());
        // The listener reads the item back from this tag; holders are recycled, so the tag is set
        // again on each bind and names the item now shown.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(onItemClickListener);
    }
}
