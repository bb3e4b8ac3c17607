/*
 * Checks the connection text ClientDisplayUtils builds from a client's link types. The expected
 * strings are built from the same resources, so the checks cover how bands are combined, not the
 * wording.
 */
package com.jaltatia.mercusys.model.subpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.core.network.model.LinkType;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.LinkedDeviceBean;
import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientDisplayUtilsTest {

    @Test
    public void bandTextNamesBothFiveGigahertzBandsOnlyWhenBothAreUsed() {
        Application app = RuntimeEnvironment.getApplication();
        String band24 = app.getString(R.string.wireless_band_2_4);
        String band5 = app.getString(R.string.wireless_band_5);
        // Both 5 GHz bands written out are the two sub-band labels joined through the same
        // multi-band format.
        String both5 = app.getString(R.string.wireless_band_multi,
                app.getString(R.string.wireless_band_5_1), app.getString(R.string.wireless_band_5_2));

        // With 2.4 GHz and both 5 GHz bands, the two 5 GHz labels are nested inside the outer
        // multi-band string.
        assertEquals(app.getString(R.string.wireless_band_multi, band24, both5),
                text(app, LinkType.BAND2_4, LinkType.BAND5_1, LinkType.BAND5_2));
        // With only one 5 GHz sub-band, BAND5_2 here, the plain 5 GHz label is used rather than
        // its sub-band name.
        assertEquals(app.getString(R.string.wireless_band_multi, band24, band5),
                text(app, LinkType.BAND2_4, LinkType.BAND5_2));
        // Wired is dropped when a wireless band is present, leaving only the 5 GHz label.
        assertEquals(band5, text(app, LinkType.BAND5_1, LinkType.WIRED));
        // Bluetooth adds no text, so with wired the result is the wired label alone.
        assertEquals(app.getString(R.string.sub_page_iot_detail_connect_type_wired),
                text(app, LinkType.BLUETOOTH, LinkType.WIRED));
        // A bean with no connection types set gives null rather than an empty string.
        assertNull(ClientDisplayUtils.getConnectionTypeText(app, new LinkedDeviceBean()));
    }

    /**
     * Wraps the types in a fresh LinkedDeviceBean so each case starts from no other fields.
     */
    private static String text(Application app, LinkType... types) {
        LinkedDeviceBean bean = new LinkedDeviceBean();
        bean.setConnection_type(Arrays.asList(types));
        return ClientDisplayUtils.getConnectionTypeText(app, bean);
    }
}
