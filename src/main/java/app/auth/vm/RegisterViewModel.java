/*
 * Backs a sign-up flow against the cloud account repository: checking whether an address can be
 * used, registering it, and probing cloud reachability for the agreement step. Both account calls
 * publish on exceptionLiveData, where null means pending, a CodedException with code 0 means
 * success, and any other exception is the failure to show. Reachability goes out separately as a
 * Boolean. The region check falls back from the stored user region to the region found for the
 * application, then to the default locale's country.
 */
package app.auth.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.cloud.model.AccountStatus;
import app.cloud.common.CloudException;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;
import app.core.cloud.repository.RepositoryFactory;
import app.error.CodedException;
import app.session.CloudContextManager;
import app.session.LocaleUtil;
import app.setup.AppPreferences;
import app.util.StringUtils;

import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCProtocolRepository;
import com.jaltatia.mercusys.model.login.RegionCode;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class RegisterViewModel extends AndroidViewModel {
    private TCAccountRepository accountRepository;
    private TCProtocolRepository protocolRepository;
    private MutableLiveData<Boolean> agreementAcceptedLiveData = new MutableLiveData<>();
    private MutableLiveData<Exception> exceptionLiveData = new MutableLiveData<>();

    public RegisterViewModel(Application application) {
        super(application);
        RepositoryProvider repositoryProvider = RepositoryFactory.of(CloudContextManager.getActiveContext());
        accountRepository = repositoryProvider.get(TCAccountRepository.class);
        protocolRepository = repositoryProvider.get(TCProtocolRepository.class);
    }

    public LiveData<Boolean> getAgreementAcceptedLiveData() {
        return agreementAcceptedLiveData;
    }

    public LiveData<Exception> getExceptionLiveData() {
        return exceptionLiveData;
    }

    public boolean isSingaporeRegion() {
        String userRegion = AppPreferences.getInstance().getUserRegion();
        RegionCode regionCode = RegionCode.fromSymbol(userRegion);
        if (regionCode == null) {
            regionCode = RegionCode.getRegion(getApplication());
        }
        String regionCodeStr = regionCode == null ? Locale.getDefault().getCountry() : regionCode.getRegionCode();
        // Region code strings are compared, so the locale fallback matches only when its country
        // string equals the SG region code string.
        return RegionCode.SG.getRegionCode().equals(regionCodeStr);
    }

    public void checkAccountAvailable(String account) {
        accountRepository
                .sendAccountRequest(
                        account, LocaleUtil.localeCode(Locale.getDefault()))
                .doOnSubscribe(disposable -> exceptionLiveData.postValue(null))
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors that are not a CloudException post nothing, so the pending null
                        // stays.
                        if (e instanceof CloudException) {
                            exceptionLiveData.postValue((Exception) e);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        exceptionLiveData.postValue(null);
                    }

                    @Override
                    public void onComplete() {
                        // Success is reported as a CodedException with code 0, the marker
                        // observers test for.
                        exceptionLiveData.postValue(new CodedException(0));
                    }
                });
    }

    public void register(String email, String password, String countryCode, boolean optIn) {
        // The status lookup decides whether to register at all: a normal or locked account fails
        // with code 16, an unactivated one with 19, and only any other status goes on to
        // registration.
        accountRepository.checkAccountStatus(email)
                .flatMapCompletable(new Function<Integer, CompletableSource>() {
                    @Override
                    public CompletableSource apply(Integer status) {
                        if (status == AccountStatus.ACCOUNT_STATUS_NORMAL.getValue() ||
                                status == AccountStatus.ACCOUNT_STATUS_LOCKED.getValue()) {
                            return Completable.error(new CodedException(16));

                        } else if (status == AccountStatus.ACCOUNT_STATUS_UNACTIVATED.getValue()){
                            return Completable.error(new CodedException(19));

                        } else {
                            // The nickname sent is the local part of the email, and the locale
                            // code is taken from the default locale at call time.
                            return accountRepository.registerAccount(
                                    email,
                                    StringUtils.localPartOfEmail(email),
                                    password,
                                    LocaleUtil.localeCode(Locale.getDefault()),
                                    countryCode,
                                    optIn
                            );
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        // Follows subscribeOn, so it runs on the calling thread; register must be
                        // called from the main thread for setValue.
                        exceptionLiveData.setValue(null);
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        exceptionLiveData.postValue(new CodedException(0));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Cloud and coded errors, including the 16 and 19 raised above, pass
                        // through unchanged; anything else becomes code -1.
                        if (e instanceof CloudException || e instanceof CodedException) {
                            exceptionLiveData.postValue((Exception) e);
                        } else {
                            exceptionLiveData.postValue(new CodedException(-1));
                        }
                    }
                });
    }

    public void checkAgreementAccepted() {
        // The flag is read synchronously before any probe, so false is published even if the hello
        // request then succeeds; that request's outcome is not observed, and setValue needs the
        // main thread.
        boolean connected = protocolRepository.isCloudReachable();
        if (!connected) {
            protocolRepository.requestHelloCloud()
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
        agreementAcceptedLiveData.setValue(connected);
    }
}
