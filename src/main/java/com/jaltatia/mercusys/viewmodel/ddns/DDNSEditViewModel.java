package com.jaltatia.mercusys.viewmodel.ddns;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.o;
import androidx.lifecycle.q;
import androidx.lifecycle.r;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.ddns.DDNSSettingBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDDNSRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import d.b.a0.b_2;
import d.b.c0.a_2;
import d.b.c0.d_2;

public class DDNSEditViewModel extends BaseViewModel {
    /**
     * 0: success
     * 1: unknown
     * 11: invalid syntax
     */
    private q<Integer> errorCode = new q<>();
    private o<String> domainName = new o<>();
    private MeshDDNSRepository repository;
    private boolean submitting = false;

    public DDNSEditViewModel(Application application, NetworkStateBase iNetworkState) {
        super(application, iNetworkState);
        repository = ViewModelProviders.get(iNetworkState, MeshDDNSRepository.class);

        // While a submit is running, setting updates are ignored so the name being edited is not
        // replaced by the old one.
        domainName.o(repository.getSettingLiveData(), new r<DDNSSettingBean>() {
            @Override
            public void a(DDNSSettingBean ddnsSettingBean) {
                if (!submitting) {
                    String domain = "";
                    if (ddnsSettingBean != null && ddnsSettingBean.getDDNSInfo() != null
                            && ddnsSettingBean.getDDNSInfo().getDomainName() != null) {
                        String fullName = ddnsSettingBean.getDDNSInfo().getDomainName();
                        try {
                            // Keeps the part before the last ".mercusysddns.com", e.g.
                            // "home.mercusysddns.com" gives "home". Without the suffix lastIndexOf
                            // is -1, substring throws, and the name stays empty.
                            domain = fullName.substring(0, fullName.lastIndexOf(".mercusysddns.com"));
                        } catch (IndexOutOfBoundsException ignored) {
                        }
                    }
                    domainName.n(domain);
                }
            }
        });
    }

    public LiveData<String> getDomainName2() {
        return domainName;
    }

    public LiveData<Integer> getErrorCode() {
        return errorCode;
    }

    public void saveDomain(String domain) {
        // domain must contain ".mercusysddns.com"; here nothing catches the exception when it does
        // not.
        String pureName = domain.substring(0, domain.lastIndexOf(".mercusysddns.com"));
        // The label must begin with a letter or digit, followed only by letters, digits or
        // hyphens; an empty label fails too and reports 11 without any request.
        if (!pureName.matches("^[0-9a-zA-Z][0-9a-zA-Z-]*$")) {
            errorCode.n(11);
            return;
        }

        repository.submitDdnsInfo(true, domain)
                .c0(d.b.z.b.a_2.a())
                .z(new d_2<b_2>() {
                    @Override
                    public void accept(b_2 t) {
                        // Null clears the previous result before the new one arrives.
                        submitting = true;
                        errorCode.n(null);
                    }
                })
                .u(new a_2() {
                    @Override
                    public void run() {
                        errorCode.k(1);
                    }
                })
                .s(new a_2() {
                    @Override
                    public void run() {
                        // Lets setting updates reach domainName again.
                        submitting = false;
                    }
                })
                .x0(new d_2<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        errorCode.n(0);
                    }
                }, new d_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Server sub-codes are passed through as error codes; any other failure
                        // reports 1.
                        if (throwable instanceof ServiceException) {
                            errorCode.n(((ServiceException) throwable).getSubCode());
                        } else {
                            errorCode.n(1);
                        }
                    }
                });
    }
}
