/*
 * Backs the parental-control time settings. Through the repository it saves an owner's daily
 * limits, bedtimes and optional pause times, and it adds new owners. It also compares edited
 * values with the repository's cached owner to decide whether anything changed. Save outcomes go
 * to saveResult, and add outcomes go to ownerResult, which pairs a code with the new owner id.
 * After a successful save or add, the owner's clients are turned into ClientBean records and
 * reported to AnalyticsManager. Pause times are sent and compared only when capability flag 5 is
 * reported.
 */
package com.jaltatia.mercusys.viewmodel.parentalcontrol.timecontrol;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.setup.BeanCopier;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.ParentalControlEvent;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.BedTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.TimeLimitBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

import com.jaltatia.mercusys.core.analysis.AnalyticsManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimeControlViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> saveResult = new MutableLiveData<>();
    /**
     * Holds (0, id) after an add succeeds, or (sub-code or 1, empty string) after it fails.
     */
    private MutableLiveData<TMPDataWrapper<String>> ownerResult = new MutableLiveData<>();
    private MeshParentalControlRepository repository;
    /**
     * Copy of the owner last found by selectOwner. It is null until a save succeeds and is
     * replaced only when a matching id is found.
     */
    private OwnerBean selectedOwner;

    public TimeControlViewModel(Application application, NetworkStateBase networkSource) {
        super(application, networkSource);
        repository = RepositoryProvider.get(networkSource, MeshParentalControlRepository.class);
    }

    @Override
    public int getUnsupportedErrorCode() {
        return 0;
    }

    public MutableLiveData<TMPDataWrapper<String>> getOwnerResult() {
        return ownerResult;
    }

    public MutableLiveData<Boolean> getSaveResult() {
        return saveResult;
    }

    public boolean isCloudMode() {
        return featureSupport.isCloudConnection();
    }

    public boolean isTimeOptionSupported() {
        return featureSupport.isParentalControlUponAppSupported(5);
    }

    public boolean isBedTimeSupported() {
        return featureSupport.isParentalControlUponAppSupported(2);
    }

    public void postParentalEvent(ParentalControlEvent event) {
        // Posts into the repository's event LiveData, the same object that getEventLiveData
        // returns.
        repository.getEventLiveData().postValue(event);
    }

    public void saveOwnerTime(OwnerBean bean) {
        final String ownerId = bean.getOwnerId();
        TimeLimitBean meshTimeLimitBean = bean.getTimeLimitBean();
        BedTimeBean meshBedTimeBean = bean.getBedTimeBean();

        // These stay null when the time option is unsupported, so modifyTime receives no pause
        // values instead of zeros.
        Integer workdayPauseTime = null;
        Integer weekendPauseTime = null;

        // Determine pause times based on feature support
        if (isTimeOptionSupported()) {
            workdayPauseTime = bean.getWorkday();
            weekendPauseTime = bean.getWeekend();
        }

        repository.modifyTime(ownerId, meshTimeLimitBean, meshBedTimeBean, workdayPauseTime, weekendPauseTime)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        // selectOwner must run before the analytics call, because
                        // syncClientsToAnalytics reads the field it sets. The owner is read back
                        // from the repository's list, not taken from the edited bean.
                        saveResult.postValue(true);
                        selectOwner(ownerId);
                        syncClientsToAnalytics(selectedOwner);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        saveResult.postValue(false);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void selectOwner(String ownerId) {
        // Iterates over a snapshot copy of the repository's list and stores a BeanCopier copy
        // rather than the repository's own bean.
        List<OwnerBean> ownerBeans = new ArrayList<>(repository.getOwnerList());
        for (OwnerBean ownerBean : ownerBeans) {
            if (ownerBean.getOwnerId().equals(ownerId)) {
                selectedOwner = BeanCopier.copy(ownerBean);
                break;
            }
        }
    }

    private void syncClientsToAnalytics(OwnerBean owner) {
        // A null owner or one with an empty id is skipped, and nothing is reported.
        if (owner != null && !TextUtils.isEmpty(owner.getOwnerId())) {
            List<OwnerBean> ownerList = Arrays.asList(owner);
            List<ClientBean> clientBeans = new ArrayList<>();
            String ownerId = owner.getOwnerId();

            // Each OwnerClientBean becomes one ClientBean tagged with the owner id. The client
            // type is set only when it is non-null and is otherwise left unset.
            for (OwnerClientBean tmpClient : owner.getClientBean()) {
                ClientBean client = new ClientBean();
                client.setOwner_id(ownerId);
                if (tmpClient.getClientType() != null) {
                    client.setClient_type(tmpClient.getClientType().toString());
                }
                client.setName(tmpClient.getName());
                client.setMac(tmpClient.getMacAddress());
                clientBeans.add(client);
            }

            // Reports a one-element owner list together with all of its clients; the final false
            // is passed as given.
            AnalyticsManager.getInstance().trackParentControl(repository.getAccount(), ownerList, clientBeans, false);
        }
    }

    public void fetchOwner(OwnerBean ownerBean) {
        // No schedulers are set here, unlike saveOwnerTime, so the callbacks run on whatever
        // thread the repository's observable emits on.
        repository.addOwner(ownerBean)
                .doOnNext(newOwner -> {
                    String ownerId = newOwner.getOwnerId();
                    // Code 0 marks success, as opposed to the non-zero codes posted on failure.
                    ownerResult.postValue(new TMPDataWrapper<>(0, ownerId));
                    syncClientsToAnalytics(newOwner);
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // ServiceException supplies its sub-code, and any other error is reported
                        // as 1. Both failure cases carry an empty owner id.
                        if (throwable instanceof ServiceException) {
                            ServiceException serviceException = (ServiceException) throwable;
                            ownerResult.postValue(new TMPDataWrapper<>(serviceException.getSubCode(), ""));
                        } else {
                            ownerResult.postValue(new TMPDataWrapper<>(1, ""));
                        }
                    }
                })
                .subscribe();
    }

    public MediatorLiveData<ParentalControlEvent> getEventLiveData() {
        return repository.getEventLiveData();
    }

    public boolean hasOwnerChanged(String ownerId, boolean isWorkdayLimitTimeOn, int workdayLimitTime,
                                   boolean isWeekendLimitTimeOn, int weekendLimitTime, boolean isSchoolNightBedTimeOn,
                                   int schoolNightTimeToSleep, int schoolNightTimeToWeekUp, boolean isWeekendNightBedTimeOn,
                                   int weekendNightTimeToSleep, int weekendNightTimeToWeekUp, int workdayPauseTime,
                                   int weekendPauseTime) {
        // Basic ownerId check
        if (TextUtils.isEmpty(ownerId)) {
            // An empty id is treated as changed without consulting the repository.
            return true;
        }

        // Find matching owner
        List<OwnerBean> ownerList = repository.getOwnerList();
        OwnerBean currentMeshOwner = null;
        for (OwnerBean meshOwner : ownerList) {
            if (ownerId.equals(meshOwner.getOwnerId())) {
                currentMeshOwner = meshOwner;
                break;
            }
        }

        if (currentMeshOwner == null) {
            // An id missing from the cached owner list reports no change.
            return false;
        }

        // Check pause time changes if supported
        if (isTimeOptionSupported()) {
            // Pause times count only when capability 5 is reported; otherwise differences in them
            // are ignored.
            if (currentMeshOwner.getWorkDayValue() != workdayPauseTime) return true;
            if (currentMeshOwner.getWeekendValue() != weekendPauseTime) return true;
        }

        // Missing time limit or bedtime settings count as changed
        if (currentMeshOwner.getTimeLimitBean() == null || currentMeshOwner.getBedTimeBean() == null)
            return true;

        // Check workday limit time
        if (currentMeshOwner.getTimeLimitBean().isWorkdayLimitTime() != isWorkdayLimitTimeOn) return true;

        // Check weekend limit time
        if (currentMeshOwner.getTimeLimitBean().isWeekendLimitTime() != isWeekendLimitTimeOn) return true;

        // Check school night bedtime
        if (currentMeshOwner.getBedTimeBean().isSetupSchoolNightBedTime() != isSchoolNightBedTimeOn) return true;

        // Check weekend night bedtime
        if (currentMeshOwner.getBedTimeBean().isSetupWeekendNightBedTime() != isWeekendNightBedTimeOn) return true;

        // Only check daily time changes if limits are enabled
        if (isWorkdayLimitTimeOn && currentMeshOwner.getTimeLimitBean().getWorkdayDailyTime() != workdayLimitTime)
            return true;
        // Daily minutes are compared only when that limit is on, because the toggles were already
        // checked above. With the weekend limit off, a stored 120 and a passed 60, this check is
        // skipped and no change is reported.
        if (isWeekendLimitTimeOn && currentMeshOwner.getTimeLimitBean().getWeekendDailyTime() != weekendLimitTime)
            return true;

        // Check bedtime changes
        if (isSchoolNightBedTimeOn && (
                currentMeshOwner.getBedTimeBean().getSchoolNightTimeToSleep() != schoolNightTimeToSleep
                        || currentMeshOwner.getBedTimeBean().getSchoolNightTimeToWeekUp() != schoolNightTimeToWeekUp))
            return true;

        // Bedtimes follow the same rule: sleep and wake values count only when that bedtime is on.
        if (isWeekendNightBedTimeOn && (
                currentMeshOwner.getBedTimeBean().getWeekendNightTimeToSleep() != weekendNightTimeToSleep
                        || currentMeshOwner.getBedTimeBean().getWeekendNightTimeToWeekUp() != weekendNightTimeToWeekUp))
            return true;

        // Reached only when every toggle matches and every enabled value equals the stored one.
        return false;
    }
}
