package com.jaltatia.libtpcontrols.listener;

/**
 * Told on each touch of the tab: false while the finger is down or moving, true once it is lifted
 * or the touch is cancelled.
 */
public interface TouchCancelListener {
    void onTouchCancel(boolean touchEnded);
}
