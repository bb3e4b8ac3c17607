/*
 * Fetches the app's published versions from the cloud API and shows the newest one to observers
 * through LiveData. getAppVersions sends the request. Its mapping step stores and sorts the
 * returned list, then posts a summary: the entry with the highest version code, carrying the
 * highest update type found in any entry. This summary updates only when the returned Observable
 * is subscribed and emits.
 */
package com.jaltatia.libtpnetwork.TPCloudNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.cloud.api.AppUpdateApi;
import app.cloud.base.ProviderHolder;
import app.session.LocaleUtil;

import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.update.params.AppVersionsParams;
import com.jaltatia.cloud.bean.update.result.AppVersionResult;
import com.jaltatia.cloud.bean.update.result.AppVersionsResult;
import com.jaltatia.cloud.context.CloudContext;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class TCAppUpdateRepository extends ProviderHolder {

    private AppUpdateApi updateService;
    private MutableLiveData<AppVersionResult> latestVersionData;
    private List<AppVersionResult> appVersions;

    /**
     * Sorts by descending version code using subtraction, so the newest version comes first.
     */
    private static final Comparator<AppVersionResult> versionCodeDescComparator = new Comparator<AppVersionResult>() {
        @Override
        public int compare(AppVersionResult r1, AppVersionResult r2) {
            return r2.getVersionCode() - r1.getVersionCode();
        }
    };

    public TCAppUpdateRepository(CloudContext context) {
        super(context);
        latestVersionData = new MutableLiveData<>();
        this.updateService = context.getProvider().createApi(AppUpdateApi.class);
    }

    /**
     * Starts at 0, so an empty list, or one with only negative types, gives 0. For example, types
     * 1 and 2 give 2.
     */
    private int getMaxUpdateType(List<AppVersionResult> appVersions) {
        int type = 0;
        for (AppVersionResult appVersion : appVersions) {
            if (appVersion.getAppUpdateType() > type) {
                type = appVersion.getAppUpdateType();
            }
        }
        return type;
    }

    /**
     * Sorts the result's own list in place and keeps it in appVersions. For versions 30 (type 1)
     * and 25 (type 2), the posted value is a copy of 30 with type 2. An empty list posts nothing,
     * and the previous value stays.
     */
    private void updateLatestVersion(AppVersionsResult result) {
        appVersions = result.getAppVersions();
        Collections.sort(appVersions, versionCodeDescComparator);
        if (!appVersions.isEmpty()) {
            // The update type is changed on a clone, not on the entry in the list.
            AppVersionResult latest = appVersions.get(0).clone();
            latest.setAppUpdateType(getMaxUpdateType(appVersions));
            // postValue is used because this runs inside the Rx mapping, which may not be on the
            // main thread.
            latestVersionData.postValue(latest);
        }
    }

    /**
     * Sends the request under the method name "getAppVersions" with the device's current default
     * locale. The caller gets back the same result object, now with its version list sorted.
     */
    public Observable<AppVersionsResult> getAppVersions(String appId, String model, int deviceType) {
        CloudParams<AppVersionsParams> params = new CloudParams<>("getAppVersions",
                new AppVersionsParams(appId, model, LocaleUtil.localeCode(Locale.getDefault()), deviceType));
        return updateService.checkAppVersions(params).map(new Function<CloudResult<AppVersionsResult>, AppVersionsResult>() {
            @Override
            public AppVersionsResult apply(CloudResult<AppVersionsResult> result) {
                updateLatestVersion(result.getResult());
                return result.getResult();
            }
        });
    }

    public LiveData<AppVersionResult> getLatestVersion() {
        return latestVersionData;
    }

}
