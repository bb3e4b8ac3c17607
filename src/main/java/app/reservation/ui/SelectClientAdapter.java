/*
 * Shows reservation items as icon-and-name cells, each cell one fifth of the screen width after
 * the side padding is removed.
 */
package app.reservation.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.display.DisplayUtils;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.mercusys.model.reservation.ReservationItem;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;

import java.util.List;

public class SelectClientAdapter extends RecyclerView.Adapter<SelectClientAdapter.SelectClientHolder> {
    private List<ReservationItem> items;
    private int padding;

    public SelectClientAdapter(List<ReservationItem> items, int padding) {
        this.padding = padding;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(SelectClientHolder selectClientHolder, int position) {
        ReservationItem item = items.get(position);
        // A throwaway ClientBean carrying only the item's type feeds the icon lookup, which takes
        // a bean.
        ClientBean client = new ClientBean();
        client.setClient_type(item.getClientType());
        selectClientHolder.icon.setImageResource(ClientDisplayUtils.getClientTransIcon(client));
        // Items without a name fall back to the client_type_other string.
        if (item.getName() == null) {
            selectClientHolder.label.setText(R.string.client_type_other);
        } else {
            selectClientHolder.label.setText(item.getName());
        }
    }

    @Override
    public SelectClientHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_select_client_item, viewGroup, false);
        // Example: a 720 px screen with padding 16 gives (720 - 32) / 5 = 137 px, because integer
        // division drops the remainder. The width is set once per new holder.
        int screenWidth = DisplayUtils.getScreenWidth(viewGroup.getContext());
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // five items per row, leaving the padding on both sides
        lp.width = (screenWidth - padding * 2) / 5;
        v.setLayoutParams(lp);
        return new SelectClientHolder(v);
    }

    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    class SelectClientHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public SelectClientHolder(View v) {
            super(v);
            this.icon = (ImageView) v.findViewById(R.id.icon);
            this.label = (TextView) v.findViewById(R.id.text);
        }
    }
}
