/*
 * Wraps a non-cancelable failure dialog. The constructor picks a narrow or wide layout from the
 * message length, hides the message view, and forwards dialog dismissal to an optional
 * DismissCallback. Callers then set the text with setMessage and call show; dismiss acts only
 * while the dialog is showing and its activity is still alive.
 */
package com.jaltatia.mercusys.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mercusys.halo.R;

public class FailDialog {
    private Activity activity;
    private Dialog dialog;
    private TextView messageView;
    private DismissCallback dismissListener = null;

    public FailDialog(Activity activity, String message) {
        this.activity = activity;
        this.dialog = new Dialog(activity, R.style.TPLoadingDialog);
        // Messages longer than 14 characters use the wider layout
        if (message == null || message.isEmpty() || message.length() <= 14) {
            this.dialog.setContentView(R.layout.tp_loading_dialog_fail);
        } else {
            this.dialog.setContentView(R.layout.tp_loading_dialog_fail_240);
        }
        this.dialog.setCancelable(false);
        FrameLayout dialogFrame = (FrameLayout) this.dialog.findViewById(R.id.rl_dialog);
        this.messageView = (TextView) this.dialog.findViewById(R.id.message);
        // 8 is View.GONE; setMessage switches it to 0 (VISIBLE) for non-empty text.
        this.messageView.setVisibility(8);
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (FailDialog.this.dismissListener != null) {
                    FailDialog.this.dismissListener.onDismiss();
                }
            }
        });
    }

    public void setMessage(String message) {
        if (message == null || message.isEmpty()) {
            this.messageView.setVisibility(8);
            return;
        }
        this.messageView.setText(message);
        this.messageView.setVisibility(0);
    }

    public void show() {
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    public void dismiss() {
        // Skipped while the activity is destroyed or finishing, so a late call after the screen
        // closes does nothing and the DismissCallback does not fire from here.
        if (this.dialog != null && this.dialog.isShowing() && this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing()) {
            this.dialog.dismiss();
        }
    }

    public void setOnDismissListener(DismissCallback listener) {
        // Replaces any earlier callback; null turns notification off because the dismiss listener
        // checks for it.
        this.dismissListener = listener;
    }

    public void setCancelable(boolean cancelable) {
        // Takes effect only before show; calls made while the dialog is visible are ignored.
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.setCancelable(cancelable);
        }
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
