package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import app.device.features.NetworkStateBase;
import app.core.network.types.DeviceModel;
import app.core.storage.cache.CacheStorage;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.portforwarding.PortForwardingBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.portforwarding.PortForwardingIdBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.portforwarding.result.PortForwardingListResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import d.b.c0.d_2;
import d.b.c0.f_2;
import d.b.m;
import d.b.p;

/**
 * Keeps the port forwarding rules and their maximum count for one device. They are cached under
 * PortForwardingModel and republished after each change.
 */
public class MeshPortForwardingRepository extends ViewModel {
    private PortForwardingListResult portForwardingList;
    private int maxCount;

    private q<PortForwardingListResult> portForwardingLiveData = new q<>();

    protected MeshPortForwardingRepository(NetworkStateBase account) {
        super(account);
    }

    /**
     * The cache is written before observers are notified.
     */
    private void notifyListChanged() {
        saveCache();
        portForwardingLiveData.k(portForwardingList);
    }

    private void setPortForwardingList(PortForwardingListResult portForwardingList) {
        this.portForwardingList = portForwardingList;
        // maxCount is refreshed on every list replacement, so getMaxCount reflects the latest
        // reply.
        maxCount = this.portForwardingList.getMaxCount();
        notifyListChanged();
    }

    private void addRule(PortForwardingBean portForwardingBean, PortForwardingIdBean id) {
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
        String moduleName = DeviceModel.PortForwardingModel.getName();
        // The old key is dropped on each load. portForwardingList is never null afterwards, so
        // isFull and the rule helpers can use it.
        CacheStorage.remove(deviceId, moduleName, "mCurPortForwardingList");
        PortForwardingListResult list = CacheStorage.read(deviceId, moduleName, "mPortForwardingList", PortForwardingListResult.class);
        portForwardingList = list == null ? new PortForwardingListResult() : list;
        maxCount = portForwardingList.getMaxCount();
        portForwardingLiveData.k(portForwardingList);
    }

    @Override
    protected void onFetch(String deviceId) {
        super.onFetch(deviceId);
        String moduleName = DeviceModel.PortForwardingModel.getName();
        CacheStorage.save(deviceId, portForwardingList, moduleName, "mPortForwardingList");
    }

    public m<PortForwardingListResult> fetchPortForwardingList() {
        return service.sendCommand((short) 16560, null, PortForwardingListResult.class)
                .X(new f_2<TMPResult<PortForwardingListResult>, PortForwardingListResult>() {
                    @Override
                    public PortForwardingListResult apply(TMPResult<PortForwardingListResult> result) {
                        return result.getResult();
                    }
                })
                .y(new d_2<PortForwardingListResult>() {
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
        // Goes through getMaxCount, so with no reported maximum the limit is 16. For example, 15
        // rules is not full and 16 is.
        return portForwardingList.getPortForwardingList().size() >= getMaxCount();
    }

    public m<Boolean> modifyPortForwarding(final PortForwardingBean portForwardingBean) {
        return service.sendCommand((short) 16562, portForwardingBean, String.class)
                .X(new f_2<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> result) {
                        // The reply content is ignored; any reply that reaches here counts as
                        // success, and the local rule is then replaced.
                        return true;
                    }
                })
                .y(new d_2<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        modifyRule(portForwardingBean);
                    }
                });
    }

    public m<Boolean> deletePortForwarding(final String id) {
        return service.sendCommand((short) 16563, new PortForwardingIdBean(id), String.class)
                .X(new f_2<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> result) {
                        // The reply content is ignored; any reply that reaches here counts as
                        // success, and the local rule is then removed.
                        return true;
                    }
                })
                .y(new d_2<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        removeRule(id);
                    }
                });
    }

    public m<PortForwardingIdBean> addPortForwarding(final PortForwardingBean portForwardingBean) {
        return m.W(portForwardingBean)
                .F(new f_2<PortForwardingBean, p<TMPResult<PortForwardingIdBean>>>() {
                    @Override
                    public p<TMPResult<PortForwardingIdBean>> apply(PortForwardingBean portForwardingBean) {
                        // The device assigns the id of the new rule in its reply.
                        return service.sendCommand((short) 16561, portForwardingBean, PortForwardingIdBean.class);
                    }
                })
                .X(new f_2<TMPResult<PortForwardingIdBean>, PortForwardingIdBean>() {
                    @Override
                    public PortForwardingIdBean apply(TMPResult<PortForwardingIdBean> result) {
                        return result.getResult();
                    }
                })
                .y(new d_2<PortForwardingIdBean>() {
                    @Override
                    public void accept(PortForwardingIdBean result) {
                        // The caller's bean is given the returned id before it is added. That way
                        // the local entry carries the id that deletePortForwarding later sends.
                        addRule(portForwardingBean, result);
                    }
                });
    }
}
