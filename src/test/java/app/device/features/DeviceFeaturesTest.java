/*
 * Checks how DeviceFeatures turns a router's negotiation answer into the feature flags that the
 * screens read. The negotiated helper decodes a router from a JSON device answer and wraps it in a
 * MultiDeviceNetwork. It then applies a component list parsed with Gson and marks the features
 * onboarded. Each test reads flags from the result.
 */
package app.device.features;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.device.codec.JsonDeviceDecoder;

import com.google.gson.Gson;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.result.NegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DeviceFeaturesTest {

    /** A discovered router whose negotiation answer is applied as MeshNetworkRepository does. */
    private static DeviceFeatures negotiated(String components) {
        TDPMeshDevice router = new JsonDeviceDecoder<>(TDPMeshDevice.class).decode(
                "{\"error_code\":0,\"result\":{\"device_id\":\"80AB\",\"mac\":\"AA-BB-CC-DD-EE-FF\"}}"
                        .getBytes(StandardCharsets.UTF_8));
        // A cloud context built from two nulls is enough for these checks.
        DeviceFeatures features = new DeviceFeatures(new CloudContext(null, null), new MultiDeviceNetwork(router));
        features.applyNegotiationResult(new Gson().fromJson(
                "{\"component_list\":[" + components + "]}", NegotiationResult.class));
        features.setOnboarded(true);
        return features;
    }

    @Test
    public void theRoutersComponentsAnswerWhatTheScreensOffer() {
        DeviceFeatures features = negotiated("{\"component\":\"port_forwarding\",\"ver_code\":4},"
                + "{\"component\":\"wireless\",\"ver_code\":1}");

        // port_forwarding at version 4 turns on isPortForwardingV4, and blacklist is off because
        // no component for it is listed.
        assertTrue(features.isPortForwardingV4());
        assertTrue(features.isWirelessEnabled());
        assertFalse(features.isBlacklistSupported());
    }

    @Test
    public void versionsAndManagerLocksNarrowTheFeatures() {
        DeviceFeatures features = negotiated("{\"component\":\"port_forwarding\",\"ver_code\":3},"
                + "{\"component\":\"manager\",\"ver_code\":1},"
                + "{\"component\":\"wireless\",\"ver_code\":1,\"lock\":1},"
                + "{\"component\":\"device\",\"ver_code\":1,\"lock\":2}");

        // Version 3 of port_forwarding is not enough for the V4 flag.
        assertFalse(features.isPortForwardingV4());
        assertTrue(features.isManagerMode());
        // wireless with lock 1 reads as disabled, while device with lock 2 stays enabled, and the
        // manager component turns on manager mode.
        assertFalse(features.isWirelessEnabled());
        assertTrue(features.isDeviceEnabled());
    }
}
