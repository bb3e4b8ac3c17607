package com.jaltatia.libtpcontrols.tree;

/**
 * Told when the row at a position is tapped; expands or collapses it and returns whether it is now
 * expanded.
 */
public interface OnNodeToggleListener {
    boolean onNodeToggle(int position);
}
