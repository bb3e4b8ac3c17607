/*
 * Lists wrapped clients, each with a check box that shows the wrapper's selected flag. Tapping a
 * row toggles the box, writes the new state back into the wrapper so a later rebind shows the same
 * state, and then tells the optional listener the new state and the client's MAC. Wrappers without
 * a client render as blank rows.
 */
package app.clientlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.client.ClientWrapper;
import app.util.DataCodec;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;

import java.util.List;

public class SelectClientAdapter extends RecyclerView.Adapter<SelectClientAdapter.ClientViewHolder>{

    private List<ClientWrapper> clients = null;
    private OnCheckChangeListener listener = null;

    class ClientViewHolder extends RecyclerView.ViewHolder{
        ImageView icon = null;
        TextView nameText = null;
        TextView macText = null;
        CheckBox checkBox = null;

        ClientViewHolder(View view){
            super(view);
            icon = (ImageView) view.findViewById(R.id.image_device);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            macText = (TextView) view.findViewById(R.id.tv_enable);
            checkBox = (CheckBox) view.findViewById(R.id.ic_ok);
        }
    }

    public SelectClientAdapter(List<ClientWrapper> clients){
        this.clients = clients;
    }

    @Override
    public void onBindViewHolder(final ClientViewHolder holder, final int position) {
        // clients is non-null here, because getItemCount returns 0 for a null list and no rows are
        // bound.
        final ClientWrapper client = clients.get(position);
        // A wrapper with no client is shown blank and its row does nothing when tapped.
        if(client.getClient() == null){
            holder.nameText.setText("");
            holder.macText.setText("");
            holder.checkBox.setChecked(false);
            holder.icon.setImageDrawable(null);
            // Holders are recycled, so without this a blank row would keep the toggle handler of
            // the client it last showed.
            holder.itemView.setOnClickListener(null);
            return;
        }

        holder.nameText.setText(DataCodec.base64Decode(client.getClient().getName()));
        holder.macText.setText(client.getClient().getMac());
        holder.checkBox.setChecked(client.isSelected());
        holder.icon.setImageResource(ClientDisplayUtils.getClientTypeHighlightIcon(client.getClient().getClient_type()));

        holder.itemView.setOnClickListener((v)->{
            // The box is toggled first, and its new checked state is what gets stored and
            // reported, so the wrapper and the view agree.
            holder.checkBox.toggle();
            client.setSelected(holder.checkBox.isChecked());
            if(listener != null){
                // The listener gets the check box, its new state and the client's MAC; a listener
                // set later applies to rows already bound, because it is read at click time.
                listener.onItemCheckChanged(holder.checkBox, holder.checkBox.isChecked(), client.getClient().getMac());
            }
        });
    }

    @Override
    public ClientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_select_client, parent, false);
        return new ClientViewHolder(v);
    }

    public void setListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return clients == null ? 0 : clients.size();
    }

    public interface OnCheckChangeListener{
        void onItemCheckChanged(CheckBox v, boolean isChecked, String mac);
    }
}
