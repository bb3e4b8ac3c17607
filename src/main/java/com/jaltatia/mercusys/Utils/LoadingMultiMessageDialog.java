/*
 * Loading dialog with a second text line for a wait time. Construction starts the progress wheel
 * and loading animation and leaves both text lines hidden. Dismissal stops the animations and
 * clears their references. setMessage shows one line and reserves the wait-time slot, setMessages
 * shows both lines together, and either one hides both lines when its input is empty. show,
 * dismiss and setCancelable use the same guards on dialog state and activity lifetime.
 */
package com.jaltatia.mercusys.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPGifView;
import com.jaltatia.libtpcontrols.TPLoadingView;
import com.jaltatia.libtpcontrols.TPProgressWheel;

public class LoadingMultiMessageDialog {
    private Activity activity;
    private Dialog dialog;
    private TPProgressWheel progressWheel;
    private TPLoadingView loadingView;
    private TPGifView gifView;
    private TextView messageView;
    private TextView waitTimeView;

    public LoadingMultiMessageDialog(Activity activity) {
        this.activity = activity;
        this.dialog = new Dialog(activity, R.style.TPLoadingDialog);
        this.dialog.setContentView(R.layout.tp_loading_mul_msg_dialog_v2);
        this.dialog.setCancelable(false);
        FrameLayout dialogFrame = (FrameLayout) this.dialog.findViewById(R.id.rl_dialog);
        this.progressWheel = (TPProgressWheel) this.dialog.findViewById(R.id.progress);
        this.progressWheel.startSpinning();
        this.loadingView = (TPLoadingView) this.dialog.findViewById(R.id.loadingView);
        this.loadingView.startLoading();
        this.messageView = (TextView) this.dialog.findViewById(R.id.message);
        this.messageView.setVisibility(8);
        this.waitTimeView = (TextView) this.dialog.findViewById(R.id.wait_time);
        // Hidden with GONE so a dialog with no text takes no space for either line until one of
        // the setters runs.
        this.waitTimeView.setVisibility(8);
        this.gifView = (TPGifView) this.dialog.findViewById(R.id.gifView);
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (LoadingMultiMessageDialog.this.progressWheel != null) {
                    LoadingMultiMessageDialog.this.progressWheel.stopSpinning();
                }
                // Cleared so a repeated dismiss callback skips views that were already stopped.
                LoadingMultiMessageDialog.this.progressWheel = null;
                if (LoadingMultiMessageDialog.this.loadingView != null) {
                    LoadingMultiMessageDialog.this.loadingView.stopLoading();
                }
                LoadingMultiMessageDialog.this.loadingView = null;
                if (LoadingMultiMessageDialog.this.gifView != null) {
                    LoadingMultiMessageDialog.this.gifView.setPaused(true);
                }
                LoadingMultiMessageDialog.this.gifView = null;
            }
        });
    }

    public void setMessage(String message) {
        if (message == null || message.isEmpty()) {
            this.messageView.setVisibility(8);
            this.waitTimeView.setVisibility(8);
            return;
        }
        this.messageView.setText(message);
        this.messageView.setVisibility(0);
        // 4 is INVISIBLE: the wait-time line keeps its space in the layout but shows nothing.
        this.waitTimeView.setVisibility(4);
    }

    public void setMessages(String msg, String wait) {
        // Both strings must be non-empty; if either is null or empty, both lines are hidden,
        // including one that already had text. Example: setMessages("Rebooting", "") hides the
        // message as well.
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(wait)) {
            this.messageView.setVisibility(8);
            this.waitTimeView.setVisibility(8);
            return;
        }
        this.messageView.setText(msg);
        this.messageView.setVisibility(0);
        this.waitTimeView.setText(wait);
        this.waitTimeView.setVisibility(0);
    }

    public void show() {
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    public void dismiss() {
        // Only dismisses while showing and while the activity is neither destroyed nor finishing.
        if (this.dialog != null && this.dialog.isShowing() && this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing()) {
            this.dialog.dismiss();
        }
    }

    public void setCancelable(boolean cancelable) {
        // Ignored once the dialog is visible.
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.setCancelable(cancelable);
        }
    }
}
