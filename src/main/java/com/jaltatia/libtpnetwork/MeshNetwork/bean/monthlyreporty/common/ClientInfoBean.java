/*
 * Describes one client by id, MAC, name, category, module, brief state and a date string, and
 * orders clients by that date with the newest first. Gson reads and writes the name through
 * Base64TypeAdapter.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.common;

import app.common.database.settings.ClientCategory;
import app.database.common.client.ClientModule;

import com.google.gson.annotations.JsonAdapter;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClientInfoBean implements Serializable, Comparable<ClientInfoBean> {
    /**
     * The pattern compareTo parses with, so date must be year-month-day separated by dashes.
     */
    private final static String DATA_FORMAT = "yyyy-MM-dd";
    private String brief_state;
    private ClientCategory category;
    /**
     * Kept as text in DATA_FORMAT form and parsed only inside compareTo.
     */
    private String date;
    private String id;
    private String mac;
    private ClientModule module;
    @JsonAdapter(Base64TypeAdapter.class)
    private String name;

    public String getBrief_state() {
        return brief_state;
    }

    public ClientCategory getCategory() {
        return category;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public ClientModule getModule() {
        return module;
    }

    public String getName() {
        return name;
    }

    public void setBrief_state(String brief_state) {
        this.brief_state = brief_state;
    }

    public void setCategory(ClientCategory category) {
        this.category = category;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModule(ClientModule module) {
        this.module = module;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(ClientInfoBean clientInfoBean) {
        // A new formatter is built on each call, using the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat(DATA_FORMAT, Locale.getDefault());
        Date curModle;
        Date removeModle;
        try {
            curModle = format.parse(this.date);
            removeModle = format.parse(clientInfoBean.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
            return 1;
        }

        if (curModle == null) return 1;
        if (removeModle == null) return -1;

        // Later dates come first: a date one day after another gives -1, and equal dates give 0.
        if (curModle.getTime() == removeModle.getTime()) return 0;
        return curModle.getTime() > removeModle.getTime() ? -1 : 1;
    }
}
