package app.lib.network.util;

import app.net.address.IpAddressUtils;

/**
 * Checks on IPv4 subnet masks, used with IpAddressUtils.isIpv4 and isPowerOfTwoMask.
 */
public class SubnetMaskUtils {

    private SubnetMaskUtils() {
    }

    /**
     * A mask is valid for a network when its ones are contiguous and it leaves room for hosts:
     * a prefix of 1 to 30 bits (128.0.0.0 to 255.255.255.252).
     */
    public static boolean isValidMask(String mask) {
        if (mask == null || !IpAddressUtils.isIpv4(mask) || !IpAddressUtils.isPowerOfTwoMask(mask)) {
            return false;
        }
        int prefix = Integer.bitCount(IpAddressUtils.ipToInt(mask));
        return prefix >= 1 && prefix <= 30;
    }
}
