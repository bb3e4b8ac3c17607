/*
 * Keeps one progress dialog and one success or fail dialog in static fields, so showing a new one
 * first closes the one it replaces. showProgress, updateProgress and dismissProgress create,
 * relabel and close the progress dialog. showDialogInternal closes all three fields, then shows a
 * success or fail dialog that closes itself after 2000 ms. Each method that shows or updates a
 * dialog first checks that the activity is not null, destroyed or finishing.
 */
package com.jaltatia.mercusys.Utils;

import android.app.Activity;
import android.os.Handler;

public class DialogHelper {
    /**
     * These static fields outlive any single Activity; each is set back to null once its dialog is
     * dismissed, so later calls do not dismiss it a second time.
     */
    private static LoadingMultiMessageDialog progressPopup;
    private static SuccessDialog loadingDialog;
    private static FailDialog messageDialog;

    public static void dismissProgress() {
        if (progressPopup != null) {
            progressPopup.dismiss();
            progressPopup = null;
        }
    }

    /**
     * Returns false and shows nothing when the activity cannot host a dialog; otherwise any
     * earlier progress dialog is closed before the new one is stored.
     */
    public static boolean showProgress(Activity activity, String message) {
        if ((activity == null) || activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }

        dismissProgress();
        progressPopup = new LoadingMultiMessageDialog(activity);
        progressPopup.setMessage(message);
        progressPopup.setCancelable(false);
        progressPopup.show();
        return true;
    }

    public static void showTip(Activity activity, final CharSequence message) {
        DialogHelper.showDialogInternal(activity, false, message, null);
    }

    /**
     * Only relabels an existing progress dialog; when none is stored, nothing is created.
     */
    public static void updateProgress(Activity activity, String message1, String message2) {
        if ((activity == null) || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        if (progressPopup != null) {
            progressPopup.setMessages(message1, message2);
        }
    }

    /**
     * The old dialogs are dismissed before the activity check, so a call with a dead activity
     * still clears them.
     */
    public static void showDialogInternal(Activity activity, final boolean isSuccess, final CharSequence message, final UiHelper.DismissCallback dismissCallback) {
        if (progressPopup != null) {
            progressPopup.dismiss();
            progressPopup = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }

        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (isSuccess) {
            // message + "" turns a null message into the text "null" and any other CharSequence
            // into its toString().
            loadingDialog = new SuccessDialog(activity, message + "");
            loadingDialog.setMessage(message + "");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            // With a callback, the listener clears the field before running it, so the callback
            // can safely show another dialog.
            if (null != dismissCallback)
                loadingDialog.setOnDismissListener(new SuccessDialog.DismissCallback() {
                    public void onDismiss() {
                        loadingDialog = null;
                        dismissCallback.onDismiss();
                    }
                });
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }
            }, 2000L);
        } else {
            messageDialog = new FailDialog(activity, message + "");
            messageDialog.setMessage(message + "");
            messageDialog.setCancelable(false);
            messageDialog.show();
            if (null != dismissCallback) {
                messageDialog.setOnDismissListener(new FailDialog.DismissCallback() {
                    public void onDismiss() {
                        messageDialog = null;
                        dismissCallback.onDismiss();
                    }
                });
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (messageDialog != null) {
                        messageDialog.dismiss();
                        messageDialog = null;
                    }
                }
            }, 2000L);
        }
    }
}
