/*
 * Lists working mode features in a RecyclerView, one title row per feature, with a divider that
 * changes at category boundaries. onBindViewHolder reads the current list and picks the divider by
 * comparing a feature's category with the next one. It then tags the title with the feature and
 * maps the feature to a string resource. setFeatures sorts incoming data, replaces the list
 * contents and rebinds every row. Clicks on any title go to one shared listener.
 */
package app.workingmode.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.model.workingmode.WorkingModeKey;

import java.util.Collections;
import java.util.List;

public class BackupFeatureAdapter extends RecyclerView.Adapter<BackupFeatureAdapter.FeatureViewHolder> {


    /**
     * Held by reference and changed in place by setFeatures, so the list given to the constructor
     * must support clear and addAll.
     */
    private List<WorkingModeKey> features;
    private View.OnClickListener clickListener;

    public BackupFeatureAdapter(List<WorkingModeKey> features) {
        this.features = features;
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeatureViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_backup_feature_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        // Compares only with the next item: categories A, A, B give rows 0 and 2 the item divider
        // and row 1 the category divider, and the last row never gets the category divider.
        WorkingModeKey feature = features.get(position);
        // The last item of a category shows the category divider instead of the item divider
        if (position < getItemCount() - 1 && feature.getCategory() != features.get(position + 1).getCategory()) {
            holder.dividerView.setVisibility(View.GONE);
            holder.categoryDividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.categoryDividerView.setVisibility(View.GONE);
        }
        // The feature is stored as the tag so the shared click listener can tell which feature was
        // tapped from the view it receives.
        holder.titleView.setTag(feature.getFeature());
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.titleView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        holder.titleView.setText(getTitleRes(feature.getFeature()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of calling size
        // on null.
        return features == null ? 0 : features.size();
    }

    private int getTitleRes(WorkingModeKey.Feature feature) {

        // Stays -1 for any feature not matched below, and that value reaches setText unchanged.
        int res = -1;
        switch (feature) {


            case INTERNET:
                res = R.string.common_internet;
                break;
            case SMS:
                res = R.string.m6_setting_sms_title;
                break;
            case PIN_MANAGEMENT:
                res = R.string.advanced_pin_management_title;
                break;
            case DATA_SETTING:
                res = R.string.advanced_data_setting_title;
                break;
            case OFFLINE_DETECTION:
                res = R.string.advanced_offline_detection;
                break;
            default:
                break;
        }
        return res;


    }

    public void setItemClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setFeatures(List<WorkingModeKey> list) {
        // Sorts the caller's own list in WorkingModeKey's natural order before copying, so the
        // divider check in binding sees neighbours in that order.
        Collections.sort(list);
        features.clear();
        features.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Looks up the three row views once per inflated row, so rebinding only updates them instead
     * of searching the row again.
     */
    static class FeatureViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private View dividerView;
        private View categoryDividerView;

        public FeatureViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.advanced_feature_item_title);
            dividerView = itemView.findViewById(R.id.advanced_feature_item_divider);
            categoryDividerView = itemView.findViewById(R.id.advanced_category_item_divider);
        }
    }
}
