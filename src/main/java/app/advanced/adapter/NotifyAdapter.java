/*
 * Shows device entries as rows, each with a name followed by an info icon, an IP address line and
 * a switch that mirrors the connection flag. Row taps and switch changes go to two separately
 * registered listeners. Both receive the holder's current adapter position rather than the
 * position passed to onBindViewHolder. The adapter never modifies the list itself.
 */
package app.advanced.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.config.DeviceStatus;
import app.speedtest.server.ItemLongClickListener;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.TextSpanHelper;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

import java.util.List;

/**
 * Declared with the raw adapter type, so onBindViewHolder casts each holder to NotifyViewHolder,
 * which is the only type onCreateViewHolder returns.
 */
public class NotifyAdapter extends RecyclerView.Adapter {
    private Context context;

    private List<DeviceStatus> notifications;

    private ItemLongClickListener listener;

    private OnSwitchChangeListener switchListener;

    public NotifyAdapter(Context context, List<DeviceStatus> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    public void setOnItemClickListener(ItemLongClickListener listener) {
        this.listener = listener;
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.switchListener = listener;
    }

    @Override
    public int getItemCount() {
        return notifications == null ? 0 : notifications.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotifyViewHolder notifyHolder = (NotifyViewHolder) holder;
        // An out-of-range position or a null item leaves the views' previous content in place, but
        // the divider and listeners below are still set.
        if (position >= 0 && position < notifications.size()) {
            DeviceStatus item = notifications.get(position);
            if (item != null) {
                notifyHolder.titleView.setText(
                        TextSpanHelper.getInstance().appendIconSpan(context, item.getDeviceName(), R.mipmap.ic_info_ring, false)
                );
                notifyHolder.contentView.setText(item.getIpAddress());
                notifyHolder.switchView.setChecked(item.isConnected());
                // The IP address line is shown only for blocked entries.
                notifyHolder.contentView.setVisibility(!item.isBlocked() ? View.GONE : View.VISIBLE);
            }
        }

        // The last row hides its divider but keeps its space, because INVISIBLE views still take
        // part in layout.
        if (position == getItemCount() - 1) {
            notifyHolder.dividerView.setVisibility(View.INVISIBLE);
        }

        notifyHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, so moves made after binding are reflected in
                // what the listener receives.
                listener.onItemLongClick(v, notifyHolder.getAdapterPosition());
            }
        });

        // The switch's own fromUser flag is passed through unchanged, together with the row's
        // current position.
        notifyHolder.switchView.setOnSwitchCheckedChangeListener((compoundButton, isChecked, fromUser) -> {
            if (switchListener != null) {
                switchListener.onSwitchChanged(compoundButton, isChecked, fromUser, notifyHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_advanced_notify_item, parent, false);
        return new NotifyViewHolder(view);
    }

    class NotifyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        TPSwitchCompat switchView;
        View dividerView;

        NotifyViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.advanced_notify_title);
            contentView = itemView.findViewById(R.id.advanced_notify_content);
            switchView = itemView.findViewById(R.id.advanced_notify_sw);
            dividerView = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Receives the switch view, its new state, the switch's fromUser flag and the row's adapter
     * position.
     */
    public interface OnSwitchChangeListener {
        void onSwitchChanged(View swView, boolean isChecked, boolean fromUser, int position);
    }
}
