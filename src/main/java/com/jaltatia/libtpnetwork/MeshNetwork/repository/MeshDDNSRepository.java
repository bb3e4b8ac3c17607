/*
 * Keeps one mesh's DDNS setting in settingBean and posts each change to settingLiveData.
 * observeSetting subscribes to settingSubject for a single Result and starts refreshSetting on
 * subscribe. refreshSetting runs requestSetting on a new thread unless a fetch is already marked
 * in flight, then publishes either the bean or the error to the subject. onLoad fills settingBean
 * from CacheStorage and onFetch writes it back. saveDdnsInfo and submitDdnsInfo send the same
 * command and change the local bean only after the device replies.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.session.CloudContextManager;
import app.setup.AppPreferences;
import app.common.network.type.ModelType;
import app.core.storage.cache.CacheStorage;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ddns.DDNSInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ddns.DDNSSettingBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Result;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;
import io.reactivex.subjects.PublishSubject;

public class MeshDDNSRepository extends ViewModel {

    private AppPreferences preferences = AppPreferences.getInstance();

    /**
     * Current setting. It stays null until onLoad or a successful requestSetting assigns it.
     * applyDdnsInfo and updateLocalDdnsInfo change it in place, so they need one of those to have
     * run first.
     */
    private DDNSSettingBean settingBean;
    private MutableLiveData<DDNSSettingBean> settingLiveData = new MutableLiveData<>();
    /**
     * A PublishSubject keeps no history, so each observeSetting subscriber gets only the Results
     * published after it subscribed.
     */
    private Subject<Result<DDNSSettingBean>> settingSubject = PublishSubject.create();
    /**
     * While true, refreshSetting drops further refresh requests, and their callers wait on
     * settingSubject for the result of the fetch already running. It is set on the fetch path and
     * cleared in both the success and the error handler.
     */
    private boolean fetching = false;
    protected MeshDDNSRepository(NetworkStateBase deviceFeatures) {
        super(deviceFeatures);


    }


    /**
     * Replaces the cached bean with the device's reply. When the reply's ap-changed flag is false,
     * it sets the active account's show-dialog preference to true. Nothing is posted here;
     * requestSetting's doOnNext posts the returned bean.
     */
    private DDNSSettingBean updateSettingBean(final DDNSSettingBean bean) {
        settingBean = bean;
        if (!bean.isApChanged()) {
            setNeedToShowApChangedDialog(true);
        }
        // fetchAccount runs before the new bean is returned, so the caller's follow-up publish sees
        // reloaded state.
        fetchAccount();
        return settingBean;
    }

    /**
     * Sets DDNS to enabled and clears the ap-changed flag, so the local copy matches what the
     * device accepted, then posts the changed bean.
     */
    private void applyDdnsInfo(final DDNSInfoBean data) {
        settingBean.setDdnsEnable(true);
        settingBean.setApChanged(false);
        settingBean.setDDNSInfo(data);
        fetchAccount();
        settingLiveData.postValue(settingBean);
    }

    /**
     * Reuses the existing DDNSInfoBean when there is one, so only its status and domain name
     * change; otherwise it attaches a new one built from the two values.
     */
    private void updateLocalDdnsInfo(final boolean ddnsStatus, final String domainName) {
        settingBean.setDdnsEnable(true);
        settingBean.setApChanged(false);
        if (settingBean.getDDNSInfo() == null) {
            settingBean.setDDNSInfo(new DDNSInfoBean(ddnsStatus, domainName));
        } else {
            settingBean.getDDNSInfo().setDdnsStatus(ddnsStatus);
            settingBean.getDDNSInfo().setDomainName(domainName);
        }
        fetchAccount();
        settingLiveData.postValue(settingBean);
    }

    private void refreshSetting() {
        // Example: if a second refresh arrives after the first has set fetching, its filter drops
        // the item and no second request is sent. The caller behind it still receives the first
        // fetch's Result through settingSubject.
        Observable.just(1)
                .subscribeOn(Schedulers.newThread())
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer integer) {
                        return !fetching;
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<DDNSSettingBean>>() {
                    @Override
                    public ObservableSource<DDNSSettingBean> apply(Integer integer) {
                        fetching = true;
                        return requestSetting();
                    }
                })
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<DDNSSettingBean>() {
                    @Override
                    public void accept(DDNSSettingBean useBean) {
                        fetching = false;
                        settingSubject.onNext(new Result<>(useBean));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        fetching = false;
                        // Errors are wrapped in a Result instead of calling onError on
                        // settingSubject, which would end the subject for every later subscriber.
                        settingSubject.onNext(new Result<>(throwable));
                    }
                });
    }

    /**
     * Sends command 16592 with no payload. The reply passes through updateSettingBean, which
     * replaces the cache and may set the preference, and is then posted to settingLiveData.
     */
    private Observable<DDNSSettingBean> requestSetting() {
        return service.send((short) 16592, null, DDNSSettingBean.class)
                .map(new Function<TMPResult<DDNSSettingBean>, DDNSSettingBean>() {
                    @Override
                    public DDNSSettingBean apply(TMPResult<DDNSSettingBean> result) {
                        return updateSettingBean(result.getResult());
                    }
                })
                .doOnNext(new Consumer<DDNSSettingBean>() {
                    @Override
                    public void accept(DDNSSettingBean bean) {
                        settingLiveData.postValue(bean);
                    }
                });
    }

    public LiveData<DDNSSettingBean> getSettingLiveData(){
        return settingLiveData;
    }

    /**
     * The key is the active cloud account's user name followed by a fixed suffix, so each account
     * has its own flag. It is false until set, and an active context with an account is required.
     */
    public boolean isNeedToShowApChangedDialog() {
        TCAccountBean bean = CloudContextManager.getActiveContext().getAccount();
        return preferences.getBoolean(bean.getCloudUserName() + "is_need_to_show_ap_changed_dialog", false);
    }

    public void setNeedToShowApChangedDialog(boolean isNeedToShow) {
        TCAccountBean bean = CloudContextManager.getActiveContext().getAccount();
        preferences.putBoolean(bean.getCloudUserName() + "is_need_to_show_ap_changed_dialog", isNeedToShow);
    }

    @Override
    protected void onLoad(String macAddress) {
        super.onLoad(macAddress);
        String modelName = ModelType.DDNSModel.getName();
        // Removes the "mCurSettingBean" entry, then reads the bean that onFetch stored under
        // "mDDNSSettingInfo".
        CacheStorage.remove(macAddress, modelName, "mCurSettingBean");
        DDNSSettingBean bean = CacheStorage.read(macAddress, modelName, "mDDNSSettingInfo", DDNSSettingBean.class);
        // Falls back to an empty bean, so settingBean is not null once onLoad has run.
        settingBean = bean == null ? new DDNSSettingBean() : bean;
        settingLiveData.postValue(settingBean);
    }

    @Override
    protected void onFetch(String macAddress) {
        super.onFetch(macAddress);
        CacheStorage.save(macAddress, settingBean, ModelType.DDNSModel.getName(), "mDDNSSettingInfo");
    }

    /**
     * Emits true once command 16593 succeeds. The reply body is ignored and the local bean is
     * built from the data that was passed in. A failed send emits the error and leaves settingBean
     * unchanged.
     */
    public Observable<Boolean> saveDdnsInfo(final DDNSInfoBean data) {
        return service.send((short) 16593, data, String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> result) {
                        applyDdnsInfo(data);
                        return true;
                    }
                });
    }

    public Observable<Boolean> submitDdnsInfo(final boolean ddnsStatus, final String domainName) {
        return service.send((short) 16593, new DDNSInfoBean(ddnsStatus, domainName), String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> result) {
                        return true;
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        updateLocalDdnsInfo(ddnsStatus, domainName);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the unchanged bean is posted again, so observers get back the
                        // last confirmed state.
                        settingLiveData.postValue(settingBean);
                    }
                });
    }

    /**
     * take(1) makes each subscription receive one Result and then complete. A Result without a
     * value was built from a throwable in refreshSetting and is turned back into an error.
     */
    public Observable<DDNSSettingBean> observeSetting() {
        return settingSubject.take(1L)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable task) {
                        refreshSetting();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Result<DDNSSettingBean>, ObservableSource<DDNSSettingBean>>() {
                    @Override
                    public ObservableSource<DDNSSettingBean> apply(Result<DDNSSettingBean> response) {
                        if (response.getValue() == null) {
                            return Observable.error(response.getError());
                        }
                        return Observable.just(response.getValue());
                    }
                });
    }
}
