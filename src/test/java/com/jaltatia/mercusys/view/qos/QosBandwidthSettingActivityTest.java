package com.jaltatia.mercusys.view.qos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaltatia.mercusys.view.bandwidth.BandWidthEditFragment;
import com.mercusys.halo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.router.RouterStandInSupport;
import app.router.Screens;

/**
 * The bandwidth page of a speed-testing router, from the settings tab's QoS page and its bandwidth
 * card (shown with the QoS switch, as the router lists bandwidth): a speed test fills the limits
 * with the speeds the router measured; a limit of 0 can't be saved, and its range error goes once
 * the limit is valid; untouched limits leave without asking; the QoS page's sheet for a first
 * bandwidth can be closed before its limits arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class QosBandwidthSettingActivityTest {
    private RouterStandInSupport router;
    private QosBandwidthSettingActivity bandwidth;

    @Before
    public void openBandwidth() throws Exception {
        router = new RouterStandInSupport(false, true);
        router.logInToMesh();
        QosSettingV2Activity qos = RouterStandInSupport.fromSettings(R.string.m6_setting_setting_qos, QosSettingV2Activity.class);
        View card = qos.findViewById(R.id.card_band_width);
        RouterStandInSupport.until(() -> card.isShown() && qos.findViewById(R.id.qos_enable_switch).isShown());
        card.performClick();
        bandwidth = Screens.next(qos, QosBandwidthSettingActivity.class);
        // Every test assumes this state: the speed-test button enabled and ll_data shown, marking
        // that the page has finished loading its limits.
        Screens.waitFor(() -> bandwidth.findViewById(R.id.bandwidth_speed_test_button).isEnabled()
                && bandwidth.findViewById(R.id.ll_data).isShown());
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    @Test
    public void aSpeedTestFillsTheLimitsWithTheMeasuredSpeeds() throws Exception {
        bandwidth.findViewById(R.id.bandwidth_speed_test_button).performClick();
        JsonObject result = router.state().section("speed_test").getAsJsonObject("result");
        TextView up = bandwidth.findViewById(R.id.edit_upstream_bandwidth);
        // The router's speed is divided by 1024 and formatted with two decimals to match the
        // field. For example, an up_speed of 51200 gives 50.00. A last_speed_test_time above zero
        // shows the router ran the test.
        Screens.waitFor(() -> result.get("last_speed_test_time").getAsLong() > 0
                && up.getText().toString().equals(String.format("%.2f", result.get("up_speed").getAsLong() / 1024F)));

        assertEquals(String.format("%.2f", result.get("up_speed").getAsLong() / 1024F), up.getText().toString());
    }

    @Test
    public void aZeroLimitCannotBeSaved() {
        ((TextView) bandwidth.findViewById(R.id.edit_upstream_bandwidth)).setText("0");
        ((TextView) bandwidth.findViewById(R.id.edit_downstream_bandwidth)).setText("5");
        // ll_data is still shown, so the disabled save comes from the zero limit and not from a
        // page without data.
        assertTrue(bandwidth.findViewById(R.id.ll_data).isShown());

        // Downstream is valid at 5, so only the zero upstream can be keeping save disabled.
        assertFalse(shadowOf(bandwidth).getOptionsMenu().findItem(R.id.common_save).isEnabled());
    }

    @Test
    public void aValidLimitClearsTheRangeError() {
        TextView up = bandwidth.findViewById(R.id.edit_upstream_bandwidth);
        // Typing 0 must set an error on the field at once, with no save attempt. The 5 that
        // follows must clear it again.
        up.setText("0");
        assertNotNull(up.getError());
        up.setText("5");

        assertNull(up.getError());
    }

    @Test
    public void untouchedLimitsLeaveWithoutAsking() throws Exception {
        // 1000 Kbps shows as "0.98" Mbps, which reads back as 1003 Kbps.
        router.state().section("bandwidth").addProperty("upstream_bandwidth", 1000);
        // A fresh page is opened because the one from openBandwidth loaded the upstream value from
        // before this change.
        QosBandwidthSettingActivity page = Screens.open(QosBandwidthSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QosBandwidthSettingActivity.class));
        Screens.waitFor(page.findViewById(R.id.ll_data)::isShown);
        assertEquals("0.98", ((TextView) page.findViewById(R.id.edit_upstream_bandwidth)).getText().toString());
        // Back with no edits must finish at once. This shows that 0.98 reading back as a different
        // Kbps value is not taken as a change.
        page.onBackPressed();

        assertTrue(page.isFinishing());
    }

    @Test
    public void theFirstBandwidthSheetClosesBeforeItsLimitsArrive() throws Exception {
        // With no bandwidth set yet and QoS off, the switch tap is expected to show the
        // BandWidthEditFragment sheet looked up below.
        router.state().section("bandwidth").addProperty("has_set_bandwidth", false);
        router.state().section("bandwidth").addProperty("enable", false);
        QosSettingV2Activity qos = Screens.open(QosSettingV2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), QosSettingV2Activity.class));
        Screens.waitFor(qos.findViewById(R.id.qos_content)::isShown);
        qos.findViewById(R.id.qos_enable_switch).performClick();
        // Pending transactions are run so the sheet's show is committed and can be found under its
        // class-name tag.
        qos.getSupportFragmentManager().executePendingTransactions();
        BandWidthEditFragment sheet = (BandWidthEditFragment) qos.getSupportFragmentManager()
                .findFragmentByTag(BandWidthEditFragment.class.getName());
        // Cancel is tapped before Screens.settle, so the sheet closes while its limits may still
        // be on the way.
        sheet.getView().findViewById(R.id.bandwidth_cancel_iv).performClick();
        qos.getSupportFragmentManager().executePendingTransactions();
        Screens.settle();

        // A null view and no fragment under the tag show the sheet was both dismissed and removed.
        assertNull(sheet.getView());
        assertNull(qos.getSupportFragmentManager().findFragmentByTag(BandWidthEditFragment.class.getName()));
    }
}
