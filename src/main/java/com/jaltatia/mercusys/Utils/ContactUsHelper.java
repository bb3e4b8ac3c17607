/*
 * Opens the feedback web screen with FeedbackType 1 from the given activity, or only logs when the
 * activity is null, destroyed or finishing, so no start is tried on a closing screen.
 */
package com.jaltatia.mercusys.Utils;

import android.app.Activity;
import android.content.Intent;

import app.log.AppLog;

import com.jaltatia.mercusys.view.webview.FeedBackWebActivity;

public class ContactUsHelper {
    private static void startFeedbackActivity(Activity activity) {
        Intent feedbackIntent = new Intent(activity, FeedBackWebActivity.class);
        feedbackIntent.putExtra("FeedbackType", 1);
        activity.startActivity(feedbackIntent);
    }

    public static void openFeedbackPage(Activity activity) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            AppLog.info("TPContactUs", "activity not exit");
        } else {
            startFeedbackActivity(activity);
        }
    }
}
