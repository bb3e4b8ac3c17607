package com.jaltatia.libtpnetwork.TPCloudNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.cloud.api.AccountApi;
import app.cloud.base.ProviderHolder;
import app.core.cloud.model.AccountStatus;
import app.setup.AppPreferences;
import app.util.StringUtils;

import com.jaltatia.cloud.bean.account.params.ChangeEmailParams;
import com.jaltatia.cloud.bean.account.params.CheckPasswordParams;
import com.jaltatia.cloud.bean.account.params.CloudUserEmailParams;
import com.jaltatia.cloud.bean.account.params.CloudUserParams;
import com.jaltatia.cloud.bean.account.params.LoginParams;
import com.jaltatia.cloud.bean.account.params.ModifyCloudPasswordParams;
import com.jaltatia.cloud.bean.account.params.RegisterParams;
import com.jaltatia.cloud.bean.account.params.UpdateAccountInfoParams;
import com.jaltatia.cloud.bean.account.result.CheckPasswordV1Result;
import com.jaltatia.cloud.bean.account.result.CloudUserResult;
import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The cloud account of one context: registration and the account's email requests, login and its
 * checks, the account's info and region, and logout. The account is the context's own, so the token
 * a login gives it goes with the context's later calls; accountLiveData publishes it on each change.
 */
public class TCAccountRepository extends ProviderHolder {
    /**
     * The cloud's answer for an email no account has. checkAccountStatus gives it as the status
     * STATUS_UNREGISTERED, which no AccountStatus has, so that registration goes on.
     */
    private static final int ERROR_ACCOUNT_NOT_FOUND = -20600;
    private static final int STATUS_UNREGISTERED = -1;

    private final AccountApi accountApi;
    private final MutableLiveData<TCAccountBean> accountLiveData = new MutableLiveData<>();

    public TCAccountRepository(CloudContext context) {
        super(context);
        accountApi = context.getProvider().createApi(AccountApi.class);
    }

    public TCAccountBean getCurrentAccount() {
        return context.getAccount();
    }

    public TCAccountBean getCurAccountInfo() {
        return context.getAccount();
    }

    /**
     * The account the next login signs in as; it is published by onLoginSuccess.
     */
    public void setCurrentAccount(TCAccountBean account) {
        context.setAccount(account);
    }

    public void onLoginSuccess() {
        accountLiveData.postValue(context.getAccount());
    }

    public LiveData<TCAccountBean> getAccountLiveData() {
        return accountLiveData;
    }

    public LiveData<TCAccountBean> getAccountInfo() {
        return accountLiveData;
    }

    public boolean isAccountAvailable() {
        return isLoggedIn();
    }

    public boolean isAccountFormatValid() {
        TCAccountBean account = context.getAccount();
        return account != null && StringUtils.isValidEmail(account.getCloudUserName());
    }

    /**
     * False while the context's client counts the cloud as offline.
     */
    public boolean isCloudEnabled() {
        return !context.getProvider().isOffline();
    }

    public Observable<Integer> checkAccountStatus(String email) {
        return accountApi.getAccountStatus(new CloudParams<>("getAccountStatus", new CloudUserParams(email)))
                .map(result -> {
                    if (result.getErrorCode() == ERROR_ACCOUNT_NOT_FOUND) {
                        return STATUS_UNREGISTERED;
                    }
                    check(result);
                    return result.getResult().getStatus();
                });
    }

    public Completable registerAccount(String email, String nickname, String password, String locale,
                                       String countryCode, boolean optIn) {
        return completion(accountApi.registerAccount(new CloudParams<>("registerAccount",
                new RegisterParams(email, nickname, password, locale, countryCode, optIn))));
    }

    /**
     * Has the cloud mail the account a link that verifies its email.
     */
    public Completable sendVerifyCode(String email, String locale) {
        return completion(accountApi.requestEmailVerify(new CloudParams<>("requestEmailVerify",
                new CloudUserEmailParams(email, locale))));
    }

    /**
     * Has the cloud mail the account a link that resets its password.
     */
    public Completable sendAccountRequest(String email, String locale) {
        return completion(accountApi.sendPasswordResetEmail(new CloudParams<>("sendPasswordResetEmail",
                new CloudUserEmailParams(email, locale))));
    }

    /**
     * Logs the account in with its cloud user name and password. The account takes the token and
     * the info the cloud answers, and is published; a refused login fails with the cloud's code.
     */
    public Observable<Boolean> login(TCAccountBean account, String accountId, String secret, String region,
                                     String token, boolean force) {
        return accountApi.loginV1(new CloudParams<>("login", new LoginParams(account.getCloudUserName(), account.getPassword())))
                .map(result -> {
                    check(result);
                    applyUserInfo(account, result.getResult());
                    account.setToken(result.getResult().getToken());
                    account.setAccountStatus(AccountStatus.ACCOUNT_STATUS_NORMAL);
                    accountLiveData.postValue(account);
                    return true;
                });
    }

    public Observable<CheckPasswordV1Result> checkPassword(String cloudUserName, String password) {
        return accountApi.checkPasswordV1(new CloudParams<>("checkPassword", new CheckPasswordParams(cloudUserName, password)))
                .map(result -> {
                    check(result);
                    return result.getResult();
                });
    }

    /**
     * Reads the account's info from the cloud into the account and publishes it: true while the
     * session answers, false when it fails.
     */
    public Observable<Boolean> checkLogin() {
        TCAccountBean account = context.getAccount();
        return accountApi.getUserInfo(new CloudParams<>("getUserInfo", new CloudUserParams(account.getCloudUserName())))
                .map(result -> {
                    check(result);
                    applyUserInfo(account, result.getResult());
                    accountLiveData.postValue(account);
                    return true;
                })
                .onErrorReturnItem(false);
    }

    public Completable updateRegion(String countryCode) {
        return completion(accountApi.updateAccountInfo(new CloudParams<>("updateAccountInfo",
                new UpdateAccountInfoParams(countryCode))))
                .doOnComplete(() -> {
                    context.getAccount().setCountryCode(countryCode);
                    accountLiveData.postValue(context.getAccount());
                });
    }

    public Completable changeNickname(String nickname) {
        TCAccountBean account = context.getAccount();
        return completion(accountApi.changeUserInfo(new CloudParams<>("changeUserInfo",
                new CloudUserParams(account.getCloudUserName(), nickname))))
                .doOnComplete(() -> {
                    account.setNickName(nickname);
                    accountLiveData.postValue(account);
                });
    }

    /**
     * The new address becomes the account's login name as well.
     */
    public Completable changeEmail(String newEmail) {
        TCAccountBean account = context.getAccount();
        return completion(accountApi.changeEmail(new CloudParams<>("changeEmail",
                new ChangeEmailParams(account.getPassword(), newEmail))))
                .doOnComplete(() -> {
                    account.setEmail(newEmail);
                    account.setCloudUserName(newEmail);
                    accountLiveData.postValue(account);
                });
    }

    public Completable changePassword(String newPassword) {
        TCAccountBean account = context.getAccount();
        return completion(accountApi.modifyCloudPassword(new CloudParams<>("modifyCloudPassword",
                new ModifyCloudPasswordParams(account.getPassword(), newPassword))))
                .doOnComplete(() -> account.setPassword(newPassword));
    }

    public Completable logout() {
        return logout(false);
    }

    /**
     * The cloud keeps no session to end: the account is cleared here, and with clearSaved the saved
     * login as well.
     */
    public Completable logout(boolean clearSaved) {
        return Completable.fromAction(() -> {
            clearAccount();
            if (clearSaved) {
                AppPreferences.getInstance().clearLoginCredentials();
            }
        });
    }

    /**
     * Blanks the account's password and tokens but keeps who it is, as
     * AppPreferences.clearLoginCredentials does with the saved login.
     */
    public void clearAccount() {
        TCAccountBean account = context.getAccount();
        if (account != null) {
            account.setPassword(null);
            account.setToken(null);
            account.setRefreshToken(null);
            accountLiveData.postValue(account);
        }
    }

    private static void applyUserInfo(TCAccountBean account, CloudUserResult info) {
        account.setAccountId(info.getAccountId());
        account.setEmail(info.getEmail());
        account.setNickName(info.getNickname());
        account.setAvatarUrl(info.getAvatarUrl());
        account.setCountryCode(info.getCountryCode());
        account.setRegTime(info.getRegTime());
    }

    private static Completable completion(Observable<CloudResult<Void>> call) {
        return call.doOnNext(result -> check(result)).ignoreElements();
    }
}
