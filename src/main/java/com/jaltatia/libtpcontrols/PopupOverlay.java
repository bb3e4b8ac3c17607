/*
 * Wraps a full-screen PopupWindow that overlays the activity and shows at the top of the first
 * child of the activity's content root. The constructor captures that anchor and builds the popup
 * at once, so the activity's content must be set first. showAtTop and dismiss check the activity's
 * state and the popup's showing state before acting.
 */
package com.jaltatia.libtpcontrols;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

public class PopupOverlay {
    private Activity activity;
    private PopupWindow popupWindow;
    private View contentView;
    private View anchorView;

    public PopupOverlay(Activity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
        // If the content root has no child yet, anchorView is null and showAtTop never shows
        // anything.
        anchorView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        initPopup();
    }

    private void initPopup() {
        // A null content view is replaced by an empty layout, so the popup still covers the
        // screen.
        if (contentView == null)
            contentView = new RelativeLayout(activity);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        // With clipping off, the popup may extend past the screen edges.
        popupWindow.setClippingEnabled(false);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing() && activity != null
                && !activity.isDestroyed() && !activity.isFinishing())
            popupWindow.dismiss();
    }

    public void setFocusable(boolean b) {
        popupWindow.setBackgroundDrawable(b ? new ColorDrawable(0) : null);
        popupWindow.setFocusable(b);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public void showAtTop() {
        if (activity != null && !activity.isDestroyed()
                && !activity.isFinishing() && anchorView != null
                && popupWindow != null && !popupWindow.isShowing())
            anchorView.post(() -> popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0));
    }
}
