/*
 * Mutable state for one router set-up, carried through the onboarding flow as FlowState's data.
 * Steps read and write it through plain accessors that apply no checks, so any value, null
 * included, is stored as given.
 */
package com.jaltatia.mercusys.view.onboarding.router.model;

import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;
import com.jaltatia.mercusys.view.onboarding.router.e.guide.state.GuideNavigationState;

public final class DeviceSetupState {
    /**
     * Stays null until a step sets it.
     */
    private GuideNavigationState connectionType;
    private TDPMeshDevice device;
    /**
     * The password that CreatePasswordFragment or RouterPasswordFragment sets and LoginViewModel
     * logs in with. It stays null unless set directly, which RouterQuickSetupActivity does not do.
     */
    private String password;
    private boolean online = false;
    private boolean connected = false;
    /**
     * Starts as "24G"; setBand stores any string it is given, including null.
     */
    private String band = "24G";
    /**
     * showHint starts true, while online and connected start false.
     */
    private boolean showHint = true;
    /**
     * Remains null with the no-argument constructor, which RouterQuickSetupActivity uses, and
     * there is no setter, so callers of getModel must handle null.
     */
    private DeviceModel model;
    /**
     * Starts at 0 and changes only through setIndex.
     */
    private int index;

    public DeviceSetupState() {
    }

    public DeviceSetupState(DeviceModel model) {
        this();
        this.model = model;
    }

    public final DeviceModel getModel() {
        return model;
    }

    public final String getBand() {
        return band;
    }

    public final boolean getShowHint() {
        return showHint;
    }

    public final void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public final void setBand(String band) {
        this.band = band;
    }

    public final boolean isOnline() {
        return online;
    }

    public final void setOnline(boolean online) {
        this.online = online;
    }

    public final GuideNavigationState getConnectionType() {
        return connectionType;
    }

    public final void setConnectionType(GuideNavigationState connectionType) {
        this.connectionType = connectionType;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final TDPMeshDevice getDevice() {
        return device;
    }

    public final void setDevice(TDPMeshDevice device) {
        this.device = device;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    public final void ignoreIndex(int index) {
    }
}
