package com.jaltatia.mercusys.Utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the current screen.
 */
public class DensityUtils {

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 and gives 28 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
