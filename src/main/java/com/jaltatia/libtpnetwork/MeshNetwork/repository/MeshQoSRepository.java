package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import app.device.features.NetworkStateBase;
import app.setup.BeanCopier;
import app.setup.SingleLiveEvent;
import app.core.storage.cache.CacheStorage;
import app.core.network.model.DeviceModel;
import app.common.network.model.QosMode;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.qos.QosBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import d.b.m;
import d.b.c0.d_2;
import d.b.c0.f_2;

/**
 * Keeps the current QoS bean, a backup copy of it and the QoS mode, and publishes the bean through
 * live data after each load, fetch and save.
 */
public class MeshQoSRepository extends ViewModel {

    private QosBean backupQosBean;
    private QosBean qosBean = new QosBean();
    private QosMode qosMode = null;
    /**
     * Volatile because the stream callbacks write this flag and isSaving may read it from a
     * different thread.
     */
    private volatile boolean saving = false;

    private q<QosBean> qosLiveData = new q<>();
    private SingleLiveEvent<Boolean> saveResult = new SingleLiveEvent<>();

    protected MeshQoSRepository(NetworkStateBase networkStateBase) {
        super(networkStateBase);
    }

    public boolean isSaving() {
        return saving;
    }

    /**
     * The bean and mode are replaced before the request goes out, so getQosBean and getQosMode
     * return the submitted values while the save is in flight. The backup is taken from the same
     * argument.
     */
    public m<Boolean> saveQos(final QosBean qosBean) {
        backupQosBean = qosBean.clone();//深度拷贝,避免引用变化
        this.qosBean = qosBean.clone();
        this.qosMode = qosBean.getQosMode();
        // Only error code 0 maps to true. Any other code still arrives as a normal value, not as
        // an error.
        return service.request((short) 16439, qosBean, String.class)
                .X(new f_2<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> result) {
                        return result.getErrorCode() == 0;
                    }
                }).z(new d_2<d.b.a0.b_2>() {
                    @Override
                    public void accept(d.b.a0.b_2 disposable) {
                        //标记为保存中
                        saving = true;
                    }
                }).y(new d_2<Boolean>() {
                    @Override
                    public void accept(Boolean bool) {
                        //通知保存成功
                        saveResult.k(true);
                    }
                }).w(new d_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        //保存失败时，恢复为备份值
                        if (backupQosBean != null) {
                            MeshQoSRepository.this.qosBean = backupQosBean;
                            MeshQoSRepository.this.qosMode = backupQosBean.getQosMode();
                        }
                        //通知保存失败
                        saveResult.k(false);
                    }
                }).A(new d.b.c0.a_2() {
                    @Override
                    public void run() {
                        saving = false;
                        //保存完成
                        qosLiveData.k(MeshQoSRepository.this.qosBean);
                    }
                });
    }

    @Override
    protected void onLoad(String deviceId) {
        super.onLoad(deviceId);
        // The mode is cleared even when a cached bean is found. Only saveQos and its error path
        // set it again, so getQosMode returns null until then.
        saving = false;
        this.qosMode = null;
        //DeviceModel.QosModel.getName()为表名，"mQosBean"为键
        CacheStorage.remove(deviceId,DeviceModel.QosModel.getName(), "mQosBean");
        QosBean qosData = CacheStorage.read(deviceId, DeviceModel.QosModel.getName(), "mLocalQosBean", QosBean.class);
        if (qosData != null) {
            qosBean = qosData;
            backupQosBean = BeanCopier.copy(qosData);
            qosLiveData.k(qosBean);
        }
    }

    @Override
    protected void onFetch(String deviceId) {
        super.onFetch(deviceId);
        CacheStorage.save(deviceId, qosBean, DeviceModel.QosModel.getName(), "mLocalQosBean");
    }

    public QosMode getQosMode() {
        return qosMode;
    }

    public QosBean getQosBean() {
        return qosBean;
    }

    public LiveData<QosBean> getQosLiveData() {
        return qosLiveData;
    }

    public m<QosBean> fetchQos() {
        return service.request((short) 16438, null, QosBean.class)
                .X(new f_2<TMPResult<QosBean>, QosBean>() {
            @Override
            public QosBean apply(TMPResult<QosBean> result) {
                // A fetch replaces the bean but leaves qosMode and the backup as they were.
                MeshQoSRepository.this.qosBean = result.getResult();
                return result.getResult();
            }
        }).y(new d_2<QosBean>() {
            @Override
            public void accept(QosBean qosBean) {
                qosLiveData.k(MeshQoSRepository.this.qosBean);
                // Runs after the fetched bean is published.
                fetchAccount();
            }
        });
    }

    public LiveData<Boolean> getSaveResult() {
        return saveResult;
    }
}
