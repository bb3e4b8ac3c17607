package com.jaltatia.mercusys.viewmodel.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.features.MeshFeatureSet;

/**
 * Changing the wireless name and password: a bad SSID or password is refused before any request,
 * with the code the screen shows for it; with encryption off no password is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class WirelessDetailSettingViewModelTest {

    private static int saveCode(WirelessDetailSettingViewModel model, String ssid, String pwd) {
        model.saveHostSettings(ssid, pwd, false, false, "psk");
        return model.getErrorCode().getValue();
    }

    @Test
    public void badNamesAndPasswordsGetTheirCodes() {
        MeshFeatureSet network = new MeshFeatureSet("Home", null) {
            @Override
            public String getDeviceId() {
                return "wireless-test";
            }
        };
        WirelessDetailSettingViewModel model = new WirelessDetailSettingViewModel(RuntimeEnvironment.getApplication(), network);

        assertEquals(-2, saveCode(model, "", "password1"));
        assertEquals(-3, saveCode(model, "a-name-that-is-longer-than-32-bytes", "password1"));
        assertEquals(-9, saveCode(model, " home", "password1"));
        assertEquals(-4, saveCode(model, "home", "short"));
        assertEquals(-5, saveCode(model, "home", "pässwörd-123"));

        // A 64-digit hex key passes for WPA2 but not for WPA3 (8 to 63 characters).
        String hex64 = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
        assertTrue(model.validateWirelessConfig("home", hex64, false, true));
        assertFalse(model.validateWirelessConfig("home", hex64, true, true));
        assertEquals(-8, (int) model.getErrorCode().getValue());
        assertTrue(model.validateWirelessConfig("home", "", false, false));
    }
}
