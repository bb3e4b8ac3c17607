/*
 * Shared helpers for client and device screens format durations, clock times and speeds into
 * strings or pairs of text views, pick small icons by client type and online state, fade views in
 * or out, and sort lists by name. The three sort methods all use compareNamesIgnoreCase on names
 * passed through DataCodec.base64Decode, so every list orders the same way, with blank names last.
 * playFadeOnPreDraw builds its animation through createFadeAnimation only when the view is about
 * to draw. The methods keep no state and work only on their arguments and the Context's resources.
 */
package com.jaltatia.mercusys.view.client;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.block.DeviceBlockBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.mercusys.Utils.ListUtils;

import app.util.size.SizeFormatter;
import app.model.client.ClientWrapper;
import app.util.DataCodec;

import java.util.Comparator;
import java.util.List;

public class ClientUtils {
    /**
     * Blank names (null or empty, per TextUtils.isEmpty) sort after any non-blank name, and two
     * blanks are equal. For example, "bob" against "" gives -1, so "bob" comes first. "Alice"
     * against "bob" compares without regard to case and gives a negative result.
     */
    private static int compareNamesIgnoreCase(String str1, String str2) {
        if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
            return 0;
        }
        if (TextUtils.isEmpty(str1)) {
            return 1;
        }
        if (TextUtils.isEmpty(str2)) {
            return -1;
        }
        return str1.compareToIgnoreCase(str2);
    }

    /**
     * When fadeIn is true, this loads the fade-in and makes the view VISIBLE as it starts. When it is
     * false, it loads the fade-out and sets the view GONE only once it ends, so the view stays
     * visible while fading.
     */
    private static Animation createFadeAnimation(Context context, boolean fadeIn, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, fadeIn ? R.anim.translate_between_interface_fade_in : R.anim.translate_between_interface_fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (!fadeIn) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (fadeIn) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        return animation;
    }

    /**
     * 125 minutes give the hours text for "2" plus "5" and the plural unit. 61 uses the
     * singular unit. 120 gives only the hours text. 0 gives "0" with the plural unit.
     */
    public static String formatDuration(Context context, int minutes) {
        StringBuilder sb = new StringBuilder();
        // Whole hours come from integer division, and the rest is handled below as leftover
        // minutes.
        if (minutes >= 60) {
            sb.append(context.getString(R.string.homecare_qos_hour, String.valueOf(minutes / 60)));
            sb.append(" ");
        }
        int leftMinutes = minutes % 60;
        if (leftMinutes == 0) {
            // This only runs when no hours were written, so exactly 0 minutes prints "0" with the
            // plural unit. Whole hours such as 120 keep just the hours text, which then ends with
            // the trailing space added above.
            if (sb.length() == 0) {
                sb.append(leftMinutes);
                sb.append(context.getString(R.string.common_unit_minutes_title));
            }
        } else {
            sb.append(leftMinutes);
            if (leftMinutes == 1) {
                sb.append(context.getString(R.string.common_unit_minute_title));
            } else {
                sb.append(context.getString(R.string.common_unit_minutes_title));
            }
        }
        return sb.toString();
    }

    public static int getDeviceIconRes(String clientType, boolean online) {
        int iconRes = R.mipmap.ic_client_other_small_primary;
        // This is checked before the switch because switching on a null String throws
        // NullPointerException. A null type gets the "other" icon in its online or offline
        // variant.
        if (clientType == null) {
            if (online) {
                return R.mipmap.ic_client_other_small_primary;
            }
            return R.mipmap.ic_client_other_small_secondary;
        }
        switch (clientType) {
            case "laptop":
                iconRes = online ? R.mipmap.ic_client_laptop_small_primary : R.mipmap.ic_client_laptop_small_secondary;
                break;
            case "tablet":
                iconRes = online ? R.mipmap.ic_client_tablet_small_primary : R.mipmap.ic_client_tablet_small_secondary;
                break;
            case "phone":
                iconRes = online ? R.mipmap.ic_client_phone_small_primary : R.mipmap.ic_client_phone_small_secondary;
                break;
            case "entertainment":
                iconRes = online ? R.mipmap.ic_client_entertainment_small_primary : R.mipmap.ic_client_entertainment_small_secondary;
                break;
            case "iot_device":
                iconRes = online ? R.mipmap.ic_client_iotdevice_small_primary : R.mipmap.ic_client_iotdevice_small_secondary;
                break;
            case "pc":
                iconRes = online ? R.mipmap.ic_client_pc_small_primary : R.mipmap.ic_client_pc_small_secondary;
                break;
            case "printer":
                iconRes = online ? R.mipmap.ic_client_printer_small_primary : R.mipmap.ic_client_printer_small_secondary;
                break;
            // iconRes already holds the primary "other" icon, so an unknown type only needs reassigning
            // for the secondary variant.
            default:
                if (online) {
                    break;
                }
                iconRes = R.mipmap.ic_client_other_small_secondary;
                break;
        }
        return iconRes;
    }

    /**
     * Finds the first client whose MAC equals the entry's MAC, ignoring case, and returns a new
     * bean holding only that client's MAC, name and type, so other fields of the passed bean are
     * not carried over. With a null MAC, a null or empty list, or no match, the passed bean is
     * returned unchanged.
     */
    static DeviceBlockBean resolveClientBean(List<ClientBean> list, DeviceBlockBean deviceBlockBean) {
        if (deviceBlockBean.getMac() == null) {
            return deviceBlockBean;
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (deviceBlockBean.getMac().equalsIgnoreCase(list.get(i).getMac())) {
                    ClientBean clientBean = list.get(i);
                    DeviceBlockBean resolved = new DeviceBlockBean();
                    resolved.setMac(clientBean.getMac());
                    resolved.setName(clientBean.getName());
                    resolved.setClient_type(clientBean.getClient_type());
                    return resolved;
                }
            }
        }
        return deviceBlockBean;
    }

    public static void showSpeedRate(Context context, TextView valueView, TextView unitView, int speed) {
        String value;
        String unit;
        // -1 marks an unknown speed, which shows "---" with the kbps unit instead of a formatted
        // number.
        if (speed == -1) {
            unit = context.getString(R.string.common_unit_kbps_title);
            value = "---";
        } else {
            // SizeFormatter picks both the scaled number and the matching unit resource from the
            // same raw speed.
            value = SizeFormatter.formatValue(speed);
            unit = context.getString(SizeFormatter.getSpeedUnitTitleRes(speed));
        }
        valueView.setText(value);
        unitView.setText(unit);
    }

    /**
     * The speed is in kbps. Each step moves up one unit once the value reaches 0.1 of the next unit. 100
     * stays "100" kbps. 50000 shows "48.8" Mbps. 2000000 shows "1.9" Gbps.
     */
    public static void showFormattedSpeed(Context context, TextView valueView, TextView unitView, int kbps) {
        String value;
        String unit;
        if (kbps == -1) {
            valueView.setText("---");
            unitView.setText(R.string.common_unit_kbps_title);
            return;
        }
        // Each step divides by 1024, so the units are binary multiples of kbps, and the float
        // keeps the fractional part.
        float f = kbps;
        double mbps = f / 1024.0f;
        if (mbps < 0.1d) {
            // Under 0.1 Mbps means under 102.4 kbps, so 102 still prints "102" kbps. 103 gives
            // 0.1006 Mbps and moves on to show "0.1" Mbps.
            value = kbps + "";
            unit = context.getString(R.string.common_unit_kbps_title);
        } else {
            double gbps = (float) mbps / 1024.0f;
            if (gbps < 0.1d) {
                // String.format without a Locale uses the default locale, so the decimal separator
                // can be a comma.
                value = String.format("%.1f", f / 1024.0f);
                unit = context.getString(R.string.common_unit_mbps_title);
            } else {
                double tbps = (float) gbps / 1024.0f;
                if (tbps < 0.1d) {
                    value = String.format("%.1f", f / 1048576.0f);
                    unit = context.getString(R.string.common_unit_gbps_title);
                } else {
                    value = String.format("%.1f", tbps);
                    unit = context.getString(R.string.common_unit_tbps_title);
                }
            }
        }
        valueView.setText(value);
        unitView.setText(unit);
    }

    /**
     * The listener runs just before the view's next draw, after layout, and removes itself so the
     * fade starts once instead of on every frame. Returning true lets that draw go ahead.
     */
    public static void playFadeOnPreDraw(final Context context, final View view, final boolean fadeIn) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.startAnimation(ClientUtils.createFadeAnimation(context, fadeIn, view));
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Sorts in place by decoded name, with blank names last, and leaves a null or empty list as it
     * is. Names are decoded again on every comparison.
     */
    public static void sortClientBeans(List<ClientBean> list) {
        if (list != null && list.size() != 0) {
            ListUtils.sort(list, new Comparator<ClientBean>() {
                @Override
                public int compare(ClientBean clientBean, ClientBean clientBean2) {
                    return ClientUtils.compareNamesIgnoreCase(DataCodec.base64Decode(clientBean.getName()), DataCodec.base64Decode(clientBean2.getName()));
                }
            });
        }
    }

    /**
     * Uses the same name ordering as sortClientBeans, applied to block entries.
     */
    static void sortDeviceBlocks(List<DeviceBlockBean> list) {
        if (list != null && list.size() != 0) {
            ListUtils.sort(list, new Comparator<DeviceBlockBean>() {
                @Override
                public int compare(DeviceBlockBean deviceBlockBean, DeviceBlockBean deviceBlockBean2) {
                    return ClientUtils.compareNamesIgnoreCase(DataCodec.base64Decode(deviceBlockBean.getName()), DataCodec.base64Decode(deviceBlockBean2.getName()));
                }
            });
        }
    }

    /**
     * Uses the same ordering, applied to the name of each wrapper's client. getClient() is
     * dereferenced for every wrapper compared.
     */
    public static void sortClientItems(List<ClientWrapper> list) {
        if (list != null && list.size() != 0) {
            ListUtils.sort(list, new Comparator<ClientWrapper>() {
                @Override
                public int compare(ClientWrapper clientWrapper, ClientWrapper clientWrapper2) {
                    return ClientUtils.compareNamesIgnoreCase(DataCodec.base64Decode(clientWrapper.getClient().getName()), DataCodec.base64Decode(clientWrapper2.getClient().getName()));
                }
            });
        }
    }

    /**
     * -1 means no limit and returns the "always" text. Otherwise leftover seconds are dropped, and
     * hours and minutes are zero-padded to two digits: 3725 seconds is 62 minutes and gives
     * "01:02". Hours are not capped, so 360000 seconds gives "100:00".
     */
    public static String formatSecondsAsClock(Context context, int seconds) {
        if (seconds == -1) {
            return context.getString(R.string.device_always);
        }
        int minutes = seconds / 60;
        int hours = minutes / 60;
        int leftMinutes = minutes % 60;
        String hoursText = hours < 10 ? "0" + hours : hours + "";
        return hoursText + ":" + (leftMinutes < 10 ? "0" + leftMinutes : leftMinutes + "");
    }
}
