package com.jaltatia.mercusys.Utils;

import android.app.Activity;

import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.mercusys.halo.R;

/**
 * Short notices in the app's dialog: a message and an OK button that closes it.
 */
public class TipDialogUtils {

    /**
     * Does nothing when the activity is gone or finishing.
     */
    public static void showTipDialogRes(Activity activity, int messageRes) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new TpMaterialDialog.TpMaterialDialogBuilder(activity)
                .setMessageRes(messageRes)
                .setPositiveTextRes(R.string.common_ok)
                .showDialog();
    }
}
