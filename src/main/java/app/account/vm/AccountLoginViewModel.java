/*
 * Signs an account in through the mesh network manager and reports the outcome as an integer on a
 * SingleLiveEvent: 0 on success, 1 on a false result or an unrecognised error, otherwise the code
 * carried by the thrown exception. On failure it may also store a LoginErrResult, parsed from a
 * cloud error text or taken from a coded exception's extra, and the page reads it through
 * getLoginError. After the login stream ends either way, a locally stored region is pushed to the
 * cloud when the account lacks a country code. Debug mode is switched from the result, and the
 * mesh session and debug log are cleared on most failures.
 */
package app.account.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.cloud.common.CloudException;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;
import app.core.cloud.repository.RepositoryFactory;
import app.error.CodedException;
import app.log.AppLog;
import app.session.CloudContextManager;
import app.session.LocaleUtil;
import app.setup.AppPreferences;
import app.setup.SingleLiveEvent;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginErrResult;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.jaltatia.mercusys.core.AppContext;
import com.jaltatia.mercusys.core.AppEnvironment;
import com.jaltatia.mercusys.core.DebugLogger;

import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class AccountLoginViewModel extends AndroidViewModel {
    private TCAccountRepository accountRepository;
    private MeshNetworkManager meshNetworkManager;
    /**
     * Holds null while a login runs, then the result code; readers pair a non-zero code with
     * getLoginError.
     */
    private SingleLiveEvent<Integer> loginResultLiveData = new SingleLiveEvent<>();
    /**
     * Written only on the error path; an error that is neither a cloud nor a coded exception
     * leaves the previous value as it was.
     */
    private LoginErrResult loginError = null;

    public AccountLoginViewModel(Application application) {
        super(application);
        // Both repositories come from the cloud context active when the model is built and are
        // kept for its lifetime.
        RepositoryProvider repositoryProvider = RepositoryFactory.of(CloudContextManager.getActiveContext());
        accountRepository = repositoryProvider.get(TCAccountRepository.class);
        meshNetworkManager = repositoryProvider.get(MeshNetworkManager.class);
    }

    private void syncRegionCode() {
        TCAccountBean account = CloudContextManager.getActiveContext().getAccount();
        String countryCode = null;
        // countryCode stays null unless an account exists with no cloud country code; then the
        // region saved under its account id, which may itself be null, is used.
        if (account != null && account.getCountryCode() == null) {
            String accountId = account.getAccountId();
            countryCode = AppPreferences.getInstance().getRegionOf(accountId);
        }
        // Called from doOnTerminate, so it runs on the io thread after the login succeeds or
        // fails; the update is fire-and-forget.
        if (accountRepository.isLoggedIn() && countryCode != null) {
            //when login, if countryCode is not fetched, use local countryCode instead and update it
            accountRepository.updateRegion(countryCode).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * This is used on every login failure except codes 5, 4, 13 and 14. It drops the mesh session
     * and the collected debug log.
     */
    private void clearSession() {
        meshNetworkManager.logout();
        DebugLogger.clearLog();
    }

    private void handleLoginError(Throwable e) {
        // Runs before any code is posted, so debug mode and the session are already settled when
        // observers see the code.
        if (e instanceof CodedException
                && (((CodedException) e).getCode() == 5
                || ((CodedException) e).getCode() == 4
                || ((CodedException) e).getCode() == 13
                || ((CodedException) e).getCode() == 14)) {
            // these codes keep the session and the debug log (14: the account is signed in, only
            // the router's local login failed)
            AppContext.instance.setDebugMode(true);
        } else {
            // any other error clears the session and the debug log
            AppContext.instance.setDebugMode(false);
            clearSession();
        }
    }

    private String getAccountId() {
        TCAccountBean account = CloudContextManager.getActiveContext().getAccount();
        // An empty id is logged when no account is set.
        return account!=null? account.getAccountId(): "";
    }

    /**
     * Splits on commas and reads the value after the first colon in fields 2, 3 and 4
     * (zero-based); for example {"a":0,"b":0,"c":7,"d":30,"e":5} gives sub-code 7, delay 30 and
     * lock count 5, with the last field's closing brace stripped.
     */
    static LoginErrResult parseLoginError(String content) {
        String[] split = content.split(",");
        // Any other field count, such as text with commas inside a value, returns null.
        if (split.length == 5) {
            try {
                int errorSubCode = Integer.parseInt(split[2].split(":")[1]);
                int tppDelayTime = Integer.parseInt(split[3].split(":")[1]);
                int tppLockErrCount = Integer.parseInt(split[4].split(":")[1].replace("}",""));
                return new LoginErrResult(tppDelayTime, tppLockErrCount, errorSubCode);
            } catch (NumberFormatException e) {
                // A value that is not a plain integer, a quoted one for example, ends here and
                // null is returned.
                AppLog.resetTag("stringToInt NumberFormatException");
            }
        }
        return null;
    }

    public void resendVerifyCode(String email) {
        accountRepository.sendAccountRequest(email, LocaleUtil.localeCode(Locale.getDefault()))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public LiveData<TCAccountBean> getAccountLiveData() {
        return accountRepository.getAccountLiveData();
    }

    public LoginErrResult getLoginError() {
        return loginError;
    }

    public LiveData<Integer> getLoginResultLiveData() {
        return loginResultLiveData;
    }

    public boolean isCountryCodeKnown() {
        TCAccountBean account = CloudContextManager.getActiveContext().getAccount();
        // True when not logged in; when logged in it needs an account with a cloud country code or
        // a stored region, so a null account gives false.
        return !accountRepository.isLoggedIn()
                || (account != null && (account.getCountryCode() != null
                || AppPreferences.getInstance().getRegionOf(account.getAccountId()) != null));
    }

    public void login(String email, String password, boolean force) {
        meshNetworkManager.onAccountLogin(getApplication(), new TCAccountBean(email, password), AppEnvironment.buildSdkConfig(), force)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(loginResultCode -> loginResultLiveData.setValue(null))
                .doOnTerminate(()->syncRegionCode())
                .subscribe(success -> {
                    // Debug mode follows the boolean before the code is posted; these callbacks
                    // run on the io scheduler, hence postValue.
                    AppContext.instance.setDebugMode(success);
                    if (success) {
                        loginResultLiveData.postValue(0);
                        DebugLogger.log(getAccountId());
                    } else {
                        // A false result clears the session the same way an unlisted error code
                        // does, then reports 1.
                        clearSession();
                        loginResultLiveData.postValue(1);
                    }
                }, e->{
                    handleLoginError(e);

                    if (e instanceof CloudException){
                        // The error is kept before the code is posted, so the page reads it.
                        loginError = parseLoginError(((CloudException) e).getErrorText());
                        loginResultLiveData.postValue(((CloudException) e).getCode());
                    } else{
                        // Defaults to 1, the same code a false result posts.
                        int errorCode = 1;
                        if (e instanceof CodedException) {
                            errorCode = ((CodedException) e).getCode();
                            // Codes 5 and 4 keep the debug log in handleLoginError, so the account
                            // id is appended to it.
                            if (errorCode == 5 || errorCode == 4) {
                                DebugLogger.log(getAccountId());
                            }
                            // The coded exception's extra is stored as it is, null included.
                            loginError = (LoginErrResult) ((CodedException) e).getExtra();
                        }
                        loginResultLiveData.postValue(errorCode);
                    }
                });
    }
}
