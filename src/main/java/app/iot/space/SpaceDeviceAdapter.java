/*
 * Shows devices as cells with an icon and a name, each cell sized so that five fit across the
 * screen width once the given side padding is removed.
 */
package app.iot.space;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;

import app.core.util.display.DisplayUtils;
import app.util.DataCodec;
import app.mesh.clientstate.ClientWrapper;

import java.util.List;

public class SpaceDeviceAdapter extends RecyclerView.Adapter {
    private List<ClientWrapper> devices;
    private Context context;
    private int padding;

    public SpaceDeviceAdapter(List<ClientWrapper> devices, Context context, int padding) {
        this.context = context;
        this.padding = padding;
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SpaceDeviceHolder spaceDeviceHolder = (SpaceDeviceHolder) holder;
        // Out-of-range positions and entries without a client bean are left unbound.
        if (i < 0 || i >= devices.size()) {
            return;
        }
        ClientWrapper device = devices.get(i);
        if (device == null || device.getClient() == null) {
            return;
        }
        // The icon is chosen from the client bean itself, and the stored name goes through
        // DataCodec.base64Decode before it is displayed.
        spaceDeviceHolder.icon.setImageResource(ClientDisplayUtils.getClientTransIcon(device.getClient()));
        spaceDeviceHolder.label.setText(DataCodec.base64Decode(device.getClient().getName()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_iot_space_device_item, viewGroup, false);
        // Example: a 1080 px screen with padding 40 gives (1080 - 80) / 5 = 200 px per cell, and
        // integer division drops any remainder. The width is set once per new holder, and recycled
        // views keep it.
        int screenWidth = DisplayUtils.getScreenWidth(context);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // five items per row, leaving the padding on both sides
        lp.width = (screenWidth - padding * 2) / 5;
        v.setLayoutParams(lp);
        return new SpaceDeviceHolder(v);
    }

    class SpaceDeviceHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public SpaceDeviceHolder(View v) {
            super(v);
            this.icon = (ImageView) v.findViewById(R.id.icon);
            this.label = (TextView) v.findViewById(R.id.text);
        }
    }
}
