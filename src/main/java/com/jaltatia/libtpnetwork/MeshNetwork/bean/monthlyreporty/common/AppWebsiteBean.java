/*
 * Holds one URL with its online duration, and orders such entries so that sorting puts the longest
 * durations first.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.common;

import java.io.Serializable;

public class AppWebsiteBean implements Serializable, Comparable<AppWebsiteBean> {
    private String url;
    private int online_duration;

    public int getOnline_duration() {
        return online_duration;
    }

    public String getUrl() {
        return url;
    }

    public void setOnline_duration(int online_duration) {
        this.online_duration = online_duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int compareTo(AppWebsiteBean appWebsiteBean) {
        // A negative duration on this bean returns 1 before the other bean is read, so negative
        // durations sort last. Otherwise, durations 30 and 10 give -1, which places 30 first.
        if (online_duration < 0) return 1;
        if (appWebsiteBean.getOnline_duration() < 0) return -1;

        if (this.online_duration == appWebsiteBean.getOnline_duration()) return 0;
        return this.online_duration > appWebsiteBean.getOnline_duration() ? -1 : 1;
    }
}
