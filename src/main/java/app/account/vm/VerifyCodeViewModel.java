/*
 * Sends a verification code to an email for the default locale and reports progress on one
 * LiveData. It posts null once the request is subscribed, 0 when it completes, the cloud's code on
 * a CloudException and -1 on any other error. Observers must read null as pending, not as a
 * result.
 */
package app.account.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.cloud.common.CloudException;
import app.core.cloud.repository.RepositoryFactory;
import app.session.CloudContextManager;
import app.session.LocaleUtil;

import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class VerifyCodeViewModel extends AndroidViewModel {
    private TCAccountRepository accountRepository;
    private MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();

    public VerifyCodeViewModel(Application application) {
        super(application);
        accountRepository = RepositoryFactory.get(CloudContextManager.getActiveContext(), TCAccountRepository.class);
    }

    public LiveData<Integer> getStatusLiveData() {
        return statusLiveData;
    }

    public void sendVerifyCode(String email) {
        accountRepository.sendVerifyCode(email, LocaleUtil.localeCode(Locale.getDefault()))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // doOnSubscribe follows subscribeOn, so this runs on the calling thread;
                        // setValue therefore needs sendVerifyCode to be called from the main
                        // thread.
                        statusLiveData.setValue(null);
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        // Completion and errors arrive on the io scheduler, hence postValue.
                        statusLiveData.postValue(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        if (t instanceof CloudException) {
                            statusLiveData.postValue(((CloudException) t).getCode());
                        } else {
                            // -1 keeps non-cloud failures apart from the cloud's own codes.
                            statusLiveData.postValue(-1);
                        }
                    }
                });
    }
}
