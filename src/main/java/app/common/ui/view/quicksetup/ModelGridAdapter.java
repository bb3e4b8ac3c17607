/*
 * Binds each string of the list, by position, to the tv_device text of an inflated item; the list
 * is kept by reference, so the caller must notify the adapter after changing it.
 */
package app.common.ui.view.quicksetup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;

import java.util.List;

/**
 * Lists device model names one a grid cell, for reading only.
 */
public class ModelGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> models;

    public ModelGridAdapter(Context context, List<String> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of failing.
        return models == null ? 0 : models.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty subclass; attachToRoot is false
        // because RecyclerView adds the view itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_item_identity_aria_new_vi, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_device)).setText(models.get(position));
    }
}
