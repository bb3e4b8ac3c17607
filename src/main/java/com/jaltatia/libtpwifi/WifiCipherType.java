/*
 * Names the kinds of Wi-Fi security a network may use.
 */
package com.jaltatia.libtpwifi;

public enum WifiCipherType {
    WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFI_CIPHER_WPA2, WIFI_CIPHER_WPA3
}
