/*
 * Shows the device time and timezone options for the older system-time repository.
 * `loadDeviceTime` fetches the device time and starts a ticker that posts an estimated device time
 * every second, derived from a fixed offset to the local clock. `saveSystemTime` sends a bean and
 * reports the result once through a `SingleLiveEvent`.
 */
package com.jaltatia.mercusys.viewmodel.systemtime;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.device.features.NetworkStateBase;
import app.setup.SingleLiveEvent;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimezoneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSystemTimeRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SystemTimeViewModel extends BaseViewModel {
	private MeshSystemTimeRepository repository;
	private SingleLiveEvent<Boolean> saveResult = new SingleLiveEvent<>();

	private MutableLiveData<Long> currentTime = new MutableLiveData<>();
	/**
	 * Non-null once the ticker has started, which stops any later call from starting a second one.
	 */
	private Disposable timerDisposable = null;

	public SystemTimeViewModel(Application application, NetworkStateBase networkStateBase) {
		super(application, networkStateBase);
		repository = ViewModelProviders.get(networkStateBase, MeshSystemTimeRepository.class);
	}

	private void startClockTicker(Long timestamp) {
		// Only the first call sets the offset; later device times are ignored.
		if (timerDisposable == null) {
			// Remember localtime -> devicetime offset when we were first called
			// Compute how much ms offset is to add on to get latest device time
			long offset = timestamp - System.currentTimeMillis();

			// With an initial delay of 0, the first value is posted at once. Work runs on the io
			// scheduler, hence `postValue`.
			timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
					.subscribeOn(Schedulers.io())
					.subscribe((tick) -> currentTime.postValue(offset + System.currentTimeMillis()));
		}
	}

	@Override
	protected void onCleared() {
		if (timerDisposable != null) timerDisposable.dispose();
	}

	/**
	 * Receive saveSystemTime() result.
	 */
	public LiveData<Boolean> getSaveResult() {
		return saveResult;
	}

	/**
	 * Loads up to date system time from device
	 */
	public void loadDeviceTime() {
		repository.fetchSystemTime().subscribe((systemTimeBean) -> {
			// The time is treated as seconds and multiplied by 1000 to match the milliseconds of
			// `System.currentTimeMillis()`. A null bean or time leaves the ticker stopped.
			if (systemTimeBean != null && systemTimeBean.getTime() != null) {
				// Don't start clock tick until we have time set
				startClockTicker(systemTimeBean.getTime() * 1000L);
			}
		});
	}

	public LiveData<SystemTimeBean> getSystemTime() {
		return repository.getSystemTimeData();
	}

	public LiveData<Long> getCurrentTime() {
		return currentTime;
	}

	public LiveData<List<SystemTimezoneBean.TimezoneInfo>> getTimezoneOptions() {
		// Each call returns a new mapped LiveData over the repository's timezone data.
		return Transformations.map(repository.getTimezoneData(),
				(SystemTimezoneBean::getTimeZoneInfoList));
	}

	public void applyTimezone() {
		repository.loadTimezoneList(getApplication()).subscribe();
	}

	public void saveSystemTime(SystemTimeBean info) {
		// The repository's result is posted as is, and an error posts false.
		repository.setSystemTime(info).subscribe((result) -> {
			saveResult.postValue(result);
		}, (error) -> {
			saveResult.postValue(false);
		});
	}
}
