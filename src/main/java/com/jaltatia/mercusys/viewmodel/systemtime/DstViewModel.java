/*
 * Edits the daylight-saving part of the router's system time. On `ON_CREATE` it takes `clone()` of
 * the DST bean from the repository's cached system time, and the setters change that bean and
 * raise the dirty flag. `isDstChanged` compares the edited bean with the repository snapshot, and
 * `saveDst` sends it inside an otherwise empty `SystemTimeMerBean`. The owner must register this
 * observer so that `onCreate` runs before any setter or save.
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

import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.DstBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.DstTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeMerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSystemTimeMerRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

public class DstViewModel extends BaseViewModel implements LifecycleObserver {
	/**
	 * Obtained from `ViewModelProviders` for the given network context.
	 */
	private final MeshSystemTimeMerRepository repository;
	/**
	 * Set to true when the save subscribes and to false when it ends, whether it succeeded or
	 * failed.
	 */
	private final MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();
	/**
	 * Set to true on completion and false on error.
	 */
	private final MutableLiveData<Boolean> saveDone = new MutableLiveData<>();
	/**
	 * Only ever set to true in this class.
	 */
	private final MutableLiveData<Boolean> dirty = new MutableLiveData<>();
	private DstBean dst;

	public DstViewModel(Application application, NetworkStateBase networkStateContext) {
		super(application, networkStateContext);
		repository = ViewModelProviders.get(networkStateContext, MeshSystemTimeMerRepository.class);
	}

	public DstBean getDst() {
		return dst;
	}

	public LiveData<Boolean> getDirty() {
		return dirty;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	public void onCreate() {
		// If no system time has been loaded yet, `dst` stays null, and the setters would then
		// dereference null.
		SystemTimeMerBean systemTimeMerBean = repository.getSystemTimeData().getValue();
		if (systemTimeMerBean != null) {
			// The later setters work on the bean that `clone()` returns, not on the one held in
			// the repository's LiveData.
			dst = systemTimeMerBean.getDst().clone();
			markDirty();
		}
	}

	public LiveData<Boolean> getSaveDone() {
		return saveDone;
	}

	public LiveData<Boolean> getSaveSuccess() {
		return saveSuccess;
	}

	/**
	 * Returns false when either side is null. Otherwise it returns true if the enable flag, or any
	 * of month, week, day or hour of the start or end time, differs. For example, an end hour of 2
	 * locally against 3 remotely gives true.
	 */
	public boolean isDstChanged() {
		DstBean localDst = dst;
		DstBean remoteDst = repository.getSnapshot().getDst();

		return localDst != null && remoteDst != null &&
				(localDst.isDstEnable() != remoteDst.isDstEnable()
						|| !localDst.getDstStartTime().getMonth().equals(remoteDst.getDstStartTime().getMonth())
						|| !localDst.getDstStartTime().getWeek().equals(remoteDst.getDstStartTime().getWeek())
						|| !localDst.getDstStartTime().getDay().equals(remoteDst.getDstStartTime().getDay())
						|| !localDst.getDstStartTime().getHour().equals(remoteDst.getDstStartTime().getHour())
						|| !localDst.getDstEndTime().getMonth().equals(remoteDst.getDstEndTime().getMonth())
						|| !localDst.getDstEndTime().getWeek().equals(remoteDst.getDstEndTime().getWeek())
						|| !localDst.getDstEndTime().getDay().equals(remoteDst.getDstEndTime().getDay())
						|| !localDst.getDstEndTime().getHour().equals(remoteDst.getDstEndTime().getHour()));
	}

	public void markDirty() {
		// `setValue` must run on the main thread, so `markDirty` must be called from there.
		dirty.setValue(true);
	}

	public void saveDst() {
		SystemTimeMerBean tmpSystemTimeMerBean = new SystemTimeMerBean();
		tmpSystemTimeMerBean.setDst(dst);

		// All callbacks use `setValue`, so they depend on `ResponseTypes.getScheduler()`
		// delivering them on the main thread.
		repository.applySystemTime(tmpSystemTimeMerBean, false)
				.compose(ResponseTypes.getScheduler())
				.doOnSubscribe((r) -> saveSuccess.setValue(true))
				.doFinally(() -> saveSuccess.setValue(false))
				.doOnComplete(() -> saveDone.setValue(true))
				.doOnError((e) -> saveDone.setValue(false)).subscribe();
	}

	public void setDstTime(boolean startOrEnd, int month, int week, int date, int hours) {
		DstTimeBean targetDstTime;

		// A true value edits the start of the DST period and false edits the end. All four fields
		// are then written in place on that bean.
		if (startOrEnd) {
			targetDstTime = dst.getDstStartTime();
		} else {
			targetDstTime = dst.getDstEndTime();
		}

		targetDstTime.setMonth(month);
		targetDstTime.setWeek(week);
		targetDstTime.setDay(date);
		targetDstTime.setHour(hours);

		markDirty();
	}

	public void setDstEnable(boolean dstEnable) {
		dst.setDstEnable(dstEnable);
		markDirty();
	}
}
