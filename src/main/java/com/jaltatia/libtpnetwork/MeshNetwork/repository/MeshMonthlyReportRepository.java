/*
 * Keeps the current account's monthly reports and whether the feature is enabled.
 * fetchMonthlyReports asks the device, sorts the parsed list and replaces the in-memory copy that
 * findReport searches. fetchEnabledState and setEnabled keep enabledLiveData in step with the
 * device. setEnabled posts the new value at once and posts it back on most errors. onLoad posts
 * null to both LiveData objects so nothing from before the load stays visible.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.MutableLiveData;

import c.d.i.error.ApiException;
import app.device.features.NetworkStateBase;
import app.setup.SingleLiveEvent;

import com.google.gson.JsonArray;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.MonthlyReportMgrBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.MonthlyReportTransformUtil;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.NewMonthlyReportBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeshMonthlyReportRepository extends ViewModel {

    /**
     * Replaced as a whole by each successful fetchMonthlyReports and read by findReport.
     */
    private List<NewMonthlyReportBean> reports = new ArrayList<>();

    private MutableLiveData<Boolean> enabledLiveData = new MutableLiveData<>();
    private SingleLiveEvent<List<NewMonthlyReportBean>> reportsLiveData = new SingleLiveEvent<>();

    protected MeshMonthlyReportRepository(NetworkStateBase networkState) {
        super(networkState);
    }

    @Override
    protected void onLoad(String accountId) {
        super.onLoad(accountId);
        enabledLiveData.postValue(null);
        reportsLiveData.postValue(null);
    }

    /**
     * Collections.sort uses NewMonthlyReportBean's natural order. The stored list is replaced only
     * when a parsed list is emitted, so on an error the previous reports stay.
     */
    public Observable<List<NewMonthlyReportBean>> fetchMonthlyReports() {
        return service.send((short) 16608, null, JsonArray.class)
                .map(new Function<TMPResult<JsonArray>, List<NewMonthlyReportBean>>() {
                    @Override
                    public List<NewMonthlyReportBean> apply(TMPResult<JsonArray> result) {
                        List<NewMonthlyReportBean> reports = MonthlyReportTransformUtil.parseMonthlyData(result.getResult());
                        Collections.sort(reports);
                        return reports;
                    }
                })
                .doOnNext(new Consumer<List<NewMonthlyReportBean>>() {
                    @Override
                    public void accept(List<NewMonthlyReportBean> newMonthlyReportBeans) {
                        reports.clear();
                        reports.addAll(newMonthlyReportBeans);
                    }
                });
    }

    /**
     * Scans the whole list without breaking, so when two reports share a year and month the later
     * one in sorted order is returned; no match gives null.
     */
    public synchronized NewMonthlyReportBean findReport(int year, int month) {
        NewMonthlyReportBean monthlyReport = null;
        for (NewMonthlyReportBean report : reports) {
            if (report.getYear() == year && report.getMonth() == month) {
                monthlyReport = report;
            }
        }
        return monthlyReport;
    }

    /**
     * Posts the device's enable flag to enabledLiveData as it passes through.
     */
    public Observable<Boolean> fetchEnabledState() {
        return service.send((short) 16930, null, MonthlyReportMgrBean.class)
                .map(new Function<TMPResult<MonthlyReportMgrBean>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<MonthlyReportMgrBean> result) {
                        return result.getResult().isEnable();
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean enabled) {
                        enabledLiveData.postValue(enabled);
                    }
                });
    }

    public MutableLiveData<Boolean> getEnabledLiveData() {
        return enabledLiveData;
    }

    public SingleLiveEvent<List<NewMonthlyReportBean>> getReportsLiveData() {
        return reportsLiveData;
    }

    /**
     * Emits true only when the error code is 0; neither the cached reports nor any LiveData is
     * touched.
     */
    public Observable<Boolean> clearMonthlyReports() {
        return service.send((short) 16929, null, String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> result) {
                        // 0 表示成功
                        return result.getErrorCode() == 0;
                    }
                });
    }

    public Observable<Boolean> setEnabled(final boolean enabled) {
        // Posted when setEnabled is called, before the returned Observable is subscribed.
        enabledLiveData.postValue(enabled);
        MonthlyReportMgrBean data = new MonthlyReportMgrBean();
        data.setEnable(enabled);
        return service.send((short) 16931, data, String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> result) {
                        // 0 表示成功
                        return result.getErrorCode() == 0;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error that ApiException.isError1010 matches leaves the new value in
                        // place; any other error posts the previous value back. A non-zero error
                        // code without an error just emits false and keeps the new value.
                        if (!ApiException.isError1010(throwable)) {
                            enabledLiveData.postValue(!enabled);
                        }
                    }
                });
    }


}
