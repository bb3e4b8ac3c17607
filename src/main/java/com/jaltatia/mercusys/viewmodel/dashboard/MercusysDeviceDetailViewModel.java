/*
 * Backs a detail screen for one network, taken from the MeshNetworkManager device list by the
 * position in an intent extra. loadNetworkFromIntent must run first. Until it finds a network, the
 * queries return their defaults (online text and false) and removeDevice does nothing.
 * removeDevice unbinds the device when the account role is owner and otherwise abandons it as a
 * user. Both paths go through a TCDeviceRepository looked up lazily on first use, and both post
 * true or false to actionResultLiveData.
 */
package com.jaltatia.mercusys.viewmodel.dashboard;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import app.core.cloud.repository.RepositoryFactory;
import app.device.features.NetworkStateBase;
import app.session.CloudContextManager;
import app.device.model.DeviceInfo;
import app.core.device.type.DeviceStatus;
import app.core.network.model.AccountRole;
import app.core.ui.viewmodel.BaseViewModel;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCDeviceRepository;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class MercusysDeviceDetailViewModel extends BaseViewModel {

    public static final Companion Companion = new Companion(null);
    /**
     * Intent extra key for the list position; callers obtain it through
     * Companion.getDevicePositionKey.
     */
    private static final String devicePositionExtra = "device_position";
    private final MeshNetworkManager meshNetworkManager;
    /**
     * Built from DeviceRepositoryProvider.INSTANCE, so the active cloud context's
     * TCDeviceRepository is resolved on the first getTcDeviceRepository call and reused
     * afterwards.
     */
    private final Lazy tcDeviceRepositoryLazy;
    private final MutableLiveData<Boolean> actionResultLiveData;
    /**
     * Null until loadNetworkFromIntent finds a valid position; the methods that read it treat null
     * as no network.
     */
    private Device currentNetwork;

    public static final String getDevicePositionExtra() {
        return devicePositionExtra;
    }

    private final TCDeviceRepository getTcDeviceRepository() {
        return (TCDeviceRepository) this.tcDeviceRepositoryLazy.getValue();
    }

    /**
     * True only when account info exists, the local flag is set, and the case-sensitive StringsKt.equals check of the
     * device type against Device.MESH_TYPE is false. A null network gives false.
     */
    public final boolean isNetworkManaged() {
        Device network = this.currentNetwork;
        if ((network != null ? network.getComponentAccount() : null) != null) {
            Device localNetwork = this.currentNetwork;
            if (localNetwork == null || localNetwork.isLocalFlag()) {
                Device typedNetwork = this.currentNetwork;
                return !StringsKt.equals(typedNetwork != null ? typedNetwork.getDeviceType() : null, Device.MESH_TYPE, false);
            }
        }
        return false;
    }

    /**
     * Online is the default: a null network, missing account info or an online status all give
     * common_online. Only a known status other than online gives common_offline.
     */
    public final int getDeviceStatusTextRes() {
        Device network = this.currentNetwork;
        int textRes = R.string.common_online;
        if (network != null) {
            DeviceInfo info = network.getComponentAccount();
            if (info != null && info.getStatus() != DeviceStatus.STATUS_ONLINE) {
                textRes = R.string.common_offline;
            }
        }
        return textRes;
    }

    public final Device getCurrentNetwork() {
        return this.currentNetwork;
    }

    public final MutableLiveData<Boolean> getActionResultLiveData() {
        return this.actionResultLiveData;
    }

    /**
     * A missing extra means position 0. A null intent or a position at or past the list size
     * leaves currentNetwork unchanged, and it may still be null.
     */
    public final void loadNetworkFromIntent(Intent intent) {
        if (intent != null) {
            int position = intent.getIntExtra(devicePositionExtra, 0);
            // Example: with three device states, positions 0 to 2 load a network and position 3
            // leaves currentNetwork as it was.
            if (position < this.meshNetworkManager.getDeviceStates().size()) {
                this.currentNetwork = this.meshNetworkManager.getDeviceStates().get(position).getDevice();
            }
        }
    }

    /**
     * False for a null network, missing account info, or any role other than ROLE_USER.
     */
    public final boolean isRoleUser() {
        Device network = this.currentNetwork;
        DeviceInfo info;
        AccountRole role;
        if (network != null && (info = network.getComponentAccount()) != null) {
            role = info.getRole();
        } else {
            role = null;
        }
        return role == AccountRole.ROLE_USER;
    }

    /**
     * Does nothing when there is no network or no account info. The owner path sends the device
     * id, which may be null, to unbindDevice. Every other role, including a null role, sends a
     * one-element list to abandonDeviceUsers, with a null id replaced by an empty string.
     */
    public final void removeDevice() {
        Device network = this.currentNetwork;
        String deviceId = null;
        if ((network != null ? network.getComponentAccount() : null) != null) {
            Device roleNetwork = this.currentNetwork;
            DeviceInfo roleInfo;
            AccountRole role;
            if (roleNetwork != null && (roleInfo = roleNetwork.getComponentAccount()) != null) {
                role = roleInfo.getRole();
            } else {
                role = null;
            }

            Completable work;
            Action onComplete;
            Consumer<Throwable> onError;
            if (role == AccountRole.ROLE_OWNER) {
                TCDeviceRepository repository = this.getTcDeviceRepository();
                Device ownerNetwork = this.currentNetwork;
                if (ownerNetwork != null) {
                    DeviceInfo ownerInfo = ownerNetwork.getComponentAccount();
                    if (ownerInfo != null) {
                        deviceId = ownerInfo.getDeviceId();
                    }
                }

                // subscribeOn moves the repository call to the io scheduler, so the callbacks may
                // run off the main thread and therefore use postValue.
                work = repository.unbindDevice(deviceId).subscribeOn(Schedulers.io());
                onComplete = new Action() {
                    @Override
                    public final void run() {
                        MercusysDeviceDetailViewModel.this.getActionResultLiveData().postValue(Boolean.TRUE);
                    }
                };
                onError = new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        MercusysDeviceDetailViewModel.this.getActionResultLiveData().postValue(Boolean.FALSE);
                    }
                };
            } else {
                ArrayList<String> deviceIds = new ArrayList<>();
                Device userNetwork = this.currentNetwork;
                DeviceInfo userInfo;
                String userDeviceId;
                if (userNetwork == null || (userInfo = userNetwork.getComponentAccount()) == null
                        || (userDeviceId = userInfo.getDeviceId()) == null) {
                    userDeviceId = "";
                }
                // Example: a user-role network with device id "d1" sends ["d1"]; with no id it
                // sends [""].
                deviceIds.add(userDeviceId);
                work = this.getTcDeviceRepository().abandonDeviceUsers(deviceIds).subscribeOn(Schedulers.io());
                onComplete = new Action() {
                    @Override
                    public final void run() {
                        MercusysDeviceDetailViewModel.this.getActionResultLiveData().postValue(Boolean.TRUE);
                    }
                };
                onError = new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        MercusysDeviceDetailViewModel.this.getActionResultLiveData().postValue(Boolean.FALSE);
                    }
                };
            }
            // Both paths report through actionResultLiveData: true on completion and false on any
            // error.
            work.subscribe(onComplete, onError);
        }
    }

    public MercusysDeviceDetailViewModel(Application application, NetworkStateBase mercusysNetworkContext) {
        super(application, mercusysNetworkContext);

        // The manager comes from the cloud context active at construction, while the device
        // repository follows the context active at its first use.
        this.meshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
        this.tcDeviceRepositoryLazy = LazyKt.lazy(DeviceRepositoryProvider.INSTANCE);
        this.actionResultLiveData = new MutableLiveData<>();
    }

    /**
     * Static accessor for the position key. The constructor that takes a DefaultConstructorMarker
     * delegates to the private one so the Companion field can be created.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getDevicePositionKey() {
            return MercusysDeviceDetailViewModel.getDevicePositionExtra();
        }
    }
}
