/*
 * Formats a bandwidth value and opens bandwidth or QoS settings screens for a result, each with
 * its own request code.
 */
package app.ui.bandwidth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaltatia.mercusys.view.bandwidth.BandWidthActivity;
import com.jaltatia.mercusys.view.qos.QosBandwidthSettingActivity;
import com.jaltatia.mercusys.view.qos.QosSettingV2Activity;

public class BandwidthNavigator {
    public static String formatBandwidth(double value) {
        // Divides by 1024 and scales by 100. Example: 2048 gives d = 200, a whole multiple of 100,
        // so the result is "2". For 1536, d = 150, so the result is "1.5".
        double d = ((value / 1024.0f) * 100.0f);
        if (d == ((double) ((int) d)) && ((int) d) % 100 == 0) {
            return "" + (((int) d) / 100);
        }
        return "" + (d / 100.0f);
    }

    public static void openBandwidthSettings(Activity activity, boolean cancel, boolean isQos) {
        Intent intent;
        int reqCode;
        // Request code 34 marks the QoS bandwidth screen and 35 the plain one, so the result
        // handler can tell them apart. is_cancel travels as a boolean extra.
        if (isQos) {
            intent = new Intent(activity, QosBandwidthSettingActivity.class);
            reqCode = 34;
        } else {
            intent = new Intent(activity, BandWidthActivity.class);
            reqCode = 35;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_cancel", cancel);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void openQosSettings(Activity activity) {
        Intent intent = new Intent(activity, QosSettingV2Activity.class);
        // Uses request code 36, which keeps this result apart from the two bandwidth screens.
        activity.startActivityForResult(intent, 36);
    }
}
