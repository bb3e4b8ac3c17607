/*
 * Carries password composition rules from JSON: length bounds, a count of optional character sets,
 * and the lists of required and optional sets. It only stores the values; no code here checks them
 * against each other.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WirelessPswRequisiteBean implements Serializable {

    /**
     * Primitive ints, so keys missing from the JSON read as 0; nothing here checks that minDigits
     * is at most maxDigits.
     */
    @SerializedName("min_digits")
    private int minDigits;
    @SerializedName("max_digits")
    private int maxDigits;
    @SerializedName("min_options")
    private int minOption;
    /**
     * Null rather than empty when the key is absent.
     */
    @SerializedName("require_charset")
    private List<String> requireCharSet;
    @SerializedName("optional_charset")
    private List<String> optionalCharSet;

    public int getMaxDigits() {
        return maxDigits;
    }

    public int getMinDigits() {
        return minDigits;
    }

    public int getMinOption() {
        return minOption;
    }

    public List<String> getOptionalCharSet() {
        return optionalCharSet;
    }

    public List<String> getRequireCharSet() {
        return requireCharSet;
    }

    public void setMaxDigits(int maxDigits) {
        this.maxDigits = maxDigits;
    }

    public void setMinDigits(int minDigits) {
        this.minDigits = minDigits;
    }

    public void setMinOption(int minOption) {
        this.minOption = minOption;
    }

    public void setOptionalCharSet(List<String> optionalCharSet) {
        this.optionalCharSet = optionalCharSet;
    }

    public void setRequireCharSet(List<String> requireCharSet) {
        this.requireCharSet = requireCharSet;
    }
}
