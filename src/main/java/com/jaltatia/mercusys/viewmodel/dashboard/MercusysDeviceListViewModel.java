/*
 * Keeps the networks known to the mesh manager for a picker screen and answers per-row questions
 * about them. The constructor loads the list, finds the row that holds the active network and
 * stores that network's category as the current name. Rows are then queried by position: whether a
 * row is local, whether it is the current one, and whether it has been selected before. Picked
 * rows' device keys are gathered in seenNetworkNames. refreshNetwork asks the manager to
 * rediscover devices, reloads the list and signals the screen through refreshState; its
 * subscriptions end when the view model is cleared.
 */
package com.jaltatia.mercusys.viewmodel.dashboard;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.session.CloudContextManager;
import app.core.cloud.repository.RepositoryFactory;
import app.log.AppLog;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPJsonDevice;
import com.jaltatia.mercusys.core.AppEnvironment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class MercusysDeviceListViewModel extends BaseViewModel {
    private final String tag = MercusysDeviceListViewModel.class.getSimpleName();

    private final MeshNetworkManager meshNetworkManager;
    /**
     * Filled only by loadNetworks, which clears and refills it in place. getNetworkList hands out
     * this same object, so a caller's reference shows every reload.
     */
    private final ArrayList<DeviceComponent> networkList;
    private DeviceComponent currentNetwork;
    /**
     * Set only in the constructor and not touched by loadNetworks, so after a refresh the index
     * can move while this name stays as it was.
     */
    private String currentNetworkName;
    private int currentNetworkIndex;
    /**
     * Device keys of rows the user picked, with no duplicates. It is never cleared, so it outlives
     * reloads of networkList.
     */
    private ArrayList<String> seenNetworkNames;
    /**
     * Both flags stay false until applyIntent reads them from the launching Intent.
     */
    private boolean cannotBack;
    private boolean needBackToMain;
    /**
     * -1 means no row is selected. getDeviceAt returns null for it, so recordSelectedNetworkName
     * does nothing until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    /**
     * Receives TRUE only after a successful refresh; a failed refresh posts nothing here.
     */
    private final MutableLiveData<Boolean> refreshState;

    /**
     * Holds the refresh subscription so onCleared can dispose it.
     */
    private final CompositeDisposable disposables;

    public MercusysDeviceListViewModel(Application application, NetworkStateBase mercusysNetworkContext) {
        super(application, mercusysNetworkContext);
        meshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
        networkList = new ArrayList<>();
        seenNetworkNames = new ArrayList<>();
        refreshState = new MutableLiveData<>();
        disposables = new CompositeDisposable();

        // Must run before the name check below, because it sets currentNetwork and
        // currentNetworkIndex.
        loadNetworks();

        // The name is the network's key (the MD5 of its device id, as findCurrentIndex matches
        // it; the raw id is the cloud's for a listed entry but discovery's MD5 for a network just
        // set up), and isCurrentNetwork compares each entry's device by the same key. It is kept
        // only when the current network was found in the list. When
        // findCurrentIndex gives -1 it stays null, and isCurrentNetwork is false for every
        // position.
        if (currentNetworkIndex >= 0) {
            currentNetworkName = currentNetwork != null ? currentNetwork.getCategory() : null;
        }
    }

    /**
     * Hands the chosen row to the manager and returns the string it gives back. The list and
     * current index held here are not updated by this call.
     */
    public final String switchNetwork(DeviceComponent network) {
        return meshNetworkManager.setActiveDevice(network);
    }

    /**
     * Adds the selected row's device key to seenNetworkNames once. A key already present, a null
     * key or an out-of-range selection leaves the list unchanged. For example, selecting row 2
     * twice stores its key only the first time.
     */
    public final void recordSelectedNetworkName() {
        Device device = getDeviceAt(selectedPosition);
        if (device != null) {
            String name;
            if ((name = device.getDeviceIdOrModel()) != null) {
                for (String seenName : seenNetworkNames) {
                    if (name.equals(seenName)) {
                        return;
                    }
                }
                seenNetworkNames.add(name);
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }

    public final boolean isLocalNetworkAt(int position) {
        if (position >= 0 && position < networkList.size()) {
            DeviceComponent item = networkList.get(position);
            DeviceComponent network = item;
            // A row is local when its device is of the mesh type, or when it has the local flag
            // and no TDP mesh device attached.
            return (Device.MESH_TYPE.equals(network.getDevice().getDeviceType())
                    || (network.getDevice().isLocalFlag() && (network.getDevice().getTdpMeshDevice() == null)));
        }
        // Positions outside the list count as local
        return true;
    }

    /**
     * True only when the row's device key equals currentNetworkName. A null name, an out-of-range
     * position or a device without a key all give false.
     */
    public final boolean isCurrentNetwork(int position) {
        Device device = getDeviceAt(position);
        String deviceName = device != null ? device.getDeviceIdOrModel() : null;
        if (deviceName != null) {
            String currentName = currentNetworkName;
            return (currentName != null && deviceName.equals(currentName));
        }
        return false;
    }

    /**
     * True when the row is the current network and the current name has already been recorded
     * through recordSelectedNetworkName.
     */
    public final boolean isCurrentNetworkVisited(int position) {
        if (isCurrentNetwork(position)) {
            for (String seen : seenNetworkNames) {
                String currentName = currentNetworkName;
                if (currentName != null && currentName.equals(seen)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the current network was seen before. It is also true when the list is empty while
     * some name was seen earlier, which can happen once a reload leaves networkList empty.
     */
    public final boolean shouldShowEmptyState() {
        String currentName = currentNetworkName;
        if (currentName != null) {
            for (String seen : seenNetworkNames) {
                if (currentName.equals(seen)) {
                    return true;
                }
            }
        }
        return networkList.isEmpty() && !seenNetworkNames.isEmpty();
    }

    public final boolean getCannotBack() {
        return cannotBack;
    }

    /**
     * Returns null for any position outside the list, including the -1 default selection.
     */
    public final Device getDeviceAt(int position) {
        if (position >= 0 && position < networkList.size()) {
            DeviceComponent item = networkList.get(position);
            return item.getDevice();
        }
        return null;
    }

    /**
     * Only the first entry of the same network decides the result. Networks are matched by their
     * category (the MD5 of the id): a name is the cloud's id for a network listed with the cloud's
     * record, but discovery's MD5 for one reached by discovery alone (a network just set up).
     */
    private int findCurrentIndex(DeviceComponent component, List<? extends DeviceComponent> networks) {
        // A null component gives -1 straight away; otherwise the scan stops at the first row whose
        // category matches.
        if (component != null) {
            int len = networks.size();
            for (int i = 0; i < len; i++) {
                DeviceComponent item = networks.get(i);
                if (item.getCategory().equals(component.getCategory())) {
                    // A match counts only when the current network's repository is logged in and
                    // the active device's TDP record is not at factory defaults. Failing either
                    // check returns -1, as if no row matched.
                    if (isMeshRepoEnabled()) {
                        Device currentDevice = component.getDevice();
                        if ((currentDevice.getTdpMeshDevice() != null)) {
                            Device mercusysDevice = component.getDevice();
                            TDPJsonDevice tdpDevice = mercusysDevice.getTdpMeshDevice();
                            if (tdpDevice.isFactoryDefault()) {
                                return -1;
                            }
                        }
                    } else {
                        return -1;
                    }
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Looks up the repository of the manager's current network and returns its login state.
     */
    private boolean isMeshRepoEnabled() {
        MeshNetworkRepository meshNetworkRepository = ViewModelProviders.get(meshNetworkManager.getCurrentNetwork(), MeshNetworkRepository.class);
        return meshNetworkRepository.isLoggedIn();
    }

    private void loadNetworks() {
        // Cleared first so that a reload replaces the rows instead of appending to them.
        networkList.clear();
        networkList.addAll(meshNetworkManager.getDeviceStates());
        DeviceComponent component = null;
        // With no current network the component stays null, and findCurrentIndex then returns -1.
        NetworkStateBase networkStateBase = meshNetworkManager.getCurrentNetwork();
        if (networkStateBase != null) {
            component = networkStateBase.getState();
        }
        currentNetwork = component;
        currentNetworkIndex = findCurrentIndex(currentNetwork, networkList);
    }

    public final int getCurrentNetworkIndex() {
        return currentNetworkIndex;
    }

    public final ArrayList<DeviceComponent> getNetworkList() {
        return networkList;
    }

    public final boolean getNeedBackToMain() {
        return needBackToMain;
    }

    public final MutableLiveData<Boolean> getRefreshState() {
        return refreshState;
    }

    public final void applyIntent(Intent intent) {
        // A null intent or a missing extra leaves the flag false.
        cannotBack = intent != null ? intent.getBooleanExtra("cannot_back", false) : false;
        this.needBackToMain = intent != null ? intent.getBooleanExtra("need_back_to_main_activity", false) : false;
    }

    public final void refreshNetwork() {
        // Rediscovers devices with the app's SDK configuration. On success the list and current
        // index are rebuilt and the screen is told through refreshState; a failure is only logged.
        disposables.add(meshNetworkManager
                .refreshDevices(getApplication(), AppEnvironment.buildSdkConfig())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean result) {
                        AppLog.info(MercusysDeviceListViewModel.getTag(MercusysDeviceListViewModel.this), "refreshNetwork success");
                        MercusysDeviceListViewModel.reloadNetworks(MercusysDeviceListViewModel.this);
                        // postValue may be called from any thread, so this works whichever thread
                        // delivers the result.
                        MercusysDeviceListViewModel.this.getRefreshState().postValue(Boolean.TRUE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable err) {
                        AppLog.info(MercusysDeviceListViewModel.getTag(MercusysDeviceListViewModel.this), "refreshNetwork failed");
                    }
                }));
    }

    public final void setSelectedPosition(int index) {
        selectedPosition = index;
    }

    /**
     * This accessor and reloadNetworks are the static helpers that the anonymous consumers in
     * refreshNetwork use to reach the tag and reload the list.
     */
    public static final String getTag(MercusysDeviceListViewModel viewModel) {
        return viewModel.tag;
    }

    public static final void reloadNetworks(MercusysDeviceListViewModel viewModel) {
        viewModel.loadNetworks();
    }
}
