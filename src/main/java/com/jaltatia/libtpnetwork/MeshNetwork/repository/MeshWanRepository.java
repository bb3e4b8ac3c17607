/*
 * Keeps the router's IPv4 and IPv6 WAN settings for one account. Fetch methods send a request
 * through service, build an info bean from the reply, and store it twice: as a working bean and as
 * a separate snapshot copy. They then dispatch it under a field key and post a copy to LiveData.
 * Set methods edit the working bean before sending. If the send throws, they rebuild the working
 * bean from the snapshot and republish it. onLoad fills both beans from CacheStorage using the
 * same field keys, and onDispatch writes values back there.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.common.network.type.ModelType;
import app.setup.BeanCopier;
import app.core.storage.cache.CacheStorage;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv4InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv6InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv4WanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv6LanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv6WanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.InternetStatusBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.params.WanIPv4Params;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.params.WanIPv6Params;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.result.WanIPv4Result;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.result.WanIPv6Result;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.result.WanInternetStatusResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;

import io.reactivex.Observable;

public class MeshWanRepository extends ViewModel
{
    /**
     * Every value posted here is a BeanCopier copy, so observers never hold the working bean that
     * the set methods change in place.
     */
    private MutableLiveData<IPv4InfoBean> ipv4LiveData = new MutableLiveData<>();

    private MutableLiveData<IPv6InfoBean> ipv6LiveData = new MutableLiveData<>();

    /**
     * Working bean that the set methods edit ahead of the reply; it is null until a fetch or a
     * cached load.
     */
    private IPv4InfoBean ipv4Info;

    /**
     * Rollback snapshot. Only saveIPv4Info and onLoad replace it, so a failed set returns to the
     * last fetched or cached state, not to the last successful set.
     */
    private IPv4InfoBean ipv4InfoCopy;

    private IPv6InfoBean ipv6Info;

    private IPv6InfoBean ipv6InfoCopy;

    protected MeshWanRepository(NetworkStateBase account)
    {
        super(account);
    }

    /**
     * Copies the snapshot again rather than pointing at it, so the snapshot stays intact for later
     * rollbacks. It does nothing if nothing has been fetched or loaded yet.
     */
    private void restoreIPv4Info()
    {
        if (ipv4InfoCopy != null)
        {
            ipv4Info = BeanCopier.copy(ipv4InfoCopy);
        }
    }

    private void restoreIPv6Info()
    {
        if (ipv6InfoCopy != null)
        {
            ipv6Info = BeanCopier.copy(ipv6InfoCopy);
        }
    }

    /**
     * The request code depends on isNewProtocol(). A non-zero error code gives false. The handler
     * that receives the throwable restores the snapshot and republishes a copy, undoing the edit
     * made before the request.
     */
    private Observable<Boolean> applyIPv4Params(WanIPv4Params params)
    {
        short MESH_SET_WAN_IPV4_IND = account.isNewProtocol() ? (short) 0x4005 : (short) 0xE02D;
        return service.send(
                MESH_SET_WAN_IPV4_IND,
                params, String.class
        ).map(result -> result.getErrorCode() == 0)
                .doOnError(throwable -> {
                    restoreIPv4Info();
                    ipv4LiveData.postValue(BeanCopier.copy(ipv4Info));
                });
    }

    /**
     * Optimistic edit of the working bean. It is skipped when ipv4Info is still null and is not
     * posted to observers here.
     */
    private void updateIPv4WanBean(IPv4WanBean wanBean)
    {
        if (ipv4Info != null)
        {
            ipv4Info.setIPv4WanBean(wanBean);
        }
    }

    /**
     * The enable flag is always written. The WAN bean is replaced only when enabling with a
     * non-null bean, so disabling keeps the previous WAN settings in the working bean.
     */
    private void updateIPv6WanBean(boolean enable, IPv6WanBean wanBean)
    {
        if (ipv6Info != null)
        {
            ipv6Info.setEnable(enable);

            if (enable && wanBean != null)
            {
                ipv6Info.setIPv6WanBean(wanBean);
            }
        }
    }

    /**
     * The working bean is the caller's object, while the snapshot is an independent copy, so later
     * edits to the working bean leave the rollback point unchanged.
     */
    private void saveIPv4Info(IPv4InfoBean ipv4Info)
    {
        this.ipv4Info = ipv4Info;
        this.ipv4InfoCopy = BeanCopier.copy(ipv4Info);
    }

    private void saveIPv6Info(IPv6InfoBean ipv6Info)
    {
        this.ipv6Info = ipv6Info;
        this.ipv6InfoCopy = BeanCopier.copy(ipv6Info);
    }

    /*IPv4*/
    public Observable<Boolean> setIPv4Wan(IPv4WanBean wanBean)
    {
        WanIPv4Params params = new WanIPv4Params();
        params.setPv4WanBean(wanBean);

        // The local change comes before the request so a thrown error can be undone by
        // applyIPv4Params. A reply with a non-zero error code only yields false and leaves the
        // edit in place.
        updateIPv4WanBean(wanBean);

        return applyIPv4Params(params);
    }

    /**
     * Only the ping flag is copied into the working bean, and it is posted at once so observers
     * see it before the reply. The full wanBean is still what the request carries.
     */
    public Observable<Boolean> setIPv4WanPing(IPv4WanBean wanBean)
    {
        WanIPv4Params params = new WanIPv4Params();
        params.setPv4WanBean(wanBean);

        if (ipv4Info != null && ipv4Info.getIPv4WanBean() != null)
        {
            ipv4Info.getIPv4WanBean().setEnablePing(wanBean.isEnablePing());

            ipv4LiveData.postValue(BeanCopier.copy(ipv4Info));
        }

        return applyIPv4Params(params);
    }

    /**
     * Sends the WAN part with a null LAN bean.
     */
    public Observable<Boolean> setIPv6Wan(boolean enable, IPv6WanBean wanBean)
    {
        return setIPv6WanAndLan(enable, wanBean, null);
    }

    public Observable<Boolean> setIPv6WanAndLan(
            boolean enable,
            IPv6WanBean wanBean,
            IPv6LanBean lanBean
    )
    {
        WanIPv6Params params = new WanIPv6Params();
        params.setEnableIPv6(enable);
        params.setIPv6WanBean(wanBean);
        params.setIPv6LanBean(lanBean);

        updateIPv6WanBean(enable, wanBean);

        // Unlike the IPv4 calls, this request code is fixed and does not depend on
        // isNewProtocol().
        return service.send(
                (short) 0x4007,
                params, String.class
        ).map(result -> result.getErrorCode() == 0)
                .doOnError(throwable -> {
                    // Same rollback as applyIPv4Params: rebuild from the IPv6 snapshot, then
                    // publish a copy.
                    restoreIPv6Info();
                    ipv6LiveData.postValue(BeanCopier.copy(ipv6Info));
                });
    }

    /**
     * Seeds the working beans and snapshots from the cache under the WanModel name. The keys
     * "mIPv4InfoBean" and "mIPv6InfoBean" match the keys the fetch methods dispatch with, so a
     * cached value can be shown before any reply. A missing cache entry leaves the fields
     * untouched.
     */
    @Override
    protected void onLoad(String account)
    {
        super.onLoad(account);

        // IPv4
        IPv4InfoBean ipv4Info = CacheStorage.read(
                account,
                ModelType.WanModel.getName(),
                "mIPv4InfoBean",
                IPv4InfoBean.class
        );

        if (ipv4Info != null)
        {
            this.ipv4Info = ipv4Info;
            ipv4InfoCopy = BeanCopier.copy(ipv4Info);

            ipv4LiveData.postValue(BeanCopier.copy(this.ipv4Info));
        }

        // IPv6
        IPv6InfoBean ipv6Info = CacheStorage.read(
                account,
                ModelType.WanModel.getName(),
                "mIPv6InfoBean",
                IPv6InfoBean.class
        );

        if (ipv6Info != null)
        {
            this.ipv6Info = ipv6Info;
            ipv6InfoCopy = BeanCopier.copy(ipv6Info);

            ipv6LiveData.postValue(BeanCopier.copy(this.ipv6Info));
        }
    }

    @Override
    protected void onDispatch(String account, Object currentValue, String field)
    {
        super.onDispatch(account, currentValue, field);

        // Persists under the WanModel name with the given field, which is where onLoad reads it
        // back.
        CacheStorage.save(account, currentValue, ModelType.WanModel.getName(), field);
    }

    /*IPv4*/
    public Observable<IPv4InfoBean> fetchIPv4Info()
    {
        // The request code depends on isNewProtocol(), as in applyIPv4Params.
        short MESH_LIST_WAN_IPV4_NAME = account.isNewProtocol() ? (short) 0x4004 : (short) 0xE02C;
        // The map step saves the new bean before doOnNext runs, so getIPv4Info already returns it
        // when observers are notified.
        return service.send(
                MESH_LIST_WAN_IPV4_NAME,
                null, WanIPv4Result.class
        ).map(result -> {
            IPv4InfoBean ipv4InfoBean = new IPv4InfoBean();
            ipv4InfoBean.setIPv4WanBean(result.getResult().getIPv4WanBean());
            ipv4InfoBean.setIPv4LanBean(result.getResult().getIPv4LanBean());

            saveIPv4Info(ipv4InfoBean);

            return ipv4InfoBean;
        }).doOnNext(ipv4InfoBean -> {
            dispatchAccount(ipv4InfoBean, "mIPv4InfoBean");

            // Observers get a copy, while ipv4Info and the snapshot keep their own objects.
            ipv4LiveData.postValue(BeanCopier.copy(ipv4InfoBean));
        });
    }

    /**
     * Returns the working bean itself, not a copy, so changes made by the caller alter the state
     * that set methods later roll back.
     */
    public IPv4InfoBean getIPv4Info()
    {
        return ipv4Info;
    }

    public LiveData<IPv4InfoBean> getIPv4InfoLiveData()
    {
        return ipv4LiveData;
    }

    /**
     * A status read that neither stores nor caches anything.
     */
    public Observable<InternetStatusBean> fetchIPv4Status()
    {
        // On the new protocol this uses the same code, 0x400C, as fetchIPv6Status; each method
        // takes its own part of the same WanInternetStatusResult.
        short MESH_LIST_WAN_STATE_NAME = account.isNewProtocol() ? (short) 0x400C : (short) 0xE028;
        return service.send(
                MESH_LIST_WAN_STATE_NAME,
                null, WanInternetStatusResult.class
        ).map(result -> result.getResult().getIPv4StatusBean());
    }

    /*IPv6*/
    public Observable<IPv6InfoBean> fetchIPv6Info()
    {
        return service.send(
                (short) 0x4006,
                null, WanIPv6Result.class
        ).map(result -> {
            IPv6InfoBean ipv6InfoBean = new IPv6InfoBean();
            // The enable flag comes from the reply, so the IPv6 bean also records whether IPv6 is
            // on, which the IPv4 bean has no equivalent of.
            ipv6InfoBean.setEnable(result.getResult().isEnableIPv6());
            ipv6InfoBean.setIPv6WanBean(result.getResult().getIPv6WanBean());
            ipv6InfoBean.setIPv6LanBean(result.getResult().getIPv6LanBean());

            saveIPv6Info(ipv6InfoBean);

            return ipv6InfoBean;
        }).doOnNext(ipv6InfoBean -> {
            dispatchAccount(ipv6InfoBean, "mIPv6InfoBean");

            ipv6LiveData.postValue(BeanCopier.copy(ipv6InfoBean));
        });
    }

    /**
     * Returns the working bean itself; it is null before any fetch or cached load.
     */
    public IPv6InfoBean getIPv6Info()
    {
        return ipv6Info;
    }

    public LiveData<IPv6InfoBean> getIPv6InfoLiveData()
    {
        return ipv6LiveData;
    }

    /**
     * Like fetchIPv4Status, it returns one field of the reply and changes no state.
     */
    public Observable<InternetStatusBean> fetchIPv6Status()
    {
        return service.send(
                (short) 0x400C,
                null, WanInternetStatusResult.class
        ).map(result -> result.getResult().getIPv6StatusBean());
    }
}
