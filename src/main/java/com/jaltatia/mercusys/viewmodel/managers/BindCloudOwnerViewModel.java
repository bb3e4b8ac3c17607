/*
 * Drives a screen that binds a cloud owner to the mesh network, or releases the current account's
 * binding, and reports the outcome through two LiveData values: progress and bindStatus. Binding
 * and releasing share one transformer that runs the work on an io thread, sets progress on
 * subscribe and clears it at the end, and writes TRUE or FALSE to bindStatus. queryBindStatus
 * reads the stored bind state into the same bindStatus, using null for a failed query. The
 * bindable and logged-in flags are fixed from the account state when the instance is created.
 */
package com.jaltatia.mercusys.viewmodel.managers;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.core.cloud.repository.RepositoryFactory;
import app.session.CloudContextManager;
import app.device.model.DeviceInfo;
import app.device.features.NetworkStateBase;
import app.core.network.model.AccountRole;
import app.setup.ResponseTypes;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.manager.CloudBindInfo;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBindCloudOwnerRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCDeviceRepository;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public final class BindCloudOwnerViewModel extends BaseViewModel {

    private final MutableLiveData<Boolean> progress;

    private final MutableLiveData<Boolean> bindStatus;

    /**
     * True only when the account is not a cloud account and the account is ready; a cloud account
     * always yields false.
     */
    private final boolean cloudBindable;

    /**
     * Copies isCloudAccount at construction, so it is not updated if the account state changes
     * later.
     */
    private final boolean loggedIn;

    private final MeshBindCloudOwnerRepository bindCloudOwnerRepository;

    private final TCDeviceRepository deviceRepository;

    private final MeshNetworkManager networkManager;

    public BindCloudOwnerViewModel(Application application, NetworkStateBase mercusysNetworkContext) {
        super(application, mercusysNetworkContext);
        // The bind repository comes from the view model's own network context, while the device
        // repository and network manager come from the active cloud context.
        bindCloudOwnerRepository = ViewModelProviders.get(mercusysNetworkContext, MeshBindCloudOwnerRepository.class);
        deviceRepository = RepositoryFactory.get(CloudContextManager.getActiveContext(), TCDeviceRepository.class);
        networkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
        progress = new MutableLiveData<>();
        bindStatus = new MutableLiveData<>();
        boolean bindable;
        if (!featureSupport.isCloudAccount()) {
            bindable = featureSupport.isAccountReady();
        } else {
            bindable = false;
        }
        cloudBindable = bindable;
        loggedIn = featureSupport.isCloudAccount();
    }

    /**
     * Because observeOn switches to the main thread before the callbacks, the completion and error
     * handlers can safely use setValue. bindStatus becomes TRUE on completion and FALSE on any
     * error. doFinally clears progress in both cases.
     */
    private final CompletableTransformer applyLoadingState() {
        return new CompletableTransformer() {
            @Override
            public final CompletableSource apply(Completable upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public final void accept(Disposable disposable) {
                                getProgress().setValue(Boolean.TRUE);
                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public final void run() {
                                getBindStatus().setValue(Boolean.TRUE);
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable error) {
                                getBindStatus().setValue(Boolean.FALSE);
                            }
                        })
                        .doFinally(new Action() {
                            @Override
                            public final void run() {
                                getProgress().setValue(Boolean.FALSE);
                            }
                        });
            }
        };
    }

    /**
     * Builds a new bean carrying only the encoded token and a null account status. No other field
     * of the input account is copied, so the repository receives just the token.
     */
    private final TCAccountBean toBindAccount(TCAccountBean account) {
        TCAccountBean bindAccount = new TCAccountBean();
        bindAccount.setToken(QuickSetupCommonUtils.encodeCloudValue(account.getToken()));
        bindAccount.setAccountStatus(null);
        return bindAccount;
    }

    public final void bindCloudOwner(TCAccountBean tcAccountBean) {
        // The subscription is neither stored nor disposed here, and errors go only to the
        // transformer's doOnError. Observers of bindStatus see TRUE or FALSE once the bind call
        // finishes.
        bindCloudOwnerRepository.bindCloudOwner(this.toBindAccount(tcAccountBean)).compose(this.applyLoadingState()).subscribe();
    }

    /**
     * Publishes the isBind flag of the fetched info to bindStatus, so false means the network is
     * not bound. On a failed fetch it publishes null, which keeps failure distinct from false.
     * progress is set while the request runs.
     */
    public final void queryBindStatus() {
        bindCloudOwnerRepository.fetchBindInfo().compose(ResponseTypes.getBackgroundScheduler()).doOnNext(new Consumer<CloudBindInfo>() {
            @Override
            public final void accept(CloudBindInfo info) {
                MutableLiveData<Boolean> status = getBindStatus();
                status.setValue(info.isBind());
            }
        }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable disposable) {
                getProgress().setValue(Boolean.TRUE);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                getBindStatus().setValue(null);
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                getProgress().setValue(Boolean.FALSE);
            }
        }).subscribe();
    }

    public final MutableLiveData<Boolean> getBindStatus() {
        return bindStatus;
    }

    public final MutableLiveData<Boolean> getProgress() {
        return progress;
    }

    public final boolean isCloudBindable() {
        return cloudBindable;
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Writes the role into the state of the view model's own network context, not into the network
     * returned by the network manager.
     */
    public final void setNetworkRole(AccountRole role) {
        DeviceComponent network = featureSupport.getState();
        network.setRole(role);
    }

    /**
     * Reads the account of the manager's current network. It does nothing if the network, its
     * state, its device or its account is null.
     */
    public final void fetchDeviceBindInfo() {
        NetworkStateBase currentNetwork = networkManager.getCurrentNetwork();
        if (currentNetwork != null) {
            DeviceComponent network = currentNetwork.getState();
            if (network != null) {
                Device device = network.getDevice();
                if (device != null) {
                    DeviceInfo account = device.getComponentAccount();
                    if (account != null) {
                        Completable request;
                        // An owner unbinds the device by its id. Any other role instead abandons
                        // its user entry through a one-element id list.
                        if (account.getRole() == AccountRole.ROLE_OWNER) {
                            request = deviceRepository.unbindDevice(account.getDeviceId());
                        } else {
                            ArrayList<String> deviceIds = new ArrayList<>();
                            String deviceId = account.getDeviceId();
                            // A null device id is sent as an empty string, so the list never holds
                            // null.
                            deviceIds.add(deviceId == null ? "" : deviceId);
                            request = deviceRepository.abandonDeviceUsers(deviceIds);
                        }

                        // Shares the bind transformer, so success of either call sets bindStatus
                        // to TRUE.
                        request.compose(this.applyLoadingState()).subscribe();
                    }
                }
            }
        }
    }
}
