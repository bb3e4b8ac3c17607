/*
 * Exposes the signed-in cloud account, the cached avatar file name and the logout outcome to a
 * screen. The account repository's info is relayed through a mediator that also records the
 * account's cloud user name. That name is then used as the preferences key under which the avatar
 * file name is stored. getAvatarPath and updateAvatar both read that key, so they depend on an
 * account having arrived first.
 */
package com.jaltatia.mercusys.viewmodel.quicksetup;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;
import app.core.cloud.repository.RepositoryFactory;
import app.setup.AppPreferences;
import app.session.CloudContextManager;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.jaltatia.mercusys.core.AppContext;

import java.io.File;

public class UserInfoViewModel extends AndroidViewModel {
    private io.reactivex.disposables.CompositeDisposable disposables;
    private AppPreferences settings;
    private TCAccountRepository accountRepository;
    private String cachedAvatarName = null;
    /**
     * As a mediator, it observes the repository's LiveData only while it has observers of its own,
     * and each update passes through the source callback.
     */
    private MediatorLiveData<TCAccountBean> accountLiveData = new MediatorLiveData<>();
    private MutableLiveData<Boolean> logoutLiveData = new MutableLiveData<>();

    public UserInfoViewModel(Application application) {
        super(application);
        new MutableLiveData<>();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        settings = AppPreferences.getInstance();
        RepositoryProvider repositoryProvider = RepositoryFactory.of(CloudContextManager.getActiveContext());
        accountRepository = repositoryProvider.get(TCAccountRepository.class);

        MeshNetworkManager meshNetworkManager = repositoryProvider.get(MeshNetworkManager.class);

        accountLiveData.addSource(accountRepository.getAccountInfo(), account -> {
            if (account != null) {
                // A null account leaves the previous key in place but is still forwarded to
                // observers.
                cachedAvatarName = account.getCloudUserName();
            }
            accountLiveData.setValue(account);
        });
    }

    @Override
    protected void onCleared() {
        clearDisposables();
        super.onCleared();
    }

    public void clearDisposables() {
        disposables.clear();
    }

    public LiveData<TCAccountBean> getAccountLiveData() {
        return accountLiveData;
    }

    public String getAvatarPath() {
        // Returns the stored file name, not a full path, and only while that file is still in the
        // cache's image_cache folder; otherwise it returns "".
        String avatarName = settings.getString(cachedAvatarName, "");
        if (!avatarName.isEmpty()) {
            File file = new File(getApplication().getCacheDir().getAbsolutePath() + "/image_cache/" + avatarName);
            if (file.exists()) {
                return avatarName;
            }
        }
        return "";
    }

    public LiveData<Boolean> getLogoutLiveData() {
        return logoutLiveData;
    }

    public void logout() {
        // Wrapping the call in just(false) defers the repository's logout until subscription,
        // which runs on the io scheduler.
        io.reactivex.Observable
                .just(false)
                .flatMapCompletable(aBoolean -> accountRepository.logout())
                .doOnComplete(() -> {
                    // Saved credentials are cleared only when the logout completes without error.
                    settings.clearLoginCredentials();
                    settings.setHaveLoginCloudAccount(false);
                })
                .doFinally(() -> {
                    // doFinally runs on success and failure alike, so observers get true and debug
                    // mode is switched off either way.
                    logoutLiveData.postValue(true);
                    AppContext.instance.setDebugMode(false);
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();
    }

    public void updateAvatar(String url) {
        String avatarName = settings.getString(cachedAvatarName, "");
        // The new name is the url's last path segment, so "a/b/abc.png" gives "abc.png"; with no
        // slash, lastIndexOf gives -1 and the whole string is kept.
        String latestAvatarName = url.substring(url.lastIndexOf("/") + 1);
        if (!avatarName.equals(latestAvatarName)) {
            // The old cached file is deleted only when the name changes; the new image is not
            // fetched here.
            if (!avatarName.isEmpty()) {
                File file = new File(getApplication().getCacheDir().getAbsolutePath() + "/image_cache/" + avatarName);
                if (file.exists()) {
                    file.delete();
                }
            }
            settings.putString(cachedAvatarName, latestAvatarName);
        }
    }
}
