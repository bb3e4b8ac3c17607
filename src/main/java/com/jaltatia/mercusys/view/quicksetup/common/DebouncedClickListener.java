/*
 * Passes a click on to onDebouncedClick only if at least 200 ms have passed since the last click
 * it passed on; faster repeats are dropped.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 200) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick(v);
    }
}
