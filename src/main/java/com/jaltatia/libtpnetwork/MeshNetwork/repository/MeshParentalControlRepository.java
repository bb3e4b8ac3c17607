/*
 * Extends the shared parental-control repository with mesh requests for owner filter levels,
 * per-owner blocked websites, the default website/app catalogue and the default filter-level
 * presets. Block and unblock change the owner list before sending, publish a copy through the
 * owner LiveData, and restore a snapshot taken beforehand if the request fails, except for the
 * error matched by ApiException.isError1010. The catalogue arrives in pages. requestWebsitesPage
 * repeats the request while handleDefaultWebsiteResult advances the start index in a shared params
 * object and buffers entries in pendingWebsites, until it sets the index to -1.
 * account.isNewProtocol() decides whether an owner's blocked URLs live in its filter-level detail
 * or in its blocked list.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.setup.BeanCopier;
import app.common.model.enums.FilterLevel;
import c.d.i.error.ApiException;

import com.jaltatia.libtpnetwork.MerNetwork.bean.system.params.managepassword.LoginAuthParams;
import com.jaltatia.libtpnetwork.MerNetwork.bean.system.params.managepassword.VerifyOldPwdParams;
import com.jaltatia.libtpnetwork.MerNetwork.repository.ParentalControlBaseRepository;
import com.jaltatia.libtpnetwork.MerNetwork.repository.system.MercusysAccountRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.DefaultFilterLevelBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.DefaultFilterLevelDetailBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.FilterLevelDetailBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params.OwnerBlockWebsiteParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params.OwnerDefaultWebsiteParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.params.OwnerModifyFilterLevelParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result.OwnerDefaultFilterLevelResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result.OwnerDefaultWebsiteResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class MeshParentalControlRepository extends ParentalControlBaseRepository {
    /**
     * Presets keyed by filter level. Once the map is non-empty, fetchDefaultFilterLevels returns
     * without a request.
     */
    private Map<FilterLevel, DefaultFilterLevelDetailBean> defaultFilterLevelDetails = new HashMap<>();
    /**
     * Collects catalogue entries across the pages of one download. It is emptied after the final
     * page or when a page request fails.
     */
    private List<String> pendingWebsites = new ArrayList<>();

    private MutableLiveData<Map<FilterLevel, DefaultFilterLevelDetailBean>> defaultFilterLevelLiveData = new MutableLiveData<>();

    protected MeshParentalControlRepository(NetworkStateBase account) {
        super(account);
    }

    private Observable<OwnerDefaultWebsiteResult> fetchDefaultWebsites(OwnerDefaultWebsiteParams params) {
        return service.send((short) 16442, params, OwnerDefaultWebsiteResult.class)
                .map(new Function<TMPResult<OwnerDefaultWebsiteResult>, OwnerDefaultWebsiteResult>() {
                    @Override
                    public OwnerDefaultWebsiteResult apply(TMPResult<OwnerDefaultWebsiteResult> tmpResult) {
                        return tmpResult.getResult();
                    }
                });
    }

    /**
     * Appends url to the matching owner's list in place and returns that owner. It returns null if
     * ownerId is empty or matches no owner. It does not check for duplicates or size, which is why
     * blockWebsite calls checkWebsiteBlockState first.
     */
    private OwnerBean addBlockedWebsite(String ownerId, String url) {
        OwnerBean targetOwner = null;
        for (OwnerBean bean : getOwnerList()) {
            if (TextUtils.isEmpty(ownerId) || !ownerId.equals(bean.getOwnerId())) {
                continue;
            }
            targetOwner = bean;
            List<String> urlList;
            if (account.isNewProtocol()) {
                urlList = bean.getFilterLevelDetailBean().getWebsiteList();
            } else {
                urlList = bean.getBlockedWebsiteList();
            }
            urlList.add(url);
            break;
        }
        return targetOwner;
    }

    /**
     * Removes the first occurrence of url from the matching owner's list and returns that owner,
     * or null when no owner matches.
     */
    private OwnerBean removeBlockedWebsite(String ownerId, String url) {
        OwnerBean targetOwner = null;
        for (OwnerBean bean : getOwnerList()) {
            if (TextUtils.isEmpty(ownerId) || !ownerId.equals(bean.getOwnerId())) {
                continue;
            }
            targetOwner = bean;
            List<String> urlList;
            if (account.isNewProtocol()) {
                urlList = bean.getFilterLevelDetailBean().getWebsiteList();
            } else {
                urlList = bean.getBlockedWebsiteList();
            }
            urlList.remove(url);
            break;
        }
        return targetOwner;
    }

    /**
     * Null lists become empty ones, so the owner's new detail bean never holds a null list. The
     * detail bean is replaced rather than edited, so with the new protocol, later block and
     * unblock calls work on the website list passed in here.
     */
    private OwnerBean updateOwnerFilterLevel(String ownerId, FilterLevel filterLevel, List<String> categoryList, List<String> websiteList) {
        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        if (websiteList == null) {
            websiteList = new ArrayList<>();
        }

        OwnerBean targetOwner = null;
        for (OwnerBean bean : getOwnerList()) {
            if (TextUtils.isEmpty(ownerId) || !ownerId.equals(bean.getOwnerId())) {
                continue;
            }

            targetOwner = bean;

            bean.setFilterLevel(filterLevel);
            FilterLevelDetailBean tempDetail = new FilterLevelDetailBean();
            tempDetail.setCategoryList(categoryList);
            tempDetail.setWebsiteList(websiteList);
            bean.setFilterLevelDetailBean(tempDetail);

            break;
        }
        return targetOwner;
    }

    private void handleDefaultWebsiteResult(Context context, OwnerDefaultWebsiteParams params, OwnerDefaultWebsiteResult result) {
        // Decides per reply whether paging stops. Only the branch where more pages follow returns
        // early, leaving startIndex unchanged from -1 for repeatUntil to request again. Every
        // other path sets startIndex to -1.
        final int defaultWebsiteVersion = result.getVersion();
        boolean needToUpdate = result.isNeedToUpdate();
        if (needToUpdate) {
            // With allReturn null, the reply's list is stored directly and pendingWebsites is not
            // touched.
            if (result.getAllReturn() != null) {
                if (result.getAllReturn()) {
                    // The pages gathered in pendingWebsites, this last one included, are passed
                    // here, and the list is cleared afterwards so the next load starts empty.
                    pendingWebsites.addAll(result.getWebsiteAppList());
                    setWebsiteAppConfig(defaultWebsiteVersion, pendingWebsites, result.isHasAppFilter());
                    params.setStartIndex(-1);
                    pendingWebsites.clear();
                } else {
                    // More pages follow: advance the start index and keep requesting
                    pendingWebsites.addAll(result.getWebsiteAppList());
                    // Example: start index 0 and a page reporting amount 50 make the next request
                    // start at 50; a following page of amount 30 moves it to 80.
                    params.setStartIndex(params.getStartIndex() + result.getAmount());
                    return;
                }
            } else {
                setWebsiteAppConfig(defaultWebsiteVersion, result.getWebsiteAppList(), result.isHasAppFilter());
            }
        } else {
            // When no update is needed but the stored version differs from the device's, app names
            // are reloaded for the device version. The config is then set with whatever
            // getWebsiteAppVersion returns after that call, a null list, and the reply's
            // app-filter flag.
            if (getWebsiteAppVersion() != defaultWebsiteVersion) {
                loadAppNamesByType(defaultWebsiteVersion, context);
            }
            setWebsiteAppConfig(getWebsiteAppVersion(), null, result.isHasAppFilter());
        }
        params.setStartIndex(-1);
    }

    /**
     * Null lists are replaced by empty ones, as in updateOwnerFilterLevel, so the request and the
     * later local update carry the same content.
     */
    private OwnerModifyFilterLevelParams buildModifyFilterLevelParams(String ownerId, FilterLevel filterLevel, List<String> categoryList, List<String> websiteList) {
        OwnerModifyFilterLevelParams params = new OwnerModifyFilterLevelParams();
        params.setOwnerId(ownerId);
        params.setFilterLevel(filterLevel);

        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        if (websiteList == null) {
            websiteList = new ArrayList<>();
        }
        FilterLevelDetailBean tempDetail = new FilterLevelDetailBean();
        tempDetail.setCategoryList(categoryList);
        tempDetail.setWebsiteList(websiteList);
        params.setFilterLevelDetailBean(tempDetail);
        return params;
    }

    // Returns 0 if the website can be blocked, 1 if the block list is full, 2 if it is already blocked
    private int checkWebsiteBlockState(String ownerId, String url) {
        // Only the first owner with a matching id is inspected. An empty or unknown ownerId leaves
        // urlList null, which counts as blockable. Example: 32 entries without url give 1, and 31
        // entries give 0.
        List<String> urlList = null;
        for (OwnerBean bean : getOwnerList()) {
            if (TextUtils.isEmpty(ownerId) || !ownerId.equals(bean.getOwnerId())) {
                continue;
            }
            if (account.isNewProtocol()) {
                urlList = bean.getFilterLevelDetailBean().getWebsiteList();
            } else {
                urlList = bean.getBlockedWebsiteList();
            }
            break;
        }

        if (urlList != null) {
            if (!urlList.contains(url)) {
                if (urlList.size() >= 32) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }

    /**
     * The same params object is reused on every repeat, and handleDefaultWebsiteResult mutates it
     * between requests. The Completable finishes once startIndex reaches -1.
     */
    private Completable requestWebsitesPage(final Context context, final OwnerDefaultWebsiteParams params) {
        return fetchDefaultWebsites(params)
                .doOnNext(new Consumer<OwnerDefaultWebsiteResult>() {
                    @Override
                    public void accept(OwnerDefaultWebsiteResult ownerDefaultWebsiteResult) {
                        handleDefaultWebsiteResult(context, params, ownerDefaultWebsiteResult);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Drops partial pages so a later download does not mix them with entries
                        // from the failed one.
                        pendingWebsites.clear();
                    }
                })
                .repeatUntil(() -> params.getStartIndex() == -1)
                .ignoreElements();
    }

    public boolean isOwnerBlockSupported() {
        return false;
    }

    public List<OwnerBean> getOwners() {
        return getOwnerList();
    }

    /**
     * Changes the device's admin password; a wrong old password fails with the device's error.
     */
    public Observable<Boolean> updatePassword(String oldPassword, String newPassword) {
        // Uses the account repository registered for this account and turns its completion into a
        // single true value.
        return ViewModelProviders.get(account, MercusysAccountRepository.class)
                .changePassword(new LoginAuthParams(oldPassword, newPassword))
                .andThen(Observable.just(true));
    }

    /**
     * Removes the owner only once the device has accepted the admin password.
     */
    public Observable<Boolean> unbindOwner(String ownerId, String password) {
        VerifyOldPwdParams params = new VerifyOldPwdParams();
        params.setPassword(password);
        return ViewModelProviders.get(account, MercusysAccountRepository.class)
                .verifyOldPassword(params)
                .andThen(removeOwner(ownerId));
    }

    public boolean isWebsiteBlocked(String ownerId, String url) {
        return 2 == checkWebsiteBlockState(ownerId, url);
    }

    public Observable<Boolean> modifyFilterLevel(final String ownerId, final FilterLevel filterLevel, final List<String> categoryList, final List<String> websiteList) {
        final OwnerModifyFilterLevelParams params = buildModifyFilterLevelParams(ownerId, filterLevel, categoryList, websiteList);
        return service.send((short) 16428, params, String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> tmpResult) {
                        // Success is judged by a zero error code, and the owner is updated locally
                        // only in that case.
                        return tmpResult.getErrorCode() == 0;
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        if (result) {
                            OwnerBean updateOwner = updateOwnerFilterLevel(ownerId, filterLevel, categoryList, websiteList);
                            if (updateOwner != null) {
                                // A copy is published so observers do not hold the instance kept
                                // in the owner list. setValue is LiveData's main-thread setter,
                                // unlike postValue.
                                getOwnerLiveData().setValue(BeanCopier.copy(updateOwner));
                            }
                        }
                    }
                });
    }

    public Observable<Boolean> blockWebsite(final String ownerId, final String url) {
        final int state = checkWebsiteBlockState(ownerId, url);
        // The full and already-blocked cases fail locally without contacting the device. They use
        // sub-codes -3401 and -3403 under the same opcode the request would have used.
        if (state == 1) {
            return Observable.error(new ServiceException("", account.isNewProtocol() ? 16432 : -8160, -3401, ""));
        } else if (state == 2) {
            return Observable.error(new ServiceException("", account.isNewProtocol() ? 16432 : -8160, -3403, ""));
        }

        // Snapshot taken before the local change so the error handler can put it back.
        final OwnerBean beforeResquestOwnerStatus = findOwnerCopy(ownerId);
        // This local change and its publication happen when blockWebsite is called, before and
        // independently of subscription.
        final OwnerBean updateOwner = addBlockedWebsite(ownerId, url);
        if (updateOwner != null) {
            getOwnerLiveData().setValue(BeanCopier.copy(updateOwner));
        }
        OwnerBlockWebsiteParams params = new OwnerBlockWebsiteParams();
        params.setOwnerId(ownerId);
        params.setWebsite(url);
        // Sent with sendToDevice and the owner id, unlike the other requests here, which use send.
        return service.sendToDevice(ownerId,
                account.isNewProtocol() ? (short) 16432 : (short) -8160,
                params,
                String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> tmpResult) {
                        return tmpResult.getErrorCode() == 0;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Except in the ApiException.isError1010 case, the snapshot is republished
                        // and replaces the owner with the same id in the list.
                        if (!ApiException.isError1010(throwable)) {
                            getOwnerLiveData().setValue(beforeResquestOwnerStatus);
                            ListIterator<OwnerBean> iterator = getOwnerList().listIterator();
                            while (iterator.hasNext()) {
                                OwnerBean tempOwner = iterator.next();
                                if (beforeResquestOwnerStatus != null && tempOwner.getOwnerId().equals(beforeResquestOwnerStatus.getOwnerId())) {
                                    iterator.set(beforeResquestOwnerStatus);
                                }
                            }
                        }
                    }
                });
    }

    public Observable<Boolean> unblockWebsite(final String ownerId, final String url) {
        int state = checkWebsiteBlockState(ownerId, url);
        // Any URL that is not currently blocked, including one under an unknown owner, succeeds at
        // once without a request.
        if (2 != state) {
            return Observable.just(Boolean.TRUE);
        }

        final OwnerBean beforeResquestOwnerStatus = findOwnerCopy(ownerId);
        final OwnerBean updateOwner = removeBlockedWebsite(ownerId, url);
        if (updateOwner != null) {
            getOwnerLiveData().setValue(BeanCopier.copy(updateOwner));
        }
        OwnerBlockWebsiteParams params = new OwnerBlockWebsiteParams();
        params.setOwnerId(ownerId);
        params.setWebsite(url);
        return service.sendToDevice(ownerId,
                account.isNewProtocol() ? (short) 16950 : (short) -8125,
                params,
                String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> tmpResult) {
                        return tmpResult.getErrorCode() == 0;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (!ApiException.isError1010(throwable)) {
                            getOwnerLiveData().setValue(beforeResquestOwnerStatus);
                            // Same rollback as in blockWebsite, using an index loop and List.set.
                            for (int i = 0; i < getOwnerList().size(); i++) {
                                OwnerBean tempOwner = getOwnerList().get(i);
                                if (beforeResquestOwnerStatus != null && tempOwner.getOwnerId().equals(beforeResquestOwnerStatus.getOwnerId())) {
                                    getOwnerList().set(i, beforeResquestOwnerStatus);
                                }
                            }
                        }
                    }
                });
    }

    public Observable<OwnerDefaultWebsiteResult> loadDefaultWebsites(final Context context, final boolean request) {
        // resolveWebsiteAppVersion runs eagerly on the caller's thread, because Observable.just
        // takes a ready value. Only the download runs on the io scheduler. With request false the
        // value is filtered out and the stream completes without a request. The result emits no
        // items, only completion or error.
        return Observable.just(resolveWebsiteAppVersion(context))
                .filter(page -> request)
                .flatMapCompletable(page -> loadWebsitesFromPage(context, page))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .toObservable();
    }

    public Observable<Boolean> fetchDefaultFilterLevels() {
        // A non-empty cache returns TRUE immediately. An empty one triggers a request, including
        // after an earlier reply that had no presets.
        if (!defaultFilterLevelDetails.isEmpty()) {
            return Observable.just(Boolean.TRUE);
        }
        return service.send((short) 16437, null, OwnerDefaultFilterLevelResult.class)
                .map(new Function<TMPResult<OwnerDefaultFilterLevelResult>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<OwnerDefaultFilterLevelResult> defaultFilterLevelResultTMPResult) {
                        OwnerDefaultFilterLevelResult result = defaultFilterLevelResultTMPResult.getResult();
                        // Rebuilt from scratch on every reply. If the reply repeats a filter
                        // level, the last entry for it wins.
                        defaultFilterLevelDetails.clear();
                        for (DefaultFilterLevelBean defaultFilterLevelBean : result.getFilterLevelBeanList()) {
                            defaultFilterLevelDetails.put(defaultFilterLevelBean.getFilterLevel(), defaultFilterLevelBean.getFilterLevelDetailBean());
                        }
                        // The posted map is the same mutable instance this class keeps and clears.
                        defaultFilterLevelLiveData.postValue(defaultFilterLevelDetails);
                        return Boolean.TRUE;
                    }
                });
    }

    public LiveData<Map<FilterLevel, DefaultFilterLevelDetailBean>> getDefaultFilterLevelLiveData() {
        return defaultFilterLevelLiveData;
    }

    public Completable loadWebsitesFromPage(final Context context, int page) {
        // Each download gets a fresh params object, so paging state from an earlier download never
        // carries over.
        ArrayList<Integer> orderList = new ArrayList<>();
        orderList.add(4390);
        orderList.add(1176);
        return requestWebsitesPage(context, new OwnerDefaultWebsiteParams(page, 0, orderList));
    }
}
