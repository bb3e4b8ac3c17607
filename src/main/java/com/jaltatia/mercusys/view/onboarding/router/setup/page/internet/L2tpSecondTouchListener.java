/*
 * Touch interceptor for the L2TP secondary popup; it returns false for every touch, so the popup
 * keeps handling touches normally.
 */
package com.jaltatia.mercusys.view.onboarding.router.setup.page.internet;

import android.view.MotionEvent;
import android.view.View;

final class L2tpSecondTouchListener implements View.OnTouchListener {
    public static final L2tpSecondTouchListener INSTANCE = new L2tpSecondTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
