/*
 * Holds one device's notification subscriptions as a nine-bit mask and converts between
 * AppSettings values, the mask, and a list of setting names. addSubscribeFunc and
 * removeSubscribeFunc set or clear the bit for a setting. The isSubscribe methods test single
 * bits. toSubscribeList turns the mask back into names, sending several names for the shared
 * firmware bit. Both firmware settings and the setting returned by CloudContextManager.getConfig()
 * share one bit, so they are always on or off together.
 */
package com.jaltatia.libtpnetwork.TPCloudNetwork.bean;

import android.text.TextUtils;

import app.base.core.types.AppSettings;
import app.session.CloudContextManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubscribeItemBean implements Serializable {

    private static final int SUBSCRIBE_TYPE_BIT1 = 0x1;
    private static final int SUBSCRIBE_TYPE_BIT2 = 0x1 << 1;
    private static final int SUBSCRIBE_TYPE_BIT3 = 0x1 << 2;
    private static final int SUBSCRIBE_TYPE_BIT4 = 0x1 << 3;
    private static final int SUBSCRIBE_TYPE_BIT5 = 0x1 << 4;
    private static final int SUBSCRIBE_TYPE_BIT6 = 0x1 << 5;
    private static final int SUBSCRIBE_TYPE_BIT7 = 0x1 << 6;
    private static final int SUBSCRIBE_TYPE_BIT8 = 0x1 << 7;
    private static final int SUBSCRIBE_TYPE_BIT9 = 0x1 << 8;
    /**
     * Bits 2 through 9 set and bit 1 clear: every type except new-client notifications.
     */
    private static final int SUBSCRIBE_NO_NEW_CLIENT = 0x1fe;
    /**
     * 0x1fe + 0x1 = 0x1ff, the mask with all nine type bits set.
     */
    private static final int SUBSCRIBE_TYPE_ALL = SUBSCRIBE_NO_NEW_CLIENT + SUBSCRIBE_TYPE_BIT1;

    private String deviceId;
    /**
     * Only the low nine bits carry meaning here; setSubscribeBit and the constructor store higher
     * bits unchanged, and the mask helpers ignore them.
     */
    private int subscribeBit;

    public SubscribeItemBean() {

    }

    public SubscribeItemBean(String deviceId, int subscribeBit) {
        this.deviceId = deviceId;
        this.subscribeBit = subscribeBit;
    }

    /**
     * Sets bits without clearing any, so repeated or duplicate calls have no extra effect; null is
     * ignored and ALL sets all nine bits at once.
     */
    public void addSubscribeFunc(AppSettings func) {
        if (func == null) {
            return;
        }
        switch (func) {
            case ALL:
                subscribeBit |= SUBSCRIBE_TYPE_ALL;
                break;
            case NEW_CLIENT_NOTIFY:
                subscribeBit |= SUBSCRIBE_TYPE_BIT1;
                break;
            case MONTHLY_REPORT_NOTIFY:
                subscribeBit |= SUBSCRIBE_TYPE_BIT2;
                break;
            // Both firmware settings map to the same bit, so subscribing to either one turns on
            // both.
            case NEW_FIRMWARE_DOWNLOAD:
            case NEW_FIRMWARE_DOWNLOAD_FAILED:
                subscribeBit |= SUBSCRIBE_TYPE_BIT3;
                break;
            case SECURITY_DATABASE_UPDATE:
                subscribeBit |= SUBSCRIBE_TYPE_BIT4;
                break;
            case SECURITY_ALERT:
                subscribeBit |= SUBSCRIBE_TYPE_BIT5;
                break;
            case PARENTAL_INSIGHT_WEBSITE:
                subscribeBit |= SUBSCRIBE_TYPE_BIT6;
                break;
            case IOT_CLIENT_ALERT:
                subscribeBit |= SUBSCRIBE_TYPE_BIT7;
                break;
            case AUTO_UPGRADE:
                subscribeBit |= SUBSCRIBE_TYPE_BIT8;
                break;
            case USAGE_ALERT:
                subscribeBit |= SUBSCRIBE_TYPE_BIT9;
                break;
            default:
                break;
        }
        // 当前配置的固件消息类型同样对应 SUBSCRIBE_TYPE_BIT3
        if (CloudContextManager.getConfig() == func) {
            subscribeBit |= SUBSCRIBE_TYPE_BIT3;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Gives the types that are not subscribed, kept to nine bits: for subscribeBit 0x3, ~0x3 &
     * 0x1ff = 0x1fc.
     */
    public int getNonSubscribeBit() {
        return (~subscribeBit) & SUBSCRIBE_TYPE_ALL;
    }

    public int getSubscribeBit() {
        return subscribeBit;
    }

    /**
     * True only when all nine type bits are set, even if higher bits are present; adding each type
     * one by one has the same result as adding ALL.
     */
    public boolean isSubscribeAll() {
        return (subscribeBit & SUBSCRIBE_TYPE_ALL) == SUBSCRIBE_TYPE_ALL;
    }

    public boolean isSubscribeAutoUpgrade() {
        return (subscribeBit & SUBSCRIBE_TYPE_BIT8) == SUBSCRIBE_TYPE_BIT8;
    }

    public boolean isSubscribeIotClientAlert() {
        return (subscribeBit & SUBSCRIBE_TYPE_BIT7) == SUBSCRIBE_TYPE_BIT7;
    }

    public boolean isSubscribeMonthlyReport() {
        return (subscribeBit & SUBSCRIBE_TYPE_BIT2) == SUBSCRIBE_TYPE_BIT2;
    }

    public boolean isSubscribeNewClientNotify() {
        return (subscribeBit & SUBSCRIBE_TYPE_BIT1) == SUBSCRIBE_TYPE_BIT1;
    }

    /**
     * 是否新固件通知
     *
     * @return true_开启 ; false_关闭
     */
    public boolean isSubscribeNewFirmware() {
        return (subscribeBit & SUBSCRIBE_TYPE_BIT3) == SUBSCRIBE_TYPE_BIT3;
    }

    public boolean isSubscribeParentInsight() {
        return (subscribeBit & SUBSCRIBE_TYPE_BIT6) == SUBSCRIBE_TYPE_BIT6;
    }

    public boolean isSubscribeSecurityAlert() {
        return (subscribeBit & SUBSCRIBE_TYPE_BIT5) == SUBSCRIBE_TYPE_BIT5;
    }

    public boolean isSubscribeSecurityDbUpdate() {
        return (subscribeBit & SUBSCRIBE_TYPE_BIT4) == SUBSCRIBE_TYPE_BIT4;
    }

    public boolean isSubscribeUsageAlert() {
        return (subscribeBit & SUBSCRIBE_TYPE_BIT9) == SUBSCRIBE_TYPE_BIT9;
    }

    /**
     * Mirrors addSubscribeFunc by clearing bits instead of setting them; ALL clears all nine bits
     * and leaves any higher bits as they were.
     */
    public void removeSubscribeFunc(AppSettings func) {
        if (func == null) {
            return;
        }
        switch (func) {
            case ALL:
                subscribeBit &= (~SUBSCRIBE_TYPE_ALL);
                break;
            case NEW_CLIENT_NOTIFY:
                subscribeBit &= (~SUBSCRIBE_TYPE_BIT1);
                break;
            case MONTHLY_REPORT_NOTIFY:
                subscribeBit &= (~SUBSCRIBE_TYPE_BIT2);
                break;
            // Clearing the shared bit for one firmware setting also unsubscribes the other.
            case NEW_FIRMWARE_DOWNLOAD:
            case NEW_FIRMWARE_DOWNLOAD_FAILED:
                subscribeBit &= (~SUBSCRIBE_TYPE_BIT3);
                break;
            case SECURITY_DATABASE_UPDATE:
                subscribeBit &= (~SUBSCRIBE_TYPE_BIT4);
                break;
            case SECURITY_ALERT:
                subscribeBit &= (~SUBSCRIBE_TYPE_BIT5);
                break;
            case PARENTAL_INSIGHT_WEBSITE:
                subscribeBit &= (~SUBSCRIBE_TYPE_BIT6);
                break;
            case IOT_CLIENT_ALERT:
                subscribeBit &= (~SUBSCRIBE_TYPE_BIT7);
                break;
            case AUTO_UPGRADE:
                subscribeBit &= (~SUBSCRIBE_TYPE_BIT8);
                break;
            case USAGE_ALERT:
                subscribeBit &= (~SUBSCRIBE_TYPE_BIT9);
                break;
            default:
                break;
        }
        // 当前配置的固件消息类型同样对应 SUBSCRIBE_TYPE_BIT3
        if (CloudContextManager.getConfig() == func) {
            subscribeBit &= (~SUBSCRIBE_TYPE_BIT3);
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSubscribeBit(int subscribeBit) {
        this.subscribeBit = subscribeBit;
    }

    /**
     * Replaces the whole mask, including bit 1 and any higher bits, with the fixed mask of every
     * type except new-client notifications.
     */
    public void setSubscribeNoNewClient() {
        subscribeBit = 0;
        subscribeBit |= SUBSCRIBE_NO_NEW_CLIENT;
    }

    /**
     * Builds the names sent for this device, following bit order. A null or empty deviceId gives
     * an empty list, and a full mask gives only the ALL name.
     */
    public List<String> toSubscribeList() {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(deviceId)) {
            return list;
        }
        if (isSubscribeAll()) {
            list.add(AppSettings.ALL.getName());
            return list;
        }
        if (isSubscribeNewClientNotify()) {
            list.add(AppSettings.NEW_CLIENT_NOTIFY.getName());
        }

        if (isSubscribeMonthlyReport()) {
            list.add(AppSettings.MONTHLY_REPORT_NOTIFY.getName());
        }

        // The single firmware bit expands into three names: the configured setting's name plus
        // both firmware-download names.
        if (isSubscribeNewFirmware()) {
            list.add(CloudContextManager.getConfig().getName());
            list.add(AppSettings.NEW_FIRMWARE_DOWNLOAD.getName());
            list.add(AppSettings.NEW_FIRMWARE_DOWNLOAD_FAILED.getName());
        }

        if (isSubscribeSecurityDbUpdate()) {
            list.add(AppSettings.SECURITY_DATABASE_UPDATE.getName());
        }

        if (isSubscribeSecurityAlert()) {
            list.add(AppSettings.SECURITY_ALERT.getName());
        }

        if (isSubscribeParentInsight()) {
            list.add(AppSettings.PARENTAL_INSIGHT_WEBSITE.getName());
        }

        if (isSubscribeIotClientAlert()) {
            list.add(AppSettings.IOT_CLIENT_ALERT.getName());
        }

        if (isSubscribeAutoUpgrade()) {
            list.add(AppSettings.AUTO_UPGRADE.getName());
        }

        if (isSubscribeUsageAlert()) {
            list.add(AppSettings.USAGE_ALERT.getName());
        }
        return list;
    }

}
