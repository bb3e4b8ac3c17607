/*
 * Turns settings results, onboarding choices and feature-usage snapshots into analytics events,
 * sent as category, action and value strings through the AnalyticsTracker singleton. Most trackers
 * wrap a success or fail result in an analysis bean and send its string form. The usage trackers
 * for networking, parental control, QoS and speed test build a key from the cloud user id plus the
 * firmware version and remove the older-format record under it. They then read and update a "_v2"
 * record in AppPreferences so unchanged or already-reported data can be skipped. A single instance
 * is created lazily through a holder class.
 */
package com.jaltatia.mercusys.core.analysis;

import android.text.TextUtils;

import app.core.analytics.AnalyticsTracker;
import app.log.AppLog;
import app.device.features.NetworkStateBase;
import core.common.data.model.OnboardingMode;
import app.core.network.model.AccountRole;
import app.setup.AppPreferences;
import app.setup.GsonProvider;

import com.google.gson.Gson;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.DSLSettingBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.analysis.DataAnalysisInfo;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.analysis.result.DataAnalysisResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.bandwidth.BandWidthBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.qos.QosBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestServerResult;
import com.jaltatia.mercusys.model.analysis.DSLSettingResult;
import com.jaltatia.mercusys.model.analysis.DslWanAnalysisBean;
import com.jaltatia.mercusys.model.analysis.OfflineDetectionModeAnalysisBean;
import com.jaltatia.mercusys.model.analysis.OperateModeAnalysisBean;
import com.jaltatia.mercusys.model.analysis.QsFinishAnalysisBean;
import com.jaltatia.mercusys.model.analysis.QsWanAnalysisBean;
import com.jaltatia.mercusys.model.analysis.SaveResultAnalysisBean;
import com.jaltatia.mercusys.model.analysis.SaveResultType;
import com.jaltatia.mercusys.model.analysis.SwitchBehaviorAnalysisBean;
import com.jaltatia.mercusys.model.analysis.functionusage.BaseUsageLabel;
import com.jaltatia.mercusys.model.analysis.functionusage.ClientPriorityUsageLabel;
import com.jaltatia.mercusys.model.analysis.functionusage.NetworkingLabel;
import com.jaltatia.mercusys.model.analysis.functionusage.ParentControlLabel;
import com.jaltatia.mercusys.model.analysis.functionusage.QoSUsageLabel;
import com.jaltatia.mercusys.model.analysis.functionusage.SpeedTestUsageLabel;
import com.jaltatia.mercusys.model.analysis.functionusage.UserRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnalyticsManager {
    /**
     * The holder class loads on the first getInstance call, and JVM class initialisation creates
     * the instance once without explicit locking.
     */
    private static class InstanceHolder {
        private static final AnalyticsManager instance = new AnalyticsManager();
    }

    /**
     * Holds the per-user "_v2" records that the usage trackers read to suppress repeated events.
     */
    private AppPreferences preferences = AppPreferences.getInstance();
    private AnalyticsTracker tracker = AnalyticsTracker.getInstance();

    public static AnalyticsManager getInstance() {
        return InstanceHolder.instance;
    }

    private AnalyticsManager() {}

    /**
     * Every function-usage event shares one category; the label's string form becomes the event
     * value.
     */
    private void trackUsage(String label, BaseUsageLabel model) {
        tracker.trackEvent("CategoryFunctionUsage", label, model.toString());
    }

    /**
     * Any mode not listed falls to "Wireless_Router". A null mode throws NullPointerException,
     * because a switch on an enum dereferences it.
     */
    private String modeName(OnboardingMode mode) {
        switch (mode) {
            case MODE_AP:
                return "AP";
            case MODE_LTE:
                return "3G/4G_Router";
            case MODE_MOBILE_5G:
                return "4G/5G_Router";
            case MODE_DSL_MODEM:
                return "MODE_DSL_MODEM";
            default:
                return "Wireless_Router";
        }
    }

    /**
     * Only the exact string "lte" selects the LTE action; "5g", any other text and null all give
     * Action5GBackupSwitch.
     */
    public void trackBackupSwitch(String type, boolean enable, boolean result) {
        String actionName = "lte".equals(type)
                ? "ActionLTEBackupSwitch"
                : "Action5GBackupSwitch";
        SwitchBehaviorAnalysisBean bean = new SwitchBehaviorAnalysisBean(enable,
                result ? SaveResultType.SUCCESS : SaveResultType.FAIL);
        AnalyticsTracker.getInstance().trackEvent("CategoryOperationMode", actionName, bean.toString());
    }

    /**
     * Uses TextUtils.isEmpty, which accepts null ids, and stores no record, so an event goes out
     * on every call with a known user and firmware. Owner maps to owner and user maps to manager;
     * any other role is sent as null.
     */
    public void trackClientPriority(NetworkStateBase networkState, boolean enable) {
        if (networkState == null) {
            return;
        }

        String token = networkState.getCloudUserId();
        String version = networkState.getFirmwareVersion();
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(version)) {
            UserRole role = null;
            AccountRole userRole = networkState.getAccountRole();
            if (userRole == AccountRole.ROLE_OWNER) {
                role = UserRole.ROLE_OWNER;
            } else if (userRole == AccountRole.ROLE_USER) {
                role = UserRole.ROLE_MANAGER;
            }

            trackUsage("ClientPriority", new ClientPriorityUsageLabel(token, version, role, enable));
        }
    }

    /**
     * For each result, the stored JSON under token + version + "_v2_" + name is parsed and
     * compared with the new info. The event is sent, and the stored copy replaced, only when the
     * info is non-null and differs. For example, with user "u1", firmware "1.0" and name "wifi",
     * the key is "u11.0_v2_wifi". An empty stored string parses to null with Gson, so the first
     * non-null report is always sent.
     */
    public void trackNetworking(NetworkStateBase networkState, List<DataAnalysisResult> resultList) {
        if (networkState == null) {
            return;
        }

        String token = networkState.getCloudUserId();
        String version = networkState.getFirmwareVersion();
        if (!(token.isEmpty() || version.isEmpty())) {
            UserRole role = null;
            AccountRole userRole = networkState.getAccountRole();
            if (userRole == AccountRole.ROLE_OWNER) {
                role = UserRole.ROLE_OWNER;
            } else if (userRole == AccountRole.ROLE_USER) {
                role = UserRole.ROLE_MANAGER;
            }

            String oldBaseId = token + version + "_";
            String newBaseId = token + version + "_v2_";
            Gson gson = GsonProvider.get();
            for (DataAnalysisResult result : resultList) {
                String name = result.getName();
                DataAnalysisInfo info = result.getData();

                String dbKey = oldBaseId + name;

                String oldValue = preferences.getString(dbKey, "");
                if (oldValue == null || oldValue.isEmpty()) {
                    preferences.remove(dbKey);
                }

                String newDbKey = newBaseId + name;
                DataAnalysisInfo newValue = gson.fromJson(preferences.getString(newDbKey, ""), DataAnalysisInfo.class);
                if (info != null && !info.equals(newValue)) {
                    NetworkingLabel model = new NetworkingLabel(token, version, role, info);
                    AppLog.debug("hahahaha", model.toString());
                    tracker.trackEvent("CategoryDeviceDeco", name, model.toString());

                    preferences.putString(newDbKey, gson.toJson(info));
                }
            }
        }
    }

    /**
     * Unlike most trackers here, the value is the model serialised to JSON by the shared Gson
     * rather than its toString.
     */
    public void trackDslSetting(DSLSettingBean setting, boolean saveSuccess) {
        DSLSettingResult model = new DSLSettingResult(setting);
        model.setSaveResult(saveSuccess ? SaveResultType.SUCCESS : SaveResultType.FAIL);
        tracker.trackEvent("CategoryXdslDSLSetting", "ActionDSLSettingSet", GsonProvider.get().toJson(model));
    }

    public void trackDslWan(QsDslWanBean wan, boolean saveSuccess) {
        DslWanAnalysisBean model =  new DslWanAnalysisBean(wan, saveSuccess);
        AnalyticsTracker.getInstance().trackEvent("CategoryXdslQuickSetup", "ActionDSLWanSet", model.toString());
    }

    /**
     * The result is set after construction instead of being passed to the constructor as in
     * trackBackupSwitch.
     */
    public void trackExternalAntennas(boolean enable, boolean result) {
        SwitchBehaviorAnalysisBean bean = new SwitchBehaviorAnalysisBean(enable);
        bean.setSaveResult(result ? SaveResultType.SUCCESS : SaveResultType.FAIL);
        AnalyticsTracker.getInstance().trackEvent("CategoryExternalAntennas",
                "ActionExternalAntennasSwitch", bean.toString());
    }

    public void trackOfflineDetectionPing(boolean success) {
        SaveResultAnalysisBean bean = new SaveResultAnalysisBean(success ? SaveResultType.SUCCESS : SaveResultType.FAIL);
        AnalyticsTracker.getInstance().trackEvent("CategoryOperationMode",
                "ActionOfflineDetectionConfigPingIPResult", bean.toString());
    }

    public void trackOfflineDetectionMode(String mode, boolean success) {
        OfflineDetectionModeAnalysisBean bean = new OfflineDetectionModeAnalysisBean(mode, success ? SaveResultType.SUCCESS : SaveResultType.FAIL);
        AnalyticsTracker.getInstance().trackEvent("CategoryOperationMode",
                "ActionOfflineDetectionSwitchModeResult", bean.toString());
    }

    public void trackOperationMode(OnboardingMode oldMode, OnboardingMode newMode, boolean success) {
        OperateModeAnalysisBean bean = new OperateModeAnalysisBean(oldMode, newMode, success ? SaveResultType.SUCCESS : SaveResultType.FAIL);
        AnalyticsTracker.getInstance().trackEvent("CategoryOperationMode", "ActionOperationModeSet", bean.toString());
    }

    /**
     * Returns early when there are no owners or no network state. With distinct set, owners
     * already in the "_v2" set are skipped, and nothing is sent if none remain. For example,
     * stored {a} with owners a and b sends only b and then stores {a, b}. Device counts always
     * cover the whole client list.
     */
    public void trackParentControl(NetworkStateBase networkState, List<OwnerBean> ownerList, List<ClientBean> clientList, boolean distinct) {
        if (ownerList == null || ownerList.isEmpty()) {
            return;
        } else if (networkState == null) {
            return;
        }

        String token = networkState.getCloudUserId();
        String version = networkState.getFirmwareVersion();
        if (!token.isEmpty() && !version.isEmpty()) {
            AccountRole type = networkState.getAccountRole();
            UserRole role = null;
            if (type == AccountRole.ROLE_OWNER) {
                role = UserRole.ROLE_OWNER;
            } else if (type == AccountRole.ROLE_USER) {
                role = UserRole.ROLE_MANAGER;
            }

            String oldBaseId = token + version;
            String newBaseId = oldBaseId + "_v2";

            List<OwnerBean> filteredOwnerList = new ArrayList<>();
            Set<String> ownerSet = new HashSet<>();
            // The older-format record under the key without "_v2" is cleared whenever it exists.
            Set<String> set = preferences.getParentControlUsage(oldBaseId);
            if (set != null) {
                preferences.clearParentControlUsage(oldBaseId);
            }

            set = preferences.getParentControlUsage(newBaseId);
            for (OwnerBean b : ownerList) {
                if (!distinct || set == null || !set.contains(b.getOwnerId())) {
                    filteredOwnerList.add(b);
                    ownerSet.add(b.getOwnerId());
                }
            }

            if (filteredOwnerList.isEmpty()) {
                return;
            }

            Map<String, Integer> ownerDeviceMap = new HashMap<>();
            // Counts clients per owner id; for example, clients owned by x, x and y give {x=2,
            // y=1}.
            for (ClientBean bean : clientList) {
                Integer deviceCount = ownerDeviceMap.get(bean.getOwner_id());
                ownerDeviceMap.put(bean.getOwner_id(), deviceCount == null ? 1 : deviceCount + 1);
            }

            trackUsage("ParentControl", new ParentControlLabel(token, version, role, filteredOwnerList, ownerDeviceMap));
            // The stored set is the union of previously recorded owners and those just sent, so
            // the record only grows.
            if (set != null) {
                ownerSet.addAll(set);
            }

            preferences.setParentControlUsage(newBaseId, ownerSet);
        }
    }

    /**
     * With distinct set, the QoS snapshot is reported only once per user and firmware key. Without
     * it, every call reports and re-marks the key.
     */
    public void trackQos(NetworkStateBase networkState, QosBean qos, BandWidthBean bandWidth, boolean distinct) {
        if (networkState == null) {
            return;
        }

        String token = networkState.getCloudUserId();
        String version =networkState.getFirmwareVersion();
        if (!token.isEmpty() && !version.isEmpty()) {
            AccountRole type = networkState.getAccountRole();
            UserRole role = null;
            if (type == AccountRole.ROLE_OWNER) {
                role = UserRole.ROLE_OWNER;
            } else if (type == AccountRole.ROLE_USER) {
                role = UserRole.ROLE_MANAGER;
            }

            String oldBaseId = token + version;
            String newBaseId = oldBaseId + "_v2";

            if (preferences.isQosUsed(oldBaseId)) {
                preferences.clearQosUsage(oldBaseId);
            }

            if (!distinct || !preferences.isQosUsed(newBaseId)) {
                trackUsage("QoS", new QoSUsageLabel(token, version, role, qos, bandWidth));
                preferences.markQosUsed(newBaseId);
            }
        }
    }

    public void trackDslOnboarding(String mode, QsDslWanBean wan) {
        QsWanAnalysisBean model = new QsWanAnalysisBean(mode, wan);
        AnalyticsTracker.getInstance().trackEvent("CategoryXdslOnBoarding", "ActionConfigureMasterDeco", model.toString());
    }

    public void trackOnboardingMode(OnboardingMode mode) {
        AnalyticsTracker.getInstance().trackEvent("CategoryOnBoarding", "OnBoardingSelectMode", modeName(mode));
    }

    public void trackOnboardingFinish(OnboardingMode mode, QsDslWanBean wan, boolean success) {
        QsFinishAnalysisBean bean = new QsFinishAnalysisBean(mode, wan, success);
        AnalyticsTracker.getInstance().trackEvent("CategoryOnBoarding", "FinishOnBoarding", bean.toString());
    }

    /**
     * The stored value is the last reported speed-test time. With distinct set, a test is reported
     * only if its time is later than the stored one. For example, stored 1000 with a test at 1000
     * is skipped, while a test at 1500 is sent and stores 1500.
     */
    public void trackSpeedTest(NetworkStateBase networkState, SpeedTestBean bean, SpeedTestServerResult result, boolean distinct) {
        if (bean == null) {
            return;
        } else if (networkState == null) {
            return;
        }

        String token = networkState.getCloudUserId();
        String version = networkState.getFirmwareVersion();
        if (token.isEmpty() || version.isEmpty()) {
            return;
        }

        AccountRole type = networkState.getAccountRole();
        UserRole role = null;
        if (type == AccountRole.ROLE_OWNER) {
            role = UserRole.ROLE_OWNER;
        } else if (type == AccountRole.ROLE_USER) {
            role = UserRole.ROLE_MANAGER;
        }

        String oldBaseId = token + version;
        String newBaseId = oldBaseId + "_v2";

        // A stored value greater than -1 counts as an older-format record and is cleared.
        if (preferences.getSpeedTestUsage(oldBaseId) > -1L) {
            preferences.clearSpeedTestUsage(oldBaseId);
        }

        if (distinct && preferences.getSpeedTestUsage(newBaseId) >= bean.getLastSpeedTestTime()) {
            return;
        }

        // The device model is sent as operMode; it is null when the state or its device is
        // missing.
        String operMode = networkState.getState() != null && networkState.getState().getDevice() != null
                ? networkState.getState().getDevice().getDeviceModel() : null;

        trackUsage("SpeedTest", new SpeedTestUsageLabel(token, version, role, operMode, bean, result));
        preferences.setSpeedTestUsage(newBaseId, bean.getLastSpeedTestTime());
    }
}
