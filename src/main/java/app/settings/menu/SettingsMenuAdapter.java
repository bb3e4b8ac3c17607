/*
 * Binds a list of FeatureType values to settings tiles, each showing a title, an icon and an
 * optional red badge. onBindViewHolder looks up the title with getTitleText and the icon with
 * getIconResId, both switches over the feature. It tags each tile with its FeatureType so the
 * OnMenuItemClickListener can tell from the clicked view which feature was chosen. Rows appear
 * only after setItems, since items starts null and getItemCount reports 0 until then.
 */
package app.settings.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.featureflags.FeatureType;

import com.mercusys.halo.R;

import java.util.List;

/**
 * Settings tiles, each a third of its grid's width (the grid holds three to a row).
 */
public class SettingsMenuAdapter extends RecyclerView.Adapter<SettingsMenuAdapter.MenuViewHolder> {

    /**
     * Used both to resolve title strings and to obtain the LayoutInflater for tiles.
     */
    private Context context;
    /**
     * Held by reference from setItems, not copied; null until the first call.
     */
    private List<FeatureType> items;
    private OnMenuItemClickListener menuClickListener;
    /**
     * Defaults to false, so the SMS badge stays hidden unless this is set to true.
     */
    private boolean showSmsBadge;

    public SettingsMenuAdapter(Context context) {
        this.context = context;
    }

    private String getTitleText(FeatureType feature) {
        // Some features share a title string: MONTHLY_REPORT with MONTHLY_REPORT_ROUTER, and
        // MANAGER with MANAGER_ROUTER.
        switch (feature) {
            case WIFI:
                return context.getString(R.string.m6_setting_setting_wifi);
            case SPEED_TEST:
                return context.getString(R.string.m6_speed_test_title_new);
            case USAGE:
                return context.getString(R.string.advanced_data_setting_title);
            case SMS:
                return context.getString(R.string.m6_setting_sms_title);
            case REBOOT_SCHEDULE:
                return context.getString(R.string.reboot_schedule);
            case BLACKLIST:
                return context.getString(R.string.m6_setting_setting_blacklist);
            case FIRMWARE:
                return context.getString(R.string.m6_setting_setting_firmware);
            case ADVANCED:
                return context.getString(R.string.m6_setting_setting_advanced);
            case AVIRA_REPORTS:
                return context.getString(R.string.common_reports);
            case PARENTAL_CONTROL:
                return context.getString(R.string.m6_setting_setting_parent_control);
            case ANTIVIRUS:
                return context.getString(R.string.m6_setting_setting_antivirus);
            case QOS:
                return context.getString(R.string.m6_setting_setting_qos);
            case MONTHLY_REPORT:
            case MONTHLY_REPORT_ROUTER:
                return context.getString(R.string.m6_setting_setting_monthly_report);
            case MANAGER:
            case MANAGER_ROUTER:
                return context.getString(R.string.m6_setting_setting_manager);
            case WPS:
                return context.getString(R.string.m6_setting_setting_wps);
            case SYSTEM:
                return context.getString(R.string.mercusys_system);
            case ALEXA_VOICE_SERVICE:
                return context.getString(R.string.avs_title);
            case PAIR:
                return context.getString(R.string.setting_pair);
            case NETWORK_OPTIMIZATION:
                return context.getString(R.string.setting_network_optimization);
            // Any FeatureType without a case gets an empty title, and its tile still binds with an
            // icon.
            default:
                return "";
        }
    }

    private int getIconResId(FeatureType feature) {
        // The starting value doubles as the ADVANCED icon and as the fallback for any feature the
        // switch does not list, since ADVANCED has no case of its own here.
        int resId = R.mipmap.ic_settings_circle_advanced;
        switch (feature) {
            case WIFI:
                resId = R.mipmap.ic_settings_circle_wifi;
                break;
            case SPEED_TEST:
                resId = R.mipmap.ic_settings_circle_speedtest;
                break;
            case ALEXA_VOICE_SERVICE:
                resId = R.mipmap.ic_category_alexa;
                break;
            case USAGE:
                resId = R.mipmap.ic_settings_usage;
                break;
            case SMS:
                resId = R.mipmap.ic_settings_sms;
                break;
            case REBOOT_SCHEDULE:
                resId = R.mipmap.ic_settings_reboot_schedule;
                break;
            case BLACKLIST:
                resId = R.mipmap.ic_settings_circle_blacklist;
                break;
            case FIRMWARE:
                resId = R.mipmap.ic_settings_circle_firmware;
                break;
            case PARENTAL_CONTROL:
                resId = R.mipmap.ic_settings_circle_parental_control_warning;
                break;
            case ANTIVIRUS:
                resId = R.mipmap.ic_settings_circle_antivirus_warning;
                break;
            case QOS:
                resId = R.mipmap.ic_settings_circle_qos_warning;
                break;
            // Icons differ even where titles are shared: MONTHLY_REPORT has its own icon,
            // MONTHLY_REPORT_ROUTER shares one with AVIRA_REPORTS, and MANAGER and MANAGER_ROUTER
            // each get a separate icon.
            case MONTHLY_REPORT:
                resId = R.mipmap.ic_settings_circle_monthly_report;
                break;
            case MONTHLY_REPORT_ROUTER:
            case AVIRA_REPORTS:
                resId = R.mipmap.ic_settings_circle_monthly_report_router;
                break;
            case MANAGER:
                resId = R.mipmap.ic_settings_circle_manager_warning;
                break;
            case MANAGER_ROUTER:
                resId = R.mipmap.ic_settings_circle_manager_highlight;
                break;
            case WPS:
                resId = R.mipmap.ic_settings_circle_wps;
                break;
            case PAIR:
                resId = R.mipmap.ic_settings_circle_pair;
                break;
            case NETWORK_OPTIMIZATION:
                resId = R.mipmap.ic_settings_circle_optimization;
                break;
            case SYSTEM:
                resId = R.mipmap.ic_settings_system;
                break;
        }
        return resId;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        FeatureType item = items.get(position);
        holder.titleText.setText(getTitleText(item));
        holder.icon.setImageResource(getIconResId(item));
        // Visible only for SMS while showSmsBadge is true. Every other case sets GONE explicitly,
        // so a recycled holder that last showed SMS does not carry the badge onto another tile.
        holder.redBadge.setVisibility(FeatureType.SMS.equals(item) && showSmsBadge ? View.VISIBLE : View.GONE);
        // The tag is how the click listener learns the feature, since onMenuItemClick receives
        // only the view.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(view -> {
            // Checked at click time, so a listener set after binding still takes effect; with none
            // set, taps do nothing.
            if (menuClickListener != null) {
                menuClickListener.onMenuItemClick(view);
            }
        });
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_settings_main_item,
                parent,
                false);
        return new MenuViewHolder(v);
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView redBadge;
        public TextView titleText;
        public ImageView icon;

        MenuViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            redBadge = itemView.findViewById(R.id.circle_red);
            titleText = itemView.findViewById(R.id.text);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuClickListener = listener;
    }

    public void setItems(List<FeatureType> items) {
        this.items = items;
        // A full refresh is signalled because the new list may differ in length or at any
        // position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(View view);
    }
}
