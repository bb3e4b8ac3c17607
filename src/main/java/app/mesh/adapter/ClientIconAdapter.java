/*
 * Shows one icon per client in a RecyclerView, with an optional star beside it. Only ClientBean
 * entries are drawn, and other objects in the list leave their row untouched. The star normally
 * follows showStar and each client's priority flag, but updateStarState can force it for a single
 * bind pass.
 */
package app.mesh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;

import java.util.List;

public class ClientIconAdapter extends RecyclerView.Adapter<ClientIconAdapter.ClientIconViewHolder> {
    /**
     * One-shot override for the star. It is non-null after updateStarState and is cleared by the
     * first ClientBean row bound after that.
     */
    private Boolean starState;
    private LayoutInflater inflater;
    /**
     * Same list object the constructor received; setItems clears and refills it rather than
     * replacing it.
     */
    private List<Object> items;
    private boolean showStar;

    public ClientIconAdapter(Context context, List<Object> items, boolean showStar) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.showStar = showStar;
    }

    public void onBindViewHolder(ClientIconViewHolder holder, int position) {
        boolean hasEnable;
        Object item = this.items.get(position);
        if (item instanceof ClientBean) {
            holder.deviceIcon.setImageResource(ClientDisplayUtils.getClientInverseIcon((ClientBean) item));
            // Without an override, the star shows only when showStar is true and the client has
            // priority enabled; with showStar false, every star is hidden.
            if (this.starState == null) {
                hasEnable = this.showStar && ((ClientBean) item).isEnable_priority();
                ImageView imageView = holder.starIcon;
                int i = hasEnable ? View.VISIBLE : View.GONE;
                imageView.setVisibility(i);
            } else {
                ImageView imageView = holder.starIcon;
                hasEnable = this.starState.booleanValue();
                int i = hasEnable ? View.VISIBLE : View.GONE;
                imageView.setVisibility(i);

                // Resetting here means only the first ClientBean bound after updateStarState uses
                // the forced value, and rows bound later fall back to the priority rule.
                this.starState = null;
            }
        }
    }

    public ClientIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = R.layout.layout_sub_page_device_icon_item;

        return new ClientIconViewHolder(this.inflater.inflate(layoutResId, parent, false));
    }

    /**
     * Stores the forced star value and rebinds all rows; the value applies only to the next bound
     * row, as the reset in onBindViewHolder shows.
     */
    public void updateStarState(boolean starState, boolean showStar) {
        this.starState = Boolean.valueOf(starState);
        this.showStar = showStar;
        notifyDataSetChanged();
    }

    public void setItems(List<?> items, boolean showStar) {
        this.items.clear();
        this.items.addAll(items);
        this.showStar = showStar;
        notifyDataSetChanged();
    }

    class ClientIconViewHolder extends RecyclerView.ViewHolder {
        ImageView deviceIcon;
        ImageView starIcon;

        ClientIconViewHolder(View itemView) {
            super(itemView);
            this.deviceIcon = (ImageView) itemView.findViewById(R.id.icon_device);
            this.starIcon = (ImageView) itemView.findViewById(R.id.icon_star);
        }
    }

    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }
}
