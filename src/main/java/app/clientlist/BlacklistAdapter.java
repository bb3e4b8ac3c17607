/*
 * getItemCount always reports one more row than there are devices, so even a null list gives one
 * row. onBindViewHolder fills each row that has a device and hides every child of the extra row.
 * When hideMore is false and a listener is already set at bind time, a long press on the row and a
 * tap on the more icon both call the listener with the more icon as the view. Both callbacks pass
 * the holder's current adapter position, not the position it was bound at.
 */
package app.clientlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DataCodec;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;

import java.util.List;

/**
 * BlacklistAdapter : lists clients with an optional "more" button;
 * one empty row is shown after the clients.
 */
public class BlacklistAdapter extends RecyclerView.Adapter {

    private List<ClientBean> devices = null;
    private OnDeviceClickListener actionListener = null;
    /**
     * When true, the more icon is hidden and no click listeners are attached during bind.
     */
    private boolean hideMore = false;

    public interface OnDeviceClickListener {
        void onItemLongClick(View view, int position);
        void onItemClick(View view, int position);
    }

    class BlacklistViewHolder extends RecyclerView.ViewHolder {
        ImageView icon = null;
        TextView moreIcon = null;
        TextView nameText = null;
        TextView macText = null;
        View disableMask = null;
        View divider = null;

        BlacklistViewHolder(View view) {
            super(view);
            macText = (TextView) view.findViewById(R.id.black_list_device_mac_tv);
            nameText = (TextView) view.findViewById(R.id.black_list_device_name_tv);
            icon = (ImageView) view.findViewById(R.id.black_list_device_iv);
            moreIcon = (TextView) view.findViewById(R.id.black_list_more_iv);
            disableMask = view.findViewById(R.id.disable_mask);
            divider = view.findViewById(R.id.view_line);
        }
    }

    public BlacklistAdapter(List<ClientBean> devices, final boolean hideMore) {
        this.devices = devices;
        this.hideMore = hideMore;
    }

    public void setActionListener(OnDeviceClickListener l) {
        this.actionListener = l;
    }

    @Override
    public int getItemCount() {
        //Add 1 more items to list for footer
        return devices != null ? 1 + devices.size() : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BlacklistViewHolder holder = (BlacklistViewHolder) viewHolder;
        // The range check sends the extra last row, and every row when devices is null, to the
        // hidden branch.
        if (devices != null && position >= 0 && position < devices.size()) {
            ClientBean device = devices.get(position);
            holder.icon.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.macText.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(ClientDisplayUtils.getClientTypeHighlightIcon(device.getClient_type()));
            // The client name is stored base64-encoded and is decoded here for display.
            holder.nameText.setText(DataCodec.base64Decode(device.getName()));
            holder.macText.setText(device.getMac());
            // The mask covers offline clients and is hidden for online ones.
            holder.disableMask.setVisibility(device.isOnline() ? View.GONE : View.VISIBLE);
            if (hideMore) {
                holder.moreIcon.setVisibility(View.GONE);
            } else {
                holder.moreIcon.setVisibility(View.VISIBLE);
                if (actionListener != null) {
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                                          @Override
                                          public boolean onLongClick(View v) {
                                              // getAdapterPosition reflects inserts and removals
                                              // made since this bind, and is
                                              // RecyclerView.NO_POSITION (-1) once the row has
                                              // been removed.
                                              int adapterPosition = holder.getAdapterPosition();
                                              actionListener.onItemLongClick(holder.moreIcon, adapterPosition);
                                              return true;
                                          }
                                      }
                    );
                    holder.moreIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int adapterPosition = holder.getAdapterPosition();
                            actionListener.onItemClick(holder.moreIcon, adapterPosition);
                        }
                    });
                }
            }
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.moreIcon.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
            holder.macText.setVisibility(View.GONE);
            holder.disableMask.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            // Clearing the long-click listener stops a recycled holder used as the empty row from
            // firing the listener left by an earlier device; its more icon is gone, so it cannot
            // be tapped.
            holder.itemView.setOnLongClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it gives the row RecyclerView layout
        // params from its XML.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_client_priority_list_item, parent, false);
        return new BlacklistViewHolder(view);
    }
}
