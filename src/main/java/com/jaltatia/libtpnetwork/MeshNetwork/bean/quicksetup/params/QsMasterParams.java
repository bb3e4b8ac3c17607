/*
 * Request body for setting up the master device, built through one of three constructors that each
 * fill a different set of fields. The first sends a plain WAN with nickname, wireless, cloud
 * account, time and auto update; the second swaps in a DSL WAN and adds the mode; the third sends
 * a WAN with per-band router wireless, cloud account, time and mode, leaving nickname, wireless
 * and auto update unset. Only the WAN, nickname and wireless have getters and setters, so the
 * other fields are fixed once constructed.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.AutoUpdateBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsCloudAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDateTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsNickNameBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;

import core.common.data.model.OnboardingMode;

import java.io.Serializable;

/**
 * Sets up the first (master) device of a network: its internet (a WAN or a DSL WAN), place,
 * wireless, cloud account, time, automatic update and working mode. A router set up on its own
 * carries its per-band wireless settings instead. Fields left null are not sent.
 */
public class QsMasterParams implements Serializable {

    /**
     * wan and dslWan come from different constructors; none of the three sets both.
     */
    private QsWanBean wan;

    @SerializedName("dsl_wan")
    private QsDslWanBean dslWan;

    private QsNickNameBean nickname;

    private QsWirelessBean wireless;

    /**
     * Set only by the third constructor, which leaves wireless null in its place.
     */
    @SerializedName("router_wireless")
    private QsRouterWirelessParams routerWireless;

    @SerializedName("cloud_account")
    private QsCloudAccountBean cloudAccount;

    @SerializedName("date_time")
    private QsDateTimeBean dateTime;

    @SerializedName("auto_update")
    private AutoUpdateBean autoUpdate;

    /**
     * Set by the second and third constructors; the first leaves it null.
     */
    private OnboardingMode mode;

    /**
     * All fields stay null here until setWan, setNickname or setWireless fill them; the rest
     * cannot be set afterwards.
     */
    public QsMasterParams() {
    }

    public QsMasterParams(QsWanBean wan, QsNickNameBean nickname, QsWirelessBean wireless,
                          QsCloudAccountBean cloudAccount, QsDateTimeBean dateTime, AutoUpdateBean autoUpdate) {
        this.wan = wan;
        this.nickname = nickname;
        this.wireless = wireless;
        this.cloudAccount = cloudAccount;
        this.dateTime = dateTime;
        this.autoUpdate = autoUpdate;
    }

    public QsMasterParams(QsDslWanBean dslWan, QsNickNameBean nickname, QsWirelessBean wireless,
                          QsCloudAccountBean cloudAccount, QsDateTimeBean dateTime, AutoUpdateBean autoUpdate,
                          OnboardingMode mode) {
        this.dslWan = dslWan;
        this.nickname = nickname;
        this.wireless = wireless;
        this.cloudAccount = cloudAccount;
        this.dateTime = dateTime;
        this.autoUpdate = autoUpdate;
        this.mode = mode;
    }

    public QsMasterParams(QsWanBean wan, QsRouterWirelessParams routerWireless, QsCloudAccountBean cloudAccount,
                          QsDateTimeBean dateTime, OnboardingMode mode) {
        this.wan = wan;
        this.routerWireless = routerWireless;
        this.cloudAccount = cloudAccount;
        this.dateTime = dateTime;
        this.mode = mode;
    }

    public QsNickNameBean getNickname() {
        return nickname;
    }

    public QsWanBean getWan() {
        return wan;
    }

    public QsWirelessBean getWireless() {
        return wireless;
    }

    public void setNickname(QsNickNameBean nickname) {
        this.nickname = nickname;
    }

    public void setWan(QsWanBean wan) {
        this.wan = wan;
    }

    public void setWireless(QsWirelessBean wireless) {
        this.wireless = wireless;
    }
}
