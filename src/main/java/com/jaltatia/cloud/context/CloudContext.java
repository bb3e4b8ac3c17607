package com.jaltatia.cloud.context;

import app.cloud.CloudClient;
import app.cloud.common.CloudConfig;

/**
 * One cloud account and the client that talks to the cloud for it. The client is made from the
 * config on first use.
 */
public class CloudContext {
    private volatile TCAccountBean account;
    private final CloudConfig config;
    private CloudClient provider;

    public CloudContext(TCAccountBean account, CloudConfig config) {
        this.account = account;
        this.config = config;
    }

    public TCAccountBean getAccount() {
        return account;
    }

    /**
     * The account a login in this context signs in as; its token goes with the client's calls.
     */
    public void setAccount(TCAccountBean account) {
        this.account = account;
    }

    public synchronized CloudClient getProvider() {
        if (provider == null) {
            provider = new CloudClient(config, this);
        }
        return provider;
    }

    public AppInfo getAppInfo() {
        return config.getAppInfo();
    }
}
