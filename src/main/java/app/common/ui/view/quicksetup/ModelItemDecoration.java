/*
 * Turns 8 dp into pixels once, then gives each cell half of it on every side.
 */
package app.common.ui.view.quicksetup;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the same gap, 8 dp, around every cell of a model grid.
 */
public class ModelItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public ModelItemDecoration(Context context) {
        // At density 2.625 the gap is 21 px; integer halving below gives 10 per side, so
        // neighbouring cells sit 20 px apart.
        gap = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(gap / 2, gap / 2, gap / 2, gap / 2);
    }
}
