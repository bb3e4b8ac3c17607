// Stand-in for discrete-scrollview's DSVOrientation (com.yarolegovich:discrete-scrollview, not served
// by Maven Central): the direction a DiscreteScrollView lays out and scrolls its items.
package com.yarolegovich.discretescrollview;

import androidx.recyclerview.widget.RecyclerView;

public enum DSVOrientation {
    HORIZONTAL(RecyclerView.HORIZONTAL),
    VERTICAL(RecyclerView.VERTICAL);

    final int recyclerOrientation;

    DSVOrientation(int recyclerOrientation) {
        this.recyclerOrientation = recyclerOrientation;
    }
}
