/*
 * Shows OwnerEntry items in a RecyclerView, with two placeholder rows always added after the
 * owners, the same way ClientListAdapter does. Owner rows show the sort name and switch an icon
 * and label according to isSelected. The row and its icon each store their position as a view tag.
 * Taps, long presses and icon taps read that tag and call the matching OwnerActionListener method.
 */
package app.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parentalcontrol.OwnerEntry;
import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPCircleMaskView;

import java.util.List;

public class OwnerListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OwnerEntry> owners;
    private OwnerActionListener listener;

    public OwnerListAdapter(Context context, List<OwnerEntry> owners) {
        this.context = context;
        this.owners = owners;
    }

    public void setOnItemActionListener(OwnerActionListener listener) {
        this.listener = listener;
    }

    /**
     * The count is always two more than the number of owners: 4 owners give 6, and a null list
     * gives 2.
     */
    @Override
    public int getItemCount() {
        if (owners != null) {
            return (2 + owners.size());
        } else {
            return 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Owner positions return type 1 and the two trailing positions return type 2; an empty or
        // null list makes every position type 2.
        if (!(owners != null && position < owners.size() && owners.size() > 0)) {
            return 2;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OwnerHolder ownerHolder = (OwnerHolder) holder;
        if (owners != null && position >= 0 && position < owners.size()) {
            // Both views carry the position, because each click handler reads the tag of the view
            // it is attached to.
            ownerHolder.itemView.setTag(position);
            ownerHolder.innetIcon.setTag(position);

            OwnerEntry entry = owners.get(position);
            if (entry != null) {
                ownerHolder.maskView.setVisibility(View.VISIBLE);
                ownerHolder.infoLayout.setVisibility(View.VISIBLE);
                ownerHolder.innetIcon.setVisibility(View.VISIBLE);

                ownerHolder.divider.setVisibility(View.VISIBLE);

                entry.getIcon();

                ownerHolder.nameText.setText(entry.getSortName());
                // A selected owner shows the label and the triangle arrow icon; any other owner
                // hides the label and shows the vertical equality icon.
                if(entry.isSelected()){
                    ownerHolder.innetText.setVisibility(View.VISIBLE);
                    ownerHolder.innetIcon.setImageResource(R.mipmap.ic_arrow_regular_triangle_medium);
                }else{
                    ownerHolder.innetText.setVisibility(View.GONE);
                    ownerHolder.innetIcon.setImageResource(R.mipmap.ic_equality_vertical);
                }
            }

            // Listeners are attached even when the entry is null, so such a row still reports its
            // position.
            ownerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, (int) v.getTag());
                    }
                }
            });

            ownerHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(v, (int) v.getTag());
                    }
                    // Returning true consumes the long press, so a normal click is not also
                    // delivered for the same touch.
                    return true;
                }
            });

            ownerHolder.innetIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onIconClick(v, (int) v.getTag());
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        if (1 == viewType) {
            v = LayoutInflater.from(context).inflate(R.layout.layout_owners_item_v2, parent, false);
        } else if (2 == viewType) {

            v = LayoutInflater.from(context).inflate(R.layout.layout_owners_empty_item, parent, false);
        }

        OwnerHolder holder = new OwnerHolder(v);
        return holder;
    }

    /**
     * Each callback receives the tapped view and the row position read from that view's tag.
     */
    public interface OwnerActionListener {
        void onItemClick(View v, int position);

        void onIconClick(View v, int position);

        void onItemLongClick(View v, int position);
    }

    private class OwnerHolder extends RecyclerView.ViewHolder {
        public TPCircleMaskView maskView;
        public View infoLayout;
        public TextView nameText;
        public TextView innetText;
        public ImageView innetIcon;
        public View divider;

        public OwnerHolder(View v) {
            super(v);
            maskView = (TPCircleMaskView) v.findViewById(R.id.owner_item_mask_iv);
            infoLayout = v.findViewById(R.id.owner_item_info_ll);
            nameText = (TextView) v.findViewById(R.id.owner_item_name_tv);
            innetText = (TextView) v.findViewById(R.id.owner_item_innet_tv);
            innetIcon = (ImageView)v.findViewById(R.id.owner_item_innet_iv);
            divider = v.findViewById(R.id.divider);
        }
    }
}
