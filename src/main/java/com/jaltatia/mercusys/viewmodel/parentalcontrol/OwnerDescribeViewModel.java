/*
 * Exposes the parental-control repository's event stream and the owner-feature flag to a screen,
 * resetting the stream's value to null on creation and letting the screen request default filter
 * levels again.
 */
package com.jaltatia.mercusys.viewmodel.parentalcontrol;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import app.core.ui.viewmodel.BaseViewModel;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.ParentalControlEvent;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

public class OwnerDescribeViewModel extends BaseViewModel {

	private MeshParentalControlRepository repository;

	public OwnerDescribeViewModel(Application mercusysApplication, NetworkStateBase context) {
		super(mercusysApplication, context);
		repository = ViewModelProviders.get(context, MeshParentalControlRepository.class);
		// Clears any event the repository still holds, so observers of getEvents start from null.
		// postValue applies the value later, on the main thread.
		repository.getEventLiveData().postValue(null);
	}

	public boolean isPermitted() {
		return featureSupport.isOwnerFeature();
	}

	public void refresh() {
		// The returned Disposable is not kept, and no result is reported from here.
		repository.fetchDefaultFilterLevels().subscribe();
	}

	public MediatorLiveData<ParentalControlEvent> getEvents() {
		return repository.getEventLiveData();
	}

}
