/*
 * Lists port services, showing a localized label for each service's protocol and a radio button
 * that reflects whether the service is enabled. The constructor builds the protocol-to-label map
 * once from string resources. A tap on a row reports the row, tagged with its service, and the
 * bind-time position through the listener's onItemLongClick. The first row's inner layout gets 15
 * dp of top padding.
 */
package app.portforwarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.network.model.ServiceType;
import app.speedtest.server.ItemLongClickListener;
import app.core.util.display.DisplayUtils;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.model.portforwarding.PortService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PortServiceAdapter  extends RecyclerView.Adapter<PortServiceAdapter.ServiceViewHolder> {
    private List<PortService> services = null;
    private LayoutInflater inflater = null;
    private ItemLongClickListener listener = null;
    /**
     * The LinkedHashMap keeps the order the labels are put in; protocols without an entry give a
     * null label, which the TextView shows as empty text.
     */
    private Map<ServiceType,String> labels = new LinkedHashMap<>();

    public PortServiceAdapter(Context context, List<PortService> services){
        this.inflater = LayoutInflater.from(context);
        // Only the custom label is upper-cased, using the default locale's rules.
        labels.put(ServiceType.CUSTOM, context.getString(R.string.port_service_type_custom).toUpperCase());
        labels.put(ServiceType.DNS,context.getString(R.string.port_service_type_dns));
        labels.put(ServiceType.FTP,context.getString(R.string.port_service_type_ftp));
        labels.put(ServiceType.GOPHER,context.getString(R.string.port_service_type_gopher));
        labels.put(ServiceType.HTTP,context.getString(R.string.port_service_type_http));
        labels.put(ServiceType.NNTP,context.getString(R.string.port_service_type_nntp));
        labels.put(ServiceType.POP3,context.getString(R.string.port_service_type_pop));
        labels.put(ServiceType.PPTP,context.getString(R.string.port_service_type_pptp));
        labels.put(ServiceType.SMTP,context.getString(R.string.port_service_type_smtp));
        labels.put(ServiceType.SOCK,context.getString(R.string.port_service_type_sock));
        labels.put(ServiceType.TELNET,context.getString(R.string.port_service_type_telnet));
        this.services = services;
    }

    @Override
    public void onBindViewHolder(final ServiceViewHolder holder, final int position) {
        if(position == 0){
            // The 15 dp top padding goes on the inner service layout, while its left, right and
            // bottom values are read from the row view's own padding.
            holder.serviceItem
                .setPadding(holder.itemView.getPaddingLeft(),
                DisplayUtils.dpToPx(inflater.getContext(), 15),
                holder.itemView.getPaddingRight(),
                holder.itemView.getPaddingBottom());
        }

        PortService service = services.get(position);

        holder.typeText.setText(labels.get(service.getProtocol()));
        holder.radio.setChecked(service.getEnabled());
        // Clicks are turned off so that tapping the radio cannot change it apart from the
        // service's enabled flag.
        holder.radio.setClickable(false);

        // This tags the row with the same service that was just bound, so the listener can read it
        // from the view.
        holder.itemView.setTag(services.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemLongClick(v, position);
                }
            }
        });
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.layout_port_forwarding_service_list_item, parent, false);
        ServiceViewHolder holder = new ServiceViewHolder(view);
        return holder;

    }

    public void setListener(ItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return services == null ? 0 : services.size();
    }

    public static class ServiceViewHolder extends RecyclerView.ViewHolder{
        TextView typeText = null;
        RadioButton radio = null;
        RelativeLayout serviceItem = null;

        public ServiceViewHolder(View view) {
            super(view);
            serviceItem = (RelativeLayout) view.findViewById(R.id.service_item);
            radio = (RadioButton) view.findViewById(R.id.service_radio);
            typeText = (TextView) view.findViewById(R.id.service_type);
        }
    }
}
