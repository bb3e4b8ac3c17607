/*
 * Decides whether an owner's blocked-website list has been edited, and saves a new list through
 * the parental-control repository, publishing success or failure to saveResult. The repository is
 * resolved lazily, on first use, through RepositoryProvider.
 */
package com.jaltatia.mercusys.viewmodel.parentalcontrol.blockedwebsite;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import app.core.ui.viewmodel.BaseViewModel;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class BlockedWebsiteViewModel extends BaseViewModel {
	private final Lazy<MeshParentalControlRepository> repository;
	private final MutableLiveData<Boolean> saveResult = new MutableLiveData<>();

	public BlockedWebsiteViewModel(@NonNull Application application, @NonNull NetworkStateBase mercusysNetworkContext) {
		super(application, mercusysNetworkContext);
		repository = LazyKt.lazy(new RepositoryProvider(mercusysNetworkContext));
	}

	public final MutableLiveData<Boolean> getSaveResult() {
		return saveResult;
	}

	private final MeshParentalControlRepository getRepository() {
		return repository.getValue();
	}

	/**
	 * Order-insensitive comparison: both lists are sorted in place, so the callers' lists are
	 * reordered, then compared element by element. Two empty lists are equal; differing sizes or
	 * one empty list give false. Example: [b, a] and [a, b] both become [a, b] and match.
	 */
	private final boolean areWebsiteListsEqual(List<String> listA, List<String> listB) {
		int size = listA.size();
		if (listA.size() == listB.size() && !listA.isEmpty()) {
			Collections.sort(listA);
			Collections.sort(listB);

			for (int i = 0; i < size; ++i) {
				String websiteA = listA.get(i);
				String websiteB = listB.get(i);
				if (!Intrinsics.areEqual(websiteA, websiteB)) {
					return false;
				}
			}
		}else if(!listA.isEmpty() || !listB.isEmpty()){
			return false;
		}

		return true;
	}

	/**
	 * An empty owner id, or an id that no owner in the repository has, counts as changed. Only a
	 * found owner with the same websites returns false.
	 */
	public final boolean hasWebsiteChanged(@NonNull String ownerId, @NonNull List<String> websites) {
		if (TextUtils.isEmpty(ownerId)) {
			return true;
		} else {
			OwnerBean target = null;
			Iterator iterator = getRepository().getOwners().iterator();

			while (iterator.hasNext()) {
				OwnerBean element = (OwnerBean) iterator.next();
				if (Intrinsics.areEqual(ownerId, element.getOwnerId())) {
					target = element;
					break;
				}
			}

			if (target != null) {
				List<String> targetWebsites = target.getBlockedWebsiteList();
				return !areWebsiteListsEqual(targetWebsites, websites);
			}
		}

		return true;
	}

	public final void saveBlockedWebsites(@NonNull String ownerId, @Nullable List<String> websites) {
		// A null list saves nothing and leaves saveResult untouched.
		if (websites != null) {
			getRepository().blockWebsites(ownerId, websites).doOnNext(t -> {
				saveResult.setValue(true);
			}).doOnError(t -> {
				saveResult.setValue(false);
			}).subscribe();
		}
	}

}
