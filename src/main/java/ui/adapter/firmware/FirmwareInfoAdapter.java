/*
 * Shows one row per firmware, with the model's full name, the names of the devices on that
 * firmware, the version and any pending release notes. FirmwareListBuilder.buildFirmwareInfos
 * builds the rows from the firmware list and the device list. Rows whose hardware matches the
 * master device come first and carry a tag icon at the right of the title. Each bind sets every
 * optional view to visible or gone, because RecyclerView reuses holders across positions.
 */
package ui.adapter.firmware;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmV3Bean;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import app.util.DataCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that shows firmware information items.
 */

public class FirmwareInfoAdapter extends RecyclerView.Adapter<FirmwareInfoAdapter.InfoViewHolder> {

    /**
     * Owned by the adapter and filled once in the constructor. An empty or null source leaves it
     * empty.
     */
    private final List<FirmwareInfoItem> items = new ArrayList<>();
    private final Context context;

    public FirmwareInfoAdapter(Context context, List<LatestFirmV3Bean> srcList, List<TMPDeviceBean> devicelist) {
        this.context = context;
        this.items.clear();
        if (srcList != null && srcList.size() > 0) {
            // buildFirmwareInfos also sorts srcList in place before building the items.
            this.items.addAll(FirmwareListBuilder.buildFirmwareInfos(srcList, devicelist));
        }
    }

    /**
     * A new drawable is loaded on every bind. setBounds gives it its minimum size, which
     * setCompoundDrawables needs because, unlike the WithIntrinsicBounds variant, it draws with
     * the bounds already set.
     */
    private Drawable createTagDrawable() {
        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_lable_main_deco);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        return drawable;
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        FirmwareInfoItem item = items.get(position);
        // A null item leaves the holder's previous contents in place.
        if (item != null) {
            // The tag drawable goes in the right slot with 8dp padding. Non-primary rows clear
            // both, so a reused holder loses the tag.
            if (item.isPrimary()) {
                holder.titleView.setCompoundDrawables(null, null, createTagDrawable(), null);
                holder.titleView.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 8.0F));
            } else {
                holder.titleView.setCompoundDrawables(null, null, null, null);
                holder.titleView.setCompoundDrawablePadding(0);
            }

            holder.titleView.setText(DeviceModel.getFullNameOf(item.getModel()));
            // deviceNames is null when there are no ids or devices, and "" when no name resolved.
            // Both cases hide the location rows.
            if (!TextUtils.isEmpty(item.getDeviceNames())) {
                holder.locationTitleView.setVisibility(View.VISIBLE);
                holder.locationContentView.setVisibility(View.VISIBLE);
                holder.locationContentView.setText(item.getDeviceNames());
            } else {
                holder.locationTitleView.setVisibility(View.GONE);
                holder.locationContentView.setVisibility(View.GONE);
            }

            // The version and release note are base64-decoded at display time. The note is decoded
            // twice: once for the emptiness check and once for display.
            holder.versionView.setText(DataCodec.base64Decode(item.getVersion()));

            // Notes show only when an upgrade is needed and the decoded text is non-empty.
            if (item.isNeedToUpgrade() && !TextUtils.isEmpty(DataCodec.base64Decode(item.getReleaseNote()))) {
                holder.newTitleView.setVisibility(View.VISIBLE);
                holder.newContentView.setVisibility(View.VISIBLE);
                holder.newContentView.setText(DataCodec.base64Decode(item.getReleaseNote()));
            } else {
                holder.newTitleView.setVisibility(View.GONE);
                holder.newContentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_firmware_info_v4, parent, false);
        return new InfoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class InfoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView locationTitleView;
        TextView locationContentView;
        TextView versionView;
        TextView newTitleView;
        TextView newContentView;


        public InfoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.firmware_info_title);
            locationTitleView = itemView.findViewById(R.id.firmware_location_title);
            locationContentView = itemView.findViewById(R.id.firmware_location_content);
            versionView = itemView.findViewById(R.id.firmware_version_content);
            newTitleView = itemView.findViewById(R.id.firmware_new_title);
            newContentView = itemView.findViewById(R.id.firmware_new_content);
        }
    }


}
