/*
 * Checks that WebsiteFilter.removeBlockedViewMoments edits a list of WebsiteViewMoment in place.
 * It must drop the entries whose site matches the filtered domains and keep the rest in their
 * original order.
 */
package com.jaltatia.mercusys.view.parentalcontrol;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.WebsiteViewMoment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebsiteFilterTest {

    @Test
    public void vendorSitesAndTheirSubdomainsAndPathsLeaveTheHistoryOthersStay() {
        List<WebsiteViewMoment> moments = new ArrayList<>();
        // The list mixes several cases. a.b.router-vendor.example/x covers a deep subdomain with a
        // path. router-vendor.example.evil only begins with the vendor domain and must stay.
        // news.example is unrelated.
        for (String site : Arrays.asList("routercloud.example", "a.b.router-vendor.example/x",
                "router-vendor.example.evil", "news.example")) {
            WebsiteViewMoment moment = new WebsiteViewMoment();
            moment.setWebsite(site);
            moments.add(moment);
        }

        WebsiteFilter.removeBlockedViewMoments(moments);

        // Two of the four remain, and their order shows that survivors keep their relative
        // positions.
        assertEquals(2, moments.size());
        assertEquals("router-vendor.example.evil", moments.get(0).getWebsite());
        assertEquals("news.example", moments.get(1).getWebsite());
    }
}
