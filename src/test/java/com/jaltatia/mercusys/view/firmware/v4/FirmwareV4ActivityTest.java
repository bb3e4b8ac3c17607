/*
 * Drives the firmware page through a download and then an install against the router that the
 * Login rule provides, and checks the result both in that router's state and on screen. The same
 * bottom button is clicked twice, and each click is confirmed in a dialog: the first click
 * downloads, and the second, once the button reads install_now, installs. The router's state
 * object is shared with the polling code, so reads and writes of it take its lock.
 */
package com.jaltatia.mercusys.view.firmware.v4;

import static app.router.RouterStandInSupport.until;
import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.mercusys.halo.R;

import app.router.RouterStandInSupport;
import app.router.Screens;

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
        // Checking the text as well as visibility keeps the second click from landing while the
        // button still offers the download.
        until(() -> install.contentEquals(bottom.getText()) && bottom.isShown());
        // A router that reboots in a second, so the page's countdown ends soon.
        synchronized (login.router.state()) {
            login.router.state().section("firmware").addProperty("reboot_seconds", 1);
        }
        bottom.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        String latest = login.router.state().text("firmware", "latest_version");
        until(() -> {
            synchronized (login.router.state()) {
                // Returns false at the first unit not on latest; an empty device_list counts as
                // done at once.
                for (JsonElement unit : login.router.state().section("devices").getAsJsonArray("device_list")) {
                    if (!latest.equals(unit.getAsJsonObject().get("software_ver").getAsString())) return false;
                }
                return true;
            }
        });
        assertEquals(latest, login.router.state().text("system", "firmware_version"));
        // Once the countdown is over, the page lists the units on the new version.
        RecyclerView units = activity.findViewById(R.id.no_update_version_list);
        // layOut gives the list its children, so getChildAt(0) below is the first unit's row.
        until(() -> units.isShown() && units.getAdapter().getItemCount() > 0);
        Screens.layOut(units);
        TextView version = units.getChildAt(0).findViewById(R.id.firmware_version_content);
        assertEquals(latest, version.getText().toString());
        // Tears the activity down through the remaining lifecycle steps.
        screen.pause().stop().destroy();
    }
}
