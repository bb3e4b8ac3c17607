/*
 * Adds no state or behavior; construction passes the application and network state straight to
 * BaseViewModel.
 */
package com.jaltatia.mercusys.viewmodel.dashboard;

import android.app.Application;

import app.core.ui.viewmodel.BaseViewModel;
import app.device.features.NetworkStateBase;

public class SmartMainViewModel extends BaseViewModel {
    public SmartMainViewModel(Application application, NetworkStateBase api) {
        super(application, api);

    }
}
