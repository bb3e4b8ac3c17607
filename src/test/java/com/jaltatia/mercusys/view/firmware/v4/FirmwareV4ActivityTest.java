package com.jaltatia.mercusys.view.firmware.v4;

import static app.router.RouterStandInSupport.until;
import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.google.gson.JsonElement;
import com.mercusys.halo.R;

import app.router.RouterStandInSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** Firmware update, from the settings tab, downloaded and installed on the router stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareV4ActivityTest {
    @Rule
    public final RouterStandInSupport.Login login = new RouterStandInSupport.Login(false);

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
        String latest = login.router.state().text("firmware", "latest_version");
        until(() -> {
            synchronized (login.router.state()) {
                for (JsonElement unit : login.router.state().section("devices").getAsJsonArray("device_list")) {
                    if (!latest.equals(unit.getAsJsonObject().get("software_ver").getAsString())) return false;
                }
                return true;
            }
        });
        assertEquals(latest, login.router.state().text("system", "firmware_version"));
        // Closing the screen during the reboot countdown ends it before it reconnects.
        screen.pause().stop().destroy();
    }
}
