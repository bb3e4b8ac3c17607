package lib.common.network.util;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;

/**
 * Tells a client list entry that is one of the mesh's own nodes from a real client.
 */
public class ClientMatcher {

    /**
     * True when the client's MAC is the MAC of one of the network's devices, compared ignoring
     * case and separators. A null network, client or MAC never matches.
     */
    public static boolean matches(MultiDeviceNetwork network, ClientBean client) {
        if (network == null || client == null || client.getMac() == null) {
            return false;
        }
        String clientMac = normalize(client.getMac());
        for (MeshDeviceNode device : network.getDevices()) {
            String deviceMac = device.getMacAddress();
            if (deviceMac != null && normalize(deviceMac).equals(clientMac)) {
                return true;
            }
        }
        return false;
    }

    private static String normalize(String mac) {
        return mac.replace("-", "").replace(":", "").toUpperCase();
    }
}
