package com.jaltatia.mercusys.view.qos;

import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.mercusys.halo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.router.RouterStandInSupport;
import app.router.Screens;

/**
 * QoS from the settings tab of a router that lists the Avira bandwidth component too, its bandwidth
 * set and off: the settings tab opens the Avira QoS page, whose switch turns the router's bandwidth
 * priority on.
 */
@RunWith(RobolectricTestRunner.class)
public class QosAviraActivityTest {
    private RouterStandInSupport router;

    @Before
    public void logIn() throws Exception {
        router = new RouterStandInSupport(false, true);
        JsonObject listed = new JsonObject();
        listed.addProperty("id", "avira_bandwidth");
        listed.addProperty("ver_code", 1);
        router.state().section("negotiation").getAsJsonArray("component_list").add(listed);
        router.state().section("bandwidth").addProperty("enable", false);
        router.logInToMesh();
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    @Test
    public void theSwitchTurnsTheRoutersBandwidthPriorityOn() throws Exception {
        QosAviraActivity qos = RouterStandInSupport.fromSettings(R.string.m6_setting_setting_qos, QosAviraActivity.class);
        Screens.settle();
        CompoundButton enable = qos.findViewById(R.id.avira_qos_enable_switch);
        enable.setPressed(true);
        enable.setChecked(true);
        JsonObject bandwidth = router.state().section("bandwidth");
        Screens.waitFor(() -> bandwidth.get("enable").getAsBoolean());

        assertTrue(bandwidth.get("enable").getAsBoolean());
        assertTrue(qos.findViewById(R.id.enable_group).isShown());
    }
}
