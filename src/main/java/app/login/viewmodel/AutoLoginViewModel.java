/*
 * Decides whether a saved cloud login can be resumed, runs that login, and publishes the outcomes
 * through two LiveData fields. login() sets two flags, checks the agreement, the network and the
 * repository's login state, then asks the mesh manager to log in on an IO thread and maps the
 * result or error code to an integer status. Failures go through onLoginFailed cleanup.
 * checkAutoLogin reads the same flags: inside a login flow it reports false once the async call
 * has finished, otherwise it reports whether credentials are stored.
 */
package app.login.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.cloud.repository.RepositoryFactory;
import app.error.CodedException;
import app.session.CloudContextManager;
import app.setup.AppPreferences;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.jaltatia.mercusys.core.AppContext;
import com.jaltatia.mercusys.core.AppEnvironment;
import com.jaltatia.mercusys.core.DebugLogger;

import app.core.common.util.DisplayHelper;
import app.core.analytics.AnalyticsTracker;

public class AutoLoginViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> autoLoginState;
    private MutableLiveData<Integer> loginStatus;
    private boolean inLoginFlow = false;
    private boolean loginPending = false;
    private AppPreferences settings;
    private TCAccountRepository accountRepository;
    private MeshNetworkManager meshNetworkManager;

    public AutoLoginViewModel(Application application) {
        super(application);
        autoLoginState = new MutableLiveData<>();
        loginStatus = new MutableLiveData<>();
        settings = AppPreferences.getInstance();
        // Both repositories are resolved once, against whichever context is active at
        // construction, while currentAccountId and isAccountUsable re-read the active context on
        // every call.
        accountRepository = RepositoryFactory.get(CloudContextManager.getActiveContext(), TCAccountRepository.class);
        meshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
    }

    public LiveData<Integer> getLoginStatus() {
        return loginStatus;
    }

    public LiveData<Boolean> getAutoLoginState() {
        return autoLoginState;
    }

    /**
     * 执行登入，结果通过 loginStatus 发布。
     */
    public void login() {
        // Both flags are raised before any check so that checkAutoLogin sees the flow as started.
        // login must run on the main thread because the early exit uses setValue.
        loginPending = true;
        inLoginFlow = true;
        boolean loggedIn = accountRepository.isLoggedIn();
        boolean networkAvailable = DisplayHelper.isNetworkAvailable(getApplication());
        // An unaccepted agreement on its own gives status 1 without onLoginFailed, so the mesh
        // session is not logged out. A failed network or login check also runs the failure
        // cleanup.
        if (!AppPreferences.getInstance().isAppAgreementAccepted() || !networkAvailable || !loggedIn) {
            if (!networkAvailable || !loggedIn) {
                onLoginFailed();
            }
            inLoginFlow = false;
            loginStatus.setValue(1);
            return;
        }
        // There is no observeOn, so the result and error callbacks run on the IO scheduler thread,
        // which is why they publish with postValue rather than setValue.
        meshNetworkManager.onAccountLogin(getApplication(), accountRepository.getCurrentAccount(), AppEnvironment.buildSdkConfig(), isLoginTypeValid())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable -> loginStatus.setValue(null))
                .doFinally(() -> loginPending = false)
                .subscribe(accountValid -> {
                    // Debug mode follows the reported validity: true for a valid account, false
                    // otherwise.
                    AppContext.instance.setDebugMode(accountValid);
                    if (accountValid) {
                        loginStatus.postValue(0);
                        DebugLogger.log(currentAccountId());
                    } else {
                        onLoginFailed();
                        loginStatus.postValue(1);
                    }
                }, throwable -> {
                    // Codes 5 and 4 publish status 2 with debug mode on and skip the failure
                    // cleanup, so the mesh session is not logged out.
                    if (throwable instanceof CodedException
                            && (((CodedException) throwable).getCode() == 5
                            || ((CodedException) throwable).getCode() == 4)) {
                        AppContext.instance.setDebugMode(true);
                        loginStatus.postValue(2);
                        DebugLogger.log(currentAccountId());
                        return;
                    }

                    // Code 13 publishes success status 0 but, unlike the normal success path,
                    // writes no debug log entry. Code 14 publishes 3 and leaves debug mode
                    // unchanged.
                    if (throwable instanceof CodedException && ((CodedException) throwable).getCode() == 13) {
                        AppContext.instance.setDebugMode(true);
                        loginStatus.postValue(0);
                    } else if (throwable instanceof CodedException && ((CodedException) throwable).getCode() == 14) {
                        loginStatus.postValue(3);
                    } else {
                        // Any other throwable, including one that is not a CodedException, counts
                        // as an ordinary failure.
                        AppContext.instance.setDebugMode(false);
                        onLoginFailed();
                        loginStatus.postValue(1);
                    }
                });
    }

    /**
     * Shared failure cleanup: it records the analytics event, logs the mesh manager out and clears
     * the debug log.
     */
    private void onLoginFailed() {
        AnalyticsTracker.getInstance().trackEvent("CategoryLogin", "ActionLoginFailed");
        meshNetworkManager.logout();
        DebugLogger.clearLog();
    }

    private String currentAccountId() {
        TCAccountBean account = CloudContextManager.getActiveContext().getAccount();
        // With no account, an empty id is returned, so the log call never receives null.
        return null == account ? "" : account.getAccountId();
    }

    private boolean hasStoredCredentials() {
        // 需要云用户名，并且（本地与上次登入帐号都保存了密码，或者保存了令牌）
        TCAccountBean account = accountRepository.getCurrentAccount();
        // Example: an account with a user name and a token but no password returns true. A
        // password on the current account with no last-login account and no token returns false.
        if (account == null || TextUtils.isEmpty(account.getCloudUserName())) {
            return false;
        }

        boolean hasStoredPassword = false;
        TCAccountBean lastLoginAccount = settings.getLastLoginAccount();
        if (!TextUtils.isEmpty(account.getPassword())
                && lastLoginAccount != null && !TextUtils.isEmpty(lastLoginAccount.getPassword())) {
            hasStoredPassword = true;
        } else if (!TextUtils.isEmpty(account.getToken())) {
            hasStoredPassword = true;
        }
        return hasStoredPassword;
    }

    public boolean isAccountUsable() {
        TCAccountBean account = CloudContextManager.getActiveContext().getAccount();
        // Returns true whenever cloud is disabled. Otherwise it needs an account that has either a
        // country code or a region stored in preferences for its id.
        return !accountRepository.isCloudEnabled() || (account != null && (account.getCountryCode() != null || AppPreferences.getInstance().getRegionOf(account.getAccountId()) != null));
    }

    public boolean isLoginTypeValid() {
        int loginAccountIspRole = settings.getLoginAccountIspRole();
        // Only roles 0 and 1 pass. The result is handed to onAccountLogin.
        return loginAccountIspRole == 0 || 1 == loginAccountIspRole;
    }

    public void checkAutoLogin() {
        // During a login flow nothing is emitted while the call is still pending. Once it has
        // finished the state is false, so a flow already attempted is not auto-started again.
        if (inLoginFlow) {
            if (!loginPending) {
                autoLoginState.setValue(Boolean.FALSE);
            }
            return;
        }
        autoLoginState.setValue(hasStoredCredentials());
    }


}
