package app.core.ui.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import app.device.features.NetworkStateBase;

/**
 * Base of the screens' view models: each is bound to the application and to the network it
 * manages, given once when the view model is made (see ViewModelFactory).
 */
public class BaseViewModel extends AndroidViewModel {

    /**
     * The network this view model works on; its features decide what the screen offers. The
     * dashboard points it at another network when the user switches.
     */
    protected NetworkStateBase featureSupport;

    public BaseViewModel(Application application, NetworkStateBase networkContext) {
        super(application);
        this.featureSupport = networkContext;
    }

    public NetworkStateBase getNetworkContext() {
        return featureSupport;
    }

    public Context getContext() {
        return getApplication();
    }

    /**
     * The error code a screen reports when the network lacks the feature it manages; 0 when the
     * view model names none.
     */
    public int getUnsupportedErrorCode() {
        return 0;
    }
}
