/*
 * Reads a NegotiationComponentBean from device JSON with Gson and checks how its ComponentType
 * answers the app's version checks.
 */
package app.core.network.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.NegotiationComponentBean;

import java.util.Arrays;

import org.junit.Test;

public class ComponentTypeTest {

    @Test
    public void deviceComponentIsReadAndCheckedAgainstTheAppsVersions() {
        NegotiationComponentBean bean = new Gson().fromJson(
                "{\"component\":\"port_forwarding\",\"ver_code\":4}", NegotiationComponentBean.class);
        // The component name "port_forwarding" maps to ComponentType.PORT_FORWARDING through
        // getComponentId.
        ComponentType type = bean.getComponentId();

        assertEquals(ComponentType.PORT_FORWARDING, type);
        assertTrue(type.isTargetComponentVersionAPPSupport(bean.getVerCode()));
        // The list check passes for [9, 2] and fails for [5, 6]; below,
        // isTargetComponentVersionUponAPPSupport does not accept a version of 5.
        assertTrue(type.isTargetComponentSupport(Arrays.asList(9, 2)));
        assertFalse(type.isTargetComponentSupport(Arrays.asList(5, 6)));
        assertFalse(type.isTargetComponentVersionUponAPPSupport(5));
        // JSON without a component field gives a null type rather than an exception.
        assertNull(new Gson().fromJson("{\"id\":\"no_such_part\"}", NegotiationComponentBean.class).getComponentId());
    }
}
