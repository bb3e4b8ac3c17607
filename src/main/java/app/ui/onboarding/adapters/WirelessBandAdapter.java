/*
 * Turns router wireless settings into at most two rows, 2.4G then 5G, each showing a band icon,
 * the SSID, and the password or a no-security text with a lock or unlock icon. The constructor
 * builds the list once from QsRouterWirelessParams, so later changes to those params do not
 * appear. The band label stored as each item's host name decides the icon in setBandIcon.
 */
package app.ui.onboarding.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.WirelessItemBinding;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsRouterWirelessParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessBandBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessHostBean;
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.host.SelectedWirelessHost;

import java.util.ArrayList;

public final class WirelessBandAdapter extends RecyclerView.Adapter<WirelessBandAdapter.WirelessBandViewHolder> {

    private final Context context;

    private final ArrayList<SelectedWirelessHost> wirelessItems;

    public WirelessBandAdapter(Context context, QsRouterWirelessParams wirelessInfo) {
        this.context = context;
        wirelessItems = new ArrayList();
        WirelessBandBean band;
        WirelessHostBean host;
        SelectedWirelessHost routerBand;
        // A band appears only if its bean and host exist and the host is enabled. For example,
        // 2.4G enabled with 5G disabled gives one row, and null params give none.
        if (wirelessInfo != null) {
            band = wirelessInfo.getWireless24g();
            if (band != null) {
                host = band.getHost();
                if (host != null && host.isEnable()) {
                    routerBand = new SelectedWirelessHost();
                    routerBand.setHostName("2.4G");
                    routerBand.setHost(host);
                    wirelessItems.add(routerBand);
                }
            }

        }

        // 5G is added after 2.4G, so when both are enabled, position 0 is 2.4G and position 1 is
        // 5G.
        if (wirelessInfo != null) {
            band = wirelessInfo.getWireless5g();
            if (band != null) {
                host = band.getHost();
                if (host != null && host.isEnable()) {
                    routerBand = new SelectedWirelessHost();
                    routerBand.setHostName("5G");
                    routerBand.setHost(host);
                    wirelessItems.add(routerBand);
                }
            }
        }
    }

    /**
     * "2.4G" and any label not recognised use the 2.4G icon; only "5G" gets the 5G icon.
     */
    private final void setBandIcon(WirelessBandViewHolder holder, String band) {
        boolean isBand24 = "2.4G".equals(band);
        int iconRes = R.mipmap.ic_wifi_24g;
        if (!isBand24) {
            iconRes = "5G".equals(band) ? R.mipmap.ic_wifi_5g : R.mipmap.ic_wifi_24g;
        }

        holder.getBinding().wirelessTypeIcon.setImageResource(iconRes);
    }


    @Override
    public void onBindViewHolder(final WirelessBandViewHolder holder, int position) {
        WirelessHostBean host = wirelessItems.get(position).getHost();
        // This always holds for items built by the constructor, which skips null hosts.
        if (host != null) {
            holder.getBinding().wirelessSsidView.setText(host.getSsid());
            ImageView imageView;
            int iconRes;
            // A null or empty password counts as an open network: it shows the no-security text
            // and the unlock icon.
            if (TextUtils.isEmpty(host.getPassword())) {
                holder.getBinding().wirelessPasswordView.setText(this.context.getString(R.string.common_no_security));
                imageView = holder.getBinding().passwordIcon;
                iconRes = R.mipmap.ic_unlock;
            } else {
                holder.getBinding().wirelessPasswordView.setText(host.getPassword());
                imageView = holder.getBinding().passwordIcon;
                iconRes = R.mipmap.ic_lock;
            }

            imageView.setImageResource(iconRes);
            // The divider is hidden only under the last row, so with two rows position 1 has none.
            holder.getBinding().divider.setVisibility(position == this.getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }

        // Set outside the host check, so every row gets a band icon.
        this.setBandIcon(holder, this.wirelessItems.get(position).getHostName());
    }

    @Override
    public WirelessBandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WirelessItemBinding binding = WirelessItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new WirelessBandViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return wirelessItems.size();
    }



    public static final class WirelessBandViewHolder extends RecyclerView.ViewHolder {
        private final WirelessItemBinding binding;

        public WirelessBandViewHolder(WirelessItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final WirelessItemBinding getBinding() {
            return this.binding;
        }
    }

}
