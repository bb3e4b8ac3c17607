/*
 * Shows one RecyclerView row per WPS device, with an icon, a name, a status line, an optional
 * gateway tag and a countdown progress control. The adapter keeps its own copy of the device list,
 * which updateWpsList replaces as a whole. On each bind, the row position is stored on the
 * progress control and read back by its completion and click callbacks, which are passed on to the
 * two optional listeners. The bean's numeric status decides whether the control is disabled,
 * counting down, or showing success or failure.
 */
package app.wps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.mercusys.core.ConnectionState;
import app.core.data.model.InternetErrorType;
import app.core.util.display.DisplayUtils;
import app.log.AppLog;
import app.speedtest.server.ItemLongClickListener;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPTagTextView;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wps.WPSInfoBean;
import com.jaltatia.mercusys.view.device.DeviceStatusHelper;
import com.jaltatia.mercusys.widget.TPDownCountProgressImageView;

import java.util.ArrayList;
import java.util.List;

public class WpsListAdapter extends RecyclerView.Adapter<WpsListAdapter.WpsViewHolder> {
    private final List<WPSInfoBean> wpsInfos;
    private ItemLongClickListener clickListener;
    private OnProgressCompleteListener progressListener;
    private final Context context;

    public WpsListAdapter(Context context, List<WPSInfoBean> infoList) {
        // The list is copied, so later changes to the caller's list are not seen until
        // updateWpsList; a null list throws here.
        this.wpsInfos = new ArrayList<>(infoList);
        this.context = context;
    }

    @Override
    public WpsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_wps_list_item, parent, false);
        return new WpsViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(WpsViewHolder holder, int position) {
        // Out-of-range positions leave the row untouched instead of throwing from get.
        if (position < 0 || position >= wpsInfos.size()){
            return;
        }
        // The listeners are replaced on each bind and read this tag when they fire, so a recycled
        // view reports the row it currently shows.
        holder.wpsProgressView.setTag(position);
        holder.wpsProgressView.setOnProgressCompleteListener((view, success) -> {
            if (progressListener != null) {
                progressListener.onProgressComplete((Integer) view.getTag(), success);
            }
        });
        holder.wpsProgressView.setOnClickListener(view -> {
            if (clickListener != null) {
                // A plain click is passed through onItemLongClick with the tagged position;
                // nothing happens when no listener is set.
                clickListener.onItemLongClick(view, (int) view.getTag());
            }
        });
        holder.deviceNameView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The name gets the width left after 150dp and the tag. For example, a 1080px row
                // at density 3 with a 120px tag leaves 1080 - 450 - 120 = 510px. The listener then
                // removes itself, so this runs once per bind.
                int calculatedWidth = holder.itemView.getWidth() - DisplayUtils.dpToPx(context, 150f)
                        - holder.masterTagView.getWidth();
                holder.deviceNameView.setMaxWidth(calculatedWidth);
                holder.deviceNameView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        WPSInfoBean deviceBean = wpsInfos.get(position);
        // The gateway tag shows only for a non-null gateway bean; other rows use GONE so the tag
        // takes no space.
        int tagVisibility = deviceBean!=null&&deviceBean.isGatewayDevice()?View.VISIBLE:View.GONE;
        holder.masterTagView.setVisibility(tagVisibility);
        if (deviceBean!=null&&deviceBean.isGatewayDevice()){
            holder.masterTagView.setText(R.string.set_gateway_main_deco_comment);
            holder.masterTagView.setTagStyle(0);
            // Horizontal padding is taken from the tag's text paddings, while top and bottom
            // padding are kept.
            holder.masterTagView.setPaddingRelative(holder.masterTagView.getTextPaddingStart(),
                    holder.masterTagView.getPaddingTop(),
                    holder.masterTagView.getTextPaddingEnd(),
                    holder.masterTagView.getPaddingBottom());
        }

        if(deviceBean != null) {
            // The bean's maximum scanning time becomes the full range of the countdown.
            holder.wpsProgressView.setMaxProgressNumber(deviceBean.getMaxScanningTime());
            holder.deviceNameView.setText(deviceBean.getDisplayName());
        }
        // A WAN IP error takes precedence over internet available; a null bean falls to the
        // offline branch with a null model code.
        if (deviceBean!=null&&deviceBean.isWanIPErrorWithISP()) {
            holder.deviceIcon.setImageResource(DeviceStatusHelper.getOwnerValue(deviceBean.getDeviceModel()));
            holder.deviceMacView.setText(R.string.deco_device_status_no_internet);
        } else if (deviceBean!=null&&deviceBean.isInetAvailable()) {
            holder.deviceIcon.setImageResource(DeviceStatusHelper.getLastValue(deviceBean.getDeviceModel()));
            holder.deviceMacView.setText(R.string.m6_dashboard_deco_online);
            // When backup internet is online, the online label goes into the bracket format,
            // paired with the 3G/4G string for LTE backup and with the 4G/5G string otherwise.
            holder.deviceMacView.setText(
                    deviceBean.isInetBackupOnline() ? context.getString(R.string.common_brackets_placeholder_format,
                            context.getString(R.string.m6_dashboard_deco_online),
                            InternetErrorType.LTE_BACKUP_ONLINE==deviceBean.getInternetErrorType()
                                    ? context.getString(R.string.common_3g_4g)
                                    : context.getString(R.string.common_4g_5g)): context.getString(R.string.m6_dashboard_deco_online));
        } else {
            String devCode = deviceBean!=null?deviceBean.getDeviceModel():null;
            holder.deviceIcon.setImageResource(DeviceStatusHelper.getOwnerValue(devCode));
            holder.deviceMacView.setText(R.string.m6_dashboard_deco_offline);
            // An offline result whose device group is CONNECTED is shown as no internet instead of
            // offline.
            if (deviceBean!=null&& ConnectionState.CONNECTED==deviceBean.getDeviceGroupStatus()){
                holder.deviceMacView.setText(R.string.deco_device_status_no_internet);
            }
        }

        if(deviceBean != null) {
            // Statuses 4 and 5 disable the control, 0 leaves it enabled, 1 counts down, and 2 and
            // 3 show the result; any other value leaves the control as it was.
            switch(deviceBean.getStatus()) {
                case 4:
                case 5:
                    holder.wpsProgressView.setEnable(false);
                    break;
                case 0:
                    holder.wpsProgressView.setEnable(false);
                    holder.wpsProgressView.setEnable(true);
                    break;
                case 1:
                    // The countdown starts only when time remains; zero or less changes nothing.
                    if(deviceBean.getRemaingTime() > 0) {
                        holder.wpsProgressView.setNormalProgressNumber(deviceBean.getRemaingTime());
                        holder.wpsProgressView.startCountDown();
                    }
                    break;
                case 2:
                    AppLog.warn("TestWPS", "success");
                    holder.wpsProgressView.showSuccess();
                    break;
                case 3:
                    holder.wpsProgressView.showFailure();
                    break;
            }
        }


        // These icon and status writes run last in the bind, so they decide what the row finally
        // shows.
        if (deviceBean!=null&&deviceBean.isWanIPErrorWithISP()) {
            holder.deviceIcon.setImageResource(DeviceStatusHelper.getOwnerValue(deviceBean.getDeviceModel()));
            holder.deviceMacView.setText(R.string.deco_device_status_no_internet);
        } else if (deviceBean!=null&&deviceBean.isInetAvailable()) {
            holder.deviceIcon.setImageResource(DeviceStatusHelper.getLastValue(deviceBean.getDeviceModel()));
            holder.deviceMacView.setText(
                    deviceBean.isInetBackupOnline() ? context.getString(R.string.common_brackets_placeholder_format,
                            context.getString(R.string.m6_dashboard_deco_online),
                            InternetErrorType.LTE_BACKUP_ONLINE==deviceBean.getInternetErrorType()
                                    ? context.getString(R.string.common_3g_4g)
                                    : context.getString(R.string.common_4g_5g)): context.getString(R.string.m6_dashboard_deco_online));
        } else {
            String devCode = deviceBean!=null?deviceBean.getDeviceModel():null;
            holder.deviceIcon.setImageResource(DeviceStatusHelper.getOwnerValue(devCode));
            holder.deviceMacView.setText(R.string.m6_dashboard_deco_offline);
            if (deviceBean!=null&& ConnectionState.CONNECTED==deviceBean.getDeviceGroupStatus()){
                holder.deviceMacView.setText(R.string.deco_device_status_no_internet);
            }
        }
    }

    public void setProgressListener(OnProgressCompleteListener newListener) {
        this.progressListener = newListener;
    }

    public void setClickListener(ItemLongClickListener newListener) {
        this.clickListener = newListener;
    }

    /**
     * The adapter's own copy is refilled in place, and every row is rebound from the new beans.
     */
    public void updateWpsList(List<WPSInfoBean> list) {
        wpsInfos.clear();
        wpsInfos.addAll(list);
        notifyDataSetChanged();
    }

    static class WpsViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceNameView;
        public ImageView deviceIcon;
        public TextView deviceMacView;
        public TPDownCountProgressImageView wpsProgressView;
        public TPTagTextView masterTagView;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public WpsViewHolder(View itemView) {
            super(itemView);
            deviceIcon = itemView.findViewById(R.id.device_bg);
            deviceNameView = itemView.findViewById(R.id.device_name);
            deviceMacView = itemView.findViewById(R.id.device_mac);
            masterTagView = itemView.findViewById(R.id.device_master_device_tag);
            wpsProgressView = itemView.findViewById(R.id.wps_progress);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the adapter's own copy, not the caller's list.
        return wpsInfos == null ? 0 : wpsInfos.size();
    }

    public interface OnProgressCompleteListener {
        /**
         * The position comes from the progress control's tag at the time the progress completes.
         */
        void onProgressComplete(int position, boolean success);
    }

}
