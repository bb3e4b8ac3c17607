/*
 * Lists text labels as numbered, underlined entries, with the first row alone carrying a "NO."
 * mark, and forwards taps on a label to an optional ItemClickListener.
 */
package app.ui.home.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.speedtest.server.ItemClickListener;

import com.mercusys.halo.R;

import java.util.List;

public class ParentViewInfoAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; getItemCount reads its size directly, so it must not be null.
     */
    private List<String> labels;
    private ItemClickListener listener = null;
    private Context context;

    public ParentViewInfoAdapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewInfoViewHolder viewHolder = (ViewInfoViewHolder) holder;
        // Text is set only for positions inside the list, while the mark below is handled for
        // every position.
        if (position >= 0 && position < labels.size()) {
            String label = labels.get(position);
            viewHolder.contentText.setText(label);
            // Numbers count from 1.
            viewHolder.indexText.setText(String.valueOf(position + 1));
        }

        // Every row other than position 0 must reset the mark to GONE, because a recycled holder
        // may still show it from position 0.
        if (position == 0) {
            viewHolder.firstMarkText.setVisibility(View.VISIBLE);
            viewHolder.firstMarkText.setText("NO.");
        } else {
            viewHolder.firstMarkText.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind. It does nothing until
        // setOnItemClickListener has been called.
        viewHolder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position passed is holder.getLayoutPosition() read at click time, not the
                    // position captured at bind.
                    listener.onItemClick(view, holder.getLayoutPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_m6_monthly_parent_view_info_item, parent, false);
        ViewInfoViewHolder holder = new ViewInfoViewHolder(view);
        // Set once per holder because the paint persists across rebinds. setFlags replaces every
        // paint flag and so clears anti-aliasing, which the next line turns back on.
        holder.contentText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.contentText.getPaint().setAntiAlias(true);
        return holder;
    }

    /**
     * Holds the mark, index and label views of one row.
     */
    class ViewInfoViewHolder extends RecyclerView.ViewHolder {

        public TextView firstMarkText;
        public TextView indexText;
        public TextView contentText;

        public ViewInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            firstMarkText = itemView.findViewById(R.id.view_info_first_mark);
            indexText = itemView.findViewById(R.id.view_info_index);
            contentText = itemView.findViewById(R.id.view_info_content);
        }
    }
}
