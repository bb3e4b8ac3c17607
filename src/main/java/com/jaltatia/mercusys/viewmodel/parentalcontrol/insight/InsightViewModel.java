/*
 * Exposes the state for the parental-control insight screen. It forwards the repository's owner,
 * insight and history LiveData to observers. Each repository call (load history, load insights,
 * load everything, block, unblock) becomes a fire-and-forget subscription that posts a success
 * flag or an error code to a LiveData held here. Owner data reaches the UI only through
 * ownerLiveData, which mirrors the repository's owner stream but drops nulls, so the block checks
 * read the last non-null owner. Feature checks combine device capability flags with the connection
 * type, and integer result codes use 0 for success.
 */
package com.jaltatia.mercusys.viewmodel.parentalcontrol.insight;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.core.common.util.DisplayHelper;
import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.setup.SingleLiveEvent;
import c.d.i.error.ApiException;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.InsightBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.WebsiteViewMoment;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result.OwnerObtainInsightHistoryResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result.OwnerObtainInsightResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class InsightViewModel extends BaseViewModel {
    private MeshParentalControlRepository repository;
    /**
     * Holds the outcome of the last block request: 0 on success, a ServiceException sub-code, or 1
     * for any other failure. Nothing is posted when the repository emits false.
     */
    private MutableLiveData<Integer> blockError = new MutableLiveData<>();
    private MutableLiveData<Boolean> unblockResult = new MutableLiveData<>();
    /**
     * Set only by loadAll: true for each combined emission, false when any part of the chain
     * fails.
     */
    private SingleLiveEvent<Boolean> loadResult = new SingleLiveEvent<>();
    private MediatorLiveData<OwnerBean> ownerLiveData = new MediatorLiveData<>();
    private MutableLiveData<Boolean> insightResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> websiteAdded = new MutableLiveData<>();

    public InsightViewModel(Application application, NetworkStateBase networkSource) {
        super(application, networkSource);
        repository = RepositoryProvider.get(networkSource, MeshParentalControlRepository.class);
        // The mediator forwards only non-null owners, so a null from the repository leaves the
        // previous owner in place. Because postValue delivers later on the main thread, getValue
        // right after a change can still return the old owner.
        ownerLiveData.addSource(repository.getOwnerLiveData(), new Observer<OwnerBean>() {
            @Override
            public void onChanged(OwnerBean ownerBean) {
                if (ownerBean != null) {
                    ownerLiveData.postValue(ownerBean);
                }
            }
        });
    }

    public LiveData<Integer> getBlockError() {
        return blockError;
    }

    public void loadWebsiteViews(String ownerId) {
        repository.obtainInsightHistory(ownerId)
                .doOnNext(new Consumer<List<WebsiteViewMoment>>() {
                    @Override
                    public void accept(List<WebsiteViewMoment> websiteViewMoments) {
                        // The emitted list is not read here; observers get the history itself from
                        // getOwnerHistory.
                        InsightViewModel.this.websiteAdded.postValue(true);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors for which isError1010 is true post nothing, so observers keep
                        // their previous flag. Any other error posts false.
                        if (ApiException.isError1010(throwable)) return;
                        InsightViewModel.this.websiteAdded.postValue(false);
                    }
                })
                .subscribe();
    }

    public LiveData<OwnerObtainInsightHistoryResult> getOwnerHistory() {
        return repository.getInsightHistoryLiveData();
    }

    public MutableLiveData<Boolean> getWebsiteAddedResult() {
        return websiteAdded;
    }

    public MutableLiveData<Boolean> getInsightLoadResult() {
        return insightResult;
    }

    public LiveData<OwnerObtainInsightResult> getOwnerResult() {
        return repository.getInsightResultLiveData();
    }

    public int getUnknownErrorCode() {
        return -3403;
    }

    @Override
    public int getUnsupportedErrorCode() {
        return -3401;
    }

    public int getSuccessCode() {
        return 0;
    }

    public LiveData<Boolean> getLoadResult() {
        return loadResult;
    }

    public LiveData<Boolean> getCheckStatus() {
        return repository.getSetupLiveData();
    }

    public LiveData<Boolean> getUnblockResult() {
        return unblockResult;
    }

    public LiveData<OwnerBean> getOwnerLiveData() {
        return ownerLiveData;
    }

    public int getInsightCount() {
        // Reads the repository's cached result without fetching, so the count is 0 until a result
        // has arrived.
        OwnerObtainInsightResult result = repository.getInsightResultLiveData().getValue();
        return result == null ? 0 : result.getInsightBeans().size();
    }

    /**
     * Returns true only when the held owner is the requested one. As the repository's block and
     * unblock, the new protocol reads the filter-level website list; otherwise the blocked list.
     * The URL must match an entry exactly.
     */
    public boolean isWebsiteBlocked(String ownerId, String url) {
        if (ownerLiveData.getValue() != null) {
            OwnerBean bean = ownerLiveData.getValue();
            if (bean.getOwnerId().equals(ownerId)) {
                List<String> websiteList;
                if (featureSupport.isNewProtocol()) {
                    websiteList = bean.getFilterLevelDetailBean().getWebsiteList();
                } else {
                    websiteList = bean.getBlockedWebsiteList();
                }
                return websiteList.contains(url);
            }
        }
        return false;
    }

    public boolean isBlockFeatureEnabled() {
        // Capability flag 6 matters only on a cloud connection. Without one, the feature is
        // enabled whatever the flag says.
        return featureSupport.isParentalControlUponAppSupported(6)
                || !featureSupport.isCloudConnection();
    }

    public boolean isInsightFeatureEnabled() {
        // Same rule as isBlockFeatureEnabled, with capability flag 4.
        return featureSupport.isParentalControlUponAppSupported(4)
                || !featureSupport.isCloudConnection();
    }

    public boolean isOnline() {
        return DisplayHelper.isNetworkAvailable(getApplication());
    }

    /** The repository refuses a block once an owner's website list holds this many entries. */
    public int getWebsiteLimit() {
        return 32;
    }

    /**
     * True when the held owner carries the list that isWebsiteBlocked reads: the filter-level
     * list in the new protocol, the blocked list otherwise.
     */
    public boolean hasFilterList() {
        OwnerBean bean = ownerLiveData.getValue();
        return bean != null && (!featureSupport.isNewProtocol() || bean.getFilterLevelDetailBean() != null);
    }

    public boolean canManage() {
        return repository.isLoggedIn();
    }

    public void refreshInsights(String ownerId) {
        // Triggers a fetch and ignores its outcome; the result reaches observers only through
        // getOwnerResult.
        repository.obtainInsights(ownerId).subscribe();
    }


    public void loadAll(String ownerId) {

        // Raw list of the repository streams to combine. They are built before the owner request
        // but are subscribed only when the zip returned inside flatMap is subscribed.
        List observables = new ArrayList<>();
        observables.add(repository.obtainInsightHistory(ownerId));
        observables.add(repository.obtainInsights(ownerId));
        observables.add(repository.obtainInsights(ownerId));
        repository.obtainOwner(ownerId)
                .flatMap(new Function<OwnerBean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(OwnerBean owner) {
                        // zip pairs the n-th emission of every source, so each combined item needs
                        // one emission from all of them. The array passes through unchanged
                        // because only its arrival matters.
                        return Observable.zip(observables, new Function<Object[], Object>() {
                            @Override
                            public Object apply(Object[] list) {
                                return list;
                            }
                        });
                    }
                }).doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) {
                        // Each owner emission starts a new zip, and every zipped emission posts
                        // true.
                        loadResult.postValue(true);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error from obtainOwner or from any zipped source ends the chain and
                        // posts false.
                        loadResult.postValue(false);
                    }
                })
                .subscribe();

    }

    public void blockWebsite(String ownerId, String url) {
        // The doOn callbacks sit before observeOn, so they run on the emitting thread; postValue
        // lets them publish from a background thread.
        repository.blockWebsite(ownerId, url)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean ret) {
                        // A false result posts nothing, so observers see no change.
                        if (ret) {
                            blockError.postValue(0);
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // ServiceException supplies its own sub-code. Every other failure is
                        // reported as 1, which stays distinct from the success code 0.
                        if (throwable instanceof ServiceException) {
                            ServiceException localDataException = (ServiceException) throwable;
                            blockError.postValue(localDataException.getSubCode());
                        } else {
                            blockError.postValue(1);
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public void unblockWebsite(String ownerId, String url) {
        repository.unblockWebsite(ownerId, url)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean ret) {
                        // The Boolean is not inspected: any emission posts true, and only an error
                        // posts false.
                        unblockResult.postValue(true);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        unblockResult.postValue(false);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public void loadInsights(String ownerId) {
        // Handled like loadWebsiteViews: each emitted list posts true, errors passing isError1010
        // post nothing, and other errors post false.
        repository.obtainInsights(ownerId)
                .doOnNext(new Consumer<List<InsightBean>>() {
                    @Override
                    public void accept(List<InsightBean> tmpRet) {
                        insightResult.postValue(true);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (ApiException.isError1010(throwable)) return;
                        insightResult.postValue(false);
                    }
                })
                .subscribe();
    }
}
