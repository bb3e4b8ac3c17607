package com.jaltatia.mercusys.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import app.core.common.util.DisplayHelper;

import com.mercusys.halo.R;

import java.util.regex.Pattern;

public class AppUtils {
    // Printable ASCII characters only.
    private static Pattern repeatedCharPattern = Pattern.compile("^[\\x21-\\x7e]+$");
    // Password of length is between 8 and 32.
    private static Pattern asciiPattern = Pattern.compile("^[\\x21-\\x7e]{8,32}$");
    /**
     * The lookaheads reject strings made only of digits, only uppercase, only lowercase or only
     * other characters. "abcdefgh" fails and "abcdefg1" passes. The ASCII range is checked by the
     * earlier pattern.
     */
    private static Pattern strongPassword8Pattern = Pattern.compile("(?!^[0-9]+$)(?!^[A-Z]+$)(?!^[a-z]+$)(?!^[^A-Za-z0-9]+$)^.{8,32}$");
    // Password of length is between 10 and 32.
    private static Pattern asciiLength10Pattern = Pattern.compile("^[\\x21-\\x7e]{10,32}$");
    private static Pattern strongPassword10Pattern = Pattern.compile("(?!^[0-9]+$)(?!^[A-Z]+$)(?!^[a-z]+$)(?!^[^A-Za-z0-9]+$)^.{10,32}$");

    /**
     * Checks whether the string has two identical characters in a row.
     *
     * @return true if the string has repeated character(s) in a row
     */
    public static boolean hasRepeatedChars(String input) {
        // Null input throws. Empty and one-character strings return false, and "aab" returns true.
        for (int i = 1; i <= input.length() - 1; ++i) {
            if (input.charAt(i - 1) == input.charAt(i))
                return true;
        }
        return false;
    }

    /**
     * @return true if the string is empty or consists of only printable ASCII characters
     */
    public static boolean isPrintableAscii(String pwd) {
        // Null also counts as empty here and returns true.
        if (TextUtils.isEmpty(pwd)) {
            return true;
        }
        // The range 0x21-0x7e excludes space and control characters.
        return repeatedCharPattern.matcher(pwd).matches();
    }

    /**
     * @return true if the string consists of 8-32 printable ASCII characters and is not made of a single character class
     */
    public static boolean isValidPassword8to32(Context context, String pwd) {
        // The context is only checked for null and plays no other part in validation.
        if (context == null || TextUtils.isEmpty(pwd)) {
            return false;
        }

        if (!asciiPattern.matcher(pwd).matches()) {
            return false;
        }

        return strongPassword8Pattern.matcher(pwd).matches();
    }

    /**
     * Same rules as isValidPassword8to32, with a minimum length of 10.
     */
    public static boolean isValidPassword10to32(Context context, String pwd) {
        if (context == null || TextUtils.isEmpty(pwd)) {
            return false;
        }

        if (!asciiLength10Pattern.matcher(pwd).matches()) {
            return false;
        }

        return strongPassword10Pattern.matcher(pwd).matches();
    }

    public static int getAppVersionCode(Context context) {
        return DisplayHelper.getVersionCode(context, context.getPackageName());
    }

    public static String getAppVersionName(Context context) {
        return DisplayHelper.getVersionName(context, context.getPackageName());
    }

    /**
     * Open Google Play page of the current app
     */
    public static void openAppInMarket(Activity activity) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        final String appPackage = activity.getPackageName();
        if (TextUtils.isEmpty(appPackage)) {
            return;
        }

        openMarketDetail(activity, appPackage);
    }

    /**
     * Open specified Google Play app page
     */
    public static void openMarketDetail(Activity activity, String appPackage) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appPackage);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // Pinned to the Play Store app. If it is missing, startActivity throws and the catch
            // shows a toast instead.
            goToMarket.setPackage("com.android.vending");
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(goToMarket);
        } catch (Exception e) {
            UiHelper.showToast(activity, activity.getString(R.string.open_google_play_failed_tip));
        }
    }

    public static boolean isRtlLayout(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static void showPopupAlignedEnd(Activity activity, PopupWindow popupWindow, View parentView, final int xOffset, final int yOffset) {
        int xPos = xOffset;
        if (isRtlLayout(activity)) {
            // In RTL the offset is measured from the right edge of the screen. Width 1080, popup
            // 300 and xOffset 20 give 760.
            xPos = activity.getResources().getDisplayMetrics().widthPixels - popupWindow.getWidth() - xOffset;
        }
        popupWindow.showAsDropDown(parentView, xPos, yOffset);
    }
}
