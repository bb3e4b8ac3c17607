/*
 * Backs a screen that edits a router's IPv4 WAN connection: it exposes repository LiveData and
 * feature flags, decides whether the user's form differs from the stored WAN settings, validates a
 * candidate IPv4WanBean, and saves it. Validation stops at the first failed check, posts an
 * integer code to errorCodeData and returns false. Saving writes the settings, then polls the dial
 * status every five seconds or so until it settles, then refetches the IPv4 info, and publishes
 * the outcome on internetStatusData. A 40-second timer bounds each save, and statusDisposable is
 * the shared state that ties the save chain, a later save and that timer together.
 */
package com.jaltatia.mercusys.viewmodel.wan;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.lib.network.util.SubnetMaskUtils;
import app.setup.SingleLiveEvent;
import app.database.network.enums.DialStatus;
import app.common.network.model.WanConnectType;
import app.core.ui.viewmodel.BaseViewModel;
import app.log.AppLog;
import app.net.address.IpAddressUtils;
import app.util.StringUtils;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv4InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv4WanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.InternetStatusBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.ServiceInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWanRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class IPv4ConnectionSettingViewModel extends BaseViewModel {
    /**
     * Receives the code of the first failed validation check. Only the private validators post to
     * it, and they use postValue, so they may run on any thread.
     */
    private SingleLiveEvent<Integer> errorCodeData = new SingleLiveEvent<>();
    /**
     * Outcome of saveIpv4Settings. It holds a bean with error code 0 on success or watchdog
     * timeout, or the ServiceException sub code for most service errors. It holds the fetched
     * status itself when the dial ends DISCONNECTED, and null for any other failure.
     */
    private MutableLiveData<InternetStatusBean> internetStatusData = new MutableLiveData<>();
    /**
     * Set to TRUE only by refreshWanStatus once the negotiation refresh completes; nothing here
     * sets it to FALSE.
     */
    private MutableLiveData<Boolean> successData = new MutableLiveData<>();
    private MeshNetworkRepository meshNetworkRepository;
    private MeshWanRepository meshWanRepository;

    /**
     * Subscription of the most recent save. saveIpv4Settings disposes the previous one before
     * starting another, and the watchdog compares against it by identity.
     */
    private Disposable statusDisposable = null;

    public IPv4ConnectionSettingViewModel(Application application, NetworkStateBase stateBase) {
        super(application, stateBase);
        // Both repositories are looked up by the same NetworkStateBase, so this view model reads
        // and writes the WAN state of that one network.
        meshNetworkRepository = ViewModelProviders.get(stateBase, MeshNetworkRepository.class);
        meshWanRepository = ViewModelProviders.get(stateBase, MeshWanRepository.class);
    }

    public LiveData<Boolean> getNeedRefreshData() {
        // Each call builds a new mapped LiveData. It emits again whenever the network LiveData
        // emits, but the value is the account's cloud-connection flag, and the emitted device is
        // ignored.
        return Transformations.map(meshNetworkRepository.getNetworkLiveData(), new androidx.arch.core.util.Function<DeviceComponent, Boolean>() {
            @Override
            public Boolean apply(DeviceComponent device) {
                return meshNetworkRepository.getAccount().isCloudConnection();
            }
        });
    }
    /**
     * Returns the repository's own LiveData rather than one held by this view model.
     */
    public LiveData<IPv4InfoBean> getIpv4InfoData() {
        return meshWanRepository.getIPv4InfoLiveData();
    }

    public LiveData<InternetStatusBean> getInternetStatusData() {
        return internetStatusData;
    }

    public LiveData<Integer> getErrorCodeData() {
        return errorCodeData;
    }

    public LiveData<Boolean> getSuccessData() {
        return successData;
    }

    public boolean isDsLiteSupported() {
        return featureSupport.isDsLiteSupported();
    }

    public boolean isIpv6Supported() {
        return featureSupport.isIpv6Supported();
    }

    public boolean isPptpSupported() {
        return featureSupport.isPptpSupported();
    }

    public boolean isMultiWanSupported() {
        return featureSupport.isMultiWanSupported();
    }

    public boolean isVpnSupported() {
        return featureSupport.isVpnSupported();
    }

    /**
     * Backed by the PPPoE service-ready flag. isWanConfigChanged compares the PPPoE service and
     * server names only when it is true.
     */
    public boolean isServiceInfoSupported() {
        return featureSupport.isPppoeServiceReady();
    }

    public boolean isIpv6PrefixSupported() {
        return featureSupport.isIpv6PrefixSupported();
    }

    /**
     * Returns true when the form values differ from the stored IPv4 WAN settings, returning at the
     * first difference. It checks only the fields that matter for primaryConnect. The string
     * arguments used by the chosen branch are dereferenced with equals, so they must be non-null
     * there. For example, PPPOE_V4 with the same username, password "********" and auto DNS
     * unchanged returns false on a device without service info support.
     */
    public boolean isWanConfigChanged(
            WanConnectType primaryConnect,
            String pppoeDns1,
            String pppoeDns2,
            boolean isAutoDns,
            String pppoeUsername,
            String pppoePassword,
            boolean hasRemoteService,
            String serviceName,
            String serverName,
            String staticIpIp,
            String staticIpMask,
            String staticIpGw,
            String staticIpDns1,
            String staticIpDns2,
            String vpnUsername,
            String vpnPassword,
            String vpnServerAddr,
            WanConnectType secondaryType,
            String secondaryDns1,
            String secondaryDns2,
            String secondaryIp,
            String secondaryMask,
            String secondaryGw,
            boolean dsliteAutoAftr,
            String dsliteAftrName
    ) {
        // With no stored settings to compare against, any form counts as changed.
        if (meshWanRepository.getIPv4Info() == null || meshWanRepository.getIPv4Info().getIPv4WanBean() == null) {
            return true;
        }
        // A form with no connection type chosen reports no change.
        if (primaryConnect == null) {
            return false;
        }
        // A different type is always a change, so each branch below compares the values of one
        // type only.
        if (primaryConnect != meshWanRepository.getIPv4Info().getIPv4WanBean().getWanConnectType()) {
            return true;
        }
        // isAutoDns is compared before the IP info null check, so toggling auto DNS is reported
        // even when no IP info was stored.
        if (primaryConnect == WanConnectType.DYNAMIC_IPV4 || primaryConnect == WanConnectType.PPPOE_V4) {
            if (meshWanRepository.getIPv4Info().getIPv4WanBean().isAutoDns() != isAutoDns) {
                return true;
            }
            if (meshWanRepository.getIPv4Info().getIPv4WanBean().getIpInfoBean() == null) {
                return true;
            }
            // Manual DNS addresses are compared only when auto DNS is off; with auto DNS the
            // stored DNS values are ignored.
            if (!isAutoDns) {
                String dns1 = meshWanRepository.getIPv4Info().getIPv4WanBean().getIpInfoBean().getPrimaryDNS();
                String dns2 = meshWanRepository.getIPv4Info().getIPv4WanBean().getIpInfoBean().getSecondaryDNS();
                if (!pppoeDns1.equals(dns1) || !pppoeDns2.equals(dns2)) return true;
            }

            if (primaryConnect == WanConnectType.PPPOE_V4) {
                if (meshWanRepository.getIPv4Info().getIPv4WanBean().getUserInfoBean() == null) {
                    return true;
                }
                if (!pppoeUsername.equals(meshWanRepository.getIPv4Info().getIPv4WanBean().getUserInfoBean().getUsername()))
                    return true;
                // An untouched password field holds the eight-asterisk mask, so any other text
                // counts as a new password. The service info comparison runs only while the mask
                // is still there.
                if (!pppoePassword.equals("********"))
                    return true;
                else if (isServiceInfoSupported()) {
                    ServiceInfoBean sib = meshWanRepository.getIPv4Info().getIPv4WanBean().getServiceInfoBean();
                    if (sib == null) {
                        return true;
                    }
                    // Turning the remote service on or off is a change by itself.
                    if (hasRemoteService != sib.isEnable())
                        return true;
                    // Name differences matter only while the remote service is enabled. With it
                    // enabled, a null name on either side is also a change: for example,
                    // serviceName "isp" against a stored null name returns true.
                    if (serviceName != null && sib.getServiceName() != null) {
                        if (!serviceName.equals(sib.getServiceName())) {
                            if (hasRemoteService) return true;
                        }
                    } else {
                        if (hasRemoteService) return true;
                    }
                    if (serverName != null && sib.getServerName() != null) {
                        if (!serverName.equals(sib.getServerName())) {
                            if (hasRemoteService) return true;
                        }
                    } else {
                        if (hasRemoteService) return true;
                    }
                }
            }
        } else if (primaryConnect == WanConnectType.STATUIC_IP) {
            // Static IP compares all five fields exactly, so a stored null field against any form
            // string counts as changed.
            if (meshWanRepository.getIPv4Info().getIPv4WanBean().getIpInfoBean() == null) {
                return true;
            }
            String dns1 = meshWanRepository.getIPv4Info().getIPv4WanBean().getIpInfoBean().getPrimaryDNS();
            String dns2 = meshWanRepository.getIPv4Info().getIPv4WanBean().getIpInfoBean().getSecondaryDNS();
            String ip = meshWanRepository.getIPv4Info().getIPv4WanBean().getIpInfoBean().getIp();
            String mask = meshWanRepository.getIPv4Info().getIPv4WanBean().getIpInfoBean().getMask();
            String gateway = meshWanRepository.getIPv4Info().getIPv4WanBean().getIpInfoBean().getGateway();
            if (!staticIpDns1.equals(dns1))
                return true;
            if (!staticIpDns2.equals(dns2))
                return true;
            if (!staticIpIp.equals(ip))
                return true;
            if (!staticIpMask.equals(mask))
                return true;
            if (!staticIpGw.equals(gateway))
                return true;
        } else if (primaryConnect == WanConnectType.L2TP || primaryConnect == WanConnectType.PPTP) {
            if (meshWanRepository.getIPv4Info().getIPv4WanBean().getUserInfoBean() == null) {
                return true;
            }
            if (!vpnUsername.equals(meshWanRepository.getIPv4Info().getIPv4WanBean().getUserInfoBean().getUsername())) {
                return true;
            }
            // The same asterisk-mask rule as PPPoE applies to the VPN password.
            if (!vpnPassword.equals("********")) {
                return true;
            }
            String vpnServerAddrOld = meshWanRepository.getIPv4Info().getIPv4WanBean().getUserInfoBean().getVpnServer();
            // An empty server field never counts as a change by itself.
            if (!TextUtils.isEmpty(vpnServerAddr) && !vpnServerAddr.equals(vpnServerAddrOld)) {
                return true;
            }
            // A null secondary type on just one side counts as a change.
            if (meshWanRepository.getIPv4Info().getIPv4WanBean().getSecondaryConnection() != secondaryType) {
                return true;
            }
            // Unlike the primary static branch, each secondary field is compared only when its
            // stored value is non-empty. A field the device left empty therefore never flags a
            // change, whatever the form holds.
            if (secondaryType == WanConnectType.STATUIC_IP) {
                if (meshWanRepository.getIPv4Info().getIPv4WanBean().getIpInfoBean2() == null) {
                    return true;
                }
                String dns1 = meshWanRepository.getIPv4Info().getIPv4WanBean().getIpInfoBean2().getPrimaryDNS();
                String dns2 = meshWanRepository.getIPv4Info().getIPv4WanBean().getIpInfoBean2().getSecondaryDNS();
                String ip = meshWanRepository.getIPv4Info().getIPv4WanBean().getIpInfoBean2().getIp();
                String mask = meshWanRepository.getIPv4Info().getIPv4WanBean().getIpInfoBean2().getMask();
                String gateway = meshWanRepository.getIPv4Info().getIPv4WanBean().getIpInfoBean2().getGateway();
                if (!TextUtils.isEmpty(dns1) && !dns1.equals(secondaryDns1))
                    return true;
                if (!TextUtils.isEmpty(dns2) && !dns2.equals(secondaryDns2))
                    return true;
                if (!TextUtils.isEmpty(ip) && !ip.equals(secondaryIp))
                    return true;
                if (!TextUtils.isEmpty(mask) && !mask.equals(secondaryMask))
                    return true;
                if (!TextUtils.isEmpty(gateway) && !gateway.equals(secondaryGw))
                    return true;
            }
        } else if (primaryConnect == WanConnectType.DS_LITE) {
            if (isDsLiteSupported()) {
                // "auto".equals tolerates a null stored type and reads it as manual. With
                // dsliteAutoAftr false, a null type passes this check and is caught by the null
                // check that follows.
                if (("auto".equals(meshWanRepository.getIPv4Info().getIPv4WanBean().getAftrType())) != dsliteAutoAftr) {
                    return true;
                }
                if (meshWanRepository.getIPv4Info().getIPv4WanBean().getAftrType() == null) {
                    return true;
                }
                // The AFTR name is compared only in manual mode; in auto mode the stored name is
                // ignored.
                if (!dsliteAutoAftr) {
                    if (!dsliteAftrName.equals(meshWanRepository.getIPv4Info().getIPv4WanBean().getAftrName())) {
                        return true;
                    }
                }
            } else {
                // Without DS-Lite support there is no auto mode, so the name is always compared.
                if (!dsliteAftrName.equals(meshWanRepository.getIPv4Info().getIPv4WanBean().getAftrName())) {
                    return true;
                }
            }
        }

        // Types outside the handled branches, and any branch that found no difference, report no
        // change.
        return false;
    }

    /**
     * Dispatches on the bean's own connection type, not on connectType. connectType is only passed
     * to the PPPoE and L2TP/PPTP validators, which skip their checks when it is null. A null bean
     * or type, or a type with no validator, passes. The result is false exactly when a validator
     * posted an error code.
     */
    public boolean validateWanConfig(IPv4WanBean ipv4WanBean, WanConnectType connectType) {
        if (ipv4WanBean == null || ipv4WanBean.getWanConnectType() == null) {
            return true;
        }
        boolean validated = true;
        switch (ipv4WanBean.getWanConnectType()) {
            case DYNAMIC_IPV4:
                validated = validateDynamicIp(ipv4WanBean);
                break;
            case STATUIC_IP:
                validated = validateStaticIp(ipv4WanBean);
                break;
            case PPPOE_V4:
                validated = validatePppoe(ipv4WanBean, connectType);
                break;
            case L2TP:
            case PPTP:
                validated = validateL2tpPptp(ipv4WanBean, connectType);
                break;
            case DS_LITE:
                validated = validateDsLite(ipv4WanBean);
                break;
            default:
                validated = true;
                break;
        }
        return validated;
    }

    /**
     * Delegates to the WAN repository's login state.
     */
    public boolean isWanConnected() {
        return meshWanRepository.isLoggedIn();
    }

    public boolean isRepeatSaveSupported() {
        return featureSupport.isRepeatSaveSupported();
    }

    public void refreshWanStatus() {
        // successData is posted only on completion, so a failing refresh leaves it unchanged.
        meshNetworkRepository.refreshNegotiation().doOnComplete(() -> {
            successData.postValue(Boolean.TRUE);
        }).subscribe();
    }

    public void saveIpv4Settings(IPv4WanBean ipv4WanBean) {
        // Disposing an unfinished earlier save stops its polling and its result posts, so only the
        // newest save reports to internetStatusData.
        if (statusDisposable != null && !statusDisposable.isDisposed()) {
            statusDisposable.dispose();
        }
        // setIPv4Wan emits whether the device accepted the settings. A false value becomes a plain
        // exception, which ends in a null post via doOnError.
        statusDisposable = meshWanRepository.setIPv4Wan(ipv4WanBean).flatMap(new Function<Boolean, ObservableSource<InternetStatusBean>>() {
            @Override
            public ObservableSource<InternetStatusBean> apply(Boolean aBoolean) {
                if (aBoolean) {
                    return pollInternetStatus();
                } else {
                    return Observable.error(new Exception());
                }
            }
        }).flatMap(new Function<InternetStatusBean, ObservableSource<IPv4InfoBean>>() {
            @Override
            public ObservableSource<IPv4InfoBean> apply(InternetStatusBean internetStatusBean) {
                // CONNECTED leads to a refetch of the IPv4 info after a further five-second delay.
                // DISCONNECTED publishes the status itself and errors with "interrupt", so
                // doOnError leaves that post in place.
                if (DialStatus.CONNECTED == internetStatusBean.getDialStatus()) {
                    return Observable.timer(5, TimeUnit.SECONDS).flatMap(new Function<Long, ObservableSource<IPv4InfoBean>>() {
                        @Override
                        public ObservableSource<IPv4InfoBean> apply(Long aLong) {
                            return meshWanRepository.fetchIPv4Info();
                        }
                    });
                } else {
                    if (DialStatus.DISCONNECTED == internetStatusBean.getDialStatus()) {
                        internetStatusData.postValue(internetStatusBean);
                        return Observable.error(new Exception("interrupt"));
                    } else {
                        return Observable.error(new Exception());
                    }
                }
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Service errors become a bean carrying a code. Error code 16388 is reported as 0,
                // the same value a success posts; any other service error reports its sub code
                // rather than its main code.
                if (throwable instanceof ServiceException) {
                    ServiceException ex = (ServiceException) throwable;
                    if (ex.getErrorCode() == 16388) {
                        InternetStatusBean bean = new InternetStatusBean();
                        bean.setErrorCode(0);
                        internetStatusData.postValue(bean);
                    } else {
                        InternetStatusBean bean = new InternetStatusBean();
                        bean.setErrorCode(ex.getSubCode());
                        internetStatusData.postValue(bean);
                    }
                } else if ("interrupt".equals(throwable.getMessage())) {
                    // status was already published when the dial was interrupted
                } else {
                    // Any other failure, including a rejected save or a non-service fetch error,
                    // posts null.
                    internetStatusData.postValue(null);
                }
            }
        }).doOnNext(new Consumer<IPv4InfoBean>() {
            @Override
            public void accept(IPv4InfoBean ipv4InfoBean) {
                // Each fetched IPv4 info reports success with code 0. If the refetch fails, the
                // doOnError step above posts instead.
                InternetStatusBean bean = new InternetStatusBean();
                bean.setErrorCode(0);
                internetStatusData.postValue(bean);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
        // The subscription is copied into a final local because the timer callback may run after
        // statusDisposable points at a newer save. Comparing the two tells them apart.
        final Disposable saveDisposable = statusDisposable;

        // A 40-second watchdog for the save above. It acts only while that save is still the
        // current one, so an earlier save's timer leaves a newer save alone. If that chain is still
        // running, it is disposed, the IPv4 info is refetched, and error code 0 is posted, the
        // same result a completed save reports.
        Observable.timer(40, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // The chain is disposed before the refetch, so it cannot post a late
                        // result after the timeout's code 0.
                        if (statusDisposable == saveDisposable && !saveDisposable.isDisposed()) {
                            statusDisposable.dispose();
                            AppLog.logMessage("IPv4 SET Time out");
                            // The refetch runs on its own, and code 0 is posted without waiting
                            // for its result.
                            meshWanRepository.fetchIPv4Info().subscribe();
                            InternetStatusBean bean = new InternetStatusBean();
                            bean.setErrorCode(0);
                            internetStatusData.postValue(bean);
                        }
                    }
                });
    }

    /**
     * Checks run only for manual DNS with IP info present; auto DNS or missing IP info passes. The
     * primary DNS must be IPv4, routable and public, else code 1. The secondary DNS is optional,
     * and when given it is checked only for being public, else code 2.
     */
    private boolean validateDynamicIp(IPv4WanBean ipv4WanBean) {
        if (!ipv4WanBean.isAutoDns() && ipv4WanBean.getIpInfoBean() != null) {
            String dns1 = ipv4WanBean.getIpInfoBean().getPrimaryDNS();
            String dns2 = ipv4WanBean.getIpInfoBean().getSecondaryDNS();
            if (!IpAddressUtils.isIpv4(dns1) || !IpAddressUtils.isRoutableIpv4(dns1)) {
                errorCodeData.postValue(1);
                return false;
            }
            if (!IpAddressUtils.isPublicIpv4(dns1)) {
                errorCodeData.postValue(1);
                return false;
            }
            if (!TextUtils.isEmpty(dns2) && !IpAddressUtils.isPublicIpv4(dns2)) {
                errorCodeData.postValue(2);
                return false;
            }
        }
        return true;
    }

    /**
     * Runs only when both the bean and the previous type are non-null; otherwise it passes. User
     * info is validated first, so a too-long username or password is reported before any DNS
     * problem. The DNS rules and codes then match validateDynamicIp.
     */
    private boolean validatePppoe(IPv4WanBean ipv4WanBean, WanConnectType oldWanConfig) {
        if (ipv4WanBean != null && oldWanConfig != null) {
            if (!validatePppoeUserInfo(ipv4WanBean, oldWanConfig)) {
                return false;
            } else {
                if (!ipv4WanBean.isAutoDns() && ipv4WanBean.getIpInfoBean() != null) {
                    String dns1 = ipv4WanBean.getIpInfoBean().getPrimaryDNS();
                    String dns2 = ipv4WanBean.getIpInfoBean().getSecondaryDNS();
                    if (!IpAddressUtils.isIpv4(dns1) || !IpAddressUtils.isRoutableIpv4(dns1)) {
                        errorCodeData.postValue(1);
                        return false;
                    }
                    if (!IpAddressUtils.isPublicIpv4(dns1)) {
                        errorCodeData.postValue(1);
                        return false;
                    }
                    if (!TextUtils.isEmpty(dns2) && !IpAddressUtils.isPublicIpv4(dns2)) {
                        errorCodeData.postValue(2);
                        return false;
                    }
                }
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Checks stop at the first failure. Format checks run first: address (3), mask (4), gateway
     * (5), primary DNS (6) and optional secondary DNS (7). Only then do the host checks run, so
     * isUsableHost sees only well-formed values. A bean without IP info passes.
     */
    private boolean validateStaticIp(IPv4WanBean ipPppoeWanBean) {
        if (ipPppoeWanBean.getIpInfoBean() != null) {
            String ip = ipPppoeWanBean.getIpInfoBean().getIp();
            String mask = ipPppoeWanBean.getIpInfoBean().getMask();
            String gw = ipPppoeWanBean.getIpInfoBean().getGateway();
            String dns1 = ipPppoeWanBean.getIpInfoBean().getPrimaryDNS();
            String dns2 = ipPppoeWanBean.getIpInfoBean().getSecondaryDNS();

            if (!IpAddressUtils.isIpv4(ip) || !IpAddressUtils.isRoutableIpv4(ip)) {
                errorCodeData.postValue(3);
                return false;
            }
            if (!IpAddressUtils.isIpv4(mask) || !IpAddressUtils.isPowerOfTwoMask(mask) || !SubnetMaskUtils.isValidMask(mask)) {
                errorCodeData.postValue(4);
                return false;
            }

            if (!IpAddressUtils.isIpv4(gw) || !IpAddressUtils.isRoutableIpv4(gw)) {
                errorCodeData.postValue(5);
                return false;
            }

            if (!IpAddressUtils.isIpv4(dns1) || !IpAddressUtils.isRoutableIpv4(dns1) || !IpAddressUtils.isPublicIpv4(dns1)) {
                errorCodeData.postValue(6);
                return false;
            }

            if (!TextUtils.isEmpty(dns2) && !IpAddressUtils.isPublicIpv4(dns2)) {
                errorCodeData.postValue(7);
                return false;
            }

            // The address and the gateway must each be a usable host under the entered mask.
            // Failures reuse the format codes 3 and 5.
            if (!IpAddressUtils.isUsableHost(ip, mask)) {
                errorCodeData.postValue(3);
                return false;
            }

            if (!IpAddressUtils.isUsableHost(gw, mask)) {
                errorCodeData.postValue(5);
                return false;
            }

            // The WAN network must not equal the LAN network. With no stored LAN info this check
            // is skipped. A missing LAN IP info leaves lanIp and lanMask empty.
            if (meshWanRepository.getIPv4Info() != null && meshWanRepository.getIPv4Info().getIPv4LanBean() != null) {
                IPInfoBean lanIpBean = meshWanRepository.getIPv4Info().getIPv4LanBean().getIpInfoBean();
                String lanIp = lanIpBean == null ? "" : lanIpBean.getIp();
                String lanMask = lanIpBean == null ? "" : lanIpBean.getMask();
                String mask4Compare = mask;
                // Without a LAN mask, the entered mask is used as is.
                if (!TextUtils.isEmpty(lanMask)) {
                    int lanMaskInt = IpAddressUtils.ipToInt(lanMask);
                    int inMaskInt = IpAddressUtils.ipToInt(mask);
                    //pick smaller mask
                    if (inMaskInt < lanMaskInt) {
                        mask4Compare = mask;
                    } else {
                        mask4Compare = lanMask;
                    }
                }

                int inIntAddress = IpAddressUtils.ipToInt(ip);
                int lanIntAddress = IpAddressUtils.ipToInt(lanIp);
                int wanMaskIntAddress = IpAddressUtils.ipToInt(mask4Compare);
                int lanIntMask = IpAddressUtils.ipToInt(mask4Compare);
                if ((inIntAddress & wanMaskIntAddress) == (lanIntAddress & lanIntMask)) {
                    errorCodeData.postValue(22);
                    return false;
                }
            }
            IpAddressUtils.ipToInt(ip);
            IpAddressUtils.ipToInt(mask);
            IpAddressUtils.ipToInt(gw);
            IpAddressUtils.ipToInt(mask);
        }

        return true;
    }

    /**
     * With DS-Lite support and type "auto", no name is needed. Otherwise the AFTR name must be
     * non-empty, at most 63 by StringUtils.utf8Length, and a hostname only, else code 24. Without
     * DS-Lite support this applies even when the type is "auto".
     */
    private boolean validateDsLite(IPv4WanBean ipPppoeWanBean) {
        if (isDsLiteSupported() && "auto".equals(ipPppoeWanBean.getAftrType())) {
            return true;
        } else {
            String aftrName = ipPppoeWanBean.getAftrName();
            if (TextUtils.isEmpty(aftrName) || (StringUtils.utf8Length(aftrName) > 63L) || !IpAddressUtils.isHostnameOnly(aftrName)) {
                errorCodeData.postValue(24);
                return false;
            }
            return true;
        }
    }

    /**
     * An empty username or password passes. A non-empty one over 255 by StringUtils.utf8Length
     * fails with 8 for the username or 9 for the password. A bean without user info passes.
     */
    private boolean validatePppoeUserInfo(IPv4WanBean ipPppoeWanBean, WanConnectType oldWanConfig) {
        if (ipPppoeWanBean != null && ipPppoeWanBean.getUserInfoBean() != null) {
            String username = ipPppoeWanBean.getUserInfoBean().getUsername();
            String password = ipPppoeWanBean.getUserInfoBean().getPassword();
            if (!TextUtils.isEmpty(username) && (StringUtils.utf8Length(username) > 255L)) {
                errorCodeData.postValue(8);
                return false;
            }
            if (!TextUtils.isEmpty(password) && (StringUtils.utf8Length(password) > 255L)) {
                errorCodeData.postValue(9);
                return false;
            }
        }
        return true;
    }

    /**
     * Skipped entirely when the bean or the previous type is null. User info is checked first. The
     * secondary connection info is checked only when the secondary connection is static IP.
     */
    private boolean validateL2tpPptp(IPv4WanBean ipv4WanBean, WanConnectType oldWanConfig) {
        if (ipv4WanBean != null && oldWanConfig != null) {
            if (!validateVpnUserInfo(ipv4WanBean, oldWanConfig)) return false;

            if (WanConnectType.STATUIC_IP == ipv4WanBean.getSecondaryConnection()) {
                if (!validateConnectionInfo(ipv4WanBean)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Follows the same order and rules as validateStaticIp, but on getConnectionInfo. Codes 17 to
     * 21 cover address, mask, gateway, primary DNS and secondary DNS, and the LAN overlap reports
     * 23. A bean without connection info passes.
     */
    private boolean validateConnectionInfo(IPv4WanBean ipv4WanBean) {
        if (ipv4WanBean.getConnectionInfo() != null) {
            String ip = ipv4WanBean.getConnectionInfo().getIp();
            String mask = ipv4WanBean.getConnectionInfo().getMask();
            String gw = ipv4WanBean.getConnectionInfo().getGateway();
            String dns1 = ipv4WanBean.getConnectionInfo().getPrimaryDNS();
            String dns2 = ipv4WanBean.getConnectionInfo().getSecondaryDNS();

            if (!IpAddressUtils.isIpv4(ip) || !IpAddressUtils.isRoutableIpv4(ip)) {
                errorCodeData.postValue(17);
                return false;
            }
            if (!IpAddressUtils.isIpv4(mask) || !IpAddressUtils.isPowerOfTwoMask(mask) || !SubnetMaskUtils.isValidMask(mask)) {
                errorCodeData.postValue(18);
                return false;
            }

            if (!IpAddressUtils.isIpv4(gw) || !IpAddressUtils.isRoutableIpv4(gw)) {
                errorCodeData.postValue(19);
                return false;
            }

            if (!IpAddressUtils.isIpv4(dns1) || !IpAddressUtils.isRoutableIpv4(dns1) || !IpAddressUtils.isPublicIpv4(dns1)) {
                errorCodeData.postValue(20);
                return false;
            }

            if (!TextUtils.isEmpty(dns2) && !IpAddressUtils.isPublicIpv4(dns2)) {
                errorCodeData.postValue(21);
                return false;
            }

            // Both the address and the gateway failing isUsableHost report the mask code 18. The
            // static IP validator instead reports the address and gateway codes.
            if (!IpAddressUtils.isUsableHost(ip, mask)) {
                errorCodeData.postValue(18);
                return false;
            }

            if (!IpAddressUtils.isUsableHost(gw, mask)) {
                errorCodeData.postValue(18);
                return false;
            }

            if (meshWanRepository.getIPv4Info() != null && meshWanRepository.getIPv4Info().getIPv4LanBean() != null) {
                IPInfoBean lanIpBean = meshWanRepository.getIPv4Info().getIPv4LanBean().getIpInfoBean();
                String lanIp = lanIpBean == null ? "" : lanIpBean.getIp();
                String lanMask = lanIpBean == null ? "" : lanIpBean.getMask();
                String mask4Compare = mask;
                if (!TextUtils.isEmpty(lanMask)) {
                    int lanMaskInt = IpAddressUtils.ipToInt(lanMask);
                    int inMaskInt = IpAddressUtils.ipToInt(mask);
                    //pick smaller mask
                    if (inMaskInt < lanMaskInt) {
                        mask4Compare = mask;
                    } else {
                        mask4Compare = lanMask;
                    }
                }
                int inIntAddress = IpAddressUtils.ipToInt(ip);
                int lanIntAddress = IpAddressUtils.ipToInt(lanIp);
                int wanMaskIntAddress = IpAddressUtils.ipToInt(mask4Compare);
                int lanIntMask = IpAddressUtils.ipToInt(mask4Compare);
                if ((inIntAddress & wanMaskIntAddress) == (lanIntAddress & lanIntMask)) {
                    errorCodeData.postValue(23);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Unlike PPPoE, the VPN server is required: it must be non-empty, at most 63 by
     * StringUtils.utf8Length, and an IP or hostname, else code 16. A long username or password
     * gives 14 or 15. A bean without user info passes.
     */
    private boolean validateVpnUserInfo(IPv4WanBean ipPppoeWanBean, WanConnectType oldWanConfig) {
        if (ipPppoeWanBean != null && ipPppoeWanBean.getUserInfoBean() != null) {
            String username = ipPppoeWanBean.getUserInfoBean().getUsername();
            String password = ipPppoeWanBean.getUserInfoBean().getPassword();
            String vpnserver = ipPppoeWanBean.getUserInfoBean().getVpnServer();
            if (!TextUtils.isEmpty(username) && (StringUtils.utf8Length(username) > 255L)) {
                errorCodeData.postValue(14);
                return false;
            }

            if (!TextUtils.isEmpty(password) && (StringUtils.utf8Length(password) > 255L)) {
                errorCodeData.postValue(15);
                return false;
            }

            if (TextUtils.isEmpty(vpnserver) || vpnserver.length() <= 0 || (StringUtils.utf8Length(vpnserver) > 63L) || !IpAddressUtils.isIpOrHostname(vpnserver)) {
                errorCodeData.postValue(16);
                return false;
            }
        }
        return true;
    }

    /**
     * Emits the first status that is CONNECTED or DISCONNECTED. Each attempt waits five seconds
     * and then fetches the status; any other dial status raises a "retry" error. retryWhen then
     * resubscribes the whole chain, timer included, so attempts repeat about every five seconds
     * with no limit of their own. Other fetch errors pass through to the save chain.
     */
    private Observable<InternetStatusBean> pollInternetStatus() {
        return Observable.timer(5, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<InternetStatusBean>>() {
                    @Override
                    public ObservableSource<InternetStatusBean> apply(Long aLong) {
                        return meshWanRepository.fetchIPv4Status();
                    }
                }).flatMap(new Function<InternetStatusBean, ObservableSource<InternetStatusBean>>() {
                    @Override
                    public ObservableSource<InternetStatusBean> apply(InternetStatusBean status) {
                        if (DialStatus.CONNECTED == status.getDialStatus() ||
                                DialStatus.DISCONNECTED == status.getDialStatus()) {
                            return Observable.just(status);
                        } else {
                            return Observable.error(new Exception("retry"));
                        }
                    }
                }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) {
                        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) {
                                // Mapping a "retry" error to an item triggers a resubscription;
                                // returning the error ends the retries and forwards it.
                                if (throwable.getMessage().equals("retry")) {
                                    return Observable.just(1);
                                } else {
                                    return Observable.error(throwable);
                                }
                            }
                        });
                    }
                });
    }
}
