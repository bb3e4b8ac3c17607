/*
 * Loads and shows the router's system time. `refreshSystemTime` fetches the system time, passes it
 * to `SystemTimeHelper` for its DST rules, then fetches the timezone list and loads it into the
 * same helper. `set24HourFormat` sends a bean that carries only the 24-hour flag. Both requests
 * use `requestSuccess` as a busy flag, true on subscribe and false when they end. The live system
 * time and timestamp come straight from the repository.
 */
package com.jaltatia.mercusys.viewmodel.systemtime;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.setup.ResponseTypes;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeMerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSystemTimeMerRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.Utils.SystemTimeHelper;

/**
 * Status screen for system time. onCleared() stops the repository ticker when this model is cleared.
 */
public class SystemTimeMerViewModel extends BaseViewModel {
	private final MeshSystemTimeMerRepository repository;

	private final MutableLiveData<Boolean> requestSuccess = new MutableLiveData<>();
	private final MutableLiveData<Boolean> loadError = new MutableLiveData<>();
	private final MutableLiveData<Boolean> saveComplete = new MutableLiveData<>();

	public SystemTimeMerViewModel(Application application, NetworkStateBase networkStateBase) {
		super(application, networkStateBase);
		repository = ViewModelProviders.get(networkStateBase, MeshSystemTimeMerRepository.class);
		// The helper's labels are initialised with the application before any refresh gives it
		// data.
		SystemTimeHelper.getInstance().initLabels(getApplication());
	}

	public void refreshSystemTime() {
		// `flatMap` starts the timezone fetch only after a system-time item arrives, so timezones
		// load after the DST rules are updated. If the first fetch fails, the second never runs,
		// and `loadError` receives false.
		repository.fetchSystemTime()
				.doOnNext((systemTimeMerBean) -> SystemTimeHelper.getInstance()
						.updateDstRules(systemTimeMerBean))
				.flatMap((systemTimeBean) -> repository.fetchTimezoneList())
				.doOnNext((timezoneListMerBean) -> SystemTimeHelper.getInstance()
						.loadTimezones(getApplication(), timezoneListMerBean.getTimezoneList()))
				.compose(ResponseTypes.getScheduler())
				.doOnSubscribe((r) -> requestSuccess.setValue(true))
				.doFinally(() -> requestSuccess.setValue(false))
				.doOnError((e) -> loadError.setValue(false)).subscribe();
	}

	public void set24HourFormat(boolean is24HourFormat) {
		// Only the 24-hour flag is set; the other fields of this bean are left unset.
		SystemTimeMerBean tmpSystemTimeMerBean = new SystemTimeMerBean();
		tmpSystemTimeMerBean.setIs24Hour(is24HourFormat);

		repository.setSystemTime(tmpSystemTimeMerBean)
				.compose(ResponseTypes.getScheduler())
				.doOnSubscribe((r) -> requestSuccess.setValue(true))
				.doFinally(() -> requestSuccess.setValue(false))
				.doOnComplete(() -> saveComplete.setValue(true))
				.doOnError((e) -> saveComplete.setValue(false)).subscribe();
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		repository.stopTicker();
	}

	public LiveData<Boolean> getLoadError() {
		return loadError;
	}

	public LiveData<Boolean> getSaveComplete() {
		return saveComplete;
	}

	public LiveData<SystemTimeMerBean> getSystemTimeLive() {
		return repository.getSystemTimeData();
	}

	public LiveData<Long> getTimestampLive() {
		return repository.getTimestampData();
	}

	public LiveData<Boolean> getRequestSuccess() {
		return requestSuccess;
	}

	public boolean is24HourFormat() {
		SystemTimeMerBean remoteSystemTime = getSystemTimeLive().getValue();
		// Defaults to 24-hour format while no system time has been loaded.
		return remoteSystemTime == null ? true : remoteSystemTime.getIs24Hour();
	}
}
