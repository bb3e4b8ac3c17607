/*
 * Backs a list for choosing a firewall target: row 0 is a custom-entry row with a radio button and
 * an IP input, and every later row shows one known client with its icon, name, IP and MAC. Each
 * bind reads an IPv6ClientState from the shared list, whose isSecure flag drives the radio
 * buttons. Row clicks go to ClientActionListener.onClientClick with the row position. Text typed
 * into the custom input reaches the same listener through IpTextWatcher. setInvalidIp lets the
 * caller push a rejected IP back into that input with an error message that is shown on a single
 * bind.
 */
package app.firewall.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mesh.ipv6client.IPv6ClientState;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;
import com.jaltatia.mercusys.widget.textfile.TPMaterialEditText;

import java.util.List;

public class FirewallClientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ClientActionListener listener;
    private List<IPv6ClientState> clients;
    private Context context;
    /**
     * A one-shot error request: setInvalidIp sets it, and the next bind of row 0 shows the error
     * and clears it, so later rebinds drop the error again.
     */
    private boolean showIpError = false;
    private String pendingIp;

    public FirewallClientAdapter(Context context, List<IPv6ClientState> clients) {
        this.context = context;
        this.clients = clients;
    }

    /**
     * Acts only when the list has rows, since the error lives on row 0. It then rebinds just that
     * row, which applies pendingIp and the error text.
     */
    public void setInvalidIp(String ip) {
        if (getItemCount() > 0) {
            this.showIpError = true;
            this.pendingIp = ip;
            notifyItemChanged(0);
        }
    }

    public void setListener(ClientActionListener listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        return this.clients != null ? this.clients.size() : 0;
    }

    /**
     * Position 0 is always the custom-entry row (type 2), whatever the list holds there, and every
     * other position is a client row (type 1). onCreateViewHolder picks the layout by these same
     * numbers.
     */
    public int getItemViewType(int position) {
        if (position == 0) {
            return 2;
        }
        return 1;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ClientHolder clientHolder = (ClientHolder) holder;
        if (position >= 0 && position < this.clients.size()) {
            // The position is stored on the view so the shared click handler reports the row this
            // view was last bound to, even after recycling.
            clientHolder.itemView.setTag(Integer.valueOf(position));
            clientHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (FirewallClientAdapter.this.listener != null) {
                        FirewallClientAdapter.this.listener.onClientClick(v, ((Integer) v.getTag()).intValue());
                    }
                }
            });
            IPv6ClientState client = this.clients.get(position);
            if (2 == getItemViewType(position)) {
                // The custom row's radio mirrors isSecure of the list's first entry, and the IP
                // input area is visible only while that radio is checked.
                if (client.isSecure()) {
                    clientHolder.customFields.radio.setChecked(true);
                    clientHolder.customFields.layout.setVisibility(View.VISIBLE);
                } else {
                    clientHolder.customFields.radio.setChecked(false);
                    clientHolder.customFields.layout.setVisibility(View.GONE);
                }
                // Each holder gets its watcher once, so rebinding a recycled row 0 reuses it
                // instead of stacking more listeners that would each report every edit.
                if (clientHolder.customFields.ipWatcher == null) {
                    clientHolder.customFields.ipWatcher = new IpTextWatcher();
                    clientHolder.customFields.ipInput.addTextChangedListener(clientHolder.customFields.ipWatcher);
                }
                // Shows pendingIp with the invalid-IP message, then clears the flag so the error
                // appears on this bind only. Any later bind of the row reaches setError(null)
                // below and drops the error.
                if (this.showIpError) {
                    clientHolder.customFields.ipInput.setText(this.pendingIp);
                    clientHolder.customFields.ipInput.setError(this.context.getString(R.string.advanced_ip_invalid));
                    this.showIpError = false;
                    return;
                }
                clientHolder.customFields.ipInput.setError(null);
                return;
            } else if (1 == getItemViewType(position)) {
                // In a client row the radio mirrors isSecure, and a missing client bean gives a
                // null type for the icon lookup and a null name.
                clientHolder.clientFields.radio.setChecked(client.isSecure());
                String type;
                ImageView imageView = clientHolder.clientFields.icon;
                if (client.getClient() != null) {
                    type = client.getClient().getClientType();
                } else {
                    type = null;
                }
                imageView.setImageResource(ClientDisplayUtils.getClientTypeHighlightIcon(type));
                clientHolder.clientFields.name.setText(client.getClient() != null ? client.getClient().getName() : null);
                TextView textView = clientHolder.clientFields.ip;
                String ip = client.getClient() != null ? client.getClient().getIp() : null;
                // The IP and MAC lines use format strings only when a value exists and are
                // otherwise set to an empty string, so a recycled row never keeps another client's
                // text.
                textView.setText(ip != null ? this.context.getString(R.string.device_detail_ip_format, new Object[]{ip}) : "");
                textView = clientHolder.clientFields.mac;
                String mac = client.getClient() != null ? client.getClient().getMac() : null;
                textView.setText(mac != null ? this.context.getString(R.string.message_new_device_content_mac, new Object[]{mac}) : "");
                return;
            } else {
                return;
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (1 == viewType) {
            return new ClientHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_firewall_client_normal, viewGroup, false));
        } else if (2 == viewType) {
            return new ClientHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_firewall_client_custom, viewGroup, false));
        } else {
            return new ClientHolder(null);
        }
    }

    /**
     * onClientClick receives the clicked row view and its bound position. onIpChanged receives the
     * full current text of the custom IP input after each edit.
     */
    public interface ClientActionListener {
        void onClientClick(View view, int i);

        void onIpChanged(String str);
    }

    /**
     * One holder class serves both layouts. The constructor looks up every id, and ids absent from
     * the inflated layout leave their fields null, so bind code touches only the field group that
     * matches the row's view type.
     */
    private class ClientHolder extends RecyclerView.ViewHolder {
        public ClientFields clientFields = new ClientFields();
        public CustomRuleFields customFields = new CustomRuleFields();

        public class ClientFields {
            public ImageView icon;
            public TextView ip;
            public TextView mac;
            public TextView name;
            public RadioButton radio;
        }

        public class CustomRuleFields {
            public TPMaterialEditText ipInput;
            public IpTextWatcher ipWatcher;
            public RelativeLayout layout;
            public RadioButton radio;
        }

        public ClientHolder(View v) {
            super(v);
            this.clientFields.icon = (ImageView) v.findViewById(R.id.client_icon);
            this.clientFields.name = (TextView) v.findViewById(R.id.client_name);
            this.clientFields.ip = (TextView) v.findViewById(R.id.client_ip);
            this.clientFields.mac = (TextView) v.findViewById(R.id.client_mac);
            this.clientFields.radio = (RadioButton) v.findViewById(R.id.client_radio);
            this.customFields.radio = (RadioButton) v.findViewById(R.id.custom_radio);
            this.customFields.layout = (RelativeLayout) v.findViewById(R.id.custom_layout);
            this.customFields.ipInput = (TPMaterialEditText) v.findViewById(R.id.custom_ip_input);
        }
    }

    private class IpTextWatcher implements TextWatcher {
        private IpTextWatcher() {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Sends the whole text rather than the changed range, and drops it when no listener is
         * set.
         */
        public void afterTextChanged(Editable s) {
            if (FirewallClientAdapter.this.listener != null) {
                FirewallClientAdapter.this.listener.onIpChanged(s.toString());
            }
        }
    }
}
