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
     * Null and empty names count as equal to each other and sort after every non-empty name.
     * Non-empty names compare case-insensitively.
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
     * When z is true, this loads the fade-in and makes the view VISIBLE as it starts. When z is
     * false, it loads the fade-out and sets the view GONE only once it ends, so the view stays
     * visible while fading.
     */
    private static Animation createFadeAnimation(Context context, boolean z, View view) {
        Animation loadAnimation = AnimationUtils.loadAnimation(context, z ? R.anim.translate_between_interface_fade_in : R.anim.translate_between_interface_fade_out);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (!z) {
                    view.setVisibility(8);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation2) {
            }

            @Override
            public void onAnimationStart(Animation animation2) {
                if (z) {
                    view.setVisibility(0);
                }
            }
        });
        return loadAnimation;
    }

    /**
     * i counts minutes. 125 gives the hours text for "2" plus "5" and the plural unit. 61 uses the
     * singular unit. 120 gives only the hours text. 0 gives "0" with the plural unit.
     */
    public static String formatDuration(Context context, int i) {
        StringBuilder sb = new StringBuilder();
        if (i >= 60) {
            sb.append(context.getString(R.string.homecare_qos_hour, String.valueOf(i / 60)));
            sb.append(" ");
        }
        int i2 = i % 60;
        if (i2 == 0) {
            if (sb.length() == 0) {
                sb.append(i2);
                sb.append(context.getString(R.string.common_unit_minutes_title));
            }
        } else {
            sb.append(i2);
            if (i2 == 1) {
                sb.append(context.getString(R.string.common_unit_minute_title));
            } else {
                sb.append(context.getString(R.string.common_unit_minutes_title));
            }
        }
        return sb.toString();
    }

    public static int getDeviceIconRes(String str, boolean z) {
        int i = R.mipmap.ic_client_other_small_primary;
        // A switch on a null String throws NullPointerException, so null is handled before the
        // switch.
        if (str == null) {
            if (z) {
                return R.mipmap.ic_client_other_small_primary;
            }
            return R.mipmap.ic_client_other_small_secondary;
        }
        switch (str) {
            case "laptop":
                i = z ? R.mipmap.ic_client_laptop_small_primary : R.mipmap.ic_client_laptop_small_secondary;
                break;
            case "tablet":
                i = z ? R.mipmap.ic_client_tablet_small_primary : R.mipmap.ic_client_tablet_small_secondary;
                break;
            case "phone":
                i = z ? R.mipmap.ic_client_phone_small_primary : R.mipmap.ic_client_phone_small_secondary;
                break;
            case "entertainment":
                i = z ? R.mipmap.ic_client_entertainment_small_primary : R.mipmap.ic_client_entertainment_small_secondary;
                break;
            case "iot_device":
                i = z ? R.mipmap.ic_client_iotdevice_small_primary : R.mipmap.ic_client_iotdevice_small_secondary;
                break;
            case "pc":
                i = z ? R.mipmap.ic_client_pc_small_primary : R.mipmap.ic_client_pc_small_secondary;
                break;
            case "printer":
                i = z ? R.mipmap.ic_client_printer_small_primary : R.mipmap.ic_client_printer_small_secondary;
                break;
            // i already holds the primary "other" icon, so an unknown type only needs reassigning
            // for the secondary variant.
            default:
                if (z) {
                    break;
                }
                i = R.mipmap.ic_client_other_small_secondary;
                break;
        }
        return i;
    }

    /**
     * Returns a new bean holding only the mac, name and client_type of the first client whose MAC
     * matches case-insensitively. With no match, a null MAC or an empty list, it returns the same
     * bean it was given.
     */
    static DeviceBlockBean resolveClientBean(List<ClientBean> list, DeviceBlockBean deviceBlockBean) {
        if (deviceBlockBean.getMac() == null) {
            return deviceBlockBean;
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (deviceBlockBean.getMac().equalsIgnoreCase(list.get(i).getMac())) {
                    ClientBean clientBean = list.get(i);
                    DeviceBlockBean deviceBlockBean2 = new DeviceBlockBean();
                    deviceBlockBean2.setMac(clientBean.getMac());
                    deviceBlockBean2.setName(clientBean.getName());
                    deviceBlockBean2.setClient_type(clientBean.getClient_type());
                    return deviceBlockBean2;
                }
            }
        }
        return deviceBlockBean;
    }

    public static void showSpeedRate(Context context, TextView textView, TextView textView2, int i) {
        String str;
        String str2;
        // -1 marks a missing rate: it shows "---" with the kbps unit.
        if (i == -1) {
            str2 = context.getString(R.string.common_unit_kbps_title);
            str = "---";
        } else {
            String formatValue = SizeFormatter.formatValue(i);
            str2 = context.getString(SizeFormatter.getSpeedUnitTitleRes(i));
            str = formatValue;
        }
        textView.setText(str);
        textView2.setText(str2);
    }

    /**
     * i is in kbps. Each step moves up one unit once the value reaches 0.1 of the next unit. 100
     * stays "100" kbps. 50000 shows "48.8" Mbps. 2000000 shows "1.9" Gbps.
     */
    public static void showFormattedSpeed(Context context, TextView textView, TextView textView2, int i) {
        String format;
        String string;
        if (i == -1) {
            textView.setText("---");
            textView2.setText((int) R.string.common_unit_kbps_title);
            return;
        }
        float f = i;
        double d = (double) (f / 1024.0f);
        if (d < 0.1d) {
            format = i + "";
            string = context.getString(R.string.common_unit_kbps_title);
        } else {
            double d2 = (double) ((float) d / 1024.0f);
            if (d2 < 0.1d) {
                // String.format uses the default locale, so the decimal separator can differ from
                // ".".
                format = String.format("%.1f", Float.valueOf(Float.valueOf(f).floatValue() / 1024.0f));
                string = context.getString(R.string.common_unit_mbps_title);
            } else {
                double d3 = (double) ((float) d2 / 1024.0f);
                if (d3 < 0.1d) {
                    format = String.format("%.1f", Float.valueOf(Float.valueOf(f).floatValue() / 1048576.0f));
                    string = context.getString(R.string.common_unit_gbps_title);
                } else {
                    format = String.format("%.1f", Double.valueOf(d3));
                    string = context.getString(R.string.common_unit_tbps_title);
                }
            }
        }
        textView.setText(format);
        textView2.setText(string);
    }

    /**
     * This waits until the view is about to draw, so the animation starts after layout. The
     * listener removes itself, so the animation starts once, and returning true lets the frame
     * draw.
     */
    public static void playFadeOnPreDraw(final Context context, final View view, final boolean z) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.startAnimation(ClientUtils.createFadeAnimation(context, z, view));
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Sorts by the base64-decoded name, case-insensitively, with empty names last. Null or empty
     * lists are left untouched.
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

    public static void sortClientItems(List<ClientWrapper> list) {
        if (list != null && list.size() != 0) {
            ListUtils.sort(list, new Comparator<ClientWrapper>() {
                @Override
                public int compare(ClientWrapper clientWrapper, ClientWrapper clientWrapper2) {
                    // Every wrapper must hold a non-null client, or the comparator throws.
                    return ClientUtils.compareNamesIgnoreCase(DataCodec.base64Decode(clientWrapper.getClient().getName()), DataCodec.base64Decode(clientWrapper2.getClient().getName()));
                }
            });
        }
    }

    /**
     * -1 means "always". Other values are divided by 60 twice, so 3900 gives "01:05", and leftover
     * seconds are dropped. Hours above 99 print with more than two digits.
     */
    public static String formatMinutesAsClock(Context context, int i) {
        if (i == -1) {
            return context.getString(R.string.device_always);
        }
        int i2 = i / 60;
        int i3 = i2 / 60;
        int i4 = i2 % 60;
        String str = i3 < 10 ? "0" + i3 : i3 + "";
        return str + ":" + (i4 < 10 ? "0" + i4 : i4 + "");
    }
}
