/*
 * Shows a single-choice list of regions, each row a radio button labelled with the region's string
 * resource. The chosen region lives in selectedRegion. Tapping either the row or its radio button
 * replaces it, rebinds all rows so only that row stays checked, and calls the optional listener.
 * An index from the first letter of each localized name lets callers jump to a position, and
 * updateRegions rebuilds that index whenever the list changes.
 */
package account.region;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.model.login.RegionCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionViewHolder> {

    private Context context;
    private RegionCode selectedRegion;
    /**
     * Starts as the constructor's indexOf result, which is -1 when the selected region is not in
     * the list. It is refreshed only when the selected row is bound, so it can lag behind
     * selectedRegion until a rebind.
     */
    private int selectedIndex;
    private List<RegionCode> regions;
    private Map<String, RegionCode> initialIndex;

    private OnRegionSelectListener listener;

    public interface OnRegionSelectListener {
        void onRegionSelected();
    }

    public RegionAdapter(Context context, List<RegionCode> regions, RegionCode selectedRegion) {
        this.context = context;
        this.regions = regions;
        this.selectedRegion = selectedRegion;
        selectedIndex = this.regions.indexOf(selectedRegion);
        buildInitialIndex();
    }

    /**
     * Maps the first character of each non-empty localized name to the earliest region in list
     * order with that initial. For "Albania" then "Algeria", key "A" keeps Albania. Keys are
     * case-sensitive single characters.
     */
    private void buildInitialIndex() {
        if (initialIndex == null) {
            initialIndex = new HashMap<>();
        } else {
            initialIndex.clear();
        }
        for (RegionCode regionCode : regions) {
            String name = context.getString(regionCode.getResId());
            if (!name.isEmpty() && !initialIndex.containsKey(name.substring(0, 1))) {
                initialIndex.put(name.substring(0, 1), regionCode);
            }
        }
    }

    /**
     * Returns -1 when no region name starts with the given string, otherwise the list position of
     * the first region with that initial. The argument must be exactly one character to match a
     * key.
     */
    public int findPositionByInitial(String initial) {
        RegionCode code = initialIndex.get(initial);
        if (code == null) {
            return -1;
        }
        return regions.indexOf(code);
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public RegionCode getSelectedRegion() {
        return selectedRegion;
    }

    @Override
    public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
        RegionCode region = regions.get(position);
        // Detaching the old listener first stops the setChecked calls below, on a recycled holder,
        // from firing the callback of a previously bound row.
        holder.radioButton.setOnCheckedChangeListener(null);
        // Compared by reference, not with equals.
        if (region == selectedRegion) {
            holder.radioButton.setChecked(true);
            selectedIndex = regions.indexOf(region);
        } else {
            holder.radioButton.setChecked(false);
        }
        holder.contentText.setText(region.getResId());
        holder.radioButton.setTag(region);
        holder.itemView.setTag(region);

        holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unchecking is ignored; the other rows lose their check through the rebind that
                // notifyDataSetChanged triggers.
                if (isChecked) {
                    selectedRegion = (RegionCode) compoundButton.getTag();
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onRegionSelected();
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row also selects its region, read from the tag set during binding.
                selectedRegion = (RegionCode) v.getTag();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onRegionSelected();
                }
            }
        });
    }

    @NonNull
    @Override
    public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RegionViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_account_region_item, parent, false));
    }

    public void setOnRegionSelectListener(OnRegionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Refills the constructor's list in place rather than swapping it, so any caller holding that
     * list sees the change. selectedRegion is kept as it was.
     */
    public void updateRegions(List<RegionCode> regions) {
        this.regions.clear();
        this.regions.addAll(regions);
        buildInitialIndex();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return regions != null ? regions.size() : 0;
    }

    static class RegionViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        TextView contentText;

        RegionViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.region_radio);
            contentText = itemView.findViewById(R.id.region_content);
        }
    }
}
