/*
 * Maps IPv6 assigned types, IPv6 address types and WAN connection types to Android string resource
 * ids and, through a Context, to display text. Each type has a pair of methods: a Res method that
 * switches on the enum and returns -1 for null or for any constant without a case, and a Label
 * method that calls it and turns -1 into an empty string instead of calling getString. The Res
 * methods need no Context, so they also serve callers that only want an id.
 */
package app.ipsettings;

import android.content.Context;

import app.database.network.enums.IPv6AddressType;
import app.database.network.enums.IPv6AssignedType;
import app.common.network.model.WanConnectType;

import com.mercusys.halo.R;

public class IpTypeStrings {

    /**
     * Null or an unmapped assigned type yields an empty string rather than a resource lookup with
     * an invalid id.
     */
    public static String getAssignedTypeLabel(Context context, IPv6AssignedType assignedType) {
        int res = getAssignedTypeRes(assignedType);
        return res != -1 ? context.getString(res) : "";
    }

    /**
     * Four constants have cases here; any constant without a case falls out of the switch to the
     * -1 sentinel, the same as null.
     */
    public static int getAssignedTypeRes(IPv6AssignedType assignedType) {
        if (assignedType != null) {
            switch (assignedType) {
                case ND_PROXY:
                    return R.string.advanced_ipv6_assigned_type_nd_proxy;
                case SLAAC:
                    return R.string.advanced_ipv6_assigned_type_slaac_stateless_dhcp;
                case DHCPV6:
                    return R.string.advanced_ipv6_assigned_type_dhcp_v6;
                case RDNSS:
                    return R.string.advanced_ipv6_assigned_type_slaac_rdnss;
            }
        }
        // This -1 sentinel is the value getAssignedTypeLabel checks before it calls getString.
        return -1;
    }

    public static String getAddressTypeLabel(Context context, IPv6AddressType addressType) {
        int res = getAddressTypeRes(addressType);
        return res != -1 ? context.getString(res) : "";
    }

    public static int getAddressTypeRes(IPv6AddressType addressType) {
        if (addressType != null) {
            switch (addressType) {
                case STATEFUL:
                    return R.string.advanced_address_stateful;
                case STATELESS:
                    return R.string.advanced_get_ipv6_stateless;
                case NON_ADDRESS:
                    return R.string.advanced_ipv6_address_type_non_address;
                case AUTO:
                    return R.string.advanced_ipv6_address_type_auto;
            }
        }
        return -1;
    }

    /**
     * PPPOA and IPOA resolve to quicksetup strings while the other listed types use advanced
     * strings; null or an unlisted type gives -1.
     */
    public static int getConnectionTypeRes(WanConnectType connectionType) {
        if (connectionType != null) {
            switch (connectionType) {
                case DYNAMIC_IPV4:
                    return R.string.advanced_dynamic_ip;
                case STATUIC_IP:
                    return R.string.advanced_static_ip;
                case PPPOE_V4:
                    return R.string.advanced_pppoe;
                case DYNAMIC_IPV6:
                    return R.string.advanced_dynamic_ip_ipv6;
                case PPPOE_V6:
                    return R.string.advanced_pppoe_ipv6;
                case IPV6TOIPV4:
                    return R.string.advanced_tunnel_6to4;
                case BRIDGE:
                    return R.string.advanced_bridge_ipv6;
                case L2TP:
                    return R.string.advanced_ipv4_l2tp;
                case PPTP:
                    return R.string.advanced_ipv4_pptp;
                case DS_LITE:
                    return R.string.advanced_ipv4_ds_lite;
                case V6_PLUS:
                    return R.string.advanced_ipv4_v6_plus;
                case PPPOA:
                    return R.string.quicksetup_ip_setting_pppoa;
                case IPOA:
                    return R.string.quicksetup_ip_setting_ipoa;
            }
        }
        return -1;
    }

    /**
     * For example, DYNAMIC_IPV4 resolves to the advanced_dynamic_ip text, while null returns an
     * empty string without touching the Context.
     */
    public static String getConnectionTypeLabel(Context context, WanConnectType connectionType) {
        int res = getConnectionTypeRes(connectionType);
        return res != -1 ? context.getString(res) : "";
    }
}
