/*
 * Shows ClientWrapper entries as checkable rows in a RecyclerView, where the check state mirrors
 * each wrapper's isActive flag. Each row stores its position as the item view's tag, and the click
 * listener reads that tag and passes it to the SelectListener. setItemsEnabled can lock every
 * inactive row behind a mask, so only rows that are already checked still respond. isLastInGroup
 * compares neighbouring names to pick a short or a long divider under each row.
 */
package app.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mesh.clientstate.ClientWrapper;
import app.util.DataCodec;
import com.mercusys.halo.R;
import com.jaltatia.mercusys.model.subpage.ClientDisplayUtils;

import java.util.List;

public class ClientSelectAdapter extends RecyclerView.Adapter {
    private Context context = null;
    private List<ClientWrapper> items;
    /**
     * When false, rows whose wrapper is not active are disabled and masked. Changing this, like
     * setting the listener, only affects rows bound afterwards.
     */
    private boolean selectable = true;

    public interface SelectListener {
        void onItemClick(int position);
    }

    private SelectListener listener = null;

    public ClientSelectAdapter(Context context, List<ClientWrapper> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemsEnabled(boolean enabled){
        selectable = enabled;
    }

    public void setOnItemClickListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectHolder selectHolder = (SelectHolder) holder;

        ClientWrapper item = null;
        if (position >= 0 && position < items.size()) {
            item = items.get(position);
        }

        // The tag is set even when no item exists at this position, because the click listener
        // below always reads it.
        selectHolder.itemView.setTag(position);

        if (item != null) {
            selectHolder.checkBox.setChecked(item.isActive());

            String name;
            String mac;
            // Name, MAC and icon are set only when the wrapper holds a client, so for a wrapper
            // without one these views keep whatever the recycled holder last showed.
            if (item.getClient() != null) {
                name = DataCodec.base64Decode(item.getClient().getName());
                mac = item.getClient().getMac();
                selectHolder.imageView.setImageResource(ClientDisplayUtils.getClientInverseIcon(item.getClient()));

                selectHolder.nameText.setText(name);
                selectHolder.macText.setText(mac);
            }

            // The long divider marks the end of a name group and the short one separates rows
            // within a group.
            if (isLastInGroup(items, item)) {
                selectHolder.divider.setVisibility(View.GONE);
                selectHolder.dividerLong.setVisibility(View.VISIBLE);
            } else {
                selectHolder.divider.setVisibility(View.VISIBLE);
                selectHolder.dividerLong.setVisibility(View.GONE);
            }

            // An active row stays enabled even when selection is locked, so it can still be
            // unchecked.
            if (selectable || item.isActive()) {
                selectHolder.itemView.setClickable(true);
                selectHolder.itemView.setEnabled(true);
                selectHolder.disableMask.setVisibility(View.GONE);
            } else {
                selectHolder.itemView.setClickable(false);
                selectHolder.itemView.setEnabled(false);
                selectHolder.disableMask.setVisibility(View.VISIBLE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position from the tag at click time, so a recycled view reports the
                // row it currently shows.
                int position = (int) v.getTag();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_profile_client_select_content, parent, false);
        SelectHolder holder = new SelectHolder(v);
        return holder;
    }

    /**
     * Decides whether curr ends its group. A list of 0 or 1 items counts as one group, and a
     * wrapper with no client is never treated as a group end. Otherwise a row ends its group if it
     * is last or if its non-empty name differs from the next row's name. For names [A, A, B],
     * index 0 gives false, index 1 gives true because B differs, and index 2 gives true because it
     * is last.
     */
    private boolean isLastInGroup(List<ClientWrapper> list, ClientWrapper curr) {
        if (list.size() <= 1) {
            return true;
        }

        if(curr.isNoClient()){
            return false;
        }

        String currentName = curr.getName();
        // indexOf returns the first element equal to curr, so the next name is taken from the
        // element after that first match.
        int currentIndex = list.indexOf(curr);
        if (currentIndex == list.size() - 1) {
            return true;
        }

        String nextName = list.get(currentIndex + 1).getName();
        if (!TextUtils.isEmpty(currentName) && !currentName.equals(nextName)) {
            return true;
        }

        return false;
    }

    class SelectHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameText;
        public TextView macText;
        public CheckBox checkBox;
        public View divider;
        public View dividerLong;
        public View disableMask;

        public SelectHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.image_device);
            nameText = (TextView) v.findViewById(R.id.tv_name);
            macText = (TextView) v.findViewById(R.id.tv_enable);
            checkBox = (CheckBox) v.findViewById(R.id.ic_ok);
            divider = v.findViewById(R.id.line);
            dividerLong = v.findViewById(R.id.line_long);
            disableMask = v.findViewById(R.id.disable_mask);
        }
    }
}
