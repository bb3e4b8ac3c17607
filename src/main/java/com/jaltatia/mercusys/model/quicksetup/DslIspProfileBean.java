/*
 * Holds one DSL connection profile that Gson fills from JSON keys and that can be passed between
 * Android components as a Parcelable. The parcel constructor and writeToParcel handle the same
 * sixteen fields in one fixed order. Strings use writeString/readString, and the boxed Integer
 * fields use writeValue/readValue, so nulls survive the round trip. Fields without @SerializedName
 * (type, vpi, vci, vtag) map to JSON keys of the same name.
 */
package com.jaltatia.mercusys.model.quicksetup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DslIspProfileBean implements Parcelable {
    /**
     * Gson keeps "isp" when the JSON has no "type" key, because the class has a no-argument
     * constructor that runs this initializer.
     */
    private String type="isp";

    @SerializedName("isp_name")
    private String ispName;

    @SerializedName("xdsl_type")
    private String mode;

    /**
     * Boxed Integer rather than int, so an absent JSON value stays null instead of becoming 0, and
     * writeValue preserves that null in the parcel.
     */
    private Integer vpi;
    private Integer vci;
    private Integer vtag;

    @SerializedName("dial_type")
    private String dialType;

    @SerializedName("v6_dial_type")
    private String ipv6DialType;

    @SerializedName("atm_encap")
    private String atmEncap;

    @SerializedName("default_username")
    private String username;

    @SerializedName("default_password")
    private String password;

    @SerializedName("vlan_id")
    private Integer vlanId;

    @SerializedName("ip_stack")
    private String ipStack;

    @SerializedName("aftr_name")
    private String aftrName;

    @SerializedName("username_postfix")
    private String postfix;

    @SerializedName("username_prefix")
    private String prefix;

    public DslIspProfileBean() {
    }

    /**
     * Replaces the "isp" default. Every other field stays null.
     */
    public DslIspProfileBean(String type) {
        this.type = type;
    }

    /**
     * Must read in exactly the order writeToParcel writes. Adding or moving a field on only one
     * side shifts every later read onto the wrong data.
     */
    protected DslIspProfileBean(Parcel in) {
        type = in.readString();
        ispName = in.readString();
        mode = in.readString();
        // readValue returns null when null was written, and the cast keeps it null.
        vpi = (Integer) in.readValue(Integer.class.getClassLoader());
        vci = (Integer) in.readValue(Integer.class.getClassLoader());
        vtag = (Integer) in.readValue(Integer.class.getClassLoader());
        dialType = in.readString();
        ipv6DialType = in.readString();
        atmEncap = in.readString();
        username = in.readString();
        password = in.readString();
        vlanId = (Integer) in.readValue(Integer.class.getClassLoader());
        ipStack = in.readString();
        aftrName = in.readString();
        postfix = in.readString();
        prefix = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel. newArray supplies
     * typed arrays when a parcel holds an array of profiles.
     */
    public static final Creator<DslIspProfileBean> CREATOR = new Creator<DslIspProfileBean>() {
        @Override
        public DslIspProfileBean createFromParcel(Parcel in) {
            return new DslIspProfileBean(in);
        }

        @Override
        public DslIspProfileBean[] newArray(int size) {
            return new DslIspProfileBean[size];
        }
    };

    public String getAftrName() {
        return aftrName;
    }

    public String getAtmEncap() {
        return atmEncap;
    }

    public String getDialType() {
        return dialType;
    }

    public String getIPv6DialType() {
        return ipv6DialType;
    }

    public String getIpStack() {
        return ipStack;
    }

    public String getIspName() {
        return ispName;
    }

    public String getMode() {
        return mode;
    }

    public String getPassword() {
        return password;
    }

    public String getPostfix() {
        return postfix;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public Integer getVci() {
        return vci;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    public Integer getVpi() {
        return vpi;
    }

    public Integer getVtag() {
        return vtag;
    }

    public void setAftrName(String aftrName) {
        this.aftrName = aftrName;
    }

    public void setAtmEncap(String atmEncap) {
        this.atmEncap = atmEncap;
    }

    public void setDialType(String dialType) {
        this.dialType = dialType;
    }

    public void setIPv6DialType(String dialType) {
        this.ipv6DialType = dialType;
    }

    public void setIpStack(String ipStack) {
        this.ipStack = ipStack;
    }

    public void setIspName(String ispName) {
        this.ispName = ispName;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVci(Integer vci) {
        this.vci = vci;
    }

    public void setVlanId(Integer vlanId) {
        this.vlanId = vlanId;
    }

    public void setVpi(Integer vpi) {
        this.vpi = vpi;
    }

    public void setVtag(Integer vtag) {
        this.vtag = vtag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(ispName);
        dest.writeString(mode);
        // writeValue records a type tag with the value, so a null Integer is stored distinctly
        // from any number.
        dest.writeValue(vpi);
        dest.writeValue(vci);
        dest.writeValue(vtag);
        dest.writeString(dialType);
        dest.writeString(ipv6DialType);
        dest.writeString(atmEncap);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeValue(vlanId);
        dest.writeString(ipStack);
        dest.writeString(aftrName);
        dest.writeString(postfix);
        dest.writeString(prefix);
    }
}
