/*
 * Holds four per-band integer signal levels for a client. toString always emits all four through
 * RequestBuilder.formatPairs, and clone copies them.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.client;

import app.setup.RequestBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClientSignalLevelBean implements Serializable, Cloneable {
    private int band2_4;
    private int band5;
    private int band5_1;
    private int band5_2;

    public ClientSignalLevelBean() {
    }

    /**
     * Every field is a primitive int, so this copy shares nothing with the original. It never
     * returns null, because the class is Cloneable.
     */
    @Override
    public ClientSignalLevelBean clone() {
        ClientSignalLevelBean bean = null;
        try {
            bean = (ClientSignalLevelBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public int getBand2_4() {
        return band2_4;
    }

    public int getBand5() {
        return band5;
    }

    public int getBand5_1() {
        return band5_1;
    }

    public int getBand5_2() {
        return band5_2;
    }

    public void setBand2_4(int band2_4) {
        this.band2_4 = band2_4;
    }

    public void setBand5(int band5) {
        this.band5 = band5;
    }

    public void setBand5_1(int band5_1) {
        this.band5_1 = band5_1;
    }

    public void setBand5_2(int band5_2) {
        this.band5_2 = band5_2;
    }

    /**
     * All four bands are written in a fixed order even when unset, in which case each is sent as
     * 0.
     */
    @Override
    public String toString() {
        List<String> fields = new ArrayList<>();
        List<Object> values = new ArrayList<>();

        fields.add("band2_4");
        values.add(band2_4);

        fields.add("band5");
        values.add(band5);

        fields.add("band5_1");
        values.add(band5_1);

        fields.add("band5_2");
        values.add(band5_2);

        return RequestBuilder.formatPairs(fields, values);
    }
}
