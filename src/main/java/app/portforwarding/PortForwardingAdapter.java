/*
 * Lists port-forwarding rules, showing each rule's service name and its internal IP joined to its
 * external port. A tap on the row or on the more button calls the listener's onItemLongClick with
 * the view and the position captured at bind time; both views are tagged with the rule. The first
 * row gets 10 dp of top padding.
 */
package app.portforwarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speedtest.server.ItemLongClickListener;
import app.core.util.display.DisplayUtils;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.portforwarding.PortForwardingBean;

import java.util.List;

public class PortForwardingAdapter extends RecyclerView.Adapter<PortForwardingAdapter.PortForwardingViewHolder>{

    private List<PortForwardingBean> rules = null;
    private LayoutInflater inflater = null;
    private ItemLongClickListener listener = null;

    public PortForwardingAdapter(Context context, List<PortForwardingBean> rules){
        this.inflater = LayoutInflater.from(context);
        this.rules = rules;
    }

    @Override
    public void onBindViewHolder(final PortForwardingViewHolder holder, final int position) {
        // Only the first row's top padding is set, which spaces the list from whatever sits above
        // it.
        if(position == 0){
            holder.itemView
                .setPadding(holder.itemView.getPaddingLeft(), 
                    DisplayUtils.dpToPx(inflater.getContext(), 10), 
                    holder.itemView.getPaddingRight(), 
                    holder.itemView.getPaddingBottom());
        }

        PortForwardingBean rule = rules.get(position);

        holder.nameText.setText(rule.getServiceName());
        // The text is the internal IP, a colon, then the external port; the internal port is not
        // shown.
        String addr = String.format("%s:%s", rule.getInternalIp(), rule.getExternalPort());
        holder.ipText.setText(addr);

        // The tag lets the listener read the rule from the clicked view.
        holder.itemView.setTag(rule);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // position is fixed when the row is bound, so the listener gets the index the
                    // rule had at that bind.
                    listener.onItemLongClick(v, position);
                }
            }
        });

        holder.moreButton.setTag(rule);
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemLongClick(v, position);
                }
            }
        });

    }

    @Override
    public PortForwardingViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The inflater carries the constructor's context, which is also used for the dp conversion
        // above.
        View view = inflater.inflate(R.layout.layout_port_forwarding_list_item, parent, false);
        PortForwardingViewHolder holder = new PortForwardingViewHolder(view);
        return holder;

    }

    public void setListener(ItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return rules == null ? 0 : rules.size();
    }

    public static class PortForwardingViewHolder extends RecyclerView.ViewHolder{
        ImageView moreButton = null;
        TextView nameText = null;
        TextView ipText = null;

        public PortForwardingViewHolder(View view) {
            super(view);
            moreButton = (ImageView) view.findViewById(R.id.port_forwarding_more_action);
            nameText = (TextView) view.findViewById(R.id.port_forwarding_name);
            ipText = (TextView) view.findViewById(R.id.port_forwarding_ip);
        }
    }
}
