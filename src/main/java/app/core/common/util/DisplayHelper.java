/*
 * Stateless static checks on the phone's state. Each connectivity check reads the single active
 * NetworkInfo, so each answer describes only the network Android currently routes through. The
 * version getters share a PackageManager lookup that returns null for an unknown package. The MAC
 * reader scans the network interfaces directly instead of asking the Wi-Fi service.
 */
package app.core.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.DateFormat;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Static questions about the phone: its network, Wi-Fi, location service, clock format, package
 * versions and MAC address.
 */
public class DisplayHelper {

    /**
     * This returns null when the service is missing or no network is active. Every check below
     * treats null as not connected.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        // This is the same check as isNetworkWifiConnected.
        return isNetworkWifiConnected(context);
    }

    public static boolean isNetworkWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A Wi-Fi network that is active but still connecting gives false, because isConnected is
        // required as well as the type.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * True when Wi-Fi is switched on, joined or not.
     */
    public static boolean isWifiAvailable(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }

    /**
     * "wifi", "mobile", "other" for another connected type, or "none".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An active network that is still connecting counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return "other";
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        // The result is true if either the GPS or the network provider is on. Both off, or no
        // manager, gives false.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * SharedPreferences has kept string sets natively since API 11.
     */
    public static boolean isStringSetSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package data. An unknown package gives null, which
            // getVersionCode maps to 0 and getVersionName maps to "".
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 0 when the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * "" when the package is not installed.
     */
    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The wlan0 hardware address as "aa:bb:cc:dd:ee:ff", or null when it can't be read.
     */
    public static String readMacAddress(Context context) {
        try {
            // The first interface named wlan0 (case ignored) decides the result. If its address is
            // missing or empty, the method returns null without looking at later interfaces.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return null;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // The & 0xFF turns the signed byte into 0..255, so byte -86 becomes 170 and
                    // prints "aa". %02x pads, so 10 prints "0a".
                    builder.append(String.format("%02x", b & 0xFF));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            // Any failure while listing the interfaces or reading the address gives null.
            return null;
        }
        // This is reached when no interface is named wlan0.
        return null;
    }
}
