/*
 * Shows one row per OwnerFlag with a checkbox, a role title with an icon, and a description text.
 * Ticking a checkbox writes the new state straight into that OwnerFlag and reports the role and
 * state to the listener. Tapping a row expands its description and collapses any other, and a
 * second tap on the same row collapses it. getPermissions returns the live list, including these
 * checkbox edits.
 */
package manager.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.database.model.enums.ManagerRole;
import app.mesh.owner.OwnerFlag;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.TextSpanHelper;

import java.util.List;

public class PermissionListAdapter extends RecyclerView.Adapter<PermissionListAdapter.PermissionViewHolder> {

    private LayoutInflater inflater;
    private List<OwnerFlag> permissions;
    /**
     * Role whose description is expanded, or null when all are collapsed, so at most one row shows
     * its description.
     */
    private ManagerRole selectedRole;

    private OnPermissionChangeListener listener;

    public interface OnPermissionChangeListener {
        void onPermissionChanged(ManagerRole role, boolean selected);
    }

    public PermissionListAdapter(Context context, List<OwnerFlag> permissions) {
        inflater = LayoutInflater.from(context);
        this.permissions = permissions;
    }

    public List<OwnerFlag> getPermissions() {
        return this.permissions;
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionViewHolder holder, int position) {
        OwnerFlag permission = permissions.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the selection: tapping the expanded role clears selectedRole and tapping
                // another role selects it. The full rebind then shows or hides every description.
                selectedRole = selectedRole != permission.getOwner()? permission.getOwner() : null;
                notifyDataSetChanged();
            }
        });

        // The old listener is removed first so that setChecked on a recycled holder does not write
        // this row's state into the previous row's flag or notify the listener.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The bound position is stored in the tag and read back at click time to find the flag to
        // update.
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(permission.isEnabled());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                OwnerFlag flag = permissions.get((Integer) buttonView.getTag());
                flag.setEnabled(isChecked);
                if (listener != null) {
                    listener.onPermissionChanged(flag.getOwner(), isChecked);
                }
            }
        });

        // -1 marks roles without strings. For those, the title and content keep whatever text the
        // recycled holder last showed.
        int titleId = -1;
        int contentId = -1;
        switch (permission.getOwner()) {
            case NETWORK_MANAGER:
                titleId = R.string.manager_permission_role_network;
                contentId = R.string.manager_function_network_note;
                break;
            case CLIENT_MANAGER:
                titleId = R.string.manager_permission_role_client;
                contentId = R.string.manager_function_client;
                break;
            case IOT_MANAGER:
                titleId = R.string.manager_permission_role_iot;
                contentId = R.string.manager_function_iot;
                break;
            case HOMECARE_MANAGER:
                titleId = R.string.manager_permission_role_homecare;
                contentId = R.string.manager_function_homecare;
                break;
            default:
                break;
        }
        if (titleId != -1) {
            holder.titleText.setText(TextSpanHelper.getInstance().appendIconSpan(
                    holder.itemView.getContext(),
                    holder.itemView.getContext().getString(titleId),
                    R.mipmap.ic_info_ring, false));
        }
        if (contentId != -1) {
            holder.contentText.setText(contentId);
        }
        if (permission.getOwner() == selectedRole) {
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PermissionViewHolder(inflater.inflate(R.layout.layout_manager_permission_item, parent, false));
    }

    public void setOnPermissionChangeListener(OnPermissionChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Refills the constructor's list in place, so the caller's list and getPermissions reflect the
     * new entries. selectedRole is kept as it was.
     */
    public void updatePermissions(List<OwnerFlag> permissions) {
        this.permissions.clear();
        this.permissions.addAll(permissions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return permissions != null ? permissions.size() : 0;
    }

    /**
     * Holds one row's checkbox, title and description views.
     */
    class PermissionViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView titleText;
        TextView contentText;

        PermissionViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.manage_permission_cb);
            titleText = itemView.findViewById(R.id.manage_permission_title);
            contentText = itemView.findViewById(R.id.manage_permission_content);
        }
    }
}
