/*
 * Drives the IPv6 connection settings form. It compares edited values with the cached IPv6 info to
 * decide whether anything changed, validates them and posts error codes to validationError, then
 * applies them. An apply writes the WAN and LAN settings and polls the internet status every 8
 * seconds until the dial status is settled. It then waits 5 seconds, refetches IPv6 info and posts
 * the outcome as an InternetStatusBean on statusResult. A 40-second fallback is tied to each apply
 * through timeoutDisposable, so only the latest apply can be cut short by its timer.
 */
package com.jaltatia.mercusys.viewmodel.wan;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.database.network.enums.IPv6AddressType;
import app.database.network.enums.IPv6AssignedType;
import app.database.network.enums.DialStatus;
import app.common.network.model.WanConnectType;
import app.core.ui.viewmodel.BaseViewModel;
import app.log.AppLog;
import app.net.address.IpAddressUtils;
import app.util.StringUtils;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv6InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.InternetStatusBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.UserInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWanRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.TimeUnit;

public class IPv6ConnectionSettingViewModel extends BaseViewModel {
    private MeshNetworkRepository meshNetworkRepo;
    private MeshWanRepository meshWanRepo;

    /**
     * Holds the code of the last failed check in validateSettings: 10 for the primary DNS, 11 for
     * the secondary DNS, 12 for the PPPoE username length and 13 for the PPPoE password length. It
     * is set with setValue, so validateSettings must run on the main thread.
     */
    private MutableLiveData<Integer> validationError = new MutableLiveData<>();
    /**
     * Outcome of an apply: a bean with error code 0 on success, a bean carrying a service sub
     * code, the DISCONNECTED status bean itself, or null for other failures.
     */
    private MutableLiveData<InternetStatusBean> statusResult = new MutableLiveData<>();

    /**
     * Subscription of the latest apply chain. The 40-second fallback compares against it by
     * identity to tell whether its own apply is still the current one.
     */
    private Disposable timeoutDisposable = null;
    /** True from an apply until its 40-second fallback has reported success in its place. */
    private boolean awaitingResult = false;

    public IPv6ConnectionSettingViewModel(Application application, NetworkStateBase networkStateBase) {
        super(application, networkStateBase);

        meshNetworkRepo = RepositoryProvider.get(networkStateBase, MeshNetworkRepository.class);
        meshWanRepo = RepositoryProvider.get(networkStateBase, MeshWanRepository.class);
    }

    public boolean isIpv6Supported() {
        // This is the same WAN version 2 check that gates the prefix delegation and LAN assigned
        // type comparisons in isSettingChanged.
        return featureSupport.isWanVersionOk(2);
    }

    public void applyIpv6Settings(IPv6InfoBean infoBean) {
        // Disposing the previous chain keeps two applies from posting to statusResult at once. The
        // older apply's fallback then finds the field replaced and does nothing.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()){
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
        awaitingResult = true;
        timeoutDisposable = meshWanRepo.setIPv6WanAndLan(infoBean.isEnable(),
                infoBean.getIPv6WanBean(),
                infoBean.getIPv6LanBean())
                .flatMap(new Function<Boolean, ObservableSource<InternetStatusBean>>() {
                    @Override
                    public ObservableSource<InternetStatusBean> apply(Boolean aBoolean) throws Exception {
                        // A false reply from the write becomes an error with no message, which
                        // doOnError turns into a null status.
                        if (aBoolean)
                            return pollInternetStatus();
                        else
                            return Observable.error(new Exception());
                    }
                })
                .flatMap(new Function<InternetStatusBean, ObservableSource<IPv6InfoBean>>() {
            @Override
            public ObservableSource<IPv6InfoBean> apply(InternetStatusBean internetStatusBean) throws Exception {
                // A CONNECTED status leads, after a 5-second timer, to a fresh IPv6 info fetch
                // whose result triggers the success post in doOnNext.
                if (DialStatus.CONNECTED == internetStatusBean.getDialStatus()){
                    return Observable.timer(5, TimeUnit.SECONDS)
                            .flatMap(new Function<Long, ObservableSource<IPv6InfoBean>>() {
                        @Override
                        public ObservableSource<IPv6InfoBean> apply(Long aLong) throws Exception {
                            return meshWanRepo.fetchIPv6Info();
                        }
                    });
                } else if (DialStatus.DISCONNECTED == internetStatusBean.getDialStatus()){
                    // The DISCONNECTED bean is posted as the result here. The "interrupt" error
                    // that follows ends the chain without doOnError posting a second value.
                    statusResult.postValue(internetStatusBean);
                    return Observable.error(new Exception("interrupt"));
                } else {
                    return Observable.error(new Exception());
                }
            }
        })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        InternetStatusBean internetStatusBean;
                        if (throwable instanceof ServiceException){
                            ServiceException se = (ServiceException)throwable;
                            // Service error code 16390 is posted as error code 0, the same value a
                            // success posts. Any other service error posts its sub code instead.
                            if (se.getErrorCode() == 16390){
                                internetStatusBean = new InternetStatusBean();
                                internetStatusBean.setErrorCode(0);
                                statusResult.postValue(internetStatusBean);
                            } else {
                                internetStatusBean = new InternetStatusBean();
                                internetStatusBean.setErrorCode(se.getSubCode());
                                statusResult.postValue(internetStatusBean);
                            }
                        } else if ("interrupt".equals(throwable.getMessage())) {
                            return;
                        } else {
                            // Any other failure, such as a false reply from the write or a failed
                            // status fetch, posts null.
                            statusResult.postValue(null);
                        }
                    }
                })
                .doOnNext(new Consumer<IPv6InfoBean>() {
                    @Override
                    public void accept(IPv6InfoBean ipv6InfoBean) {
                        InternetStatusBean internetStatusBean = new InternetStatusBean();
                        internetStatusBean.setErrorCode(0);
                        statusResult.postValue(internetStatusBean);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();
        // Captured so the fallback below can tell its own apply apart from a later one that
        // replaced timeoutDisposable. For example, with applies at 0 and 10 seconds, the first
        // fallback fires at 40, sees a different disposable and does nothing; the second fires at
        // 50.
        final Disposable applyDisposable = timeoutDisposable;

        // Fallback with a 40-second argument. If this apply's chain is still the latest and active
        // when this fires, the chain is disposed, IPv6 info is refetched and error code 0 is
        // posted anyway. This subscription is not stored, so it cannot be cancelled.
        Observable.timer(40, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (timeoutDisposable == applyDisposable && !applyDisposable.isDisposed()){
                            timeoutDisposable.dispose();
                            awaitingResult = false;
                            AppLog.logMessage("IPv6 set timeout");
                            // The refetch refreshes the IPv6 LiveData, because the chain that
                            // would have fetched it was just disposed.
                            meshWanRepo.fetchIPv6Info().subscribe();
                            InternetStatusBean internetStatusBean = new InternetStatusBean();
                            internetStatusBean.setErrorCode(0);
                            statusResult.postValue(internetStatusBean);
                        }
                    }
                });
    }


    /**
     * Waits 8 seconds, fetches the IPv6 status and emits it once the dial status is CONNECTED or
     * DISCONNECTED. Any other status becomes a "retry" error, and retryWhen resubscribes from the
     * timer, so each attempt waits 8 seconds again. For example, two unsettled statuses followed
     * by CONNECTED are fetched at 8, 16 and 24 seconds, and the third is emitted. There is no
     * attempt limit: the loop ends on a settled status, on another error, or when disposed.
     */
    private Observable<InternetStatusBean> pollInternetStatus() {
        return Observable.timer(8, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<InternetStatusBean>>() {
                    @Override
                    public ObservableSource<InternetStatusBean> apply(Long aLong) throws Exception {
                        return meshWanRepo.fetchIPv6Status();
                    }
                })
                .flatMap(new Function<InternetStatusBean, ObservableSource<InternetStatusBean>>() {
                    @Override
                    public ObservableSource<InternetStatusBean> apply(InternetStatusBean internetStatusBean) throws Exception {

                        if (DialStatus.CONNECTED == internetStatusBean.getDialStatus()
                                || DialStatus.DISCONNECTED == internetStatusBean.getDialStatus())
                            return Observable.just(internetStatusBean);
                        else
                            return Observable.error(new Exception("retry"));
                    }
                })
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> errors) {
                        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                // Matching on the message lets only the unsettled-status error
                                // retry; a fetch failure is passed on and ends the poll.
                                if ("retry".equals(throwable.getMessage()))
                                    return Observable.just(1);
                                else
                                    return Observable.error(throwable);
                            }
                        });
                    }
                });
    }

    public boolean isAwaitingResult() {
        return awaitingResult;
    }

    public LiveData<Boolean> isMeshBusy() {
        // Each call returns a new mapped LiveData, re-evaluated on every network emission, that is
        // true whenever the account is on a cloud connection; the emitted component is not used.
        return Transformations.map(meshNetworkRepo.getNetworkLiveData(), new androidx.arch.core.util.Function<DeviceComponent, Boolean>() {
            @Override
            public Boolean apply(DeviceComponent deviceComponent) {
                return meshNetworkRepo.getAccount().isCloudConnection();
            }
        });
    }

    public LiveData<IPv6InfoBean> getIPv6Info() {
        return meshWanRepo.getIPv6InfoLiveData();
    }

    public MutableLiveData<Integer> getValidationError() {
        return validationError;
    }

    public MutableLiveData<InternetStatusBean> getStatusResult() {
        return statusResult;
    }

    /**
     * Compares the form values with the cached IPv6 info and returns true at the first difference;
     * with no cached info or WAN bean, everything counts as changed. username, password,
     * primaryDns and secondaryDns must be non-null whenever their checks are reached, because
     * equals is called on them.
     */
    public boolean isSettingChanged(WanConnectType connectType, IPv6AddressType addressType,
                                    boolean useIpv4UserInfo, String username, String password,
                                    boolean autoDns, String primaryDns, String secondaryDns,
                                    boolean enablePrefixDelegation, IPv6AssignedType assignedType) {
        IPv6InfoBean currentValue = meshWanRepo.getIPv6Info();
        if (currentValue == null || meshWanRepo.getIPv6Info().getIPv6WanBean() == null)
            return true;

        // check connection type changed
        if (connectType != meshWanRepo.getIPv6Info().getIPv6WanBean().getWanConnectType()) {
            return true;
        }

        // Address type, and on WAN version 2 prefix delegation, are compared only for dynamic IPv6
        // and PPPoE.
        if (connectType == WanConnectType.DYNAMIC_IPV6
                || connectType == WanConnectType.PPPOE_V6) {
            // check address type changed
            if (addressType != meshWanRepo.getIPv6Info().getIPv6WanBean().getAddressType()) {
                return true;
            }

            // check pd modified
            if (featureSupport.isWanVersionOk(2)) {
                if (meshWanRepo.getIPv6Info().getIPv6WanBean().enablePrefixDelegation() != enablePrefixDelegation) {
                    return true;
                }
            }
        }

        if (connectType == WanConnectType.PPPOE_V6) {
           if (useIpv4UserInfo != meshWanRepo.getIPv6Info().getIPv6WanBean().isShareIPv4UserInfo()) {
               return true;
           }

           if (!useIpv4UserInfo) {
               if (meshWanRepo.getIPv6Info().getIPv6WanBean().getUserInfoBean() == null) {
                   return true;
               }
               if (!username.equals(meshWanRepo.getIPv6Info().getIPv6WanBean().getUserInfoBean().getUsername()))
                   return true;
               // The stored password is never compared: any value other than the masked
               // placeholder counts as a newly typed password.
               if (!password.equals("********"))
                   return true;
           }
        }

        // Bridge mode stops here with false, so for bridge only the connection type is compared.
        if (connectType != WanConnectType.BRIDGE) {
            if ((meshWanRepo.getIPv6Info().getIPv6WanBean().isAutoDNS()
                    != autoDns)){
                return true;
            }

            if (meshWanRepo.getIPv6Info().getIPv6WanBean().getIpInfoBean() == null)
                return true;

            // check DNS servers changed
            if (!autoDns){
                String primaryDNS = meshWanRepo.getIPv6Info().getIPv6WanBean().getIpInfoBean().getPrimaryDNS();
                String secondaryDNS = meshWanRepo.getIPv6Info().getIPv6WanBean().getIpInfoBean().getSecondaryDNS();
                if (!primaryDns.equals(primaryDNS) ||
                        !secondaryDns.equals(secondaryDNS)){
                    return true;
                }
            }
        } else
            return false;

        // On WAN version 2 the result is decided by the LAN assigned type: a missing LAN bean, or
        // a stored type that is null or different, counts as changed. For example, DYNAMIC_IPV6
        // with equal address type, prefix delegation and DNS but a null stored assigned type
        // returns true.
        if (featureSupport.isWanVersionOk(2)) {
            if (meshWanRepo.getIPv6Info().getIPv6LanBean() == null)
                return true;

            IPv6AssignedType currentAssignedType = meshWanRepo.getIPv6Info().getIPv6LanBean().getAssignedType();
            if (currentAssignedType != null && currentAssignedType == assignedType)
                return false;

            return true;
        }

        return false;
    }

    /**
     * Returns true when the bean passes all checks, and sets validationError only for the four
     * length and DNS rules. A missing bean, WAN bean or connection type returns false with no
     * error code.
     */
    public boolean validateSettings(IPv6InfoBean validateTarget, WanConnectType connectType) {
        if (validateTarget == null || validateTarget.getIPv6WanBean() == null || validateTarget.getIPv6WanBean().getWanConnectType() == null) {
            return false;
        }

        if (validateTarget.getIPv6WanBean().getWanConnectType() == WanConnectType.BRIDGE) {
            return true;
        }

        // PPPoE with its own credentials checks each value's length in UTF-8 bytes against 255;
        // for example, 128 two-byte characters make 256 bytes and fail. Empty values skip the
        // check.
        if (validateTarget.getIPv6WanBean().getWanConnectType() == WanConnectType.PPPOE_V6
                && !validateTarget.getIPv6WanBean().isShareIPv4UserInfo()){
            UserInfoBean userInfoBean = validateTarget.getIPv6WanBean().getUserInfoBean();
            if (userInfoBean != null){
                String username = userInfoBean.getUsername();
                String password = userInfoBean.getPassword();
                if (!TextUtils.isEmpty(username)){
                    long utf8Length = StringUtils.utf8Length(username);
                    if (utf8Length > 255){
                        validationError.setValue(12);
                        return false;
                    }
                }
                if (!TextUtils.isEmpty(password)){
                    long utf8Length = StringUtils.utf8Length(password);
                    if (utf8Length > 255){
                        validationError.setValue(13);
                        return false;
                    }
                }
            } else {
                // With no user info bean, the PPPoE case returns true before the DNS checks.
                return true;
            }
        }

        // Automatic DNS needs no server checks. Manual DNS needs an IP info bean, a global IPv6
        // primary server and, if one is given, a global IPv6 secondary server.
        if (validateTarget.getIPv6WanBean().isAutoDNS()){
            return true;
        }

        if (validateTarget.getIPv6WanBean().getIpInfoBean() == null) {
            return false;
        }
        String primaryDns = validateTarget.getIPv6WanBean().getIpInfoBean().getPrimaryDNS();
        String secondaryDns = validateTarget.getIPv6WanBean().getIpInfoBean().getSecondaryDNS();
        if (!IpAddressUtils.isGlobalIpv6(primaryDns)) {
            validationError.setValue(10);
            return false;
        }

        if (!TextUtils.isEmpty(secondaryDns) && !IpAddressUtils.isGlobalIpv6(secondaryDns)) {
            validationError.setValue(11);
            return false;
        }

        return true;
    }

    public boolean isWanReady() {
        // Reports the WAN repository's login state.
        return meshWanRepo.isLoggedIn();
    }
}
