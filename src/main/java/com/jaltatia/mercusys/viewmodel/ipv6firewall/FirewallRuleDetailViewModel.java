/*
 * Backs the add, edit and delete screen for one IPv6 firewall rule. init(Context) fills localized
 * lookup tables that map services to names, protocols and default ports, and labels to protocol
 * types. It must run before the lookup getters, which otherwise return null or their fallbacks.
 * addRule and updateRule first run validate() and then send a repository request; deleteRule sends
 * one directly. All three report their outcome through the single errorCode event: null when the
 * request starts, 0 on success, a negative code for a validation failure, and a server sub-code or
 * 1 on error.
 */
package com.jaltatia.mercusys.viewmodel.ipv6firewall;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.net.address.IpAddressUtils;
import app.setup.SingleLiveEvent;

import app.database.model.enums.ProtocolType;
import app.core.network.model.ServiceType;
import app.core.ui.viewmodel.BaseViewModel;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.FirewallBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshIPv6FirewallRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirewallRuleDetailViewModel extends BaseViewModel {
    private MeshIPv6FirewallRepository firewallRepository;
    private MeshClientRepository clientRepository;

    /**
     * Insertion-ordered, and it includes CUSTOM, which serves as the fallback name for unknown
     * services and ports.
     */
    private Map<ServiceType, String> serviceNames = new LinkedHashMap<>();
    /**
     * Has no CUSTOM entry, so getProtocolName(CUSTOM) returns null.
     */
    private Map<ServiceType, String> protocolNames = new LinkedHashMap<>();
    /**
     * Keyed by the localized label, in the order ALL, TCP, UDP, which is the order
     * getProtocolLabels() returns.
     */
    private Map<String, ProtocolType> protocolsByLabel = new LinkedHashMap<>();
    /**
     * Iteration order is unspecified, but the nine ports are distinct, so the reverse lookups by
     * port still find a single match.
     */
    private Map<ServiceType, Integer> defaultPorts = new HashMap<>();
    /**
     * A one-shot event that observers see as null (request started), 0 (success),
     * -1001/-1002/-1003 (validation) or another code (failure).
     */
    private SingleLiveEvent<Integer> errorCode = new SingleLiveEvent<>();

    /**
     * The lookup maps are left empty here and are filled only by init(Context).
     */
    public FirewallRuleDetailViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        firewallRepository = RepositoryProvider.get(networkState, MeshIPv6FirewallRepository.class);
        clientRepository = RepositoryProvider.get(networkState, MeshClientRepository.class);
    }

    private void initDefaultPorts() {
        defaultPorts.put(ServiceType.DNS, 53);
        defaultPorts.put(ServiceType.FTP, 21);
        defaultPorts.put(ServiceType.GOPHER, 70);
        defaultPorts.put(ServiceType.HTTP, 80);
        defaultPorts.put(ServiceType.NNTP, 119);
        defaultPorts.put(ServiceType.POP3, 110);
        defaultPorts.put(ServiceType.SMTP, 25);
        defaultPorts.put(ServiceType.SOCK, 1080);
        defaultPorts.put(ServiceType.TELNET, 23);
    }

    private void initServiceNames(Context context) {
        serviceNames.put(ServiceType.DNS, context.getString(R.string.port_service_type_dns));
        serviceNames.put(ServiceType.FTP, context.getString(R.string.port_service_type_ftp));
        serviceNames.put(ServiceType.GOPHER, context.getString(R.string.port_service_type_gopher));
        serviceNames.put(ServiceType.HTTP, context.getString(R.string.port_service_type_http));
        serviceNames.put(ServiceType.NNTP, context.getString(R.string.port_service_type_nntp));
        serviceNames.put(ServiceType.POP3, context.getString(R.string.port_service_type_pop));
        serviceNames.put(ServiceType.SMTP, context.getString(R.string.port_service_type_smtp));
        serviceNames.put(ServiceType.SOCK, context.getString(R.string.port_service_type_sock));
        serviceNames.put(ServiceType.TELNET, context.getString(R.string.port_service_type_telnet));
        // Only the CUSTOM label is upper-cased; the other service names are used as translated.
        serviceNames.put(ServiceType.CUSTOM, context.getString(R.string.port_service_type_custom).toUpperCase());

        // DNS and SOCK get the "all protocols" label, and the rest get TCP.
        protocolNames.put(ServiceType.DNS, context.getString(R.string.port_protocol_all));
        protocolNames.put(ServiceType.FTP, context.getString(R.string.port_protocol_tcp));
        protocolNames.put(ServiceType.GOPHER, context.getString(R.string.port_protocol_tcp));
        protocolNames.put(ServiceType.HTTP, context.getString(R.string.port_protocol_tcp));
        protocolNames.put(ServiceType.NNTP, context.getString(R.string.port_protocol_tcp));
        protocolNames.put(ServiceType.POP3, context.getString(R.string.port_protocol_tcp));
        protocolNames.put(ServiceType.SMTP, context.getString(R.string.port_protocol_tcp));
        protocolNames.put(ServiceType.SOCK, context.getString(R.string.port_protocol_all));
        protocolNames.put(ServiceType.TELNET, context.getString(R.string.port_protocol_tcp));

        protocolsByLabel.put(context.getString(R.string.port_protocol_all), ProtocolType.ALL);
        protocolsByLabel.put(context.getString(R.string.port_protocol_tcp), ProtocolType.TCP);
        protocolsByLabel.put(context.getString(R.string.port_protocol_udp), ProtocolType.UDP);
    }

    /**
     * When validation fails, validate() has already posted the error code and no request is sent.
     */
    public void addRule(FirewallBean bean) {
        if (!validate(bean)) {
            return;
        }

        firewallRepository.addFirewall(bean)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // setValue takes effect at once, so any earlier code is cleared before a
                        // result is posted; LiveData requires setValue to run on the main thread.
                        errorCode.setValue(null);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        errorCode.postValue(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof ServiceException) {
                            // Passes the server's sub-code to the UI, while any other throwable
                            // becomes the generic code 1.
                            errorCode.postValue(((ServiceException) throwable).getSubCode());
                        } else {
                            errorCode.postValue(1);
                        }
                    }
                });
    }

    /**
     * Returns null for a null type, for CUSTOM, or when init() has not yet run.
     */
    public String getProtocolName(ServiceType serviceType) {
        String name = null;

        if (serviceType != null) {
            name = protocolNames.get(serviceType);
        }

        return name;
    }

    /**
     * Checks run in the order name, IPv6 address, port, and only the first failure is posted: an
     * empty name plus port 0 posts -1001 alone. A name of 33 characters fails, and so does a null
     * port. A null bean returns false without posting any code.
     */
    public boolean validate(FirewallBean bean) {
        if (bean == null) {
            return false;
        }

        if (TextUtils.isEmpty(bean.getName()) || bean.getName().length() > 32) {
            errorCode.postValue(-1001);
            return false;
        }

        if (!IpAddressUtils.isIpv6(bean.getIp())) {
            errorCode.postValue(-1003);
            return false;
        }

        if (bean.getPort() == null || bean.getPort() < 1 || bean.getPort() > 65535) {
            errorCode.postValue(-1002);
            return false;
        }

        return true;
    }

    /**
     * Same flow as addRule, but it sends the request through createFirewall instead of
     * addFirewall.
     */
    public void updateRule(FirewallBean bean) {
        if (!validate(bean)) {
            return;
        }

        firewallRepository.createFirewall(bean)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        errorCode.setValue(null);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        errorCode.postValue(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof ServiceException) {
                            errorCode.postValue(((ServiceException) throwable).getSubCode());
                        } else {
                            errorCode.postValue(1);
                        }
                    }
                });
    }

    /**
     * Skips validate(), and every failure maps to 1 without reading a ServiceException sub-code.
     */
    public void deleteRule(FirewallBean bean) {
        firewallRepository.removeFirewall(bean)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        errorCode.setValue(null);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        errorCode.postValue(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        errorCode.postValue(1);
                    }
                });
    }

    public LiveData<Integer> getErrorCode() {
        return errorCode;
    }

    /**
     * Subscribes without consumers, choosing the repository by the same feature check as the
     * client-list screen.
     */
    public void refresh() {
        (featureSupport.isFirewallIpv6Ready()
                ? firewallRepository.requestIpv6Clients()
                : clientRepository.loadClientListObservable()).subscribe();
    }

    /**
     * A new list on each call, in the order ALL, TCP, UDP; it is empty before init().
     */
    public List<String> getProtocolLabels() {
        List<String> labels = new ArrayList<>();

        for (String label : protocolsByLabel.keySet()) {
            labels.add(label);
        }

        return labels;
    }

    /**
     * An unknown or null label falls back to ALL, so a bad spinner value never yields null.
     */
    public ProtocolType parseProtocol(String protocolLabel) {
        if (protocolLabel == null) {
            return ProtocolType.ALL;
        }

        ProtocolType type = protocolsByLabel.get(protocolLabel);
        if (type == null) {
            return ProtocolType.ALL;
        }

        return type;
    }

    /**
     * Scans the label map in reverse. For a type with no label, including any type before init(),
     * it returns the type's toString() upper-cased; a null type yields ALL's upper-cased
     * toString().
     */
    public String getProtocolLabel(ProtocolType protocolType) {
        if (protocolType == null) {
            return ProtocolType.ALL.toString().toUpperCase();
        } else {
            for (Map.Entry<String, ProtocolType> entry : protocolsByLabel.entrySet()) {
                if (protocolType == entry.getValue()) {
                    return entry.getKey();
                }
            }

            return protocolType.toString().toUpperCase();
        }
    }

    /**
     * Returns null for CUSTOM, for an unmapped type, or before init().
     */
    public Integer getDefaultPort(ServiceType serviceType) {
        if (serviceType == null) {
            return null;
        }

        return defaultPorts.get(serviceType);
    }

    /**
     * Reverse lookup by port: 80 gives HTTP, while 8080 or a null port gives CUSTOM. Before init()
     * every port gives CUSTOM.
     */
    public ServiceType getServiceTypeByPort(Integer port) {
        if (port == null) {
            return ServiceType.CUSTOM;
        }
        for (Map.Entry<ServiceType, Integer> entry : defaultPorts.entrySet()) {
            if (port.intValue() == entry.getValue().intValue()) {
                return entry.getKey();
            }
        }
        return ServiceType.CUSTOM;
    }

    /**
     * A null or unknown type falls back to the CUSTOM name, which is still null before init().
     */
    public String getServiceName(ServiceType serviceType) {
        if (serviceType == null) {
            return serviceNames.get(ServiceType.CUSTOM);
        }

        String name = serviceNames.get(serviceType);
        if (name == null) {
            name = serviceNames.get(ServiceType.CUSTOM);
        }
        return name;
    }

    /**
     * Equivalent to getServiceName(getServiceTypeByPort(port)): 21 gives the FTP name, and any
     * unmatched port gives the CUSTOM name.
     */
    public String getServiceNameByPort(Integer port) {
        if (port != null) {
            for (Map.Entry<ServiceType, Integer> entry : defaultPorts.entrySet()) {
                if (port.intValue() == entry.getValue().intValue()) {
                    return serviceNames.get(entry.getKey());
                }
            }
        }
        return serviceNames.get(ServiceType.CUSTOM);
    }

    /**
     * Calling this again overwrites the same keys, so entries are replaced rather than duplicated.
     */
    public void init(Context context) {
        initServiceNames(context);
        initDefaultPorts();
    }

}
