/*
 * Shows clients as icon-and-name cells, with each cell's width set so that five fit across the
 * screen after spacing is taken off.
 */
package ui.selectclient;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;

import app.model.client.ClientWrapper;
import app.util.DataCodec;
import app.core.util.display.DisplayUtils;

import java.util.List;

public class SelectClientAdapter extends RecyclerView.Adapter {
    private List<ClientWrapper> clients = null;
    /**
     * Subtracted twice from the screen width when each cell is sized.
     */
    private int spacing = 0;

    public SelectClientAdapter(List<ClientWrapper> clients, int spacing) {
        this.spacing = spacing;
        this.clients = clients;
    }

    @Override
    public int getItemCount() {
        return clients == null ? 0 : clients.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // Out-of-range positions, and rows without a client, leave the cell as inflated. Names are
        // base64-decoded before display.
        if ((position >= 0) && (position < clients.size())) {

            ClientWrapper client = clients.get(position);
            if ((client != null) && (client.getClient() != null)) {
                itemHolder.icon.setImageResource(ClientDisplayUtils.getClientTransIcon(client.getClient()));
                itemHolder.label.setText(DataCodec.base64Decode(client.getClient().getName()));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_client_item, parent, false);
        // Sizes cells by the whole screen width, not the parent's width.
        int screenWidth = DisplayUtils.getScreenWidth(parent.getContext());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Integer division: a 1080-pixel screen with spacing 40 gives (1080 - 80) / 5 = 200 per
        // cell, and any remainder is dropped.
        layoutParams.width = (screenWidth - spacing * 2) / 5;
        view.setLayoutParams(layoutParams);
        return new ItemHolder(view);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.icon);
            this.label = itemView.findViewById(R.id.text);
        }
    }
}
