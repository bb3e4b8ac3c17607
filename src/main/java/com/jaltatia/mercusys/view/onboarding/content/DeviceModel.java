/*
 * Catalogues the supported Halo device models and maps each one to the drawable, string and
 * dimension resource ids that the onboarding and quick-setup screens show. It also turns reported
 * device names into models. Each constant may name a parent and a fallback, and most instance
 * getters ask the parent first, then the fallback, and only then return a built-in default,
 * usually -1 or a generic resource. H30G and H30 name H50G as parent, so any getter they do not
 * override resolves through H50G's overrides. Static helpers match names exactly or by prefix, and
 * rank models by priority or sort order. They also build launch intents for the network-creation
 * and add-device activities, with H50G's name as the "device" extra.
 */
package com.jaltatia.mercusys.view.onboarding.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.common.data.model.OnboardingMode;
import app.util.StringUtils;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.mercusys.model.login.RegionCode;
import com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi.CreateNewNetworkNewVIActivity;
import com.jaltatia.mercusys.view.quicksetup.secondpart.newvi.AddNewDeviceNewVIActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants are initialised in declaration order, so a constant may pass an earlier one as its
 * parent or read that one's sort order in its own arguments; a later constant read there would
 * still be null. Declaration order also decides which model wins findModel's prefix search and
 * priority ties in pickHighestPriority.
 */
public enum DeviceModel {
    /**
     * Root model with both parent and fallback null. Base getters it does not override, such as
     * the port-select title, the mer working-mode icon, the signal threshold and the flags, fall
     * through to their built-in defaults. The overrides below become the values its child models
     * inherit.
     */
    H50G(DeviceSeries.H, "H50G", "H50G", 5000, 1, null,
            "H50G", "H50G") {
        @Override
        public int getMultiPortIcon() {
            return R.mipmap.ic_port_multi_default;
        }

        @Override
        public int[] getPortIcons() {
            return new int[]{
                    R.mipmap.ic_port_left_default,
                    R.mipmap.ic_port_right_default
            };
        }

        @Override
        public int[] getPortLabels() {
            return new int[]{
                    R.string.port_left,
                    R.string.port_right
            };
        }


        @Override
        public int getBlueDeviceIcon() {
            return R.mipmap.device_icon_blue;
        }

        @Override
        public List<Integer> getSpotIcons() {
            return Arrays.asList(
                    R.mipmap.spot_1,
                    R.mipmap.spot_2,
                    R.mipmap.spot_3
            );
        }

        @Override
        public int getUnreachableIcon() {
            return R.mipmap.dashboard_deco_unreachable_default;
        }

        // The onboarding mode is not read; only isNeedModem chooses between the two illustrations.
        @Override
        public int getConnectionIcon(OnboardingMode mode, boolean isNeedModem) {
            return isNeedModem
                    ? R.mipmap.device_ready_connect
                    : R.mipmap.plug_in_your_devices;
        }

        @Override
        public int getWellIcon() {
            return R.mipmap.ic_device_default_well;
        }

        @Override
        public int getSsidLabelIcon() {
            return R.mipmap.quick_setup_wifi_ssid_label;
        }

        // Any mode other than MODE_AP, null included, gets the router illustration.
        @Override
        public int getWorkingModeIcon(OnboardingMode mode) {
            return (mode == OnboardingMode.MODE_AP)
                    ? R.mipmap.ill_working_mode_ap_default
                    : R.mipmap.ill_working_mode_router_default;
        }

        @Override
        public int getWrongIcon() {
            return R.mipmap.ic_device_default_wrong;
        }

        @Override
        public int getPlaceIcon() {
            return R.mipmap.ic_place_device;
        }

        // Three rows of two dimension resource ids each, the same shape as the zero-filled default
        // in the base method.
        @Override
        public int[][] getIntroMarginsLeft() {
            return new int[][]{
                    {
                            R.dimen.quick_setup_introduce_left_margin_left_1_floor,
                            R.dimen.quick_setup_introduce_left_margin_top_1_floor
                    },
                    {
                            R.dimen.quick_setup_introduce_left_margin_left_2_floor,
                            R.dimen.quick_setup_introduce_left_margin_top_2_floor
                    },
                    {
                            R.dimen.quick_setup_introduce_left_margin_left_2_floor,
                            R.dimen.quick_setup_introduce_left_margin_top_2_floor
                    }
            };
        }

        @Override
        public int getIntroIcon() {
            return R.mipmap.device_introduce_default;
        }

        // Uses the alias instead of the default alias that the base getImageKey returns; for H50G
        // both are "H50G".
        @Override
        public String getImageKey() {
            return getAlias();
        }

        @Override
        public int[][] getIntroMarginsRight() {
            return new int[][]{
                    {
                            R.dimen.quick_setup_introduce_right_margin_left_1_floor,
                            R.dimen.quick_setup_introduce_right_margin_top_1_floor
                    },
                    {
                            R.dimen.quick_setup_introduce_right_margin_left_2_floor,
                            R.dimen.quick_setup_introduce_right_margin_top_2_floor
                    },
                    {
                            R.dimen.quick_setup_introduce_right_margin_left_3_floor,
                            R.dimen.quick_setup_introduce_right_margin_top_3_floor
                    }
            };
        }

        @Override
        public int getSuccessIcon() {
            return R.mipmap.quicksetup_success_device;
        }

        // Like getConnectionIcon, it ignores mode, and without a modem it returns the same
        // plug_in_your_devices illustration.
        @Override
        public int getNoConnectIcon(OnboardingMode mode, boolean isNeedModem) {
            return isNeedModem
                    ? R.mipmap.wan_no_connect
                    : R.mipmap.plug_in_your_devices;
        }

        @Override
        public int getSetupIcon() {
            return R.mipmap.setup_device_default;
        }

        @Override
        public int getFallbackIcon() {
            return R.mipmap.setup_device_default;
        }

        @Override
        public int getDarkIcon() {
            return R.mipmap.device_icon_dark;
        }

        @Override
        public int getErrorIcon() {
            return R.mipmap.device_error_default;
        }

        @Override
        public int getCircleDrawable() {
            return R.drawable.shape_circle_device_default;
        }

        @Override
        public int getForceUpgradeIcon() {
            return R.mipmap.dashboard_deco_force_upgrade_default;
        }

        @Override
        public int getOfflineIcon() {
            return R.mipmap.dashboard_internet_offline_default;
        }

        @Override
        public int getDeviceIcon() {
            return R.mipmap.ic_device;
        }

        @Override
        public int getLedDotIcon() {
            return R.mipmap.device_led_dot;
        }

        @Override
        public int getLedIcon() {
            return R.mipmap.device_led;
        }

        @Override
        public int getDotIcon() {
            return R.mipmap.device_icon_dot;
        }

        @Override
        public int getWhiteDotIcon() {
            return R.mipmap.device_icon_dot_white;
        }
    },
    /**
     * Child of H50G with sort order 1 + 1 = 2. Only the seven icon getters below differ, and most
     * other getters reach H50G's overrides through the parent link.
     */
    H30G(DeviceSeries.H, "H30G", "H30G", 4800, H50G.getSortOrder() + 1, H50G,
            "H30G", "H30G") {
        @Override
        public int getMultiPortIcon() {
            return R.mipmap.ic_halo_multi_port;
        }

        @Override
        public int[] getPortIcons() {
            return new int[]{R.mipmap.ic_halo_port_left_default_h30g, R.mipmap.ic_halo_port_right_default_h30g};
        }

        @Override
        public int getWellIcon() {
            return R.mipmap.ic_halo_device_default_well_h30g;
        }

        @Override
        public int getWrongIcon() {
            return R.mipmap.ic_halo_device_default_wrong_h30g;
        }

        @Override
        public int getPlaceIcon() {
            return R.mipmap.ic_halo_device_place_h30g;
        }

        @Override
        public int getIntroIcon() {
            return R.mipmap.ic_halo_device_introduce_h30g;
        }

        @Override
        public int getDeviceIcon() {
            return R.mipmap.ic_halo_device_h30g;
        }
    },
    /**
     * Also a direct child of H50G, not of H30G, with sort order 2 + 1 = 3. Its priority of 4600
     * ranks it below H30G's 4800 in pickHighestPriority.
     */
    H30(DeviceSeries.H, "H30", "H30", 4600, H30G.getSortOrder() + 1, H50G,
            "H30", "H30") {
        @Override
        public int getMultiPortIcon() {
            return R.mipmap.ic_halo_multi_port_h30;
        }

        @Override
        public int[] getPortIcons() {
            return new int[]{R.mipmap.ic_halo_port_left_default_h30, R.mipmap.ic_halo_port_right_default_h30};
        }

        @Override
        public int getWellIcon() {
            return R.mipmap.ic_halo_device_default_well_h30;
        }

        @Override
        public int getWrongIcon() {
            return R.mipmap.ic_halo_device_default_wrong_h30;
        }

        @Override
        public int getPlaceIcon() {
            return R.mipmap.ic_halo_device_place_h30;
        }

        @Override
        public int getIntroIcon() {
            return R.mipmap.ic_halo_device_introduce_h30;
        }

        @Override
        public int getDeviceIcon() {
            return R.mipmap.ic_halo_device_h30;
        }
    };

    private final String modelName;
    private final String alias;
    private final String defaultAlias;
    private final String shortName;
    /**
     * Ranking read by pickHighestPriority, getPriorityByName and collectRootModelNames; a higher
     * value wins.
     */
    private final int priority;
    /**
     * Second link the delegating getters try when parent is null. Every constant is built through
     * the eight-argument constructor, which passes null, so it is null for all three.
     */
    private final DeviceModel fallback;
    /**
     * Set to H50G for H30G and H30. A model whose parent shares its series is left out of
     * listModelNames, and any model with a parent is left out of collectRootModelNames.
     */
    private final DeviceModel parent;
    /**
     * Ascending key for listModelNames and listModelNamesByCategory.
     */
    private final int sortOrder;
    private final DeviceSeries series;

    /**
     * The parameter order differs from the constant declarations: parent and fallback come before
     * alias and defaultAlias.
     */
    DeviceModel(DeviceSeries series, String modelName, String shortName, int priority, int sortOrder,
                DeviceModel parent, DeviceModel fallback, String alias, String defaultAlias) {
        this.series = series;
        this.modelName = modelName;
        this.shortName = shortName;
        this.priority = priority;
        this.sortOrder = sortOrder;
        this.parent = parent;
        this.fallback = fallback;
        this.alias = alias;
        this.defaultAlias = defaultAlias;
    }

    /**
     * Every constant goes through this overload, which supplies a null fallback.
     */
    DeviceModel(DeviceSeries series, String modelName, String shortName, int priority, int sortOrder,
                DeviceModel parent, String alias, String defaultAlias) {
        this(series, modelName, shortName, priority, sortOrder, parent, null, alias, defaultAlias);
    }

    public static @Nullable
    String defaultNullName() {
        return null;
    }

    public static @Nullable
    String defaultNullTag() {
        return null;
    }

    /**
     * Returns "H50G"; the intent builders below send this name whatever model is being set up.
     */
    public static String getDefaultModelName() {
        return H50G.getModelName();
    }

    /**
     * Null, empty or unknown names yield 0, below every declared priority; for example, "H30G"
     * yields 4800.
     */
    public static int getPriorityByName(@Nullable String deviceName) {
        DeviceModel device = findExactModel(deviceName);
        return device != null ? device.priority : 0;
    }

    /**
     * An exact match gives the model's short name. An unknown name is returned unchanged, and null
     * becomes an empty string.
     */
    @NonNull
    public static String getShortNameOrDefault(@Nullable String deviceName) {
        DeviceModel model = findExactModel(deviceName);
        return model != null ? model.getShortName() : deviceName == null ? "" : deviceName;
    }

    /**
     * A known name gets "Halo " plus its short name, so "H30" becomes "Halo H30". An unknown name
     * gets the same prefix on the raw string, and null becomes an empty string.
     */
    @NonNull
    public static String getFullNameOf(String deviceName) {
        DeviceModel device = findExactModel(deviceName);
        return device != null ? device.getFullName() : deviceName == null ? "" : "Halo " + deviceName;
    }

    /**
     * Walks values() in declaration order and keeps the listed model with the strictly highest
     * priority, so an earlier model wins ties. For ["H30", "H30G"], H50G is not listed, H30G
     * (4800) is taken, and H30 (4600) does not beat it, so the result is "H30G". If no listed name
     * is a model name, as with an empty list, the result is "H50G".
     */
    public static String pickHighestPriority(List<String> deviceNameList, boolean flag) {
        DeviceModel result = null;
        for (DeviceModel model : DeviceModel.values()) {
            if ((result == null || model.priority > result.priority) && deviceNameList.contains(model.getModelName())) {
                result = model;
            }
        }
        return (result != null ? result : DeviceModel.H50G).getModelName();
    }

    /**
     * Lenient lookup: a name matches when it equals a model name or starts with lowercase "halo "
     * plus that model name. The first match in declaration order wins, which matters because "halo
     * H30" is a prefix of "halo H30G"; "halo H30G x" reaches H30G before H30. Null, empty or
     * unmatched names, including "Halo H30" with a capital H, give H50G.
     */
    public static DeviceModel findModel(@Nullable String deviceName) {
        if (StringUtils.isEmpty(deviceName)) {
            return H50G;
        }
        for (DeviceModel device : values()) {
            if (deviceName.equals(device.getModelName()) || deviceName.startsWith(device.getSearchPrefix())) {
                return device;
            }
        }
        return H50G;
    }

    /**
     * Returns the same list as collectRootModelNames, which with the current constants is
     * ["H50G"].
     */
    public static List<String> getRootModelNames() {
        return collectRootModelNames();
    }

    /**
     * Keeps models of the given series whose parent is absent or belongs to another series. H30G
     * and H30 have parent H50G in the same series and drop out, so series H yields ["H50G"]. A
     * null category matches nothing and gives an empty list.
     */
    public static List<String> listModelNamesByCategory(DeviceSeries category, String regionCode) {
        List<DeviceModel> devices = new ArrayList<>();
        for (DeviceModel model : values()) {
            if (model.series == category && (model.parent == null || model.parent.series != category)) {
                devices.add(model);
            }
        }
        // The US and non-US comparators both order by ascending sortOrder, since getSortOrder
        // returns the field unchanged.
        Collections.sort(devices, RegionCode.US.getRegionCode().equals(regionCode)
                ? (a, b) -> a.getSortOrder() - b.getSortOrder()
                : (a, b) -> a.sortOrder - b.sortOrder);
        List<String> result = new ArrayList<>();
        for (DeviceModel d : devices) {
            result.add(d.getModelName());
        }
        return result;
    }

    /**
     * Case-sensitive exact match with no prefix matching. Null, empty or unknown names give null,
     * unlike findModel and findModelOrDefault, which fall back to H50G.
     */
    public static DeviceModel findExactModel(@Nullable String deviceName) {
        if (StringUtils.isEmpty(deviceName)) return null;
        for (DeviceModel device : DeviceModel.values()) {
            if (deviceName.equals(device.getModelName())) {
                return device;
            }
        }
        return null;
    }

    /**
     * The "device" extra is always the default model name, "H50G".
     */
    public static Intent buildCreateNetworkIntent(Activity activity) {
        Intent intent = new Intent(activity, CreateNewNetworkNewVIActivity.class);
        intent.putExtra("device", DeviceModel.getDefaultModelName());
        return intent;
    }

    /**
     * Exact match only, unlike findModel, so a prefixed name such as "halo H30" falls back to H50G
     * here.
     */
    public static DeviceModel findModelOrDefault(String deviceName) {
        DeviceModel device = findExactModel(deviceName);
        return device != null ? device : DeviceModel.H50G;
    }

    /**
     * Uses the same filter and ordering as listModelNamesByCategory, so both return the same names
     * for the same arguments.
     */
    public static List<String> listModelNames(DeviceSeries category, String regionCode) {
        List<DeviceModel> devices = new ArrayList<>();
        for (DeviceModel model : values()) {
            if (model.series == category && (model.parent == null || model.parent.series != category)) {
                devices.add(model);
            }
        }
        Collections.sort(devices, RegionCode.US.getRegionCode().equals(regionCode)
                ? (a, b) -> a.getSortOrder() - b.getSortOrder()
                : (a, b) -> a.sortOrder - b.sortOrder);
        List<String> names = new ArrayList<>();
        for (DeviceModel d : devices) {
            names.add(d.getModelName());
        }
        return names;
    }

    /**
     * Packs the default model name, needModem under "is_create_new_network", flag under
     * "is_update" and the master result under "mNewNetworkMasterId" into one bundle.
     * putSerializable needs QsMasterResult to be Serializable.
     */
    public static Intent buildAddDeviceIntent(Activity activity, boolean needModem, boolean flag, QsMasterResult result) {
        Intent intent = new Intent(activity, AddNewDeviceNewVIActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("device", DeviceModel.getDefaultModelName());
        bundle.putBoolean("is_create_new_network", needModem);
        bundle.putBoolean("is_update", flag);
        bundle.putSerializable("mNewNetworkMasterId", result);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Takes any Context and sets only the "device" extra, so the add-device screen gets none of
     * the network-creation, update or master-result values.
     */
    public static Intent buildDefaultAddDeviceIntent(Context context) {
        Intent intent = new Intent(context, AddNewDeviceNewVIActivity.class);
        intent.putExtra("device", DeviceModel.getDefaultModelName());
        return intent;
    }

    /**
     * Keeps models with no parent, whatever their series, and orders them by priority; with the
     * current constants only H50G qualifies.
     */
    public static List<String> collectRootModelNames() {
        List<DeviceModel> roots = new ArrayList<>();
        for (DeviceModel model : values()) {
            if (model.parent == null) {
                roots.add(model);
            }
        }
        // Subtracting a from b puts higher priority first, so 5000 would precede 4800 if both were
        // roots.
        Collections.sort(roots, (a, b) -> b.getPriority() - a.getPriority());
        List<String> names = new ArrayList<>();
        for (DeviceModel d : roots) {
            names.add(d.getModelName());
        }
        return names;
    }

    public final int getPriority() {
        return priority;
    }

    @NonNull
    public final String getModelName() {
        return modelName;
    }

    /**
     * Climbs the parent chain until a non-null alias turns up, and gives null only if no model in
     * the chain sets one. Each constant sets its own alias, so each returns its own name.
     */
    @Nullable
    public final String getAlias() {
        if (alias != null) {
            return alias;
        }
        return parent != null ? parent.getAlias() : null;
    }

    /**
     * Same parent-chain lookup as getAlias, applied to defaultAlias.
     */
    @Nullable
    public final String getDefaultAlias() {
        if (defaultAlias != null) {
            return defaultAlias;
        }
        return parent != null ? parent.getDefaultAlias() : null;
    }

    /**
     * H50G overrides this to return its alias, while H30G and H30 use this version and get their
     * own default alias.
     */
    public String getImageKey() {
        return getDefaultAlias();
    }

    @NonNull
    public final String getShortName() {
        return shortName;
    }

    /**
     * Prefixes "Halo " with a capital H, unlike the lowercase prefix in getSearchPrefix;
     * getFullNameOf builds on this for known names.
     */
    public String getFullName() {
        return shortName != null ? "Halo " + shortName : null;
    }

    /**
     * For H30G this is "halo H30G". findModel tests it with startsWith, so the incoming name must
     * match both parts' case exactly.
     */
    @NonNull
    public String getSearchPrefix() {
        return "Halo".toLowerCase() + " " + modelName;
    }

    /**
     * No constant overrides this, so every model reaches H50G, whose null links select the
     * mer_working_mode resource: AP for MODE_AP, router otherwise.
     */
    public int getMerWorkingModeIcon(OnboardingMode mode) {
        return parent != null ? parent.getMerWorkingModeIcon(mode) :
                fallback != null ? fallback.getMerWorkingModeIcon(mode) :
                        (mode == OnboardingMode.MODE_AP
                                ? R.mipmap.mer_working_mode_ap_default
                                : R.mipmap.mer_working_mode_router_default);
    }

    /**
     * Resolved at the root, and H50G has no parent, so every model reports MODE_ROUTER.
     */
    @NonNull
    public OnboardingMode getWorkingMode() {
        return parent != null ? parent.getWorkingMode() : OnboardingMode.MODE_ROUTER;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * These flags resolve at the root: parent first, then fallback, then a default. With no
     * fallback set anywhere, each model is enabled, available, auto-connecting and supported, and
     * is not beta, excluded or featured.
     */
    public boolean isBeta() {
        return parent != null ? parent.isBeta() : (fallback != null && fallback.isBeta());
    }

    public boolean isEnabled() {
        return parent != null ? parent.isEnabled() : fallback == null || fallback.isEnabled();
    }

    public boolean isExcluded() {
        return parent != null && parent.isExcluded();
    }

    public boolean isAutoConnect() {
        return parent != null ? parent.isAutoConnect() : isAvailable();
    }

    public boolean isAvailable() {
        return parent == null || parent.isAvailable();
    }

    public boolean isSupported() {
        return parent != null ? parent.isSupported() : (fallback == null || fallback.isSupported());
    }

    /**
     * Returns null for every current model, so callers must handle a null list.
     */
    @Nullable
    public List<OnboardingMode> getSupportedModes() {
        return parent != null ? parent.getSupportedModes() : null;
    }

    public boolean isFeatured() {
        return parent != null ? parent.isFeatured() : (fallback != null && fallback.isFeatured());
    }

    /**
     * Gives 70 when both links are null, and every current model resolves through H50G to 70.
     */
    public int getSignalThreshold() {
        return parent != null ? parent.getSignalThreshold() :
                (fallback == null ? 70 : fallback.getSignalThreshold());
    }

    /**
     * The resource getters from here on follow one rule: parent, then fallback, then -1 or a
     * generic resource when both are null. Here -1 marks a missing icon, but H50G and both
     * children override this one.
     */
    public int getDeviceIcon() {
        return parent != null ? parent.getDeviceIcon() :
                fallback != null ? fallback.getDeviceIcon() : -1;
    }

    public int getLedDotIcon() {
        return parent != null ? parent.getLedDotIcon() :
                (fallback == null ? -1 : fallback.getLedDotIcon());
    }

    public int getErrorIcon() {
        return parent != null ? parent.getErrorIcon() :
                fallback != null ? fallback.getErrorIcon() : -1;
    }

    public int getLedIcon() {
        return parent != null ? parent.getLedIcon() :
                (fallback == null ? -1 : fallback.getLedIcon());
    }

    public int getFallbackIcon() {
        return parent != null ? parent.getFallbackIcon() :
                (fallback == null ? -1 : fallback.getFallbackIcon());
    }

    /**
     * Independent of the model: true in spot mode or when the count exceeds two. For example,
     * count 3 gives true, and count 2 outside spot mode gives false.
     */
    public boolean needsModemCheck(boolean isSpotMode, int count) {
        return isSpotMode || count > 2;
    }

    public boolean isValidStep(int stepNumber) {
        return true;
    }


    /**
     * H30G and H30 override this. H50G's override returns the same two default icons as this final
     * branch.
     */
    public int[] getPortIcons() {
        return parent != null ? parent.getPortIcons() :
                fallback != null ? fallback.getPortIcons() :
                        new int[]{
                                R.mipmap.ic_port_left_default,
                                R.mipmap.ic_port_right_default
                        };
    }

    public int[] getPortLabels() {
        return parent != null ? parent.getPortLabels() :
                fallback != null ? fallback.getPortLabels() :
                        new int[]{
                                R.string.port_left,
                                R.string.port_right
                        };
    }

    public int getMultiPortIcon() {
        return parent != null ? parent.getMultiPortIcon() :
                fallback != null ? fallback.getMultiPortIcon() :
                        R.mipmap.ic_port_multi_default;
    }

    /**
     * No constant overrides this, so every model ends at the generic iptv_port_select_title
     * string.
     */
    public int getPortSelectTitle() {
        return parent != null ? parent.getPortSelectTitle() :
                fallback != null ? fallback.getPortSelectTitle() :
                        R.string.iptv_port_select_title;
    }

    public int getBlueDeviceIcon() {
        return parent != null ? parent.getBlueDeviceIcon() :
                fallback != null ? fallback.getBlueDeviceIcon() : -1;
    }

    /**
     * The default is three -1 entries; H50G supplies three real spot icons, which its children
     * inherit.
     */
    public List<Integer> getSpotIcons() {
        return parent != null ? parent.getSpotIcons() :
                fallback != null ? fallback.getSpotIcons() :
                        Arrays.asList(-1, -1, -1);
    }

    public int getUnreachableIcon() {
        return parent != null ? parent.getUnreachableIcon() :
                fallback != null ? fallback.getUnreachableIcon() : -1;
    }

    public int getConnectionIcon(OnboardingMode mode, boolean isNeedModem) {
        return parent != null ? parent.getConnectionIcon(mode, isNeedModem) :
                fallback != null ? fallback.getConnectionIcon(mode, isNeedModem) : -1;
    }

    public int getNoConnectIcon(OnboardingMode mode, boolean isNeedModem) {
        return parent != null ? parent.getNoConnectIcon(mode, isNeedModem) :
                fallback != null ? fallback.getNoConnectIcon(mode, isNeedModem) : -1;
    }

    /**
     * Returns three string ids: a fixed title, a modem or no-modem message, and a same-PLC tip or
     * -1. The mode argument is not read. isSamePlc is false for every model, so the third entry is
     * currently -1.
     */
    public int[] getCreateNetworkTitles(OnboardingMode mode, boolean isNeedModem) {
        return new int[]{
                R.string.quicksetup_create_new_network_connect_your_modem_title,
                isNeedModem
                        ? R.string.quicksetup_create_new_network_connect_your_modem_new
                        : R.string.quicksetup_create_new_network_connect_your_no_modem,
                isSamePlc() ? R.string.quicksetup_create_new_network_tips_same_plc : -1
        };
    }

    /**
     * False unless an ancestor overrides it, and none of the constants does.
     */
    public boolean isSamePlc() {
        return parent != null && parent.isSamePlc();
    }

    public int getWellIcon() {
        return parent != null ? parent.getWellIcon() :
                fallback != null ? fallback.getWellIcon() : -1;
    }

    public int getSsidLabelIcon() {
        return parent != null ? parent.getSsidLabelIcon() :
                fallback != null ? fallback.getSsidLabelIcon() : -1;
    }

    public int getWorkingModeIcon(OnboardingMode mode) {
        return parent != null ? parent.getWorkingModeIcon(mode) :
                fallback != null ? fallback.getWorkingModeIcon(mode) :
                        (mode == OnboardingMode.MODE_AP
                                ? R.mipmap.ill_working_mode_ap_default
                                : R.mipmap.ill_working_mode_router_default);
    }

    public int getWrongIcon() {
        return parent != null ? parent.getWrongIcon() :
                fallback != null ? fallback.getWrongIcon() : -1;
    }

    public int getPlaceIcon() {
        return parent != null ? parent.getPlaceIcon() :
                fallback != null ? fallback.getPlaceIcon() : -1;
    }

    /**
     * The zero-filled 3x2 default keeps the shape of H50G's table, which its children take through
     * the parent link.
     */
    public int[][] getIntroMarginsLeft() {
        return parent != null ? parent.getIntroMarginsLeft() :
                fallback != null ? fallback.getIntroMarginsLeft() :
                        new int[3][2];
    }

    public int getWhiteDotIcon() {
        return parent != null ? parent.getWhiteDotIcon() :
                fallback == null ? -1 : fallback.getWhiteDotIcon();
    }

    public int getDotIcon() {
        return parent != null ? parent.getDotIcon() :
                fallback != null ? fallback.getDotIcon() : -1;
    }

    /**
     * Checks if this device model is related to the specified device model.
     * Two models are considered related if they share the same root or are the same model.
     *
     * @param other The device model to compare with.
     * @return {@code true} if the models are related, {@code false} otherwise.
     */
    protected boolean isRelatedTo(DeviceModel other) {
        // A null model, including the result of a failed name lookup, is never related.
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else if (modelName.equals(other.getModelName())) {
            return true;
        } else {
            // Two roots with different names are unrelated.
            if (parent == null && other.parent == null) {
                return false;
            } else if (parent == null || !parent.isRelatedTo(other)) {
                // When this model is a root and other has a parent, the check flips so other
                // climbs toward this model; any remaining case is false. For H30G against H30,
                // H30G's parent H50G is a root and H30 is not, so H30.isRelatedTo(H50G) runs,
                // finds its parent equal to H50G and returns true. Siblings therefore count as
                // related. Each step either moves up one parent or flips once from a root, so the
                // recursion ends.
                if (parent != null || other.parent == null) {
                    return false;
                } else {
                    return other.isRelatedTo(this);
                }
            } else {
                return true;
            }
        }
    }


    /**
     * Only exact names count; null, empty or unknown names resolve to null and give false.
     */
    public boolean isRelatedToName(@Nullable String deviceName) {
        return this.isRelatedTo(findExactModel(deviceName));
    }

    /**
     * Same zero-filled default shape as getIntroMarginsLeft; H50G overrides it with three pairs of
     * dimension ids.
     */
    public int[][] getIntroMarginsRight() {
        return parent != null ? parent.getIntroMarginsRight() :
                fallback != null ? fallback.getIntroMarginsRight() :
                        new int[3][2];
    }

    /**
     * H30G and H30 each override this with their own illustration instead of inheriting H50G's.
     */
    public int getIntroIcon() {
        return parent != null ? parent.getIntroIcon() :
                fallback != null ? fallback.getIntroIcon() : -1;
    }

    public int getSuccessIcon() {
        return parent != null ? parent.getSuccessIcon() :
                fallback != null ? fallback.getSuccessIcon() : -1;
    }

    public int getSetupIcon() {
        return parent != null ? parent.getSetupIcon() :
                fallback != null ? fallback.getSetupIcon() : -1;
    }

    public int getDarkIcon() {
        return parent != null ? parent.getDarkIcon() :
                fallback != null ? fallback.getDarkIcon() : -1;
    }

    public int getCircleDrawable() {
        return parent != null ? parent.getCircleDrawable() :
                fallback != null ? fallback.getCircleDrawable() : -1;
    }

    public int getForceUpgradeIcon() {
        return parent != null ? parent.getForceUpgradeIcon() :
                fallback != null ? fallback.getForceUpgradeIcon() : -1;
    }

    /**
     * Every current model resolves through H50G to its dashboard offline icon.
     */
    public int getOfflineIcon() {
        return parent != null ? parent.getOfflineIcon() :
                fallback != null ? fallback.getOfflineIcon() : -1;
    }
}
