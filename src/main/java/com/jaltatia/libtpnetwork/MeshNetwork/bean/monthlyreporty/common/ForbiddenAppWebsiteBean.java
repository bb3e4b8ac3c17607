/*
 * Holds one URL with how many times it was blocked, and orders entries so that sorting lists the
 * most-blocked first.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.common;

import java.io.Serializable;

public class ForbiddenAppWebsiteBean implements Serializable, Comparable<ForbiddenAppWebsiteBean> {
    private int block_count;
    private String url;

    public int getBlock_count() {
        return block_count;
    }

    public String getUrl() {
        return url;
    }

    public void setBlock_count(int block_count) {
        this.block_count = block_count;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int compareTo(ForbiddenAppWebsiteBean forbiddenAppWebsiteBean) {
        // A negative count on this bean returns 1 at once. Otherwise, counts 5 and 2 give -1,
        // which places 5 ahead, and equal counts give 0.
        if (block_count < 0) return 1;
        if (forbiddenAppWebsiteBean.getBlock_count() < 0) return -1;

        if (this.block_count == forbiddenAppWebsiteBean.getBlock_count()) return 0;
        return this.block_count > forbiddenAppWebsiteBean.getBlock_count() ? -1 : 1;
    }
}
