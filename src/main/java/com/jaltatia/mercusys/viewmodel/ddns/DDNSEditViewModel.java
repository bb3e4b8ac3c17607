/*
 * Loads the current DDNS domain from the shared repository as an editable prefix and submits a new
 * full domain back to it. The constructor ties domainName to the repository's setting LiveData and
 * cuts the fixed suffix off each update. saveDomain checks the prefix, submits the domain and
 * reports the outcome through errorCode. While a submit is in flight, the submitting flag makes
 * the observer ignore repository updates, so they do not overwrite the domain being saved.
 */
package com.jaltatia.mercusys.viewmodel.ddns;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.ddns.DDNSSettingBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDDNSRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class DDNSEditViewModel extends BaseViewModel {
    /**
     * 0: success
     * 1: unknown
     * 11: invalid syntax
     */
    private MutableLiveData<Integer> errorCode = new MutableLiveData<>();
    private MediatorLiveData<String> domainName = new MediatorLiveData<>();
    private MeshDDNSRepository repository;
    /**
     * Set in doOnSubscribe and cleared in doFinally, so it is true only while a submit runs.
     */
    private boolean submitting = false;

    public DDNSEditViewModel(Application application, NetworkStateBase iNetworkState) {
        super(application, iNetworkState);
        repository = ViewModelProviders.get(iNetworkState, MeshDDNSRepository.class);

        domainName.addSource(repository.getSettingLiveData(), new Observer<DDNSSettingBean>() {
            @Override
            public void onChanged(DDNSSettingBean ddnsSettingBean) {
                if (!submitting) {
                    String domain = "";
                    if (ddnsSettingBean != null && ddnsSettingBean.getDDNSInfo() != null
                            && ddnsSettingBean.getDDNSInfo().getDomainName() != null) {
                        String fullName = ddnsSettingBean.getDDNSInfo().getDomainName();
                        try {
                            // For a full name of abc followed by the suffix, lastIndexOf returns 3
                            // and the prefix abc is kept. A name without the suffix gives -1,
                            // substring throws, and the empty default is published instead.
                            domain = fullName.substring(0, fullName.lastIndexOf(".mercusysddns.com"));
                        } catch (IndexOutOfBoundsException ignored) {
                        }
                    }
                    domainName.setValue(domain);
                }
            }
        });
    }

    public LiveData<String> getDomainName() {
        return domainName;
    }

    public LiveData<Integer> getErrorCode() {
        return errorCode;
    }

    public void saveDomain(String domain) {
        // The argument must contain the suffix; otherwise lastIndexOf returns -1 and substring
        // throws. Only the part before the suffix is checked.
        String pureName = domain.substring(0, domain.lastIndexOf(".mercusysddns.com"));
        // The prefix must have at least one character, start with a letter or digit and then use
        // only letters, digits and hyphens. So my-home passes, while -home or an empty prefix sets
        // code 11 and sends no request.
        if (!pureName.matches("^[0-9a-zA-Z][0-9a-zA-Z-]*$")) {
            errorCode.setValue(11);
            return;
        }

        repository.submitDdnsInfo(true, domain)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable t) {
                        submitting = true;
                        // A null code tells observers that a request is pending.
                        errorCode.setValue(null);
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        errorCode.postValue(1);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        submitting = false;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        errorCode.setValue(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof ServiceException) {
                            // Service errors pass their sub code through; any other failure maps
                            // to 1.
                            errorCode.setValue(((ServiceException) throwable).getSubCode());
                        } else {
                            errorCode.setValue(1);
                        }
                    }
                });
    }
}
