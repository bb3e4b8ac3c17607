package com.jaltatia.cloud.bean.protocol.result;

/**
 * Answer to hello. A tcspStatus of 2 means the cloud is reachable and serves this app.
 */
public class HelloCloudResult {
    private int tcspStatus;

    public int getTcspStatus() {
        return tcspStatus;
    }
}
