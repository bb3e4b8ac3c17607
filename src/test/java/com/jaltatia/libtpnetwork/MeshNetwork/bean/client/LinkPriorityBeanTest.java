/*
 * Checks the JSON that LinkPriorityBean.toString produces. Each band appears by its lower-case
 * wire name with null entries left out, the device id sits under device_id, and band_auto is false
 * when never set.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.client;

import static org.junit.Assert.assertEquals;

import app.core.network.model.LinkType;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

public class LinkPriorityBeanTest {
    @Test
    public void theBandsAreSentByTheirWireNamesWithoutNulls() throws Exception {
        LinkPriorityBean bean = new LinkPriorityBean();
        bean.setDeviceId("dev1");
        bean.setBand(Arrays.asList(LinkType.BAND5_1, null, LinkType.WIRED));

        JSONObject json = new JSONObject(bean.toString());
        assertEquals("[\"band5_1\",\"wired\"]", json.getJSONArray("band").toString());
        assertEquals("dev1", json.getString("device_id"));
        assertEquals(false, json.getBoolean("band_auto"));
    }
}
