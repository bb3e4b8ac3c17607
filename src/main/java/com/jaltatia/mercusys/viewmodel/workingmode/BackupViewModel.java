/*
 * Turns a backup connection on or off for the working mode and reports the result. backup sends
 * the bean through the operation-mode repository, posts TRUE or FALSE to successLiveData, and
 * records analytics for mobile backup types. getSyncEnabled and isOwner give the screen its
 * permission state.
 */
package com.jaltatia.mercusys.viewmodel.workingmode;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.core.network.model.AccountRole;
import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;
import c.d.i.error.ApiException;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode.BackupBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshOperationModeRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;
import com.jaltatia.mercusys.core.analysis.AnalyticsManager;

public class BackupViewModel extends BaseViewModel {

    // ViewModel with data domain.
    private MeshOperationModeRepository operationModeRepository;
    private MeshNetworkRepository networkRepository;

    // Keep it here for convenience to interact with backend and UI.
    private MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();

    public BackupViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);

        operationModeRepository = RepositoryProvider.get(networkState, MeshOperationModeRepository.class);
        networkRepository = RepositoryProvider.get(networkState, MeshNetworkRepository.class);
    }

    public LiveData<Boolean> getSyncEnabled(){
        // A new mapped LiveData is built on each call. It re-evaluates on every network emission,
        // ignoring the emitted value, and is true when the connection is not through the cloud.
        return Transformations.map(networkRepository.getNetworkLiveData(), input -> !featureSupport.isCloudConnection());
    }

    public LiveData<Boolean> getSuccess() {
        return successLiveData;
    }

    public boolean isOwner() {
        return AccountRole.ROLE_OWNER == featureSupport.getAccountRole();
    }

    private void reportBackupState(BackupBean backupBean, boolean success) {
        // Only the lte and mobile_5g backup types are tracked, and any other type is skipped
        // without a report.
        if ("lte".equals(backupBean.getType()) || "mobile_5g".equals(backupBean.getType())) {
            AnalyticsManager.getInstance().trackBackupSwitch(backupBean.getType(), backupBean.isEnable(), success);
        }
    }

    public void backup(BackupBean backupBean) {
        operationModeRepository.setBackupEnabled(backupBean)
                .subscribe(aBoolean -> {
                    successLiveData.postValue(Boolean.TRUE);
                    reportBackupState(backupBean, true);
                }, throwable -> {
                    // Errors matching ApiException.isError1010 leave both successLiveData and
                    // analytics untouched, so observers get no failure signal for them.
                    if (!ApiException.isError1010(throwable)) {
                        successLiveData.postValue(Boolean.FALSE);
                        reportBackupState(backupBean, false);
                    }
                });
    }
}
