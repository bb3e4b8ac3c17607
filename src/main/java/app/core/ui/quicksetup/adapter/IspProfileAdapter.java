/*
 * Shows one row for each DSL ISP profile, using the shared string-list row layout.
 * onBindViewHolder fills each row from the list, marks the row whose profile is the selected
 * object, and hands the tapped view, tagged with its profile, to the listener. setSelectedProfile
 * then rebinds every row so only the new choice shows a check.
 */
package app.core.ui.quicksetup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.mercusys.model.quicksetup.DslIspProfileBean;
import com.mercusys.halo.R;

import java.util.List;

/**
 * The DSL ISP profiles to choose from, one a row by ISP name ("custom" last, under its own label);
 * the selected one shows its check mark. A tapped row's view carries its profile as tag.
 */
public class IspProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<DslIspProfileBean> profiles;
    /**
     * Matched by object identity at the check mark, so a profile with equal content but a
     * different object is not shown as chosen.
     */
    private DslIspProfileBean selectedProfile;
    private View.OnClickListener onItemClickListener;

    public IspProfileAdapter(Context context, List<DslIspProfileBean> profiles, DslIspProfileBean selectedProfile) {
        this.context = context;
        this.profiles = profiles;
        this.selectedProfile = selectedProfile;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectedProfile(DslIspProfileBean selectedProfile) {
        this.selectedProfile = selectedProfile;
        // All rows are rebound so the previous row loses its check mark, not only the new row
        // gaining one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so onBindViewHolder never reads it.
        return profiles == null ? 0 : profiles.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_string_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DslIspProfileBean profile = profiles.get(position);
        TextView name = holder.itemView.findViewById(R.id.tv_string_item);
        // The literal on the left keeps a null type from throwing; such a profile shows its ISP
        // name.
        if ("custom".equals(profile.getType())) {
            name.setText(R.string.quicksetup_isp_custom);
        } else {
            name.setText(profile.getIspName());
        }
        holder.itemView.findViewById(R.id.image_check).setSelected(profile == selectedProfile);
        holder.itemView.setTag(profile);
        // The listener is read at bind time, so one set after rows are bound reaches those rows
        // only when they bind again.
        holder.itemView.setOnClickListener(onItemClickListener);
    }
}
