/*
 * Supplies the settings screens with the menu entries to show and starts background refreshes of
 * the data behind them. Both menu lists are derived LiveData that recompute from the capability
 * flags in featureSupport each time the network LiveData emits; the emitted device value itself is
 * not read. The two refresh methods collect fetch streams from repositories made by a provider for
 * featureSupport, choosing each by a capability check. They then merge those streams with a
 * concurrency limit and discard the results.
 */
package com.jaltatia.mercusys.viewmodel.settings;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;
import app.featureflags.FeatureType;

import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshBlockRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshMonthlyReportRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshOperationModeRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshRebootScheduleRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSystemTimeRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWanRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProvider;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.view.firmware.FirmwareActivityLauncher;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SettingsMainViewModel extends BaseViewModel {
    /**
     * Used here only as the trigger source for the two menu lists.
     */
    private final MeshNetworkRepository networkRepository;

    public SettingsMainViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        networkRepository = ViewModelProviders.get(networkState, MeshNetworkRepository.class);

    }

    //main menu
    public LiveData<List<FeatureType>> getMainMenuItems() {
        // Transformations.map runs the lambda on every network update, so the list follows
        // capability changes.
        return Transformations.map(networkRepository.getNetworkLiveData(), mainDeviceBean -> {
            if (featureSupport.isRouterMode()) {
                // In router mode the main menu is null rather than empty, so observers must handle
                // null.
                return null;
            }
            List<FeatureType> mainMenuItems = new ArrayList<>();
            // The first three entries also require that client features are not hidden.
            if (featureSupport.isParentalControlSupported() && !featureSupport.hidesClientFeatures()) {
                mainMenuItems.add(FeatureType.PARENTAL_CONTROL);
            }
            if (featureSupport.isSecurityReady() && !featureSupport.hidesClientFeatures()) {
                mainMenuItems.add(FeatureType.ANTIVIRUS);
            }
            // QoS appears when either QoS support or priority support with argument 2 is reported.
            if ((featureSupport.isQosSupported() || featureSupport.isPrioritySupported(2)) && !featureSupport.hidesClientFeatures()) {
                mainMenuItems.add(FeatureType.QOS);
            }

            if (featureSupport.isMonthlyReportSupported()) {
                mainMenuItems.add(FeatureType.MONTHLY_REPORT);
            }

            // Manager is shown when the app is already in manager mode or the device supports it.
            if (featureSupport.isManagerMode() || featureSupport.isManagerSupported()) {
                mainMenuItems.add(FeatureType.MANAGER);
            }
            return mainMenuItems;
        });
    }

    //settings menu
    public LiveData<List<FeatureType>> getSettingsMenuItems() {
        return Transformations.map(networkRepository.getNetworkLiveData(), mainDeviceBean -> {
            // Entries keep the order in which the checks add them; for example a device with only
            // wireless and firmware support, outside router and manager mode, gives WIFI,
            // FIRMWARE, ADVANCED, SYSTEM.
            List<FeatureType> featuresHideInRouterMode = new ArrayList<>();
            if (featureSupport.isWirelessSupported()) {
                featuresHideInRouterMode.add(FeatureType.WIFI);
            }
            if (featureSupport.isAlexaSupported()) {
                featuresHideInRouterMode.add(FeatureType.ALEXA_VOICE_SERVICE);
            }
            if (featureSupport.isSpeedTestSupported()) {
                featuresHideInRouterMode.add(FeatureType.SPEED_TEST);
            }
            if (featureSupport.isRebootScheduleSupported()) {
                featuresHideInRouterMode.add(FeatureType.REBOOT_SCHEDULE);
            }
            if (featureSupport.isCellularDataReady() && featureSupport.isUsageEnabled()) {
                featuresHideInRouterMode.add(FeatureType.USAGE);
            }
            if (featureSupport.isSmsSupported()) {
                featuresHideInRouterMode.add(FeatureType.SMS);
            }
            if (featureSupport.isNetworkOptimizationSupported()) {
                featuresHideInRouterMode.add(FeatureType.NETWORK_OPTIMIZATION);
            }
            if (featureSupport.isBlacklistSupported()) {
                featuresHideInRouterMode.add(FeatureType.BLACKLIST);
            }
            if (featureSupport.isFirmwareSupported()) {
                featuresHideInRouterMode.add(FeatureType.FIRMWARE);
            }
            // Advanced is the one entry added with no check.
            featuresHideInRouterMode.add(FeatureType.ADVANCED);
            if (featureSupport.isWpsSupported()) {
                featuresHideInRouterMode.add(FeatureType.WPS);
            }
            if (featureSupport.isPairSupported()) {
                featuresHideInRouterMode.add(FeatureType.PAIR);
            }

            // Router mode adds router versions of the monthly report and manager entries, which
            // getMainMenuItems withholds there by returning null.
            if (featureSupport.isRouterMode()) {
                if (featureSupport.isMonthlyReportSupported()) {
                    featuresHideInRouterMode.add(FeatureType.MONTHLY_REPORT_ROUTER);
                }
                featuresHideInRouterMode.add(FeatureType.MANAGER_ROUTER);
            }

            if (!featureSupport.isManagerMode()) {
                // System is listed only outside manager mode.
                featuresHideInRouterMode.add(FeatureType.SYSTEM);
            }
            return featuresHideInRouterMode;
        });
    }

    public void openFirmwareUpdate(Context context) {
        FirmwareActivityLauncher.startFirmwareActivity(context, featureSupport);
    }

    public boolean isManagerMode() {
        return featureSupport.isManagerMode();
    }

    public boolean isAviraBandwidthReady() {
        return featureSupport.isAviraBandwidthReady();
    }

    public void refreshAdvancedData() {
        // A new provider is created on each call, and the repositories come from it rather than
        // from the network state used in the constructor.
        ViewModelProvider provider = ViewModelProviders.createProvider(featureSupport);
        // Raw list of fetch streams, filled in the order the checks below run.
        List singleList = new ArrayList<>();
        MeshAdvancedRepository repository = provider.create(featureSupport, MeshAdvancedRepository.class);
        if (featureSupport.isVlanSupported()) {
            singleList.add(repository.fetchVlanResult());
        }
        if (featureSupport.isFastRoamingSupported()) {
            singleList.add(repository.fetchFastRoaming());
        }
        if (featureSupport.isBeamformingSupported()) {
            singleList.add(repository.fetchBeamforming());
        }
        if (featureSupport.isSipAlgSupported()) {
            singleList.add(repository.fetchSipAlg());
        }
        if (featureSupport.isIptvSupported()) {
            singleList.add(repository.fetchIptv());
        }
        if (featureSupport.isMacCloneSupported()) {
            singleList.add(repository.fetchMacClone());
        }
        if (featureSupport.isMonthlyReportSettingSupported()) {
            MeshMonthlyReportRepository reportRepository = provider.create(featureSupport, MeshMonthlyReportRepository.class);
            singleList.add(reportRepository.fetchEnabledState());
        }
        if (featureSupport.isOperationModeSupported()) {
            MeshOperationModeRepository modeRepository = provider.create(featureSupport, MeshOperationModeRepository.class);
            singleList.add(modeRepository.fetchWorkingMode());
        }
        if (featureSupport.isUpnpSupported()) {
            singleList.add(repository.fetchUpnpInfo());
        }
        if (featureSupport.isSmartDhcpSupported()) {
            singleList.add(repository.fetchSmartDhcp());
        }
        // With a concurrency of 1, merge subscribes to one stream at a time in list order, so the
        // fetches run one after another. An error from one ends the merge and the later fetches
        // are not started. An empty list completes at once.
        Observable.merge(singleList, 1).subscribe();
    }

    public void refreshBlockAndWanData() {
        List singleList = new ArrayList<>();
        ViewModelProvider provider = ViewModelProviders.createProvider(featureSupport);
        if (featureSupport.isBlacklistSupported()) {
            MeshBlockRepository repository = provider.create(featureSupport, MeshBlockRepository.class);
            singleList.add(repository.fetchBlockList());
        }
        if (featureSupport.isRebootScheduleSupported()) {
            MeshRebootScheduleRepository repository = provider.create(featureSupport, MeshRebootScheduleRepository.class);
            singleList.add(repository.fetchSchedule());
        }
        // System time is fetched here only when it is supported and the app is in manager mode.
        if (featureSupport.isSystemTimeSupported() && featureSupport.isManagerMode()) {
            MeshSystemTimeRepository systemTimeRepository = provider.create(featureSupport, MeshSystemTimeRepository.class);
            singleList.add(systemTimeRepository.fetchSystemTime());
        }
        if (featureSupport.isWanSupported()) {
            MeshWanRepository wanRepository = provider.create(featureSupport, MeshWanRepository.class);
            singleList.add(wanRepository.fetchIPv4Info());
            // The IPv6 fetch is added after IPv4 and only in manager mode.
            if(featureSupport.isManagerMode())
                singleList.add(wanRepository.fetchIPv6Info());
        }
        // Up to three of the at most five fetches run at the same time; as in refreshAdvancedData,
        // results are discarded and an error ends the merge.
        Observable.merge(singleList, 3).subscribe();
    }

}
