/*
 * Removes entries whose website matches either of two vendor domain patterns, both from
 * view-moment lists and from each insight's top-ten website list. The given lists are edited in
 * place and the same list is returned; null or empty input comes back unchanged. A separate check
 * tests whether a string has basic domain syntax.
 */
package com.jaltatia.mercusys.view.parentalcontrol;

import android.text.TextUtils;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.InsightBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.WebsiteOnlineTime;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.WebsiteViewMoment;

import java.util.Iterator;
import java.util.List;

public class WebsiteFilter {

    public static List<WebsiteViewMoment> removeBlockedViewMoments(List<WebsiteViewMoment> viewMomentList) {
        if (viewMomentList == null || viewMomentList.isEmpty()) {
            return viewMomentList;
        }
        // Removal goes through the iterator because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<WebsiteViewMoment> iterator = viewMomentList.iterator();
        while (iterator.hasNext()) {
            WebsiteViewMoment moment = iterator.next();
            if (isVendorWebsite(moment.getWebsite())) {
                iterator.remove();
            }
        }
        return viewMomentList;
    }

    public static List<InsightBean> removeBlockedInsightWebsites(List<InsightBean> insightList) {
        if (insightList == null || insightList.isEmpty()) {
            return insightList;
        }
        for (InsightBean insight : insightList) {
            Iterator<WebsiteOnlineTime> iterator = insight.getTopTenWebsiteList().iterator();
            while (iterator.hasNext()) {
                WebsiteOnlineTime website = iterator.next();
                if (isVendorWebsite(website.getWebsite())) {
                    iterator.remove();
                }
            }
        }
        return insightList;
    }


    public static boolean isVendorWebsite(String website) {
        if (TextUtils.isEmpty(website)) {
            return false;
        }
        return website.matches("^(\\S*\\.)?routercloud.example(/\\S*)?$")
                || website.matches("^(\\S*\\.)?router-vendor.example(/\\S*)?$");
    }

    public static boolean isValidDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        // At least one dot-separated label is required, optionally followed by a path.
        // "example.com/a?b=1" passes; "localhost" fails.
        return domain.matches("([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?$");
    }

}
