/*
 * Edits the system time settings of a device, either from the internet or set by hand. On
 * `ON_CREATE` it starts a local one-per-second ticker seeded from the repository timestamp and
 * takes the repository snapshot as `setting`. The setters then change `setting` and raise
 * `syncNeeded`. `saveSystemTime` builds a partial bean from `setting`, or from the ticking
 * timestamp in manual mode, and applies it. `hasUnsavedChanges` compares `setting` with the live
 * repository value.
 */
package com.jaltatia.mercusys.viewmodel.systemtime;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import app.device.features.NetworkStateBase;
import app.setup.ResponseTypes;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeMerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeMerType;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSystemTimeMerRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.Utils.SystemTimeHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SystemTimeSetMerViewModel extends BaseViewModel implements LifecycleObserver {
	private final MeshSystemTimeMerRepository repository;
	/**
	 * Captured when the ticker subscribes, and disposed in `onCleared`.
	 */
	private Disposable timerDisposable;

	private final MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();
	private final MutableLiveData<Boolean> saveComplete = new MutableLiveData<>();
	private final MutableLiveData<Boolean> syncNeeded = new MutableLiveData<>();
	private final MutableLiveData<Long> timestamp = new MutableLiveData<>();
	/**
	 * Only stored and returned here; it does not affect saving.
	 */
	private boolean timeSetEnabled = true;

	/**
	 * Null until `onCreate`; every setter and `saveSystemTime` dereference it.
	 */
	private SystemTimeMerBean setting;

	public SystemTimeSetMerViewModel(Application application, NetworkStateBase networkStateContext) {
		super(application, networkStateContext);
		repository = ViewModelProviders.get(networkStateContext, MeshSystemTimeMerRepository.class);
	}

	private void startTimestampTicker() {
		// The first tick comes after 1 second and then one arrives every second, by default on
		// RxJava's computation scheduler, so ticks use `postValue`. The seed is set with
		// `setValue` on the subscribing thread. For example, a seed of 1000 reads 1003 after three
		// ticks.
		Observable.interval(1, 1, TimeUnit.SECONDS)
				.doOnNext((tick) -> {
					// Increment timestamp
					Long curTimestamp = timestamp.getValue();
					// A null seed is never advanced until `setTimestamp` provides a value.
					if (curTimestamp != null) timestamp.postValue(curTimestamp+1);
				})
				.doOnSubscribe((disposable) -> {
					// Sync with latest information from device
					timestamp.setValue(getRemoteTimestamp().getValue());
					// Kept so onCleared() can dispose the ticker.
					timerDisposable = disposable;
				}).subscribe();
	}

	public void markSyncNeeded() {
		syncNeeded.setValue(true);
	}

	public void saveSystemTime() {
		// In internet mode, the timezone, zone id and both NTP servers are sent. Otherwise only
		// the ticking timestamp is sent, after `unadjustForDst`, and it is left out when the
		// timestamp is null.
		boolean internet = setting.getType() == SystemTimeMerType.FROM_INTERNET;

		SystemTimeMerBean tmpSystemTimeMerBean = new SystemTimeMerBean();
		tmpSystemTimeMerBean.setType(setting.getType());

		if (internet) {
			tmpSystemTimeMerBean.setTimezone(setting.getTimezone());
			tmpSystemTimeMerBean.setZoneId(setting.getZoneId());
			tmpSystemTimeMerBean.setNtpServer1(setting.getNtpServer1());
			tmpSystemTimeMerBean.setNtpServer2(setting.getNtpServer2());
		} else {
			Long ts = timestamp.getValue();
			if (ts != null) {
				SystemTimeHelper helper = SystemTimeHelper.getInstance();
				tmpSystemTimeMerBean.setTimestamp(helper.unadjustForDst(ts));
			}
		}

		// The second argument is true exactly when the type is not `FROM_INTERNET`.
		repository.applySystemTime(tmpSystemTimeMerBean, !internet)
				.compose(ResponseTypes.getScheduler())
				.doOnSubscribe((r) -> saveSuccess.setValue(true))
				.doFinally(() -> saveSuccess.setValue(false))
				.doOnComplete(() -> saveComplete.setValue(true))
				.doOnError((e) -> saveComplete.setValue(false)).subscribe();
	}

	public void setTimeSetEnabled(boolean timeSetEnabled) {
		this.timeSetEnabled = timeSetEnabled;
	}

	public void setNtpServer(String serverName, boolean isServer1) {
		if (isServer1)
			setting.setNtpServer1(serverName);
		else
			setting.setNtpServer2(serverName);

		markSyncNeeded();
	}

	public void setTimeType(SystemTimeMerType systemTimeMerType) {
		setting.setType(systemTimeMerType);

		markSyncNeeded();
	}

	/**
	 * Writing the LiveData makes the ticker continue from the new value, and `setting` keeps the
	 * same value for comparison.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp.setValue(timestamp);

		setting.setTimestamp(timestamp);

		markSyncNeeded();
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		// Null if `onCreate` never ran. Clearing the field keeps a repeated call from disposing
		// again.
		if (timerDisposable != null) {
			timerDisposable.dispose();
			timerDisposable = null;
		}
	}

	public SystemTimeMerBean getSetting() {
		return setting;
	}

	public LiveData<Long> getTimestamp() {
		return timestamp;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	public void onCreate() {
		// Start the timestamp ticker
		startTimestampTicker();

		// The ticker is started first, so its seed comes from the repository timestamp before
		// `setting` is assigned.
		setting = repository.getSnapshot();
		markSyncNeeded();
	}

	public LiveData<Boolean> getSyncNeededLive() {
		return syncNeeded;
	}

	public LiveData<Boolean> getSaveCompleteLive() {
		return saveComplete;
	}

	public LiveData<SystemTimeMerBean> getSystemTimeLive() {
		return repository.getSystemTimeData();
	}

	public LiveData<Long> getRemoteTimestamp() {
		return repository.getTimestampData();
	}

	public LiveData<Boolean> getSaveSuccess() {
		return saveSuccess;
	}

	public boolean is24HourEnabled() {
		return setting.getIs24Hour();
	}

	public boolean hasUnsavedChanges() {
		SystemTimeMerBean remoteSetting = getSystemTimeLive().getValue();
		SystemTimeMerBean localSetting = setting;

		// Before both sides are available, no change is reported.
		if (localSetting == null || remoteSetting == null) return false;

		if (localSetting.getType() != remoteSetting.getType())
			return true;

		if (!localSetting.getTimestamp().equals(remoteSetting.getTimestamp()))
			return true;

		// Type and timestamp already match at this point. In internet mode, any difference in
		// timezone, zone id or either NTP server counts as a change.
		if (localSetting.getType() == SystemTimeMerType.FROM_INTERNET) {
			return !localSetting.getTimezone().equals(remoteSetting.getTimezone())
					|| !localSetting.getZoneId().equals(remoteSetting.getZoneId())
					|| !localSetting.getNtpServer1().equals(remoteSetting.getNtpServer1())
					|| !localSetting.getNtpServer2().equals(remoteSetting.getNtpServer2());
		} else {
			return !localSetting.getTimestamp().equals(remoteSetting.getTimestamp());
		}
	}

	public boolean isTimeSetEnabled() {
		return timeSetEnabled;
	}
}
