/*
 * Lists onboarding modes in the shared string-list row layout, naming each one through nameOf. The
 * view of a tapped row carries its OnboardingMode as tag to whichever listener was set before that
 * row was bound. The list is read as given and is never changed here.
 */
package app.core.ui.quicksetup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

import java.util.List;

import core.common.data.model.OnboardingMode;

/**
 * The working modes a device can be set up in, one a row. A tapped row's view carries its
 * OnboardingMode as tag to the click listener.
 */
public class ModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<OnboardingMode> modes;
    private View.OnClickListener onItemClickListener;

    public ModeAdapter(List<OnboardingMode> modes) {
        this.modes = modes;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Four modes have their own label, and every other mode, including the router mode, falls to
     * the router label. A null mode throws when the switch runs.
     */
    static int nameOf(OnboardingMode mode) {
        switch (mode) {
            case MODE_AP:
                return R.string.working_mode_ap;
            case MODE_DSL_MODEM:
                return R.string.working_mode_dsl;
            case MODE_LTE:
                return R.string.working_mode_lte;
            case MODE_MOBILE_5G:
                return R.string.working_mode_5g;
            default:
                return R.string.working_mode_router;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return modes == null ? 0 : modes.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_string_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OnboardingMode mode = modes.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_string_item)).setText(nameOf(mode));
        holder.itemView.setTag(mode);
        // Because the listener is attached during binding, setOnItemClickListener must come before
        // rows are bound to reach them.
        holder.itemView.setOnClickListener(onItemClickListener);
    }
}
