/*
 * Holds one stored speed test record: an id, an owning account, a status, up and down speeds, the
 * last test time and a mac. Every field except the id is kept as a string. Constructors fill it
 * from all seven values, from an account name, from a speed triple, or from a JSONObject. The
 * triple and JSONObject forms always set the account to "default".
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class OldSpeedTestBean implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized records readable while the field layout stays
     * compatible; changing it makes earlier serialized records unreadable.
     */
    private static final long serialVersionUID = -3649507777416327786L;

    private Long id;

/** 所属某个账号  默认：default**/
    private String account_belong;
    private String status;

    private String last_speed_test_time;
    private String up_speed;
    private String down_speed;
    private String mac;

    public String getAccount_belong() {
        return account_belong;
    }

    public String getDown_speed() {
        return down_speed;
    }

    public Long getId() {
        return id;
    }

    public String getLast_speed_test_time() {
        return last_speed_test_time;
    }

    public String getMac() {
        return mac;
    }

    public String getStatus() {
        return status;
    }

    public String getUp_speed() {
        return up_speed;
    }

    public void setAccount_belong(String account_belong) {
        this.account_belong = account_belong;
    }

    public void setDown_speed(String down_speed) {
        this.down_speed = down_speed;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLast_speed_test_time(String last_speed_test_time) {
        this.last_speed_test_time = last_speed_test_time;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUp_speed(String up_speed) {
        this.up_speed = up_speed;
    }

    public OldSpeedTestBean(Long id, String account_belong, String status, String up_speed, String down_speed, String last_speed_test_time, String mac) {
        this.id = id;
        this.account_belong = account_belong;
        this.status = status;
        this.up_speed = up_speed;
        this.down_speed = down_speed;
        this.last_speed_test_time = last_speed_test_time;
        this.mac = mac;
    }

    public OldSpeedTestBean() {
    }

    /**
     * A null or empty account falls back to "default", since TextUtils.isEmpty treats both alike.
     * Example: new OldSpeedTestBean("") stores "default".
     */
    public OldSpeedTestBean(String account) {
        this.account_belong = account;
        if (TextUtils.isEmpty(account)) {
            account_belong = "default";
        }
    }

    /**
     * Parameter order is time, down, up, unlike the seven-argument constructor, which takes up
     * before down. Swapped arguments would store the speeds in the wrong fields.
     */
    public OldSpeedTestBean(String last_speed_test_time, String down_speed, String up_speed) {
        this.account_belong = "default";
        this.last_speed_test_time = last_speed_test_time;
        this.down_speed = down_speed;
        this.up_speed = up_speed;
    }

    /**
     * Reads JSON leniently and leaves id unset. status and mac use optString, which gives an empty
     * string for a missing key. The speeds and the time stay null when absent, and otherwise any
     * value type is turned into text. Example: up_speed given as the number 1024 becomes "1024".
     */
    public OldSpeedTestBean(JSONObject jsonObject) {
        this.account_belong = "default";
        status = jsonObject.optString("status");
        up_speed = jsonObject.opt("up_speed") != null ? String.valueOf(jsonObject.opt("up_speed")) : null;
        down_speed = jsonObject.opt("down_speed") != null ? String.valueOf(jsonObject.opt("down_speed")) : null;
        last_speed_test_time = jsonObject.opt("last_speed_test_time") != null ? String.valueOf(jsonObject.opt("last_speed_test_time")) : null;
        mac = jsonObject.optString("mac");
    }
}
