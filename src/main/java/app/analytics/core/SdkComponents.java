/*
 * Mutable holder that groups the application, app settings, device-info provider, encryption
 * source and cloud context, so they can be passed around as one object. It does no checking or
 * synchronization, so each getter returns null until its setter has been called, and a later
 * setter call replaces the earlier value.
 */
package app.analytics.core;

import android.app.Application;

import app.analytics.util.provider.EncryptionSource;
import app.analytics.util.provider.MobileInfoProvider;

import com.jaltatia.cloud.context.CloudContext;

/**
 * SDK组件
 */
public class SdkComponents {

    private AppInfo config;
    private MobileInfoProvider mobileInfo;
    private Application application;
    private EncryptionSource sourceInfo;
    private CloudContext cloudContext;


    public CloudContext getCloudContext() {
        return cloudContext;
    }

    public EncryptionSource getSourceInfo() {
        return sourceInfo;
    }

    public Application getApplication() {
        return application;
    }

    public MobileInfoProvider getMobileInfo() {
        return mobileInfo;
    }

    public AppInfo getConfig() {
        return config;
    }

    public void setCloudContext(CloudContext cloudContext) {
        this.cloudContext = cloudContext;
    }

    public void setSourceInfo(EncryptionSource sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setMobileInfo(MobileInfoProvider mobileInfo) {
        this.mobileInfo = mobileInfo;
    }

    public void setConfig(AppInfo config) {
        this.config = config;
    }
}
