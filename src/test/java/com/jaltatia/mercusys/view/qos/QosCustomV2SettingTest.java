package com.jaltatia.mercusys.view.qos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowDialog;

import app.router.RouterStandInSupport;
import app.router.Screens;

/**
 * QoS from the settings tab: the custom mode's page shows the router's gaming priority and sets
 * the next one on the router; with the router's limit of priority clients reached, adding one
 * shows the limit instead of the client picker.
 */
@RunWith(RobolectricTestRunner.class)
public class QosCustomV2SettingTest {
    private RouterStandInSupport router;
    private QosSettingV2Activity qos;

    @Before
    public void openQosFromSettings() throws Exception {
        router = new RouterStandInSupport(false, true);
        router.logInToMesh();
        qos = RouterStandInSupport.fromSettings(R.string.m6_setting_setting_qos, QosSettingV2Activity.class);
        Screens.settle();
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
        assertEquals("Gaming: High", gaming.getText().toString());
        gaming.performClick();
        custom.findViewById(R.id.btn_save).performClick();
        Screens.waitFor(() -> "middle".equals(router.state().root.getAsJsonObject("qos").getAsJsonObject("custom_detail").get("game").getAsString()));

        assertEquals("custom", router.state().root.getAsJsonObject("qos").get("qos_mode").getAsString());
        assertEquals("middle", router.state().root.getAsJsonObject("qos").getAsJsonObject("custom_detail").get("game").getAsString());
    }

    @Test
    public void withThePriorityLimitReachedAddingShowsTheLimit() throws Exception {
        JsonObject clients = router.state().section("clients");
        clients.addProperty("priority_count_max", 1);
        JsonObject phone = clients.getAsJsonArray("client_list").get(0).getAsJsonObject();
        phone.addProperty("enable_priority", true);
        phone.addProperty("time_period", -1);
        phone.addProperty("remain_time", -1);
        qos.findViewById(R.id.card_client_priority).performClick();
        QosClientPriorityListActivity priority = Screens.next(qos, QosClientPriorityListActivity.class);
        // The list holds the prioritized phone once the router's clients have loaded.
        RecyclerView list = priority.findViewById(R.id.qos_priority_list_rv);
        Screens.waitFor(() -> list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        priority.findViewById(R.id.client_priority_fab).performClick();

        assertEquals(priority.getString(R.string.qos_client_priority_count_max, 1),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        assertNull(priority.getSupportFragmentManager().findFragmentByTag(HomeCareQosClientDialogFragment.class.getName()));
    }
}
