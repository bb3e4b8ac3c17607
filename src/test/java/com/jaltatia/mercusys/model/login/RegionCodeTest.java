/*
 * Checks RegionCode.getRegion picks the country from the SIM first and from the network only when
 * the SIM country is empty.
 */
package com.jaltatia.mercusys.model.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegionCodeTest {

    @Test
    public void regionComesFromTheSimBeforeTheNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // An empty SIM country makes the lookup fall back to the network country "de".
        shadowOf(telephony).setSimCountryIso("");
        shadowOf(telephony).setNetworkCountryIso("de");
        assertEquals(RegionCode.DE, RegionCode.getRegion(app));
        // The region found is also checked to be flagged as EU.
        assertTrue(RegionCode.getRegion(app).isEu());

        // Once the SIM reports "sg", it wins over the network's "de".
        shadowOf(telephony).setSimCountryIso("sg");
        assertEquals(RegionCode.SG, RegionCode.getRegion(app));
    }
}
