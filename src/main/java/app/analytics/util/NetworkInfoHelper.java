/*
 * Reads the device's Wi-Fi MAC address and returns it upper-case with hyphens between bytes, or an
 * empty string when it cannot be read.
 */
package app.analytics.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkInfoHelper {
    /**
     * 获取MAC地址
     */
    public static String getMacAddress(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//Android6.0以下，通过Wifi获取
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info == null || info.getMacAddress() == null) {
                return "";
            }
            return info.getMacAddress().toUpperCase().replaceAll(":", "-");
        } else {//Android6.0及以上，通过遍历NetworkInterface
            String macSerial = "";
            try {
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                // If several interfaces are named wlan0, the last one wins; with none, the result
                // stays empty.
                for (NetworkInterface nif : all) {
                    if (nif.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes == null) {
                            macSerial = "";
                            continue;
                        }

                        StringBuilder macHex = new StringBuilder();
                        for (byte b : macBytes) {
                            // %02X on a byte prints two hex digits, showing negative bytes
                            // unsigned (-1 gives FF). Example: bytes 0A, 1B build "0A:1B:", the
                            // trailing colon is dropped, and the return gives "0A-1B".
                            macHex.append(String.format("%02X:", b));
                        }

                        if (macHex.length() > 0) {
                            macHex.deleteCharAt(macHex.length() - 1);
                        }
                        macSerial = macHex.toString();
                    }
                }
            } catch (Exception ex) {
            }
            return macSerial.toUpperCase().replaceAll(":", "-");
        }
    }


}
