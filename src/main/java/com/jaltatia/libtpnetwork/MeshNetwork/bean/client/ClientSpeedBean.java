/*
 * Records one client's current down and up speed, identified by mac and ip, together with an
 * in_hnat flag. clone copies all of it field by field.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.client;

import java.io.Serializable;

public class ClientSpeedBean implements Serializable, Cloneable {
    private boolean in_hnat;
    private String mac;
    private String ip;
    private int down_speed;
    private int up_speed;

    @Override
    public ClientSpeedBean clone() {
        ClientSpeedBean bean = null;
        try {
            bean = (ClientSpeedBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public int getDown_speed() {
        return down_speed;
    }

    /**
     * The primitive flag is boxed on return, so this getter never yields null, and a missing JSON
     * value reads as false.
     */
    public Boolean getIn_hnat() {
        return in_hnat;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public int getUp_speed() {
        return up_speed;
    }

    public void setDown_speed(int down_speed) {
        this.down_speed = down_speed;
    }

    public void setIn_hnat(boolean in_hnat) {
        this.in_hnat = in_hnat;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUp_speed(int up_speed) {
        this.up_speed = up_speed;
    }
}
