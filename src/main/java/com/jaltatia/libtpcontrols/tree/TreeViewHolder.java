package com.jaltatia.libtpcontrols.tree;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a TreeAdapter. Tapping a clickable row toggles its node, then afterToggle gets the new
 * expanded state.
 */
public abstract class TreeViewHolder<T> extends RecyclerView.ViewHolder {

    public TreeViewHolder(View itemView, OnNodeToggleListener listener) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (isClickable() && listener != null && position != RecyclerView.NO_POSITION) {
                afterToggle(listener.onNodeToggle(position));
            }
        });
    }

    protected boolean isClickable() {
        return true;
    }

    public void bind(TreeNode<T> node) {
    }

    public void bindExpandState(TreeNode<T> node) {
    }

    protected void afterToggle(boolean expanded) {
    }
}
