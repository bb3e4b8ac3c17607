package shared.core.model.account.email;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;

import java.util.Locale;

import app.cloud.common.CloudException;
import app.core.cloud.model.AccountStatus;
import app.core.cloud.repository.RepositoryFactory;
import app.session.CloudContextManager;
import app.session.LocaleUtil;
import io.reactivex.schedulers.Schedulers;

/**
 * Checks that an account's email has been confirmed, and sends the confirmation mail again. Each
 * result is null while its request runs, then 0 on success, the cloud's error code, or -99 when
 * the cloud can't be reached. A verify result of 1 means the account is not activated yet.
 */
public class VerifyEmailViewModel extends AndroidViewModel {
    private final TCAccountRepository accountRepository;
    private final MutableLiveData<Integer> resendResult = new MutableLiveData<>();
    private final MutableLiveData<Integer> verifyResult = new MutableLiveData<>();

    public VerifyEmailViewModel(Application application) {
        super(application);
        accountRepository = RepositoryFactory.get(CloudContextManager.getActiveContext(), TCAccountRepository.class);
    }

    public LiveData<Integer> getResendResult() {
        return resendResult;
    }

    public LiveData<Integer> getVerifyResult() {
        return verifyResult;
    }

    public void resendEmail(String email) {
        accountRepository.sendVerifyCode(email, LocaleUtil.localeCode(Locale.getDefault()))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> resendResult.postValue(null))
                .subscribe(() -> resendResult.postValue(0), t -> resendResult.postValue(errorCode(t)));
    }

    public void verifyEmail(String email) {
        accountRepository.checkAccountStatus(email)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> verifyResult.postValue(null))
                .subscribe(status -> verifyResult.postValue(status == AccountStatus.ACCOUNT_STATUS_NORMAL.getValue() ? 0 : 1),
                        t -> verifyResult.postValue(errorCode(t)));
    }

    private static int errorCode(Throwable t) {
        return t instanceof CloudException ? ((CloudException) t).getCode() : -99;
    }
}
