/*
 * Maps each supported router model to its drawables, a preparation layout and asset paths used by
 * onboarding screens. Most getters resolve through a chain: parent first, then fallback, then a
 * built-in default. A constant's own override replaces the whole chain. Companion finds a model by
 * its key and can default to MR70X.
 */
package com.jaltatia.mercusys.view.onboarding.router.model;

import com.mercusys.halo.R;

import java.util.Objects;

import app.util.StringUtils;

public enum DeviceModel {
    /**
     * Its key is "MR70X" and it has no parent, so findByKey("MR70X") returns this constant; each
     * method here replaces the enum-level version.
     */
    MR70X("MR70X", "MR70X", null) {
        @Override
        public int getUnreachableIcon() {
            return R.mipmap.ic_mr70x_unreachable;
        }

        @Override
        public int getNormalIcon() {
            return R.mipmap.ic_device_type_mr70x_100;
        }

        @Override
        public int getTypeIcon() {
            return R.mipmap.ic_device_type_mr70x;
        }

        @Override
        public int getUpgradeIcon() {
            return R.mipmap.force_upgrade_router_default;
        }

        @Override
        public int getOfflineIcon() {
            return R.mipmap.router_internet_offline;
        }

        @Override
        public int getSmallIcon() {
            return R.mipmap.ic_device_type_mr70x_small;
        }

        @Override
        public int getPlugInIcon() {
            return R.mipmap.ill_router_plug_in_devices;
        }

        @Override
        public int getPowerUpIcon() {
            return R.mipmap.ill_router_power_up_device;
        }

        @Override
        public int getConnectIcon() {
            return R.mipmap.ill_router_connect_devices_directly;
        }

        @Override
        public int getCheckLedIcon() {
            return R.mipmap.ill_mr70x_check_led;
        }
    },
    /**
     * Overrides the same ten icons as MR70X. The upgrade, offline, plug-in, power-up, connect and
     * check-LED drawables are identical to MR70X's, and its other getters use the enum defaults,
     * for example getPrepareLayout giving view_stub_prepare_hardware.
     */
    MR30G("MR30G", "MR30G", null) {
        @Override
        public int getUnreachableIcon() {
            return R.mipmap.ic_mr30g_unreachable;
        }

        @Override
        public int getNormalIcon() {
            return R.mipmap.ic_device_type_mr30g_normal;
        }

        @Override
        public int getTypeIcon() {
            return R.mipmap.ic_device_type_mr30g;
        }

        @Override
        public int getUpgradeIcon() {
            return R.mipmap.force_upgrade_router_default;
        }

        @Override
        public int getOfflineIcon() {
            return R.mipmap.router_internet_offline;
        }

        @Override
        public int getSmallIcon() {
            return R.mipmap.ic_device_type_mr30g_small;
        }

        @Override
        public int getPlugInIcon() {
            return R.mipmap.ill_router_plug_in_devices;
        }

        @Override
        public int getPowerUpIcon() {
            return R.mipmap.ill_router_power_up_device;
        }

        @Override
        public int getConnectIcon() {
            return R.mipmap.ill_router_connect_devices_directly;
        }

        @Override
        public int getCheckLedIcon() {
            return R.mipmap.ill_mr70x_check_led;
        }

    };

    public static final Companion Companion = new Companion();
    /**
     * Consulted only when parent is null; a non-null fallback answers every chained getter ahead
     * of the built-in defaults.
     */
    private DeviceModel fallback;
    private String key;
    /**
     * A non-null parent answers every chained getter before fallback or the defaults are looked
     * at; both constants pass null.
     */
    private DeviceModel parent;

    DeviceModel(String key, String key2, DeviceModel parent) {
        this.key = key;
        this.parent = parent;
    }

    /**
     * The chain ends in getNormalIcon, which both constants override, so MR70X yields
     * ic_device_type_mr70x_100 and MR30G yields ic_device_type_mr30g_normal.
     */
    public int getDefaultIcon() {
        if (parent != null) {
            return parent.getDefaultIcon();
        }
        return fallback != null ? fallback.getDefaultIcon() : getNormalIcon();
    }

    public int getUpgradeIcon() {
        if (parent != null) {
            return parent.getUpgradeIcon();
        }
        // Gives -1 when neither parent nor fallback is set. Both constants override this method
        // and getOfflineIcon, so the -1 only applies to a constant that does not.
        return fallback != null ? fallback.getUpgradeIcon() : -1;
    }

    public int getOfflineIcon() {
        if (parent != null) {
            return parent.getOfflineIcon();
        }
        return fallback != null ? fallback.getOfflineIcon() : -1;
    }

    /**
     * Unlike the chained getters, this one and the three after it ignore parent and fallback and
     * return fixed drawables unless a constant overrides them.
     */
    public int getUnreachableIcon() {
        return R.mipmap.ic_mr70x_unreachable;
    }

    public int getNormalIcon() {
        return R.mipmap.ic_device_type_mr70x_normal;
    }

    public int getSmallIcon() {
        return R.mipmap.ic_device_type_mr70x_small;
    }

    public int getTypeIcon() {
        return R.mipmap.ic_device_type_mr70x_small;
    }

    /**
     * Neither constant overrides this, so both resolve to view_stub_prepare_hardware.
     */
    public int getPrepareLayout() {
        if (parent != null) {
            return parent.getPrepareLayout();
        }
        return fallback != null ? fallback.getPrepareLayout() : R.layout.view_stub_prepare_hardware;
    }

    /**
     * Neither constant overrides this or getImagesPath, so both use the relative paths under
     * router_onboarding.
     */
    public String getDataPath() {
        if (parent != null) {
            return parent.getDataPath();
        }
        return fallback != null ? fallback.getDataPath() : "router_onboarding/onboarding_data.json";
    }

    public String getImagesPath() {
        if (parent != null) {
            return parent.getImagesPath();
        }
        return fallback != null ? fallback.getImagesPath() : "router_onboarding/images";
    }

    public final String getKey() {
        return key;
    }

    public int getPlugInIcon() {
        if (parent != null) {
            return parent.getPlugInIcon();
        }
        return fallback != null ? fallback.getPlugInIcon() : R.mipmap.ill_electric_wire_m4;
    }

    public int getPowerUpIcon() {
        if (parent != null) {
            return parent.getPowerUpIcon();
        }
        return fallback != null ? fallback.getPowerUpIcon() : R.mipmap.ill_electric_wire_m4;
    }

    public int getConnectIcon() {
        if (parent != null) {
            return parent.getConnectIcon();
        }
        return fallback != null ? fallback.getConnectIcon() : R.mipmap.ill_router_connect_devices_directly;
    }

    public int getCheckLedIcon() {
        if (parent != null) {
            return parent.getCheckLedIcon();
        }
        return fallback != null ? fallback.getCheckLedIcon() : R.mipmap.ill_electric_wire_m4;
    }

    /**
     * Companion.findByKeyOrDefault, for Kotlin callers, which cannot reach the Companion field.
     */
    public static DeviceModel findByKeyOrDefault(String key) {
        return Companion.findByKeyOrDefault(key);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The model named by a device's model string; MR70X, the model the router onboarding falls
         * back to elsewhere, for a name it does not know.
         */
        public final DeviceModel fromDeviceModel(String deviceModel) {
            DeviceModel model = findByKey(deviceModel);
            return model != null ? model : MR70X;
        }

        public final DeviceModel findByKey(String key) {
            // An empty key returns null without scanning the constants.
            if (StringUtils.isEmpty(key)) {
                return null;
            }

            // A linear scan in declaration order using case-sensitive equality, so "mr70x" matches
            // nothing and the first constant with an equal key wins.
            for (DeviceModel value : values()) {
                if (Objects.equals(key, value.getKey())) {
                    return value;
                }
            }

            return null;
        }

        public final DeviceModel findByKeyOrDefault(String key) {
            DeviceModel model = findByKey(key);
            // Gives the same result as fromDeviceModel: for example, "MR30G" gives MR30G, while an
            // unknown key such as "X" or an empty key gives MR70X.
            return model == null ? DeviceModel.MR70X : model;
        }
    }
}
