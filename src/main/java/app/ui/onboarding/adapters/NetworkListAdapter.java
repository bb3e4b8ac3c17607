/*
 * Lists wireless networks to connect to. Each row shows a band label, the SSID, a password title
 * and either the password or a no-security text. The band label comes from each
 * SelectedWirelessHost's host name, and its host bean supplies the SSID and password. Tapping the
 * connect button passes the row's current adapter position, not the item, to
 * OnNetworkSelectedListener, so the receiver must index the same list.
 */
package app.ui.onboarding.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ConnectNetworkItemBinding;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessHostBean;
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.host.SelectedWirelessHost;

import java.util.ArrayList;

public final class NetworkListAdapter extends RecyclerView.Adapter<NetworkListAdapter.NetworkViewHolder> {
    private final Context context;

    private final ArrayList<SelectedWirelessHost> networkList;

    private final OnNetworkSelectedListener listener;

    public NetworkListAdapter(Context context, ArrayList<SelectedWirelessHost> networkList, OnNetworkSelectedListener listener) {
        super()
        ;
        this.context = context;
        this.networkList = networkList;
        this.listener = listener;
    }

    /**
     * Only the exact string "5G" gives the 5G band title; anything else, null included, gives the
     * 2.4G title. A trailing space is appended in both cases.
     */
    private final String getBandLabel(String band) {
        StringBuilder builder;
        if ("5G".equals(band)) {
            builder = new StringBuilder();
            return builder.append(this.context.getString(R.string.wireless_band_5_title)).append(" ").toString();

        } else {
            builder = new StringBuilder();

            return builder.append(this.context.getString(R.string.wireless_band_2_4_title)).append(" ").toString();

        }

    }

    public final OnNetworkSelectedListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(NetworkListAdapter.NetworkViewHolder holder, final int position) {
        // networkList must not be null; getItemCount also reads its size directly.
        SelectedWirelessHost host = this.networkList.get(position);
        holder.getBinding().networkBand.setText(this.getBandLabel(host.getHostName()));
        WirelessHostBean hostBean = host.getHost();
        holder.getBinding().networkSsid.setText(hostBean != null ? hostBean.getSsid() : null);
        StringBuilder builder = new StringBuilder();
        // The common password string is followed by ": " to form the title beside the value.
        holder.getBinding().passwordTitle.setText(builder.append(this.context.getString(R.string.common_password)).append(": ").toString());
        hostBean = host.getHost();
        // A missing host bean, or a null or empty password, shows the no-security text instead of
        // a blank field.
        if (TextUtils.isEmpty(hostBean != null ? hostBean.getPassword() : null)) {
            holder.getBinding().password.setText(this.context.getString(R.string.common_no_security));
        } else {
            hostBean = host.getHost();
            holder.getBinding().password.setText(hostBean != null ? hostBean.getPassword() : null);
        }

        holder.getBinding().connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                NetworkListAdapter.OnNetworkSelectedListener listener = getListener();
                if (listener != null) {
                    // The position is read at tap time. RecyclerView returns NO_POSITION (-1) for
                    // a row that is being removed, and that value is passed on unchanged.
                    listener.onNetworkSelected(holder.getAdapterPosition());
                }

            }
        });

    }

    @Override
    public NetworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        ConnectNetworkItemBinding binding = ConnectNetworkItemBinding.inflate(LayoutInflater.from(this.context), parent, false);

        return new NetworkViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.networkList.size();
    }

    public static final class NetworkViewHolder extends RecyclerView.ViewHolder {
        private final ConnectNetworkItemBinding binding;

        public NetworkViewHolder(ConnectNetworkItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ConnectNetworkItemBinding getBinding() {
            return this.binding;
        }
    }


    public interface OnNetworkSelectedListener {
        void onNetworkSelected(int position);
    }

}
