/*
 * Keeps the mesh QoS settings for one device in memory, mirrors them to LiveData and persists them
 * through CacheStorage. onLoad restores the bean cached under the local key and drops an older
 * key, while onFetch writes the current bean back under that same local key. fetchQos and saveQos
 * reach the device through the inherited service. Both replace the in-memory bean and push it to
 * qosLiveData. saveQos rolls back to a backup clone when the device rejects the change or the
 * request fails. saveResult carries a one-shot success flag for each save.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.setup.BeanCopier;
import app.setup.SingleLiveEvent;
import app.core.storage.cache.CacheStorage;
import app.common.network.type.ModelType;
import app.common.network.model.QosMode;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.qos.QosBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class MeshQoSRepository extends ViewModel {

    /**
     * Holds the bean from before the latest save and is restored when that save is rejected or
     * fails; onLoad also sets it from the cached bean.
     */
    private QosBean backupQosBean;
    private QosBean qosBean = new QosBean();
    /**
     * Only saveQos gives this a value. onLoad resets it to null, and fetchQos leaves it alone, so
     * it stays null after a load even when a cached bean is restored.
     */
    private QosMode qosMode = null;
    /**
     * volatile so that writes made in the Rx callbacks are visible to isSaving callers on other
     * threads.
     */
    private volatile boolean saving = false;

    private MutableLiveData<QosBean> qosLiveData = new MutableLiveData<>();
    private SingleLiveEvent<Boolean> saveResult = new SingleLiveEvent<>();

    protected MeshQoSRepository(NetworkStateBase networkStateBase) {
        super(networkStateBase);
    }

    public boolean isSaving() {
        return saving;
    }

    /**
     * The bean and mode are replaced before the request goes out, so getQosBean and getQosMode
     * return the submitted values while the save is in flight. The backup is the bean held before.
     */
    public Observable<Boolean> saveQos(final QosBean qosBean) {
        backupQosBean = this.qosBean.clone();//深度拷贝,避免引用变化
        // The caller's bean is cloned too, so later edits to the argument do not change the held
        // state; the request below still sends the argument itself.
        this.qosBean = qosBean.clone();
        this.qosMode = qosBean.getQosMode();
        // The field changes above take effect as soon as saveQos is called, whereas saving only
        // becomes true when the returned Observable is subscribed. A zero error code maps to true
        // and any other code to false.
        return service.send((short) 16439, qosBean, String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> result) {
                        return result.getErrorCode() == 0;
                    }
                }).doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        //标记为保存中
                        saving = true;
                    }
                }).doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) {
                        //保存失败时，恢复为备份值
                        if (!success && backupQosBean != null) {
                            MeshQoSRepository.this.qosBean = backupQosBean;
                            MeshQoSRepository.this.qosMode = backupQosBean.getQosMode();
                        }
                        //通知保存结果
                        saveResult.postValue(success);
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        //保存失败时，恢复为备份值
                        if (backupQosBean != null) {
                            MeshQoSRepository.this.qosBean = backupQosBean;
                            MeshQoSRepository.this.qosMode = backupQosBean.getQosMode();
                        }
                        //通知保存失败
                        saveResult.postValue(false);
                    }
                }).doOnTerminate(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        // doOnTerminate runs after either onComplete or onError, so qosLiveData
                        // receives the restored bean on failure and the submitted bean on success.
                        saving = false;
                        //保存完成
                        qosLiveData.postValue(MeshQoSRepository.this.qosBean);
                    }
                });
    }

    @Override
    protected void onLoad(String deviceId) {
        super.onLoad(deviceId);
        saving = false;
        this.qosMode = null;
        //ModelType.QosModel.getName()为表名，"mQosBean"为键
        CacheStorage.remove(deviceId,ModelType.QosModel.getName(), "mQosBean");
        // The current bean is replaced only when a cached one exists; otherwise the bean already
        // held is kept and nothing is posted.
        QosBean qosData = CacheStorage.read(deviceId, ModelType.QosModel.getName(), "mLocalQosBean", QosBean.class);
        if (qosData != null) {
            qosBean = qosData;
            backupQosBean = BeanCopier.copy(qosData);
            qosLiveData.postValue(qosBean);
        }
    }

    @Override
    protected void onFetch(String deviceId) {
        super.onFetch(deviceId);
        // The in-memory bean at this moment is what gets cached, and it is the value the next
        // onLoad will restore.
        CacheStorage.save(deviceId, qosBean, ModelType.QosModel.getName(), "mLocalQosBean");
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

    public Observable<QosBean> fetchQos() {
        return service.send((short) 16438, null, QosBean.class)
                .map(new Function<TMPResult<QosBean>, QosBean>() {
            @Override
            public QosBean apply(TMPResult<QosBean> result) {
                // The field is set inside map, so it changes on every emitted result. A null
                // result is stored and posted as is.
                MeshQoSRepository.this.qosBean = result.getResult();
                return result.getResult();
            }
        }).doOnNext(new Consumer<QosBean>() {
            @Override
            public void accept(QosBean qosBean) {
                qosLiveData.postValue(MeshQoSRepository.this.qosBean);
                // fetchAccount is inherited and runs after each emitted result, once the bean has
                // been posted.
                fetchAccount();
            }
        });
    }

    public LiveData<Boolean> getSaveResult() {
        return saveResult;
    }
}
