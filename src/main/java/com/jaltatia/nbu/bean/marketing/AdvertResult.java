/*
 * Holds a single advert address string, which is null until setAdvertUrl is called.
 */
package com.jaltatia.nbu.bean.marketing;

public class AdvertResult {

    private String advertUrl;

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }
}
