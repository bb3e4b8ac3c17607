/*
 * Handles a forgotten-password flow: an account status check, an account request, and a follow-up
 * request whose result is published the same way. All three calls share two outputs,
 * errorCodeLiveData for integer codes and successLiveData for Booleans, so observers know which
 * call a value belongs to only from when it arrives. checkAccount maps the cloud's numeric status
 * to 16, 18 or 19, and posts -99 when not logged in and -1 on failure.
 */
package app.auth.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.cloud.common.CloudException;
import app.core.cloud.repository.RepositoryFactory;
import app.session.CloudContextManager;
import app.session.LocaleUtil;

import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class ResetPasswordViewModel extends AndroidViewModel {
    private TCAccountRepository accountRepository;
    private MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> errorCodeLiveData = new MutableLiveData<>();

    public ResetPasswordViewModel(Application application) {
        super(application);
        accountRepository = RepositoryFactory.get(CloudContextManager.getActiveContext(), TCAccountRepository.class);
    }

    public void checkAccount(String account) {
        // Checked synchronously before any request; the setValue below needs the main thread.
        if (!accountRepository.isLoggedIn()){
            // not logged in to the cloud
            errorCodeLiveData.setValue(-99);
            return;
        }

        accountRepository.checkAccountStatus(account)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Runs on the calling thread because it follows subscribeOn; null marks
                        // the check as pending.
                        errorCodeLiveData.setValue(null);
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer status) {
                        // Status 0 gives 18, status 3 gives 19, and every other status keeps the
                        // default; for example status 1 posts 16.
                        int code = 16;
                        if (status == 0) {
                            code = 18;
                        } else if (status == 3) {
                            code = 19;
                        }
                        errorCodeLiveData.postValue(code);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any failure of the lookup, cloud or not, is reduced to -1.
                        errorCodeLiveData.postValue(-1);
                    }
                });
    }

    public LiveData<Integer> getErrorCodeLiveData() {
        return errorCodeLiveData;
    }

    public LiveData<Boolean> getSuccessLiveData() {
        return successLiveData;
    }

    public void requestPasswordReset(String account) {
        // Nothing is posted when this starts, so the previous success or error value stays until
        // the result arrives.
        accountRepository.sendAccountRequest(account, LocaleUtil.localeCode(Locale.getDefault()))
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        // Only -21002 reaches the error-code output, and -20623 publishes null as
                        // the success value. Other cloud codes are reported as false.
                        if (e instanceof CloudException) {
                            int errorCode = ((CloudException) e).getCode();
                            if (errorCode == -21002) {
                                errorCodeLiveData.postValue(errorCode);
                            } else if (errorCode == -20623) {
                                successLiveData.postValue(null);
                            } else {
                                successLiveData.postValue(Boolean.FALSE);
                            }
                        } else {
                            successLiveData.postValue(Boolean.FALSE);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        //do nothing
                    }

                    @Override
                    public void onComplete() {
                        // Completion is the only path here that posts TRUE.
                        successLiveData.postValue(Boolean.TRUE);
                    }
                });
    }

    public void resetPassword(String password) {
        accountRepository.sendVerifyCode(password, LocaleUtil.localeCode(Locale.getDefault()))
                .subscribeOn(Schedulers.io())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        successLiveData.postValue(Boolean.TRUE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        // Cloud errors go to the error-code output with their own code; any other
                        // error posts FALSE on the success output.
                        if (t instanceof CloudException) {
                            errorCodeLiveData.postValue(((CloudException) t).getCode());
                        } else {
                            successLiveData.postValue(Boolean.FALSE);
                        }
                    }
                });
    }
}
