/*
 * Runs two account-level steps for handing a device to someone else: it checks the signed-in cloud
 * user's password with the account repository, and it asks the mesh device repository to transfer
 * ownership. Each step reports through its own Integer LiveData. That value is cleared to null
 * when the request is subscribed, then set on the main thread to 0 for success or to an error
 * code. Both repositories are resolved once in the constructor. The cloud user name is read fresh
 * from the feature context on every call. Nothing here links the two calls, so the caller decides
 * whether transferOwnership follows a successful check.
 */
package com.jaltatia.mercusys.viewmodel.device;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.cloud.common.CloudException;
import app.core.cloud.repository.RepositoryFactory;
import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import c.d.i.error.ApiException;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.cloud.bean.account.result.CheckPasswordV1Result;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDeviceRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DeviceOwnershipTransferViewModel extends BaseViewModel {

    private TCAccountRepository accountRepository;
    private MeshDeviceRepository deviceRepository;

    public DeviceOwnershipTransferViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        // The account repository comes from the cloud repository factory, keyed by the network
        // state's context. The device repository comes from ViewModelProviders, keyed by the
        // network state itself.
        accountRepository = RepositoryFactory.get(networkState.getContext(), TCAccountRepository.class);
        deviceRepository = ViewModelProviders.get(networkState, MeshDeviceRepository.class);
    }

    /**
     * Password check result: null while a check is pending, 0 on success, the CloudException error
     * code on a cloud failure, and -1 for any other failure.
     */
    private MutableLiveData<Integer> passwordCheckState = new MutableLiveData<>();

    /**
     * Transfer result: null while pending, and 0 on completion or on ApiException code -20580.
     * Otherwise it holds the ServiceException error code, or 1 for any other failure.
     */
    private MutableLiveData<Integer> transferState = new MutableLiveData<>();

    public void checkPassword(String password){
        accountRepository.checkPassword(featureSupport.getContext().getAccount().getCloudUserName(), password)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // postValue works from any thread, so this reset does not depend on where
                        // subscription happens. Clearing to null lets observers tell a new attempt
                        // from the previous result.
                        passwordCheckState.postValue(null);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckPasswordV1Result>() {
                    @Override
                    public void accept(CheckPasswordV1Result checkPasswordV1Result) throws Exception {
                        // Any emitted result counts as a pass, and its fields are not inspected.
                        passwordCheckState.setValue(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Cloud errors pass their own code to the view, while -1 stands for every
                        // other throwable.
                        if (throwable instanceof CloudException) {
                            CloudException cloudException = (CloudException) throwable;
                            passwordCheckState.setValue(cloudException.getErrorCode());
                        } else {
                            passwordCheckState.setValue(-1);
                        }
                    }
                });
    }

    public String getCloudUserName(){
        return featureSupport.getContext().getAccount().getCloudUserName();
    }

    public LiveData<Integer> getTransferState() {
        return transferState;
    }

    public LiveData<Integer> getPasswordCheckState() {
        return passwordCheckState;
    }

    public void transferOwnership(String password) {
        deviceRepository.transferOwnership(password)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        transferState.postValue(null);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        transferState.setValue(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An ApiException whose code is -20580 is folded into the success value 0,
                        // so the view treats it the same as a completed transfer.
                        if (throwable instanceof ApiException && ((ApiException) throwable).getErrCode() == -20580) {
                            transferState.setValue(0);
                        } else if (throwable instanceof ServiceException) {
                            ServiceException ex = (ServiceException) throwable;
                            transferState.setValue(ex.getErrorCode());
                        } else {
                            // The catch-all here is 1, whereas checkPassword uses -1, so the two
                            // LiveData need separate handling in the view.
                            transferState.setValue(1);
                        }
                    }
                });
    }
}
