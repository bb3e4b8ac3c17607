/*
 * Drives the QoS settings page, opened from the settings tab, against a router run by
 * RouterStandInSupport, and checks results in the router's JSON state as well as on screen. Setup
 * logs in to the mesh and waits for the page's content to replace its loading wheel. One test
 * raises the custom gaming priority and saves it; the other adds an online client through the
 * priority list's add dialog.
 */
package com.jaltatia.mercusys.view.qos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
 * QoS from the settings tab: the custom mode's page shows the router's gaming priority and sets
 * the next one on the router; a client picked in the priority list's add dialog gets high priority
 * on the router.
 */
@RunWith(RobolectricTestRunner.class)
public class QosCustomV2SettingTest {
    /**
     * Created in each setup and stopped after each test, so no router state carries from one test
     * to the next.
     */
    private RouterStandInSupport router;
    private QosSettingV2Activity qos;

    @Before
    public void openQosFromSettings() throws Exception {
        router = new RouterStandInSupport(false, true);
        router.logInToMesh();
        qos = RouterStandInSupport.fromSettings(R.string.m6_setting_setting_qos, QosSettingV2Activity.class);
        // The page's own load ends when its content replaces the loading wheel.
        Screens.waitFor(qos.findViewById(R.id.qos_content)::isShown);
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    @Test
    public void aCustomGamingPriorityReachesTheRouter() throws Exception {
        qos.findViewById(R.id.rv_qos_custom).performClick();
        QosCustomV2Setting custom = Screens.next(qos, QosCustomV2Setting.class);
        TextView gaming = custom.findViewById(R.id.custom_game_setting);
        // The router's initial custom gaming level shows as High; one tap on the row moves it to
        // the next level, which the router stores as "middle".
        assertEquals("Gaming: High", gaming.getText().toString());
        gaming.performClick();
        custom.findViewById(R.id.btn_save).performClick();
        // The save reaches the router asynchronously, so the test waits for the stored value to
        // change before asserting.
        Screens.waitFor(() -> "middle".equals(router.state().root.getAsJsonObject("qos").getAsJsonObject("custom_detail").get("game").getAsString()));

        assertEquals("custom", router.state().root.getAsJsonObject("qos").get("qos_mode").getAsString());
        assertEquals("middle", router.state().root.getAsJsonObject("qos").getAsJsonObject("custom_detail").get("game").getAsString());
    }

    @Test
    public void aClientPickedInTheAddDialogGetsHighPriority() throws Exception {
        qos.findViewById(R.id.card_client_priority).performClick();
        QosClientPriorityListActivity priority = Screens.next(qos, QosClientPriorityListActivity.class);
        // The empty view showing means the list has loaded with no prioritised clients, so the add
        // button acts on a loaded list.
        Screens.waitFor(priority.findViewById(R.id.qos_priority_list_empty_view)::isShown);
        priority.findViewById(R.id.client_priority_fab).performClick();
        Screens.settle();
        HomeCareQosClientDialogFragment add = (HomeCareQosClientDialogFragment) priority.getSupportFragmentManager()
                .findFragmentByTag(HomeCareQosClientDialogFragment.class.getName());
        RecyclerView online = add.getView().findViewById(R.id.avira_connected_client_list);
        // The dialog's online list loads from the router, so the tap waits until both clients are
        // listed.
        Screens.waitFor(() -> online.getAdapter().getItemCount() == 2);
        Screens.tap(online, 0);
        add.getView().findViewById(R.id.avira_done_tv).performClick();
        JsonObject phone = router.state().section("clients").getAsJsonArray("client_list").get(0).getAsJsonObject();
        Screens.waitFor(() -> phone.get("enable_priority").getAsBoolean());

        assertTrue(phone.get("enable_priority").getAsBoolean());
        RecyclerView list = priority.findViewById(R.id.qos_priority_list_rv);
        // The page then swaps its empty view for the list holding the new client.
        Screens.waitFor(() -> list.isShown() && list.getAdapter().getItemCount() > 0);
        assertTrue(list.isShown());
    }
}
