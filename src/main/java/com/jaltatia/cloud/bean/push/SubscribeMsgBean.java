package com.jaltatia.cloud.bean.push;

import java.util.List;

/**
 * Parameters of a subscription to pushed messages: the kinds of message (AppSettings names) the
 * account takes from one device.
 */
public class SubscribeMsgBean {
    private String deviceId;
    private List<String> subscribeList;

    public SubscribeMsgBean(String deviceId, List<String> subscribeList) {
        this.deviceId = deviceId;
        this.subscribeList = subscribeList;
    }
}
