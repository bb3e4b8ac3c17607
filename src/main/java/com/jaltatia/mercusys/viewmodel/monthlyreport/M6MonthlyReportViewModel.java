/*
 * Shows monthly reports, parental-control owners and related actions on a screen, using four
 * repositories obtained through ViewModelProviders for the given network context. Report lists
 * reach the reports LiveData in two ways: the constructor forwards lists that the repository
 * pushes into its own LiveData, and loadReports fetches them directly and also derives the
 * app-filter flag from the first report. Password changes and owner unbinding run as Rx chains
 * that post their outcomes to errorCode and unbindState. Callers compare the errorCode values with
 * getSuccessCode, getAuthFailedCode and getNetworkErrorCode. Lookup methods answer synchronously
 * from the repositories.
 */
package com.jaltatia.mercusys.viewmodel.monthlyreport;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.core.ui.viewmodel.BaseViewModel;
import app.util.DataCodec;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.TMPMessageBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.NewMonthlyReportBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshMessageRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshMonthlyReportRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.functions.Consumer;

import java.util.List;

public class M6MonthlyReportViewModel extends BaseViewModel {

    /**
     * Output shared by both report paths; a null value, posted when loadReports fails, tells
     * observers that loading failed.
     */
    private MediatorLiveData<List<NewMonthlyReportBean>> reports = new MediatorLiveData<>();
    private MeshMonthlyReportRepository monthlyReportRepository;
    private MeshClientRepository clientRepository;
    private MeshMessageRepository messageRepository;
    private MeshParentalControlRepository parentalControlRepository;
    private MutableLiveData<Integer> errorCode = new MutableLiveData<>();
    private MutableLiveData<Boolean> unbindState = new MutableLiveData<>();
    private MutableLiveData<Boolean> appFilterEnabled = new MutableLiveData<>();

    public M6MonthlyReportViewModel(Application application, NetworkStateBase mercusysNetworkContext) {
        super(application, mercusysNetworkContext);
        monthlyReportRepository = ViewModelProviders.get(mercusysNetworkContext, MeshMonthlyReportRepository.class);
        clientRepository = ViewModelProviders.get(mercusysNetworkContext, MeshClientRepository.class);
        messageRepository = ViewModelProviders.get(mercusysNetworkContext, MeshMessageRepository.class);
        parentalControlRepository = ViewModelProviders.get(mercusysNetworkContext, MeshParentalControlRepository.class);

        // Forward report lists pushed by the repository, then clear the repository's copy
        this.reports.addSource(monthlyReportRepository.getReportsLiveData(), new Observer<List<NewMonthlyReportBean>>() {
            @Override
            public void onChanged(List<NewMonthlyReportBean> newMonthlyReportBeans) {
                // Null is skipped because the repository's LiveData is reset to null just below,
                // which calls this observer again; without the check that call would wipe the list
                // just set.
                if (newMonthlyReportBeans != null) {
                    reports.setValue(newMonthlyReportBeans);
                    // Clearing the source means a stale list is not forwarded again when the
                    // mediator next becomes active, and a list pushed later, such as the one from
                    // MonthlyReportSettingViewModel after re-enabling, arrives as a fresh change.
                    monthlyReportRepository.getReportsLiveData().setValue(null);
                }
            }
        });
    }

    public NewMonthlyReportBean getMonthlyReport(int owner_id, int date) {
        return monthlyReportRepository.findReport(owner_id, date);
    }

    public MediatorLiveData<List<NewMonthlyReportBean>> getReports() {
        return this.reports;
    }

    public TMPMessageBean getMessage(String id) {
        return messageRepository.findMessageById(id);
    }

    /**
     * Scans all clients for a MAC that matches exactly and case-sensitively, and Base64-decodes
     * the stored name of the first match; a null MAC or no match gives an empty string.
     */
    public String getClientNameByMac(String mac) {
        if (mac != null) {
            for (ClientBean clientBean : clientRepository.getAllClients()) {
                if (mac.equals(clientBean.getMac())) {
                    return DataCodec.base64Decode(clientBean.getName());
                }
            }
            return "";
        } else {
            return "";
        }
    }

    /**
     * Returns the first owner whose ID equals id, or null when none matches; id must not be null
     * because equals is called on it.
     */
    public OwnerBean findOwnerById(String id) {
        for (OwnerBean ownerBean : parentalControlRepository.getOwnerList()) {
            if (id.equals(ownerBean.getOwnerId())) {
                return ownerBean;
            }
        }

        return null;
    }

    public MutableLiveData<Boolean> getUnbindState() {
        return this.unbindState;
    }

    public int getParentalCount() {
        return this.parentalControlRepository.getOwnerList().size();
    }

    public boolean isNewReportSupported() {
        return featureSupport.isNewReportSupported();
    }

    public boolean isSecurityReportSupported() {
        return featureSupport.isSecurityReportSupported();
    }

    public boolean isParentalReportSupported() {
        return featureSupport.isParentalReportSupported();
    }

    /**
     * Subscribes without handlers, so nothing is posted to this view model's LiveData from the
     * result.
     */
    public void syncParentalControl() {
        parentalControlRepository.obtainOwnerList().subscribe();
    }

    /**
     * Posts 0 on success; on a ServiceException it posts that exception's sub-code, which callers
     * may compare with -3403 or -3401; any other error posts 1.
     */
    public void updatePassword(String oldPsw, String newPsw) {
        parentalControlRepository.updatePassword(oldPsw, newPsw).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) throws Exception {
                M6MonthlyReportViewModel.this.errorCode.postValue(0);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                if (e instanceof ServiceException) {
                    M6MonthlyReportViewModel.this.errorCode.postValue(((ServiceException) e).getSubCode());
                } else {
                    M6MonthlyReportViewModel.this.errorCode.postValue(1);
                }
            }
        }).subscribe();
    }

    /**
     * Posts true when the repository emits and false on any error; the emitted Boolean itself is
     * not inspected.
     */
    public void unbindOwner(String ownerId, String password) {
        parentalControlRepository.unbindOwner(ownerId, password).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) throws Exception {
                M6MonthlyReportViewModel.this.unbindState.postValue(true);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                M6MonthlyReportViewModel.this.unbindState.postValue(false);
            }
        }).subscribe();
    }

    /**
     * Fixed codes that observers of getErrorCodeLiveData compare posted values against.
     */
    public int getAuthFailedCode() {
        return -3403;
    }

    public int getNetworkErrorCode() {
        return -3401;
    }

    public MutableLiveData<Integer> getErrorCodeLiveData() {
        return this.errorCode;
    }

    public int getSuccessCode() {
        return 0;
    }

    /**
     * Read straight from the repository, unlike getAppFilterEnabledLiveData, which only
     * loadReports sets.
     */
    public LiveData<Boolean> getAppFilterStatus() {
        return parentalControlRepository.getSetupLiveData();
    }

    public LiveData<Boolean> getAppFilterEnabledLiveData() {
        return this.appFilterEnabled;
    }

    /**
     * postValue is used because the callbacks may run off the main thread; on error reports gets
     * null and appFilterEnabled keeps its previous value.
     */
    public void loadReports() {
        monthlyReportRepository.fetchMonthlyReports().doOnNext(new Consumer<List<NewMonthlyReportBean>>() {
            @Override
            public void accept(List<NewMonthlyReportBean> newMonthlyReportBeans) {
                reports.postValue(newMonthlyReportBeans);
                appFilterEnabled.postValue(isAppFilterEnabled(newMonthlyReportBeans));
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                reports.postValue(null);
            }
        }).subscribe();
    }

    // Defaults to true when there is no report or no parental control data
    private boolean isAppFilterEnabled(List<NewMonthlyReportBean> newMonthlyReportBeans) {
        // Only the first report is read, e.g. a first report with parental control whose
        // hasAppFilter is false gives false no matter what later reports hold.
        if (newMonthlyReportBeans != null && newMonthlyReportBeans.size() > 0) {
            NewMonthlyReportBean tmp = newMonthlyReportBeans.get(0);
            if (tmp.getParental_control() != null) {
                return tmp.getParental_control().isHasAppFilter();
            }
        }
        return true;
    }
}
