/*
 * Shows a list of configuration features as clickable rows, using a title-only or a
 * title-plus-status layout for each feature and reporting taps to a registered listener.
 * getItemViewType maps each feature to view type 1 or 2, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then fills the holder, adds top padding to the first row, and
 * chooses a plain or category divider by comparing each item's category with the next one.
 * updateItems sorts the incoming items and refills the list held since construction, so that list
 * must support clear and addAll.
 */
package app.advanced.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.config.ConfigItem;
import app.core.util.display.DisplayUtils;

import com.mercusys.halo.R;

import java.util.Collections;
import java.util.List;

public class AdvancedFeatureAdapter extends RecyclerView.Adapter<AdvancedFeatureAdapter.FeatureViewHolder> {
    /**
     * Held by reference: updateItems clears and refills this same list rather than replacing it.
     */
    private List<ConfigItem> items;

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnFeatureClickListener listener;

    public interface OnFeatureClickListener {
        void onFeatureClick(ConfigItem.Feature feature);
    }

    public AdvancedFeatureAdapter(List<ConfigItem> items) {
        this.items = items;
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        // Type 2 gets the layout with a status line and a MultiLineViewHolder. Every other value,
        // including 1 and the superclass default, gets the single-line layout, so onBindViewHolder
        // can tell the two apart with instanceof.
        switch (viewType) {
            case 2:
                view = inflater.inflate(R.layout.layout_advanced_feature_item_multi_line, parent, false);
                return new MultiLineViewHolder(view);
            default:
                view = inflater.inflate(R.layout.layout_advanced_feature_item_single_line, parent, false);
                return new FeatureViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        final ConfigItem feature = items.get(position);

        // Padding is set in both branches because holders are recycled. A view first bound at
        // position 0 would otherwise keep its 15dp top padding when reused at another position.
        if (position == 0) {
            holder.itemLayout.setPaddingRelative(0, DisplayUtils.dpToPx(holder.itemView.getContext(), 15.0F), 0, 0);
        } else {
            holder.itemLayout.setPaddingRelative(0, 0, 0, 0);
        }

        // Rows followed by an item of the same category get the thin divider. The last row, or a
        // row whose next item has a different category, shows the category divider instead, tinted
        // transparent. Example: categories A, A, B give a thin divider on row 0 and category
        // dividers on rows 1 and 2. Categories are compared with ==.
        if (position < getItemCount() - 1 && feature.getCategory() == items.get(position + 1).getCategory()) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.categoryDivider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.GONE);
            holder.categoryDivider.setVisibility(View.VISIBLE);
            holder.categoryDivider.setBackgroundColor(holder.itemView.getResources().getColor(R.color.transparent));
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // taps.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFeatureClick(feature.getFeature());
                }
            }
        });

        holder.titleView.setText(getTitleRes(feature.getFeature()));

        // Only multi-line rows show a status. A non-empty label takes precedence; otherwise a
        // priority of -1 clears the text, and any other priority is passed to setText as an int.
        if (holder instanceof MultiLineViewHolder) {
            if (TextUtils.isEmpty(feature.getLabel())) {
                if (feature.getPriority() == -1) {
                    ((MultiLineViewHolder) holder).statusView.setText("");
                } else {
                    ((MultiLineViewHolder) holder).statusView.setText(feature.getPriority());
                }
            } else {
                ((MultiLineViewHolder) holder).statusView.setText(feature.getLabel());
            }
        }

    }

    /**
     * Maps each feature to its title string resource. A feature not listed in the switch leaves
     * the result at -1.
     */
    private int getTitleRes(ConfigItem.Feature feature) {
        int res = -1;

        switch (feature) {
            case QUICK_SETUP:
                res = R.string.advanced_quick_setup;
                break;
            case INTERNET:
                res = R.string.common_internet;
                break;
            case PIN_MANAGEMENT:
                res = R.string.advanced_pin_management_title;
                break;
            case LAN_IP:
                res = R.string.advanced_lan_ip_title;
                break;
            case DHCP:
                res = R.string.advanced_dhcp_server_title;
                break;
            case SMART_DHCP:
                res = R.string.advanced_smart_dhcp_title;
                break;
            case ADDRESS_RESERVATION:
                res = R.string.address_reservation_title;
                break;
            case PORT_FORWARDING:
                res = R.string.port_forwarding_title;
                break;
            case LED:
                res = R.string.advanced_led;
                break;
            case CONNECTION_ALERTS:
                res = R.string.advanced_connection_alerts;
                break;
            case SYSTEM_TIME:
                res = R.string.advanced_system_time_title;
                break;
            case DSL_SETTING:
                res = R.string.advanced_dsl_setting_title;
                break;
            case MORE_SETTINGS:
                res = R.string.common_more_settings;
                break;
            case INTERNET_CONNECTION:
                res = R.string.quicksetup_ip_setting;
                break;
            case IPv4:
                res = R.string.advanced_ipv4;
                break;
            case IPv6:
                res = R.string.advanced_ipv6;
                break;
            case VLAN:
                res = R.string.quicksetup_vlan_setting_vlan;
                break;
            case IPTV:
                res = R.string.advanced_iptv_title;
                break;

            case IPTV_VLAN:
                res = R.string.advanced_iptv_vlan_title;
                break;
            case MAC_CLONE:
                res = R.string.advanced_mac_clone_title;
                break;

            case BANDWIDTH_ENHANCE:
                res = R.string.advanced_bandwidth_enhance_title;
                break;
            case DDNS:
                res = R.string.ddns_title;
                break;
            case SIP_ALG:
                res = R.string.advanced_sip_alg_title;
                break;
            case UPNP:
                res = R.string.advanced_upnp_title;
                break;
            case FAST_ROAMING:
                res = R.string.advanced_11r_title;
                break;
            case BEAMFORMING:
                res = R.string.advanced_beamforming_title;
                break;
            case WORKING_MODE:
                res = R.string.working_mode_operation_mode;
                break;
            case NOTIFICATION:
                res = R.string.advanced_notifications;
                break;
            case MONTHLY_REPORT_MGR:
                res = R.string.m6_advanced_notify_monthly_report_title;
                break;
            case EXTERNAL_ANTENNAS:
                res = R.string.advanced_notify_external_antennas_title;
                break;
        }

        return res;
    }

    public void setOnFeatureClickListener(OnFeatureClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sorts the given list in place by its natural order, so the caller's own list is reordered
     * too. It then copies that list into the held list and redraws every row.
     */
    public void updateItems(List<ConfigItem> items) {
        Collections.sort(items);
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    // 2 = item with a status line, 1 = title-only item
    @Override
    public int getItemViewType(int position) {
        // Features not covered by either group fall through to the superclass default type, which
        // onCreateViewHolder also inflates as single-line.
        switch (items.get(position).getFeature()) {
            case IPv4:
            case IPv6:
            case VLAN:
            case IPTV:
            case IPTV_VLAN:
            case MAC_CLONE:
            case BANDWIDTH_ENHANCE:
            case DDNS:
            case SIP_ALG:
            case UPNP:
            case FAST_ROAMING:
            case BEAMFORMING:
            case WORKING_MODE:
            case NOTIFICATION:
            case EXTERNAL_ANTENNAS:
            case MONTHLY_REPORT_MGR:
            case INTERNET_CONNECTION:
                return 2;
            case QUICK_SETUP:
            case INTERNET:
            case PIN_MANAGEMENT:
            case LAN_IP:
            case DHCP:
            case SMART_DHCP:
            case ADDRESS_RESERVATION:
            case PORT_FORWARDING:
            case LED:
            case CONNECTION_ALERTS:
            case SYSTEM_TIME:
            case DSL_SETTING:
            case MORE_SETTINGS:
                return 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * Holds the views shared by both layouts, so both layouts must contain these four ids for
     * binding to work.
     */
    class FeatureViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout itemLayout;
        private TextView titleView;
        private View divider;
        private View categoryDivider;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.advanced_feature_item);
            titleView = itemView.findViewById(R.id.advanced_feature_item_title);
            divider = itemView.findViewById(R.id.advanced_feature_item_divider);
            categoryDivider = itemView.findViewById(R.id.advanced_category_item_divider);
        }
    }

    /**
     * Adds the status TextView, which exists only in the multi-line layout.
     */
    class MultiLineViewHolder extends FeatureViewHolder {
        private TextView statusView;

        public MultiLineViewHolder(View itemView) {
            super(itemView);
            statusView = itemView.findViewById(R.id.advanced_feature_item_status);
        }
    }
}
