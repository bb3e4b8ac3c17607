/*
 * Lists address reservation entries in a mode fixed by clientType at construction: clientType 1
 * gives rows with a checkbox for selection, and any other value gives rows with a more-action
 * icon. Checked rows are tracked by adapter position in checkedPositions. setSelectable can lock
 * selection so that only rows that are already checked stay enabled. Row taps and more-icon taps
 * are both reported through ItemLongClickListener.onItemLongClick with a view and the adapter
 * position.
 */
package app.reservation.ui;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.display.DisplayUtils;
import app.speedtest.server.ItemLongClickListener;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.mercusys.model.reservation.ReservationItem;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;

import java.util.List;

public class ReservationAdapter extends RecyclerView.Adapter<ReservationAdapter.BaseClientHolder> {

    private LayoutInflater inflater;
    /**
     * Holds only true entries keyed by position. Unchecking deletes the key, and an absent key
     * reads as unchecked.
     */
    private SparseBooleanArray checkedPositions = new SparseBooleanArray();
    private ItemLongClickListener itemClickListener = null;
    /**
     * When false, unchecked rows are disabled and show their mask. It changes only through
     * setSelectable.
     */
    private boolean selectable = true;
    private List<ReservationItem> items;
    private int clientType;

    public ReservationAdapter(Context context, List<ReservationItem> items, int clientType) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.clientType = clientType;
    }

    /**
     * For clientType 1 the item's type is wrapped in a new ClientBean, because the inverse-icon
     * lookup takes a bean. Other modes look up the highlight icon by the type alone.
     */
    private int getIconRes(ReservationItem item) {
        if (this.clientType == 1) {
            ClientBean client = new ClientBean();
            client.setClient_type(item.getClientType());
            return ClientDisplayUtils.getClientInverseIcon(client);
        }
        return ClientDisplayUtils.getClientTypeHighlightIcon(item.getClientType());
    }

    public void onBindViewHolder(BaseClientHolder holder, int position) {
        // Only the first row gets a 10 dp top padding, and its other three paddings are kept as
        // they are.
        if (position == 0) {
            holder.itemView.setPadding(holder.itemView.getPaddingLeft(), DisplayUtils.dpToPx(inflater.getContext(), 10.0f), holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        }
        ReservationItem item = this.items.get(position);
        holder.icon.setImageResource(getIconRes(item));
        if (item.getName() == null) {
            holder.name.setText(R.string.client_type_other);
        } else {
            holder.name.setText(item.getName());
        }
        holder.ip.setText(holder.itemView.getContext().getString(R.string.device_detail_ip_format, new Object[]{item.getIp()}));
        holder.mac.setText(holder.itemView.getContext().getString(R.string.dashboard_unable_to_find_main_deco_mac, new Object[]{item.getClientMac()}));
        holder.itemView.setTag(this.items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // while selection is locked, only an already checked item may be toggled
                if (!ReservationAdapter.this.selectable) {
                    if (!(holder instanceof CheckableClientHolder)) {
                        return;
                    }
                    if (!((CheckableClientHolder) holder).checkBox.isChecked()) {
                        return;
                    }
                }
                // Toggling the checkbox fires the change listener set during bind, which records
                // the new state in checkedPositions before the outside listener is told.
                if (holder instanceof CheckableClientHolder) {
                    ((CheckableClientHolder) holder).checkBox.toggle();
                }
                if (ReservationAdapter.this.itemClickListener != null) {
                    // Plain taps are also reported through onItemLongClick, with the row view and
                    // the holder's current adapter position.
                    ReservationAdapter.this.itemClickListener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
        if (holder instanceof MoreActionClientHolder) {
            ((MoreActionClientHolder) holder).moreAction.setTag(this.items.get(position));
            ((MoreActionClientHolder) holder).moreAction.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ReservationAdapter.this.itemClickListener != null) {
                        // Here the reported view is the more icon itself rather than the row.
                        ReservationAdapter.this.itemClickListener.onItemLongClick(((MoreActionClientHolder) holder).moreAction, holder.getAdapterPosition());
                    }
                }
            });
        } else if (holder instanceof CheckableClientHolder) {
            ((CheckableClientHolder) holder).checkBox.setTag(Integer.valueOf(position));
            ((CheckableClientHolder) holder).checkBox.setOnCheckedChangeListener(null);
            ((CheckableClientHolder) holder).checkBox.setClickable(false);
            ((CheckableClientHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // Both row taps and the setChecked call during bind land here. The checkbox is
                // made non-clickable, so a row tap is the only way a user changes it.
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position = ((Integer) buttonView.getTag()).intValue();
                    if (isChecked) {
                        ReservationAdapter.this.checkedPositions.put(position, true);
                    } else {
                        ReservationAdapter.this.checkedPositions.delete(position);
                    }
                }
            });
            // The new listener is already attached, so if this setChecked call changes the box it
            // only writes the same value back for this position.
            boolean checkState = this.checkedPositions.get(position, false);
            ((CheckableClientHolder) holder).checkBox.setChecked(checkState);
            // While selection is locked, only checked rows stay enabled so they can still be
            // unchecked. Every other row is disabled and shows its mask.
            if (this.selectable || checkState) {
                holder.itemView.setEnabled(true);
                ((CheckableClientHolder) holder).disableMask.setVisibility(View.GONE);
                return;
            }
            holder.itemView.setEnabled(false);
            ((CheckableClientHolder) holder).disableMask.setVisibility(View.VISIBLE);
        }
    }

    public BaseClientHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types equal clientType. A value of 1 builds a checkbox row, while 0 and any other
        // value build a more-action row from the same layout.
        if (viewType == 0) {
            return new MoreActionClientHolder(this.inflater.inflate(R.layout.layout_address_reservation_list_item_checked, parent, false));
        } else if (viewType == 1) {
            return new CheckableClientHolder(this.inflater.inflate(R.layout.layout_address_reservation_list_item, parent, false));
        } else {
            return new MoreActionClientHolder(this.inflater.inflate(R.layout.layout_address_reservation_list_item_checked, parent, false));
        }
    }

    public void setItemClickListener(ItemLongClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Ignores a repeated value. Otherwise it rebinds every row so the enabled states and masks
     * follow the new mode.
     */
    public void setSelectable(boolean selectable) {
        if (this.selectable == selectable) {
            return;
        }
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public int getItemViewType(int position) {
        return this.clientType;
    }

    /**
     * Looks up the four fields shared by both row kinds, and the subclasses add either the
     * checkbox with its mask or the more icon.
     */
    static class BaseClientHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView ip;
        TextView mac;

        private BaseClientHolder(View v) {
            super(v);
            this.icon = (ImageView) v.findViewById(R.id.client_type);
            this.name = (TextView) v.findViewById(R.id.client_name);
            this.ip = (TextView) v.findViewById(R.id.client_ip);
            this.mac = (TextView) v.findViewById(R.id.client_mac);
        }
    }

    public static class CheckableClientHolder extends BaseClientHolder {
        CheckBox checkBox;
        View disableMask;

        public CheckableClientHolder(View v) {
            super(v);
            this.checkBox = (CheckBox) v.findViewById(R.id.client_checkbox);
            this.disableMask = v.findViewById(R.id.client_disable_mask);
        }
    }

    public static class MoreActionClientHolder extends BaseClientHolder {
        ImageView moreAction;

        public MoreActionClientHolder(View v) {
            super(v);
            this.moreAction = (ImageView) v.findViewById(R.id.client_more_action);
        }
    }
}
