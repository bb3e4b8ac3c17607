/*
 * Binds a list of client traffic entries into rows showing a one-based rank, the client's name and
 * MAC, and its traffic total turned into a size string by SizeFormatter.
 */
package app.ui.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.size.SizeFormatter;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.section.ClientFlowBean;

import java.util.List;

public class ClientFlowAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so the row count follows whatever this list contains at layout time; null
     * counts as empty.
     */
    private List<ClientFlowBean> flows;
    private Context context;

    public ClientFlowAdapter(Context context, List<ClientFlowBean> flows) {
        this.context = context;
        this.flows = flows;
    }

    @Override
    public int getItemCount() {
        return this.flows == null ? 0 : this.flows.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ClientFlowViewHolder viewHolder = (ClientFlowViewHolder) holder;
        // Out-of-range positions and null entries leave the row's views as they were last bound.
        if (position < 0 || position >= flows.size()) {
            return;
        }

        ClientFlowBean bean = flows.get(position);
        if (bean != null) {
            // Ranks count from 1, so position 0 shows "1".
            viewHolder.indexText.setText(String.valueOf(position + 1));
            viewHolder.nameText.setText(bean.getName());
            viewHolder.macText.setText(bean.getMac());
            // The flow value is passed as a double for SizeFormatter to turn into display text.
            viewHolder.flowText.setText(SizeFormatter.formatSize(context, (double) bean.getFlow()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_report_client_flow_item, parent, false);
        return new ClientFlowViewHolder(view);
    }

    /**
     * Caches the four text views of one row so binding does not repeat findViewById.
     */
    static class ClientFlowViewHolder extends RecyclerView.ViewHolder {

        TextView indexText;
        TextView nameText;
        TextView macText;
        TextView flowText;

        ClientFlowViewHolder(@NonNull View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.flow_index_tv);
            nameText = itemView.findViewById(R.id.client_name_tv);
            macText = itemView.findViewById(R.id.client_mac_tv);
            flowText = itemView.findViewById(R.id.flow_num_tv);
        }
    }
}
