package app.net.address;

import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for IPv4, IPv6, MAC, host name, password and SSID strings; IPv4 addresses are
 * handled as a big-endian int, one octet per byte.
 */
public class IpAddressUtils {

    /**
     * Convert ip address to int value
     * @param ip The ip address to convert
     * @return The int value
     */
    public static int ipToInt(String ip) {
        if (ip == null || ip.length() == 0) {
            return 0;
        } else {
            String[] addrArray = ip.split("\\.");
            int num = 0;
            // Octets past the fourth are ignored, and missing ones stay zero: "10.1" gives
            // 0x0A010000.
            for (int i = 0; i < addrArray.length && i < 4; ++i) {
                int power = 3 - i;
                int n = Integer.parseInt(addrArray[i]);
                if (n > 255) {
                    return 0;
                }
                num += ((n & 0xff) << 8*power);
            }

            return num;
        }
    }

    /**
     * Convert int value to ip address
     * @param value The ip address int value
     * @return The ip represent of the int
     */
    public static String intToIp(int value) {
        // Each byte is masked after the signed shift so sign bits from a high first octet do not
        // leak in.
        return ((value >> 24) & 0xff) + "." + ((value >> 16) & 0xff) + "." + ((value >> 8) & 0xff) + "." + (value & 0xff);
    }

    /**
     * Check whether two ip are in same subnet
     * @param ip1 The first ip address
     * @param ip2 The second ip address
     * @param netmask The netmask
     * @return True if the two ips are in same subnet.
     *         False otherwise.
     */
    public static boolean isSameSubnet(String ip1, String ip2, String netmask) {
        int maskAddr = ipToInt(netmask);
        int ip1Addr = ipToInt(ip1);
        int ip2Addr = ipToInt(ip2);

        // Input that parses to 0 becomes an empty mask, which makes any two addresses compare
        // equal.
        return (ip1Addr & maskAddr) == (ip2Addr & maskAddr);
    }

    /**
     * Check whether the ip is available
     * @param ip For example, 192.168.1.1
     * @param mask For example, 255.255.255.0
     * @return True if available , false if not available
     */
    public static boolean isUsableHost(String ip, String mask) {
        try {
            int maskAddr ;
            if (!isIpv4(ip) || mask.length() == 0) {
                return false;
            }
            // Inverting the mask leaves only the host bits, which are then kept from the address.
            maskAddr = ~(IpAddressUtils.ipToInt(mask));
            int ipAddr = IpAddressUtils.ipToInt(ip);
            int netword = ipAddr & maskAddr;
            if (netword == 0 || netword == maskAddr) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Check whether the ip is public ipv4
     * @param ipv4 For example, 192.168.1.1
     * @return True if ipv4 is public , false if not public.
     */
    public static boolean isPublicIpv4(String ipv4) {
        if (!isIpv4(ipv4) || isPowerOfTwoMask(ipv4)) {
            return false;
        }

        try {
            // The input has already matched the IPv4 pattern, so this parses a literal and does no
            // name lookup.
            byte[] addressBytes = InetAddress.getByName(ipv4).getAddress();
            int firstByte = addressBytes[0] & 0xff;
            // Only the first octet is checked; private ranges are not excluded here.
            if (firstByte == 224 || firstByte == 255 || firstByte == 0) {
                return false;
            }
            if (firstByte == 127) {
                return false;
            }
            return true;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /**
     * Domain name match
     * @param domainName    domain name string
     */
    public static boolean isDomainName(String domainName) {
        if (domainName == null || domainName.length() == 0) {
            return false;
        }
        final String PATTERN_DOMAIN = "([a-zA-Z0-9]+[-a-zA-Z0-9]*\\.)+[a-zA-Z0-9]+";
        Pattern p = Pattern.compile(PATTERN_DOMAIN);
        Matcher m = p.matcher(domainName);

        return m.matches();
    }

    /**
     * Check whether the ip address is routable or not
     * @param ip the ip address to check
     * @return True if routable, false if not.
     */
    public static boolean isRoutableIpv4(String ip) {
        int ipNum  = IpAddressUtils.ipToInt(ip);

        // The top three bits set means a first octet of 224 to 255.
        if ((ipNum & 0xe0000000) == 0xE0000000) {
            // It's a class D or class E.
            return false;
        }

        int loNetask = 0xff000000;
        // Rejects 127.x.x.x and 0.x.x.x; an empty string also lands here as 0.
        if ((ipNum & loNetask) == 0x7f000000 || (ipNum & loNetask) == 0) {
            return false;
        }

        return true;
    }

    /**
     * Check if it is an Ipv4 address
     * @param ip    the address to check
     * @return true if is an ipv4 address
     */
    public static boolean isIpv4(String ip) {
        if (ip == null || ip.length() == 0) {
            return false;
        }
        // Each octet is 0 to 255 with no leading zeros, so "01" does not match.
        final String PATTERN_IP = "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";
        Pattern p = Pattern.compile(PATTERN_IP);
        Matcher m = p.matcher(ip);

        return m.matches();
    }

    /**
     * check if it is a global ipv6 address (starting with 2 or 3, not ending with "::", without prefix length)
     */
    public static boolean isGlobalIpv6(final String ipv6) {
        if (!isIpv6(ipv6)) {
            return false;
        }

        // The first character must be 2 or 3, the address must not end in "::", and any "/digits"
        // suffix is refused.
        return (ipv6.matches("[23]+.*") && (!ipv6.matches(".*::$")) && (!ipv6.matches(".*/[0-9].*$")));
    }

    /**
     * check if it is an ipv6 address
     */
    public static boolean isIpv6(final String ip) {
        try {
            // Non-literal input is resolved by name, so this may block, and a name that resolves
            // to IPv6 also counts.
            return InetAddress.getByName(ip) instanceof Inet6Address;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * check if it is a private ipv4 address
     */
    public static boolean isPrivateIpv4(final String ip) {
        int ipInt = IpAddressUtils.ipToInt(ip);
        // Each range starts at .0.1, so the .0.0 network address is excluded. Signed comparison
        // still works because each range lies wholly within one sign half.
        if (ipInt >= IpAddressUtils.ipToInt("10.0.0.1") && ipInt <= IpAddressUtils.ipToInt("10.255.255.255")) {
            return true;
        } else if (ipInt >= IpAddressUtils.ipToInt("172.16.0.1") && ipInt <= IpAddressUtils.ipToInt("172.31.255.255")) {
            return true;
        } else if (ipInt >= IpAddressUtils.ipToInt("192.168.0.1") && ipInt <= IpAddressUtils.ipToInt("192.168.255.255")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是MAC地址
     * check if it is a mac address
     */
    public static boolean isMacAddress(String mac) {
        // Only '-' is accepted as a separator; colon-separated MACs fail.
        return mac != null && mac.matches("([A-Fa-f0-9]{2}-){5}[A-Fa-f0-9]{2}");
    }

    /**
     * check if it is a unicast mac address (neither all zeros nor broadcast)
     */
    public static boolean isUnicastMac(String mac) {
        // An even second hex digit keeps the group bit clear. The lookahead excludes the all-zero
        // address.
        return mac != null && mac.matches("(?!(00-00-00-00-00-00|([Ff]{2}-){5}[Ff]{2}))^([0-9A-Fa-f][02468AaCcEe])(-[0-9A-Fa-f]{2}){5}$");
    }

    /**
     * 校验密码, 8~63个大小写字母、数字、字符或者8~64个16进制数字
     * Check password. 8~63位字母、数字和字符(字符范围:`~!@#$\%^&*()-=_+[]{};"'|/?.,<> 和空格)
     * 或8~64位16进制数.
     */
    public static boolean isValidPassword(String password) {
        if (password != null) {
            // Either 8 to 63 printable characters from the class or 8 to 64 hex digits; only the
            // hex form reaches 64.
            final String PASSWORD_FORMAT = "^([A-Za-z0-9`~!@#$\\\\%^&*()-=_+\\[\\]{};:'\"|/?.,<> ]{8,63}|[0-9a-fA-F]{8,64})$";
            Pattern p = Pattern.compile(PASSWORD_FORMAT);
            Matcher m = p.matcher(password);
            return m.matches();
        }
        return false;
    }

    /**
     * SSID长度按UTF-8字节数计算，须为1~32字节
     * Java中使用getBytes("UTF-8").length
     */
    public static boolean isValidSsid(String ssid) {
        if (ssid == null) {
            return false;
        }
        long ssidLength;
        try {
            // The limit is in UTF-8 bytes, so a CJK character costs 3, and about 10 of them fill
            // the 32 bytes.
            ssidLength = ssid.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            ssidLength = ssid.length();
        }
        return ssidLength > 0 && ssidLength <= 32;
    }

    /**
     * 判断是否是连续的掩码（高位连续为1，其余为0）
     * Mask like: 255.255.128.0, 255.255.255.0
     */
    public static boolean isPowerOfTwoMask(String mask) {
        if (mask.length() == 0) {
            return false;
        }
        int power = ~(IpAddressUtils.ipToInt(mask)) + 1;
        return (power & (power - 1)) == 0;
    }

    /*
     * 检测是否是主机名：以2或3开头的IPv6地址，或非IPv4的域名
     */
    public static boolean isHostnameOnly(String ip) {
        if (isIpv6(ip)) {
            // Uses the same leading 2-or-3 test as isGlobalIpv6 but allows "::" endings and
            // prefixes.
            return (ip.matches("[23]+.*"));
        } else {
            return (isDomainName(ip) && (!isIpv4(ip)));
        }
    }

    /**
     * 判断是否是有效的host name
     */
    public static boolean isValidHostname(String hostname) {
        if (hostname == null || hostname.length()==0) {
            return false;
        }
        // Total length is 3 to 255, there must be at least one dot, and labels are at most 63
        // characters.
        final String HOSTNAME_FORMAT = "^(?=^.{3,255}$)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}[\\.][a-zA-Z0-9]*([a-zA-Z0-9]+\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})*$";
        Pattern p = Pattern.compile(HOSTNAME_FORMAT);
        Matcher m = p.matcher(hostname);

        return m.matches();
    }

    /**
     * isIpv4, hostname, domainname
     */
    public static boolean isIpOrHostname (String address) {
        return isIpv4(address) || isDomainName(address) || isValidHostname(address);
    }
}
