package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The ISP of a DSL quick setup: "isp" with a named ISP of a country and its ATM encapsulation, or
 * "custom".
 */
public class QsIspBean implements Serializable {

    private String type;

    private String country;

    private String name;

    @SerializedName("atm_encap")
    private String atmEncap;

    public String getCountry() {
        return country;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setAtmEncap(String atmEncap) {
        this.atmEncap = atmEncap;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
