/*
 * Shows one card per firmware entry with the device model's full name, the firmware version and,
 * when an upgrade is pending, its release notes. The constructor copies the entries into its own
 * list in the order produced by FirmwareListBuilder.sortFirmwareList. That order puts entries
 * matching the master device's hardware first, and the call also reorders the caller's list in
 * place. Version and release-note strings arrive base64-encoded and are decoded with DataCodec
 * each time a row is bound.
 */
package ui.adapter.firmware;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmV3Bean;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import app.util.DataCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that shows firmware details for each device model.
 */

public class FirmwareDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty and stays empty when the constructor gets a null or empty list, so getItemCount
     * then returns 0.
     */
    private List<LatestFirmV3Bean> items = new ArrayList<>();

    public FirmwareDetailAdapter(Context context, List<LatestFirmV3Bean> items, List<TMPDeviceBean> devicelist) {
        this.context = context;
        this.items.clear();
        if (items != null && items.size() > 0) {
            // addAll copies the sorted entries into this adapter's own list.
            this.items.addAll(FirmwareListBuilder.sortFirmwareList(items, devicelist));
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }

        DetailViewHolder detailHolder = (DetailViewHolder) holder;
        LatestFirmV3Bean bean = items.get(position);
        // A null entry leaves the recycled views showing whatever they held before.
        if (bean != null) {
            detailHolder.titleView.setText(DeviceModel.getFullNameOf(bean.getDevice_model()));
            detailHolder.versionView.setText(DataCodec.base64Decode(bean.getVersion()));

            // Release notes appear only when an upgrade is needed and the decoded note is
            // non-empty. Otherwise both note views are hidden, so a recycled row keeps no old
            // note.
            if (bean.isNeed_to_upgrade() && !TextUtils.isEmpty(DataCodec.base64Decode(bean.getRelease_note()))) {
                detailHolder.newTitleView.setVisibility(View.VISIBLE);
                detailHolder.newContentView.setVisibility(View.VISIBLE);
                detailHolder.newContentView.setText(DataCodec.base64Decode(bean.getRelease_note()));
            } else {
                detailHolder.newTitleView.setVisibility(View.GONE);
                detailHolder.newContentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_firmware_info_detail, parent, false);
        return new DetailViewHolder(view);
    }

    private class DetailViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView versionView;
        public TextView newTitleView;
        public TextView newContentView;

        public DetailViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.firmware_info_title);
            TextView vTitle = itemView.findViewById(R.id.firmware_version_title);
            versionView = itemView.findViewById(R.id.firmware_version_content);
            newTitleView = itemView.findViewById(R.id.firmware_new_title);
            newContentView = itemView.findViewById(R.id.firmware_new_content);
        }
    }

}
