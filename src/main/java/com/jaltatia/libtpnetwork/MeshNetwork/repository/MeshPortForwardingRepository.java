/*
 * Holds a device's port-forwarding rule list. onLoad reads it from CacheStorage,
 * fetchPortForwardingList replaces it, and onFetch saves it back. Add, modify and delete each send
 * a request and, only after a reply that is not an error, apply the same change to the in-memory
 * list through the private helpers. Each helper calls fetchAccount and reposts the list to
 * portForwardingLiveData. maxCount is copied from the list object whenever the list is set and
 * backs isFull.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.common.network.type.ModelType;
import app.core.storage.cache.CacheStorage;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.portforwarding.PortForwardingBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.portforwarding.PortForwardingIdBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.portforwarding.result.PortForwardingListResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class MeshPortForwardingRepository extends ViewModel {
    private PortForwardingListResult portForwardingList;
    /**
     * Refreshed from the list in onLoad and setPortForwardingList. getMaxCount treats 0 as
     * unreported.
     */
    private int maxCount;

    private MutableLiveData<PortForwardingListResult> portForwardingLiveData = new MutableLiveData<>();

    protected MeshPortForwardingRepository(NetworkStateBase account) {
        super(account);
    }

    private void notifyListChanged() {
        fetchAccount();
        portForwardingLiveData.postValue(portForwardingList);
    }

    private void setPortForwardingList(PortForwardingListResult portForwardingList) {
        this.portForwardingList = portForwardingList;
        // Taken from the fetched reply, so whatever maximum the device reports replaces the cached
        // one.
        maxCount = this.portForwardingList.getMaxCount();
        notifyListChanged();
    }

    private void addRule(PortForwardingBean portForwardingBean, PortForwardingIdBean id) {
        // The device-assigned id is written onto the caller's bean, and that same bean, not a
        // copy, is added to the list.
        portForwardingBean.setPortForwardingId(id.getPortForwardingId());
        portForwardingList.addPortForwardingItem(portForwardingBean);
        notifyListChanged();
    }

    private void removeRule(String id) {
        portForwardingList.removePortForwardingItem(id);
        notifyListChanged();
    }

    private void modifyRule(PortForwardingBean portForwardingBean) {
        portForwardingList.modifyPortForwardingItem(portForwardingBean);
        notifyListChanged();
    }

    @Override
    protected void onLoad(String deviceId) {
        super.onLoad(deviceId);
        String moduleName = ModelType.PortForwardingModel.getName();
        CacheStorage.remove(deviceId, moduleName, "mCurPortForwardingList");
        PortForwardingListResult list = CacheStorage.read(deviceId, moduleName, "mPortForwardingList", PortForwardingListResult.class);
        // A missing cache entry yields an empty list object, so portForwardingList is non-null
        // after onLoad and isFull can be called.
        portForwardingList = list == null ? new PortForwardingListResult() : list;
        maxCount = portForwardingList.getMaxCount();
        portForwardingLiveData.postValue(portForwardingList);
    }

    @Override
    protected void onFetch(String deviceId) {
        super.onFetch(deviceId);
        String moduleName = ModelType.PortForwardingModel.getName();
        CacheStorage.save(deviceId, portForwardingList, moduleName, "mPortForwardingList");
    }

    public Observable<PortForwardingListResult> fetchPortForwardingList() {
        return service.send((short) 16560, null, PortForwardingListResult.class)
                .map(new Function<TMPResult<PortForwardingListResult>, PortForwardingListResult>() {
                    @Override
                    public PortForwardingListResult apply(TMPResult<PortForwardingListResult> result) {
                        return result.getResult();
                    }
                })
                .doOnNext(new Consumer<PortForwardingListResult>() {
                    @Override
                    public void accept(PortForwardingListResult result) {
                        setPortForwardingList(result);
                    }
                });
    }

    public LiveData<PortForwardingListResult> getPortForwardingLiveData() {
        return portForwardingLiveData;
    }

    // A max count of 0 means the device did not report one; fall back to 16
    public int getMaxCount() {
        int num = maxCount;
        return num == 0 ? 16 : num;
    }

    public boolean isFull() {
        // Example: with no reported maximum and 16 rules, 16 >= 16 makes the list full.
        return portForwardingList.getPortForwardingList().size() >= getMaxCount();
    }

    public Observable<Boolean> modifyPortForwarding(final PortForwardingBean portForwardingBean) {
        return service.send((short) 16562, portForwardingBean, String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> result) {
                        // The reply's payload is ignored: any reply that is not an error counts as
                        // success, and the local rule is replaced with the sent bean.
                        return true;
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        modifyRule(portForwardingBean);
                    }
                });
    }

    public Observable<Boolean> deletePortForwarding(final String id) {
        return service.send((short) 16563, new PortForwardingIdBean(id), String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> result) {
                        // Success is assumed for any reply that is not an error. The rule is then
                        // removed locally by the same id that was sent.
                        return true;
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        removeRule(id);
                    }
                });
    }

    public Observable<PortForwardingIdBean> addPortForwarding(final PortForwardingBean portForwardingBean) {
        // Wrapping the send in flatMap means service.send is invoked only when a subscriber
        // arrives. The returned id is attached to the bean before it is added locally.
        return Observable.just(portForwardingBean)
                .flatMap(new Function<PortForwardingBean, ObservableSource<TMPResult<PortForwardingIdBean>>>() {
                    @Override
                    public ObservableSource<TMPResult<PortForwardingIdBean>> apply(PortForwardingBean portForwardingBean) {
                        return service.send((short) 16561, portForwardingBean, PortForwardingIdBean.class);
                    }
                })
                .map(new Function<TMPResult<PortForwardingIdBean>, PortForwardingIdBean>() {
                    @Override
                    public PortForwardingIdBean apply(TMPResult<PortForwardingIdBean> result) {
                        return result.getResult();
                    }
                })
                .doOnNext(new Consumer<PortForwardingIdBean>() {
                    @Override
                    public void accept(PortForwardingIdBean result) {
                        addRule(portForwardingBean, result);
                    }
                });
    }
}
