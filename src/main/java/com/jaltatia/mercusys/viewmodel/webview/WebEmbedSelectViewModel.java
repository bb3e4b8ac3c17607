/*
 * Reports three embed-related flags, each delegated straight to the base class's feature support
 * object. Nothing is cached, so every call reads the current value, and none of the methods checks
 * featureSupport for null.
 */
package com.jaltatia.mercusys.viewmodel.webview;

import android.app.Application;

import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

public class WebEmbedSelectViewModel extends BaseViewModel {
    public WebEmbedSelectViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
    }

    public boolean isEmbedSelectable() {
        return this.featureSupport.isEmbedSelectable();
    }

    public boolean isEmbedSelected() {
        return this.featureSupport.isEmbedSelected();
    }

    public boolean isEmbedVisible() {
        return this.featureSupport.isEmbedVisible();
    }
}
