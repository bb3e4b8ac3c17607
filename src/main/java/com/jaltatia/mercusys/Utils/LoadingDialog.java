/*
 * Wraps a non-cancelable loading dialog whose progress wheel and loading animation start as soon
 * as it is constructed, before show is called. The dismiss listener stops the wheel, the loading
 * view and the GIF and drops their references. Animation therefore runs only from construction to
 * the first dismissal. show is guarded by the dialog state; dismiss also requires the owning
 * activity to be alive.
 */
package com.jaltatia.mercusys.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPGifView;
import com.jaltatia.libtpcontrols.TPLoadingView;
import com.jaltatia.libtpcontrols.TPProgressWheel;

public class LoadingDialog {
    private Activity activity;
    private Dialog dialog;
    private TPProgressWheel progressWheel;
    private TPLoadingView loadingView;
    private TPGifView gifView;
    private TextView messageView;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        this.dialog = new Dialog(activity, R.style.TPLoadingDialog);
        this.dialog.setContentView(R.layout.tp_loading_dialog);
        this.dialog.setCancelable(false);
        FrameLayout dialogFrame = (FrameLayout) this.dialog.findViewById(R.id.rl_dialog);
        this.progressWheel = (TPProgressWheel) this.dialog.findViewById(R.id.progress);
        // Spinning starts here rather than in show, so the animation is already running when the
        // dialog appears.
        this.progressWheel.startSpinning();
        this.loadingView = (TPLoadingView) this.dialog.findViewById(R.id.loadingView);
        this.loadingView.startLoading();
        this.messageView = (TextView) this.dialog.findViewById(R.id.message);
        this.messageView.setVisibility(8);
        this.gifView = (TPGifView) this.dialog.findViewById(R.id.gifView);
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (LoadingDialog.this.progressWheel != null) {
                    LoadingDialog.this.progressWheel.stopSpinning();
                }
                // Each reference is nulled after stopping, so any later dismiss callback skips the
                // stop calls; nothing in this class restarts the views on a later show.
                LoadingDialog.this.progressWheel = null;
                if (LoadingDialog.this.loadingView != null) {
                    LoadingDialog.this.loadingView.stopLoading();
                }
                LoadingDialog.this.loadingView = null;
                if (LoadingDialog.this.gifView != null) {
                    LoadingDialog.this.gifView.setPaused(true);
                }
                LoadingDialog.this.gifView = null;
            }
        });
    }

    public void setMessage(String message) {
        // Null or empty text hides the line (8 is GONE); otherwise the text is set and the view
        // made visible (0).
        if (message == null || message.isEmpty()) {
            this.messageView.setVisibility(8);
            return;
        }
        this.messageView.setText(message);
        this.messageView.setVisibility(0);
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void show() {
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    public void dismiss() {
        // Does nothing when the dialog is not showing or the activity is destroyed or finishing,
        // in which case the listener does not run and the animations are not stopped.
        if (this.dialog != null && this.dialog.isShowing() && this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing()) {
            this.dialog.dismiss();
        }
    }

    public void setCancelable(boolean cancelable) {
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.setCancelable(cancelable);
        }
    }

    public boolean isShowing() {
        // True only while the underlying dialog exists and is on screen.
        return this.dialog != null && this.dialog.isShowing();
    }
}
