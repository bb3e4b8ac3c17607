/*
 * Lists managers as rows with avatar, name and role, followed by two rows inflated from an empty
 * layout. Each manager row owns a popup menu with one remove entry behind its more icon. Choosing
 * that entry stores the manager in the icon's tag and passes the icon and the row's layout
 * position to the ItemClickListener. Active managers get no more icon.
 */
package manager.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speedtest.server.ItemClickListener;
import app.mesh.owner.OwnerDetail;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPCircleMaskView;
import com.jaltatia.mercusys.Utils.MenuPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ManagerListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; when null, only the two empty rows appear.
     */
    private ArrayList<OwnerDetail> managers;
    private LayoutInflater inflater;
    private ItemClickListener listener;

    public ManagerListAdapter(Context context, ArrayList<OwnerDetail> managers) {
        inflater = LayoutInflater.from(context);
        this.managers = managers;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // two extra rows after the managers use the empty layout
        return managers != null ? 2 + managers.size() : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Manager rows are type 0 and the trailing rows type 1. With 3 managers, positions 0 to 2
        // are type 0 and positions 3 and 4 are type 1; with none, both rows are type 1.
        if (managers != null && position < managers.size() && managers.size() > 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both layouts use ManagerViewHolder, so the cast holds for empty rows too. Those rows
        // return at the bounds check, as do all rows when managers is null.
        ManagerViewHolder viewHolder = (ManagerViewHolder) holder;
        if (managers == null || position < 0 || position >= managers.size()) {
            return;
        }

        OwnerDetail detail = managers.get(position);
        if (detail != null) {
            String alias = detail.getName();
            String role = detail.getRole();
            String avatar = detail.getLabel();
            boolean active = detail.isActive();

            viewHolder.nameText.setText(alias);
            viewHolder.detailText.setText(role);
            // The logo's tag remembers the last avatar label bound to it. A different label resets
            // the placeholder before setImageUrl is called, while a repeat of the same label
            // leaves the current image in place.
            if (avatar == null) {
                viewHolder.logoView.setImageResource(R.mipmap.ic_user_circle_medium_secondary);
            } else {
                if (!avatar.equals(viewHolder.logoView.getTag())) {
                    viewHolder.logoView.setImageResource(R.mipmap.ic_user_circle_medium_secondary);
                }
                viewHolder.logoView.setImageUrl(avatar);
            }
            viewHolder.logoView.setTag(avatar);
            // Active managers hide the more icon, so they cannot reach the remove menu.
            viewHolder.moreIcon.setVisibility(active ? View.GONE : View.VISIBLE);
            viewHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.menu != null) {
                        viewHolder.menu.showAtView(view);
                    }
                }
            });
            viewHolder.menu.setOnItemClickListener(new MenuPopupWindow.OnItemClickCallback() {
                @Override
                public void onItemClick(View v, int position) {
                    if (listener != null) {
                        viewHolder.moreIcon.setTag(detail);
                        listener.onItemClick(viewHolder.moreIcon, viewHolder.getLayoutPosition());
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Type 0 inflates the manager row and type 1 the empty row; both are wrapped in
        // ManagerViewHolder.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.layout_item_new_manager_v2, parent, false);
        } else if (1 == viewType) {
            view = inflater.inflate(R.layout.layout_item_manager_empty, parent, false);
        }
        return new ManagerViewHolder(view);
    }

    /**
     * Each holder builds its own popup menu with a single remove entry. The inflater's context
     * must be an Activity for the cast to succeed.
     */
    private class ManagerViewHolder extends RecyclerView.ViewHolder {

        ImageView moreIcon;
        TextView nameText;
        TextView detailText;
        TPCircleMaskView logoView;
        MenuPopupWindow menu;

        public ManagerViewHolder(@NonNull View itemView) {
            super(itemView);
            moreIcon = itemView.findViewById(R.id.manager_item_more_iv);
            nameText = itemView.findViewById(R.id.manager_item_name_tv);
            detailText = itemView.findViewById(R.id.manager_item_detail_tv);
            logoView = itemView.findViewById(R.id.manager_item_logo_iv);

            List<String> menu_data = new ArrayList<>();
            menu_data.add(inflater.getContext().getString(R.string.common_remove));
            menu = new MenuPopupWindow((Activity) inflater.getContext(), menu_data);
        }
    }
}
