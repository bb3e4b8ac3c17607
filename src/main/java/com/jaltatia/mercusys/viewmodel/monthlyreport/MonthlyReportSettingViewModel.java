/*
 * Switches monthly reporting on the device and announces the outcome of enabling through
 * saveResult. switchReport picks one of two enable paths by a feature flag. When report list sync
 * is supported, enabling is followed by a message refresh and a report fetch, and the fetched list
 * is pushed into the repository's reports LiveData; otherwise only the message refresh runs.
 * Disabling and setReportEnabled subscribe without watching the result, and the current enabled
 * state is read from the repository's LiveData.
 */
package com.jaltatia.mercusys.viewmodel.monthlyreport;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.device.features.NetworkStateBase;
import app.setup.SingleLiveEvent;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.NewMonthlyReportBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshMessageRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshMonthlyReportRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class MonthlyReportSettingViewModel extends BaseViewModel {

    private MeshMonthlyReportRepository monthlyReportRepository;
    private MeshMessageRepository messageRepository;
    /**
     * Set to true only after an enable path finishes, and to false on the first error in it.
     */
    private SingleLiveEvent<Boolean> saveResult = new SingleLiveEvent<>();

    public MonthlyReportSettingViewModel(Application application, NetworkStateBase mercusysNetworkContext) {
        super(application, mercusysNetworkContext);
        monthlyReportRepository = ViewModelProviders.get(mercusysNetworkContext, MeshMonthlyReportRepository.class);
        messageRepository = ViewModelProviders.get(mercusysNetworkContext, MeshMessageRepository.class);
    }

    /**
     * Result and errors are not observed, so saveResult is left unchanged.
     */
    public void disableReport() {
        monthlyReportRepository.setEnabled(false).subscribe();
    }

    public LiveData<Boolean> isReportEnabled() {
        return monthlyReportRepository.getEnabledLiveData();
    }

    public LiveData<Boolean> getSaveResult() {
        return saveResult;
    }

    public void switchReport() {
        boolean isReloadSupported = featureSupport.isReportListSyncSupported();
        if (isReloadSupported) {
            enableReportWithReload();
        } else {
            enableReport();
        }
    }

    public void enableReportWithReload() {
        // The steps run in order: enable, refresh messages, fetch reports, publish; a failure at
        // any step skips the rest and posts false.
        monthlyReportRepository.setEnabled(true)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        messageRepository.refreshMessages();
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<List<NewMonthlyReportBean>>>() {
                    @Override
                    public ObservableSource<List<NewMonthlyReportBean>> apply(Boolean aBoolean) throws Exception {
                        return monthlyReportRepository.fetchMonthlyReports();
                    }
                })
                .doOnNext(new Consumer<List<NewMonthlyReportBean>>() {
                    @Override
                    public void accept(List<NewMonthlyReportBean> object) {
                        // The list goes into the repository's LiveData rather than a local one, so
                        // M6MonthlyReportViewModel's mediator forwards it to its observers.
                        monthlyReportRepository.getReportsLiveData().postValue(object);
                        saveResult.postValue(true);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        saveResult.postValue(false);
                    }
                })
                .subscribe();
    }

    public void enableReport() {
        monthlyReportRepository.setEnabled(true)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        messageRepository.refreshMessages();
                        // On this path no report list is fetched before success is posted.
                        saveResult.postValue(true);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        saveResult.postValue(false);
                    }
                })
                .subscribe();
    }

    /**
     * Like disableReport, this gives no feedback through saveResult.
     */
    public void setReportEnabled(boolean isEnabled) {
        monthlyReportRepository.setEnabled(isEnabled).subscribe();
    }
}
