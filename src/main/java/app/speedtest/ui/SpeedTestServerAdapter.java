/*
 * Lists speed test servers for single selection, with a radio button on each row. Position 0
 * always uses a separate layout through its own view type. Servers flagged as the auto item show
 * only their radio state, while others also show host name, delay and location. The row position
 * is stored as the view's tag and passed to the ItemLongClickListener on an ordinary click.
 */
package app.speedtest.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speedtest.server.ItemLongClickListener;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestServerBean;

import java.util.List;

public class SpeedTestServerAdapter extends RecyclerView.Adapter {
    private List<SpeedTestServerBean> servers;
    /**
     * Invoked from each row's plain click handler with the row's position.
     */
    private ItemLongClickListener itemClickListener;
    private Context context;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param servers 服务器列表
     */
    public SpeedTestServerAdapter(Context context, List<SpeedTestServerBean> servers) {
        this.servers = servers;
        this.context = context;
    }

    /**
     * 设置点击事件监听器
     *
     * @param listener 点击事件监听器
     */
    public void setItemClickListener(ItemLongClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return servers != null ? servers.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The first row gets view type 0, which onCreateViewHolder maps to the empty item layout;
        // every other row gets type 1 and the full layout.
        switch (position) {
            case 0:return 0;
            default:return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServerViewHolder viewHolder = (ServerViewHolder) holder;
        // The tag holds the position at bind time and is the value the click handler passes on.
        viewHolder.itemView.setTag(position);

        SpeedTestServerBean server = null;
        if (position >= 0 && position < getItemCount()) {
            server = servers.get(position);
        }

        if (server != null) {
            // Auto items skip the name, delay and location fields, so those keep whatever the
            // layout or a previous bind left there.
            if (!server.isAutoItem()) {
                viewHolder.nameText.setText(server.getHostName());

                // Only a positive delay is shown, so 35 becomes "35 ms"; null, zero or negative
                // values show "--".
                if (server.getDelayTime() != null && (server.getDelayTime()).intValue() > 0) {
                    String delayTime = String.format("%d ms", server.getDelayTime());
                    viewHolder.delayText.setText(delayTime);
                } else {
                    viewHolder.delayText.setText("--");
                }

                // A null or empty location hides the field; clearing its text as well keeps a
                // recycled row from holding an old location.
                if (!TextUtils.isEmpty(server.getLocationName())) {
                    viewHolder.locationText.setText(server.getLocationName());
                    viewHolder.locationText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.locationText.setText((CharSequence) null);
                    viewHolder.locationText.setVisibility(View.GONE);
                }
            }

            viewHolder.selectedRadio.setChecked(server.isSelect());
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(view, (Integer) view.getTag());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = null;

        if (viewType == 0) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_speed_test_server_item_empty, parent, false);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_speed_test_server_item, parent, false);
        }

        return new ServerViewHolder(convertView);
    }

    class ServerViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView locationText;
        private TextView delayText;
        private RadioButton selectedRadio;

        public ServerViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.server_name);
            locationText = itemView.findViewById(R.id.location_name);
            delayText = itemView.findViewById(R.id.delay_time);
            selectedRadio = itemView.findViewById(R.id.is_selected);
        }
    }
}
