package com.jaltatia.libtpcontrols.snaprecycleview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A cell of a snapping list: its label, set by the subclass from its own layout.
 */
public class SnapViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public SnapViewHolder(View itemView) {
        super(itemView);
    }
}
