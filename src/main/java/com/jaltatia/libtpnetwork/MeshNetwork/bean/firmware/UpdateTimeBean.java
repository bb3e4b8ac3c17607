/*
 * Holds three integer times named for reboot, sync and upgrade, mapped from JSON by field name.
 * Any key missing from the response leaves its field at 0. The code does not fix their units.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware;

import java.io.Serializable;

public class UpdateTimeBean implements Serializable{
    private int reboot_time;
    private int sync_time;
    private int upgrade_time;

    public int getReboot_time() {
        return reboot_time;
    }

    public int getSync_time() {
        return sync_time;
    }

    public int getUpgrade_time() {
        return upgrade_time;
    }

    public void setReboot_time(int reboot_time) {
        this.reboot_time = reboot_time;
    }

    public void setSync_time(int sync_time) {
        this.sync_time = sync_time;
    }

    public void setUpgrade_time(int upgrade_time) {
        this.upgrade_time = upgrade_time;
    }
}
