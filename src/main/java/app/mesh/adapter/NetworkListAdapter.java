/*
 * Lists devices for the user to pick one, with a fixed first row that stands for the automatic
 * choice. setNetworks wraps each Device in a ClientOrder, sorts them, and puts an empty header
 * entry at index 0, so position 0 is bound as the header and the rest as devices. The choice lives
 * in selectedId: an empty string means the automatic row, and any other value is a device id. Both
 * row types read it to decide whether to show their check icon. Tapping either row updates
 * selectedId, redraws, and then calls the item click listener.
 */
package app.mesh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.devicelist.model.ClientOrder;
import app.ui.binding.AutoSettingCheckItemBinding;
import app.ui.binding.DevicePriorityItemBinding;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.mercusys.Utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ClientOrder> items;
    /**
     * An empty string marks the automatic header as chosen; a device id marks that device's row.
     */
    private String selectedId = "";
    /**
     * When true, the header's check icon is drawn at half opacity.
     */
    private boolean dimmed = false;
    private OnItemClickListener itemClickListener;

    public NetworkListAdapter(Context context, List<ClientOrder> items) {
        this.context = context;
        this.items = items;
    }

    private void bindHeader(HeaderViewHolder holder, int position) {
        ClientOrder item = items.get(position);
        holder.titleText.setText(R.string.advanced_ipv6_address_type_auto);
        holder.subtitleText.setText(context.getString(R.string.common_str_with_parenthesis, context.getString(R.string.common_recommended)));
        // The tag and click handler are attached only if a listener was registered before this
        // bind. A listener set later takes effect on the next bind.
        if (itemClickListener != null) {
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(v -> {
                // Choosing automatic resets selectedId to "" and clears dimming before the
                // listener runs, so the listener sees the new choice through getSelectedId.
                setSelectedIdAndDimmed("", false);
                itemClickListener.onItemClick(v);
            });
        }
        if (dimmed) {
            holder.iconView.setAlpha(0.5f);
        } else {
            holder.iconView.setAlpha(1f);
        }
        // The check shows only for an exact empty string. A null selectedId hides it on the header
        // and on every device row.
        if ("".equals(selectedId)) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
    }

    private void bindNetwork(NetworkViewHolder holder, int position) {
        Device item = items.get(position).getClient();
        if (item != null) {
            // Only devices with internet get a click handler, a possible check icon, and enabled
            // views. The others show the status text and are drawn disabled with no check.
            if (item.isInetAvailable()) {
                holder.itemView.setTag(item);
                holder.itemView.setOnClickListener(v -> {
                    setSelectedId(item.getDeviceId());
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v);
                    }
                });
                holder.statusText.setVisibility(View.GONE);
                holder.title.setText(item.getDeviceName());
                holder.subtitle.setText(item.getMacAddress());
                if (item.getDeviceId().equals(selectedId)) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.checkIcon.setVisibility(View.GONE);
                }
                holder.itemView.setEnabled(true);
                holder.title.setEnabled(true);
                holder.subtitle.setEnabled(true);
            } else {
                holder.title.setText(item.getDeviceName());
                holder.subtitle.setText(item.getMacAddress());
                holder.statusText.setVisibility(View.VISIBLE);
                holder.checkIcon.setVisibility(View.GONE);
                holder.itemView.setEnabled(false);
                holder.title.setEnabled(false);
                holder.subtitle.setEnabled(false);
            }
        }
    }

    public boolean isDimmed() {
        return dimmed;
    }

    public String getSelectedId() {
        return selectedId;
    }

    /**
     * A null argument leaves the current rows untouched. Otherwise the list is rebuilt in place,
     * which also changes a list the caller passed to the constructor.
     */
    public void setNetworks(List<Device> networks) {
        if (networks == null) {
            return;
        }

        if (items == null) {
            items =  new ArrayList<>();
        }
        items.clear();
        for (Device network : networks) {
            items.add(new ClientOrder(network));
        }
        // Sorts routers first, then devices with internet, then by name ignoring case. For
        // example, router R without internet, Cam without internet, and tv and Phone with internet
        // end up as R, Phone, tv, Cam. Pairs where either entry has no device compare equal. The
        // header is added after sorting so that it stays at index 0.
        ListUtils.sort(items, (network1, network2) -> {
            if (network1.getClient() != null && network2.getClient() != null) {
                if (network1.getClient().isRouter() != network2.getClient().isRouter()) {
                    return network1.getClient().isRouter() ? -1 : 1;
                }
                if (network1.getClient().isInetAvailable() != network2.getClient().isInetAvailable()) {
                    return network1.getClient().isInetAvailable() ? -1 : 1;
                }
                return network1.getClient().getDeviceName().compareToIgnoreCase(network2.getClient().getDeviceName());
            }
            return 0;
        });
        //add header item
        items.add(0, new ClientOrder());

        notifyDataSetChanged();
    }

    public void setSelectedId(String selectedId) {
        ClientOrder headerItem = null;
        if (items != null && !items.isEmpty()) {
            headerItem = items.get(0);
        }
        // A null or empty id falls back to the device held by the header entry, if it holds one;
        // otherwise the value is stored as given.
        if ((selectedId == null || selectedId.isEmpty()) && headerItem != null && headerItem.getClient() != null) {
            selectedId = headerItem.getClient().getDeviceId();
        }
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    /**
     * dimmed is set first because setSelectedId triggers the redraw that reads it.
     */
    public void setSelectedIdAndDimmed(String selectedId, boolean dimmed) {
        this.dimmed = dimmed;
        setSelectedId(selectedId);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, which matches the entry that setNetworks inserts at
        // index 0.
        if (position == 0) {
            return 0; //header
        }
        return 1; //device item
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            bindHeader((HeaderViewHolder) holder, position);
        } else {
            bindNetwork((NetworkViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            AutoSettingCheckItemBinding binding = AutoSettingCheckItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new HeaderViewHolder(binding);
        } else {
            DevicePriorityItemBinding binding = DevicePriorityItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new NetworkViewHolder(binding);
        }
    }

    static class NetworkViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        TextView statusText;
        ImageView checkIcon;

        NetworkViewHolder(DevicePriorityItemBinding item) {
            super(item.getRoot());
            title = item.deviceName;
            subtitle = item.deviceMac;
            statusText = item.deviceInternetStatus;
            checkIcon = item.itemSettingSelectIcon;
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;
        ImageView iconView;

        HeaderViewHolder(AutoSettingCheckItemBinding item) {
            super(item.getRoot());
            titleText = item.autoItemSettingTv;
            subtitleText = item.autoRecItemSettingTv;
            iconView = item.autoItemSettingSelectIv;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}
