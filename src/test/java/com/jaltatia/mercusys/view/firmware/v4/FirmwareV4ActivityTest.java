package com.jaltatia.mercusys.view.firmware.v4;

import static app.router.RouterStandInSupport.until;
import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.google.gson.JsonElement;
import com.mercusys.halo.R;

import app.router.RouterStandInSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** Firmware update, from the settings tab, downloaded and installed on the router stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareV4ActivityTest {
    private RouterStandInSupport router;

    @Before
    public void logIn() throws Exception {
        router = new RouterStandInSupport(false);
        router.logIn("router-admin");
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    @Test
    public void aDownloadedUpdateInstalledLeavesTheUnitsOnTheNewVersion() throws Exception {
        ActivityController<FirmwareV4Activity> screen = Robolectric.buildActivity(FirmwareV4Activity.class).setup();
        FirmwareV4Activity activity = screen.get();
        Button bottom = activity.findViewById(R.id.btn_bottom_content);
        until(bottom::isShown);
        bottom.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        String install = activity.getString(R.string.install_now);
        until(() -> install.contentEquals(bottom.getText()) && bottom.isShown());
        bottom.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        String latest = router.state().text("firmware", "latest_version");
        until(() -> {
            synchronized (router.state()) {
                for (JsonElement unit : router.state().section("devices").getAsJsonArray("device_list")) {
                    if (!latest.equals(unit.getAsJsonObject().get("software_ver").getAsString())) return false;
                }
                return true;
            }
        });
        assertEquals(latest, router.state().text("system", "firmware_version"));
        // Closing the screen during the reboot countdown ends it before it reconnects.
        screen.pause().stop().destroy();
    }
}
