/*
 * Lists firewall rules, each row showing a rule's name and IP, followed by one extra empty-state
 * row with its own layout. When the adapter is not read-only and a listener is set, rows report
 * clicks, long clicks and taps on their more icon to RuleActionListener, along with the rule's
 * position.
 */
package app.firewall.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.FirewallBean;

import java.util.List;

public class FirewallRuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FirewallBean> rules;
    private RuleActionListener listener;
    /**
     * Fixed at construction. Read-only lists hide the more icon and never attach listeners.
     */
    private boolean readOnly;

    public FirewallRuleAdapter(List<FirewallBean> rules, boolean readOnly) {
        this.rules = rules;
        this.readOnly = readOnly;
    }

    public void setListener(RuleActionListener listener) {
        this.listener = listener;
    }

    // one extra row for the trailing empty item
    public int getItemCount() {
        return this.rules != null ? this.rules.size() + 1 : 1;
    }

    public int getItemViewType(int position) {
        // Positions that hold a rule are type 1, and the trailing row is type 2. For example, with
        // 3 rules, positions 0 to 2 are type 1 and position 3 is type 2, while a null or empty
        // list gives a single type-2 row.
        return (this.rules == null || position >= this.rules.size() || this.rules.size() <= 0) ? 2 : 1;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RuleHolder ruleHolder = (RuleHolder) holder;
        // The trailing row fails this check because its position equals the list size, so it is
        // never bound and shows its layout as inflated.
        if (this.rules != null && position >= 0 && position < this.rules.size()) {
            FirewallBean rule = this.rules.get(position);
            // The position is kept as a tag on both the row and the more icon, so each callback
            // reports the position of the latest bind.
            ruleHolder.itemView.setTag(Integer.valueOf(position));
            ruleHolder.moreIcon.setTag(Integer.valueOf(position));
            ruleHolder.name.setText(rule.getName());
            ruleHolder.ip.setText(rule.getIp());
            if (this.readOnly) {
                ruleHolder.moreIcon.setVisibility(8);
            } else {
                ruleHolder.moreIcon.setVisibility(View.VISIBLE);
                // Listeners are attached only if one was set before this bind. Setting one later
                // affects only rows bound afterwards.
                if (this.listener != null) {
                    ruleHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            int layoutPosition = ((Integer) v.getTag()).intValue();
                            // The more icon found inside the row is passed as the view, so a long
                            // click hands the listener the same icon view that onMoreClick
                            // receives.
                            FirewallRuleAdapter.this.listener.onRuleLongClick(v.findViewById(R.id.more_iv), layoutPosition);
                            return true;
                        }
                    });
                    ruleHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            FirewallRuleAdapter.this.listener.onMoreClick(v, ((Integer) v.getTag()).intValue());
                        }
                    });
                    ruleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            FirewallRuleAdapter.this.listener.onRuleClick(v, ((Integer) v.getTag()).intValue());
                        }
                    });
                }
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (1 == viewType) {
            return new RuleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_firewall_rules_item, viewGroup, false));
        } else if (2 == viewType) {
            return new RuleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_firewall_rules_item_empty, viewGroup, false));
        } else {
            return new RuleHolder(null);
        }
    }

    public interface RuleActionListener {
        void onMoreClick(View view, int i);

        void onRuleClick(View view, int i);

        void onRuleLongClick(View view, int i);
    }

    private class RuleHolder extends RecyclerView.ViewHolder {
        public TextView ip;
        public ImageView moreIcon;
        public TextView name;

        public RuleHolder(View v) {
            super(v);
            this.name = (TextView) v.findViewById(R.id.firewall_name);
            this.ip = (TextView) v.findViewById(R.id.firewall_ip);
            this.moreIcon = (ImageView) v.findViewById(R.id.more_iv);
        }
    }
}
