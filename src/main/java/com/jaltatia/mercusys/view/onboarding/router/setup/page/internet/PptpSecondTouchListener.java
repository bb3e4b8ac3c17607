/*
 * Touch interceptor for the PPTP secondary popup; it returns false for every touch, so the popup
 * keeps handling touches normally.
 */
package com.jaltatia.mercusys.view.onboarding.router.setup.page.internet;

import android.view.MotionEvent;
import android.view.View;

final class PptpSecondTouchListener implements View.OnTouchListener {
    public static final PptpSecondTouchListener INSTANCE = new PptpSecondTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
