/*
 * Lists ISP options by display name and passes row clicks to one listener, with each row's
 * IspOption stored as its view tag so the listener can tell which option was picked.
 */
package app.ui.adapter.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.viewmodel.advanced.VlanSettingViewModel;

import java.util.List;

public class PopMenuAdapter extends RecyclerView.Adapter<PopMenuAdapter.PopMenuViewHolder> {


    static class PopMenuViewHolder extends RecyclerView.ViewHolder {


        TextView title;

        PopMenuViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
        }

    }

    private View.OnClickListener clickListener;

    /**
     * May be null, which shows an empty list.
     */
    private List<VlanSettingViewModel.IspOption> items;

    public PopMenuAdapter(List<VlanSettingViewModel.IspOption> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public PopMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PopMenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PopMenuViewHolder holder, int i) {
        VlanSettingViewModel.IspOption item = this.items.get(i);
        holder.title.setText(item.getDisplayName());
        // The listener receives only the view, so the tag is how it reaches the chosen option.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are ignored. The field is read at click time, so
                // setting it after binding still takes effect.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }



    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }
}
