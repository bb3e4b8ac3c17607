/*
 * Validates a new account password and submits a password change, posting outcomes to three
 * LiveData: an error string resource ID, an error message text and a Boolean result. The rules
 * depend on passwordVersion, read once in the constructor from the device's component extra info.
 * Version 2 adds a repeated-character check and a rule that the password must differ from the
 * account email, and gives its length range as 10 to 32 instead of 8 to 32. The email comes from
 * the active cloud context's account repository at construction, while the device account
 * repository that performs the change is created lazily on first use.
 */
package com.jaltatia.mercusys.viewmodel.onboarding.router;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.cloud.base.ProviderHolder;
import app.core.cloud.repository.RepositoryFactory;
import app.device.features.NetworkStateBase;
import app.session.CloudContextManager;
import app.core.ui.viewmodel.BaseViewModel;

import com.mercusys.halo.R;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MerNetwork.bean.system.params.managepassword.LoginAuthParams;
import com.jaltatia.libtpnetwork.MerNetwork.repository.system.MercusysAccountRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.AccountSpecBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.ExtraInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.TMPComponentBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.jaltatia.mercusys.Utils.AppUtils;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class CreatePasswordViewModel extends BaseViewModel {
    private final String accountEmail;
    private final TCAccountRepository accountRepository;
    /**
     * Resolved through CreatePasswordViewModelAccountProvider only on the first call to
     * getAccountRepository.
     */
    private final Lazy accountRepositoryLazy;
    private final MutableLiveData<Integer> errorCodeResult;
    private final MutableLiveData<String> errorMessage;
    /**
     * Stays 1 when the device gives no extra info or account spec; only the value 2 selects the
     * stricter rules.
     */
    private int passwordVersion;
    private final MutableLiveData<Boolean> operationResult;

    public CreatePasswordViewModel(Application application, final NetworkStateBase mercusysNetworkContext) {
        super(application, mercusysNetworkContext);
        Lazy repositoryLazy;
        repositoryLazy = LazyKt.lazy(new CreatePasswordViewModelAccountProvider(mercusysNetworkContext));
        this.accountRepositoryLazy = repositoryLazy;
        this.passwordVersion = 1;
        this.operationResult = new MutableLiveData<>();
        this.errorMessage = new MutableLiveData<>();
        this.errorCodeResult = new MutableLiveData<>();
        DeviceComponent network = mercusysNetworkContext.getState();
        // The state and TMP component are dereferenced without null checks; only the extra info
        // and the account spec may be absent.
        TMPComponentBean tmpComponentInfo = network.getTmpComponent();
        ExtraInfoBean extraInfo = tmpComponentInfo.getExtraInfo();
        if (extraInfo != null) {
            AccountSpecBean accountSpecBean = extraInfo.getAccountSpecBean();
            if (accountSpecBean != null) {
                this.passwordVersion = accountSpecBean.getPasswordValidVersion();
            }
        }
        ProviderHolder repository = RepositoryFactory.get(CloudContextManager.getActiveContext(), TCAccountRepository.class);
        this.accountRepository = (TCAccountRepository) repository;
        // The email is captured once, so the same-as-username check uses the account known when
        // the view model was built.
        TCAccountBean curAccountInfo = this.accountRepository.getCurAccountInfo();
        String email = curAccountInfo.getEmail();
        this.accountEmail = email;
    }

    private final MercusysAccountRepository getAccountRepository() {
        return (MercusysAccountRepository) this.accountRepositoryLazy.getValue();
    }

    private final boolean isPasswordVersion2() {
        return this.passwordVersion == 2;
    }

    /**
     * Null for either argument returns false without posting anything; otherwise validatePassword
     * runs first and may post its own message, and a mismatch posts a string resource ID to
     * errorCodeResult, not text.
     */
    public final boolean checkConfirmPassword(String password, String confirmPassword) {
        if (password == null || confirmPassword == null || !validatePassword(password)) {
            return false;
        }
        if (Intrinsics.areEqual(password, confirmPassword)) {
            return true;
        }
        this.errorCodeResult.postValue(Integer.valueOf(R.string.account_check_pwd_passwords_not_match));
        return false;
    }

    /**
     * Live-feedback variant that posts at most one message: repeated characters (version 2 only),
     * then a length over 32, then non-printable-ASCII characters. There is no minimum length here,
     * e.g. a 5-character ASCII password posts nothing.
     */
    public final void validateNewPassword(String password) {
        if (password == null) {
            return;
        }
        if (isPasswordVersion2() && AppUtils.hasRepeatedChars(password)) {
            this.errorMessage.postValue(getContext().getString(R.string.account_password_consecutive));
            return;
        }
        if (password.length() > 32) {
            if (isPasswordVersion2()) {
                this.errorMessage.postValue(getContext().getString(R.string.sign_up_cloud_v2_password_error, 10, 32));
                return;
            } else {
                this.errorMessage.postValue(getContext().getString(R.string.sign_up_cloud_v2_password_error, 8, 32));
                return;
            }
        }
        if (AppUtils.isPrintableAscii(password)) {
            return;
        }
        this.errorMessage.postValue(getContext().getString(R.string.sign_up_cloud_v2_password_contain_invalid_character));
    }

    /**
     * Null counts as valid here, though checkConfirmPassword rejects null before calling this. For
     * version 2 the checks run as format and length, then repeats, then equality with the email,
     * each posting its own message, e.g. a password equal to the email passes the first two and
     * then fails.
     */
    public final boolean validatePassword(String password) {
        if (password == null) {
            return true;
        }
        if (isPasswordVersion2()) {
            if (!AppUtils.isValidPassword10to32(getContext(), password)) {
                this.errorMessage.postValue(getContext().getString(R.string.sign_up_cloud_v2_password_error, 10, 32));
            } else if (AppUtils.hasRepeatedChars(password)) {
                this.errorMessage.postValue(getContext().getString(R.string.account_password_consecutive));
            } else {
                if (!Intrinsics.areEqual(this.accountEmail, password)) {
                    return true;
                }
                this.errorMessage.postValue(getContext().getString(R.string.account_password_same_as_username));
            }
            return false;
        } else if (AppUtils.isValidPassword8to32(getContext(), password)) {
            return true;
        } else {
            this.errorMessage.postValue(getContext().getString(R.string.sign_up_cloud_v2_password_error, 8, 32));
            return false;
        }
    }

    /**
     * Both values are encoded with encodeCloudValue before being sent; completion posts TRUE and
     * any error posts FALSE, with no message text.
     */
    public final void changePassword(String oldPassword, String newPassword) {
        String encodedOldPwd = QuickSetupCommonUtils.encodeCloudValue(oldPassword);
        String encodedNewPwd = QuickSetupCommonUtils.encodeCloudValue(newPassword);
        getAccountRepository().changePassword(new LoginAuthParams(encodedOldPwd, encodedNewPwd)).subscribe(new Action() {
            @Override
            public final void run() {
                CreatePasswordViewModel.this.getResultLiveData().postValue(Boolean.TRUE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                CreatePasswordViewModel.this.getResultLiveData().postValue(Boolean.FALSE);
            }
        });
    }

    public final MutableLiveData<Integer> getErrorCodeLiveData() {
        return this.errorCodeResult;
    }

    public final MutableLiveData<Boolean> getResultLiveData() {
        return this.operationResult;
    }

    public final MutableLiveData<String> getErrorMessageLiveData() {
        return this.errorMessage;
    }
}
