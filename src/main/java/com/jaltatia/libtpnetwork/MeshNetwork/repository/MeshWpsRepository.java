/*
 * Tracks WPS scanning on each mesh node of the account. fetchWpsInfo asks the router for the WPS
 * list and adopts its scanning time. It rebuilds one WPSInfoBean per known node that has a
 * matching WPSBean, and follows currentBean across fetches to detect when that scan ends in
 * success or stop. The result replaces wpsInfoList, and clones are posted to single-fire LiveData
 * events. updateWpsBean edits local state, posts it, then sends the change. On a thrown error,
 * both requests stop the scanning bean and post false to the scanning event. startPolling repeats
 * fetchWpsInfo every 5 seconds while any bean is scanning; onLoad clears all state.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import app.device.features.DeviceFeatures;
import app.device.features.NetworkStateBase;
import com.jaltatia.mercusys.core.ConnectionState;
import app.core.network.model.WpsState;
import app.setup.SingleLiveEvent;
import app.log.AppLog;

import com.google.gson.JsonElement;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wps.WPSBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wps.WPSInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wps.params.WPSInfoParam;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wps.results.WPSInfoResult;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MeshWpsRepository extends ViewModel
{
    /**
     * Defaults to 120 until a fetch reply sets it, and is copied into each bean's max scanning
     * time.
     */
    private int scanningTime = 120;

    private List<WPSInfoBean> wpsInfoList = new ArrayList<>();

    private final SingleLiveEvent<List<WPSInfoBean>> wpsInfoListLiveData = new SingleLiveEvent<>();

    private final SingleLiveEvent<Boolean> scanningStateLiveData = new SingleLiveEvent<>();

    /**
     * The node whose scan is followed across fetches; updateWpsInfoList compares its fresh state
     * to decide whether the scan finished.
     */
    private WPSInfoBean currentBean;

    private io.reactivex.disposables.Disposable timerDisposable;

    protected MeshWpsRepository(NetworkStateBase account)
    {
        super(account);
    }

    /**
     * Changes at most one bean, the first whose device id matches. Any state other than SCANNING
     * counts as a stop. If the bean has no WPSBean, only its status and max time change, and the
     * remaining time is not written.
     */
    private void updateBeanState(String deviceId, WpsState state, int remainingTime)
    {
        for (WPSInfoBean infoBean : wpsInfoList)
        {
            if (deviceId.equals(infoBean.getDeviceId()))
            {
                infoBean.setMaxScanningTime(getScanningTime());

                if (WpsState.SCANNING == state)
                {
                    infoBean.setStatus(WPSInfoBean.STATUS_SCAN);

                    if (infoBean.getWpsBean() == null)
                        return;

                    infoBean.getWpsBean().setWps_state(WpsState.SCANNING);
                }
                else
                {
                    infoBean.setStatus(WPSInfoBean.STATUS_STOP);

                    if (infoBean.getWpsBean() == null)
                        return;

                    infoBean.getWpsBean().setWps_state(WpsState.IDLE);
                }

                infoBean.getWpsBean().setRemaing_time(remainingTime);

                break;
            }
        }
    }

    /**
     * Stops the bean that findScanningBean returns first; it is used by the error handlers to undo
     * a scan shown in the UI.
     */
    private void resetSelectedBean()
    {
        WPSInfoBean oldBean = findScanningBean(wpsInfoList);

        if (oldBean != null)
        {
            oldBean.setStatus(WPSInfoBean.STATUS_STOP);
        }

        if (oldBean != null && oldBean.getWpsBean() != null)
        {
            oldBean.getWpsBean().setWps_state(WpsState.IDLE);
        }
    }

    private Observable<Boolean> sendWpsInfo(List<WPSBean> wpsBeanList)
    {
        WPSInfoParam param = new WPSInfoParam();
        param.setWpsBeanList(wpsBeanList);

        short MESH_SET_WPS_INFO_IND = (short) 0x4216;
        return service.send(
                MESH_SET_WPS_INFO_IND,
                param, JsonElement.class
        ).map(result -> result.getErrorCode() == 0).doOnError(throwable -> {
            // Only a thrown error reaches here. A reply with a non-zero error code emits false and
            // keeps the edits made by updateWpsBean.
            resetSelectedBean();

            wpsInfoListLiveData.postValue(cloneInfoList(wpsInfoList));

            scanningStateLiveData.postValue(false);
        });
    }

    /**
     * Builds a fresh list and, while a scan is running, disables every other available bean. It
     * then follows currentBean. Example: currentBean is node A, and the reply shows A SCANNING
     * with remaining time 0 and a client that has accessed it. The status becomes STATUS_SUCCESS
     * and currentBean is cleared. If A is missing from the reply, wpsState stays null, so the else
     * branch sets currentBean to null.
     */
    private List<WPSInfoBean> updateWpsInfoList(List<WPSBean> wpsBeanList)
    {
        List<WPSInfoBean> infoBeanList = buildWpsInfoList(wpsBeanList);

        // isScanning reads the previous wpsInfoList, not the new list, so this step depends on the
        // state from the last fetch or local edit.
        if (isScanning())
        {
            for (WPSInfoBean infoBean : infoBeanList)
            {
                if (infoBean.getStatus() != WPSInfoBean.STATUS_SCAN && infoBean.getStatus() != WPSInfoBean.STATUS_UNAVAILABLE)
                {
                    infoBean.setStatus(WPSInfoBean.STATUS_DISABLE);
                }
            }
        }

        Collections.sort(infoBeanList);

        // check finish state
        if (currentBean != null)
        {
            // update current bean by deviceId info.
            WPSInfoBean updateBean = findInfoBean(currentBean.getDeviceId(), infoBeanList);

            WpsState wpsState = null;
            if (updateBean != null && updateBean.getWpsBean() != null)
            {
                wpsState = updateBean.getWpsBean().getWps_state();
            }

            if (WpsState.IDLE == wpsState
                    || (WpsState.SCANNING == wpsState && updateBean.getRemaingTime() <= 0))
            {
                // updateBean and its WPSBean are non-null here, since wpsState can only be
                // non-null when both exist.
                if (updateBean.getWpsBean().isClient_accessed())
                {
                    updateBean.setStatus(WPSInfoBean.STATUS_SUCCESS);

                    AppLog.info("TestWPS", "scan -> idle : success");
                }
                else
                {
                    updateBean.setStatus(WPSInfoBean.STATUS_STOP);

                    AppLog.info("TestWPS", "scan -> idle : stop");

                    if (updateBean.getWPSErrorCode() != WPSInfoBean.LAST_ERROR_SUCCESS)
                    {
                        AppLog.info(
                                "TestWPS",
                                "scan -> idle : last error code: " + updateBean.getWPSErrorCode()
                        );
                    }
                }

                currentBean = null;
            }
            else
            {
                currentBean = updateBean;
            }
        }
        else
        {
            currentBean = findScanningBean(infoBeanList);

            if (currentBean == null)
            {
                // With no scan to follow, the list is rebuilt so the disable marks applied above
                // are dropped.
                infoBeanList = buildWpsInfoList(wpsBeanList);
                Collections.sort(infoBeanList);
            }
        }
        return infoBeanList;
    }

    /**
     * Keeps the order of the account's device nodes and includes only nodes that have a matching
     * WPSBean. It is empty when the reply list is empty or the account is not a DeviceFeatures. A
     * disconnected node is unavailable even if its WPS reports scanning, and a scan with no
     * remaining time keeps the new bean's starting status.
     */
    private List<WPSInfoBean> buildWpsInfoList(List<WPSBean> wpsBeanList)
    {
        List<WPSInfoBean> infoBeanList = new ArrayList<>();

        if (wpsBeanList.size() > 0)
        {
            if (account instanceof DeviceFeatures)
            {
                DeviceFeatures currentDevice = (DeviceFeatures) account;
                for (MeshDeviceNode deviceNode : currentDevice.getDevice().getDevices())
                {
                    WPSBean wpsBean = findWpsBean(deviceNode.getDeviceId(), wpsBeanList);

                    if (wpsBean != null)
                    {
                        WPSInfoBean infoBean = new WPSInfoBean();
                        infoBean.setMeshDevice(deviceNode);
                        infoBean.setWpsBean(wpsBean);
                        infoBean.setMaxScanningTime(getScanningTime());

                        if (ConnectionState.DISCONNECTED == deviceNode.getConnectionState())
                        {
                            infoBean.setStatus(WPSInfoBean.STATUS_UNAVAILABLE);
                        }
                        else if (WpsState.SCANNING == wpsBean.getWps_state()
                                && wpsBean.getRemaing_time() > 0)
                        {
                            infoBean.setStatus(WPSInfoBean.STATUS_SCAN);
                        }

                        infoBeanList.add(infoBean);
                    }
                }
            }
        }
        return infoBeanList;
    }

    /**
     * Observers get clones so later in-place edits to wpsInfoList do not change values they
     * already received.
     */
    private List<WPSInfoBean> cloneInfoList(List<WPSInfoBean> wpsInfoList)
    {
        List<WPSInfoBean> infoBeanList = new ArrayList<>();

        for (WPSInfoBean infoBean : wpsInfoList)
        {
            infoBeanList.add(infoBean.clone());
        }

        return infoBeanList;
    }

    /**
     * Returns the first bean in list order whose status equals 1, or null.
     */
    private WPSInfoBean findScanningBean(List<WPSInfoBean> wpsInfoList)
    {
        for (int i = 0; i < wpsInfoList.size(); i++)
        {
            if (1 == (wpsInfoList.get(i).getStatus()))
            {
                return wpsInfoList.get(i);
            }
        }

        return null;
    }

    /**
     * deviceId must be non-null, since equals is called on it; the first matching bean wins.
     */
    private WPSBean findWpsBean(String deviceId, List<WPSBean> wpsBeanList)
    {
        for (WPSBean bean : wpsBeanList)
        {
            if (deviceId.equals(bean.getDevice_id()))
            {
                return bean;
            }
        }

        return null;
    }

    /**
     * A null or empty deviceId always gives null instead of matching a bean without an id.
     */
    private WPSInfoBean findInfoBean(String deviceId, List<WPSInfoBean> infoList)
    {
        for (WPSInfoBean infoBean : infoList)
        {
            if (!TextUtils.isEmpty(deviceId) && deviceId.equals(infoBean.getDeviceId()))
            {
                return infoBean;
            }
        }

        return null;
    }

    public void resetAllStatus()
    {
        // Locks on the list object held at this moment.
        synchronized(wpsInfoList)
        {
            for (WPSInfoBean infoBean : wpsInfoList)
            {
                // Unavailable beans keep their status, but every bean with a WPSBean is set to
                // IDLE.
                if (infoBean.getStatus() != WPSInfoBean.STATUS_UNAVAILABLE)
                {
                    infoBean.resetStatus();
                }

                if (infoBean.getWpsBean() != null)
                {
                    infoBean.getWpsBean().setWps_state(WpsState.IDLE);
                }
            }

            wpsInfoListLiveData.postValue(cloneInfoList(wpsInfoList));
        }
    }

    public void setScanningTime(int scanningTime)
    {
        this.scanningTime = scanningTime;
    }

    /**
     * The local edit and its post come before the request, so the UI changes at once.
     */
    public Observable<Boolean> updateWpsBean(WPSBean wpsBean)
    {
        updateBeanState(wpsBean.getDevice_id(), wpsBean.getWps_state(), wpsBean.getRemaing_time());

        wpsInfoListLiveData.postValue(cloneInfoList(wpsInfoList));

        return sendWpsInfo(Arrays.asList(wpsBean));
    }

    /**
     * Keeps the given list itself, so updateBeanState and resetAllStatus later change the caller's
     * list in place.
     */
    public void setWpsInfoList(List<WPSInfoBean> wpsInfoList)
    {
        this.wpsInfoList = wpsInfoList;
    }

    /**
     * Does nothing when no polling chain exists or it is already disposed.
     */
    public void cancelTimer()
    {
        if (timerDisposable != null && !timerDisposable.isDisposed())
        {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    @Override
    protected void onLoad(String account)
    {
        super.onLoad(account);

        currentBean = null;

        wpsInfoList.clear();
        // Null is posted to both events, so observers must handle a null list and a null scanning
        // state after an account load.
        wpsInfoListLiveData.postValue(null);

        scanningStateLiveData.postValue(null);

        cancelTimer();
    }

    /**
     * Does nothing unless a bean is already scanning. Each run of the chain is repeated 5 seconds
     * after it completes, until a fetch finds no scan and the chain ends with the "finish status"
     * error, or until cancelTimer disposes it.
     */
    public void startPolling()
    {
        if (isScanning())
        {
            // Disposes any earlier chain first so at most one poll runs through timerDisposable.
            cancelTimer();

            timerDisposable = fetchWpsInfo().flatMap(infoBeanList -> {
                if (isScanning())
                {
                    return Observable.just(1);
                }
                else
                {
                    return Observable.error(new Exception("finish status"));
                }
            }).repeatWhen(error -> error.flatMap(err -> Observable.timer(5, TimeUnit.SECONDS)))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe();
        }
    }

    /**
     * Null when no scan is followed or once the followed scan has finished.
     */
    public WPSInfoBean getCurrentBean()
    {
        return currentBean;
    }

    public int getScanningTime()
    {
        return scanningTime;
    }

    public Observable<List<WPSInfoBean>> fetchWpsInfo()
    {
        short MESH_LIST_WPS_INFOS_NAME = (short) 0x4215;
        return service.send(
                MESH_LIST_WPS_INFOS_NAME,
                null, WPSInfoResult.class
        ).map(result -> {
            // Set before the rebuild so new beans take the reply's scanning time.
            setScanningTime(result.getResult().getScanningTime());

            return updateWpsInfoList(result.getResult().getWpsBeanList());
        }).doOnNext(infoList -> {
            setWpsInfoList(infoList);

            wpsInfoListLiveData.postValue(cloneInfoList(wpsInfoList));
        }).doOnError(throwable -> {
            // The "finish status" error from startPolling is raised after this point in the chain,
            // so a normal finish does not run this reset.
            resetSelectedBean();

            wpsInfoListLiveData.postValue(cloneInfoList(wpsInfoList));

            scanningStateLiveData.postValue(false);
        });
    }

    public List<WPSInfoBean> getWpsInfoList()
    {
        return wpsInfoList;
    }

    public LiveData<List<WPSInfoBean>> getWpsInfoListLiveData()
    {
        return wpsInfoListLiveData;
    }

    public LiveData<Boolean> getScanningStateLiveData()
    {
        return scanningStateLiveData;
    }

    /**
     * Checks the current wpsInfoList for STATUS_SCAN; an empty list gives false.
     */
    public boolean isScanning()
    {
        for (WPSInfoBean infoBean : wpsInfoList)
        {
            if (infoBean.getStatus() == WPSInfoBean.STATUS_SCAN)
            {
                return true;
            }
        }

        return false;
    }
}
