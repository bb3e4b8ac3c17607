/*
 * Gson-mapped DSL line settings: the chosen modulation and annex, SRA and bit-swap flags, and a
 * table from string keys to lists of strings under modulation_annex.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class DSLSettingBean {

    @SerializedName("modulation")
    private String modulation;
    @SerializedName("annex")
    private String annex;
    /**
     * Boxed Boolean, as is bitSwap, so a value missing from the JSON stays null rather than false;
     * the JSON key is sra.
     */
    private Boolean sra;
    @SerializedName("bit_swap")
    private Boolean bitSwap;
    /**
     * Keys and lists come from JSON as they are; nothing here checks them, so a list may be null
     * or empty.
     */
    @SerializedName("modulation_annex")
    private Map<String, List<String>> modulationAnnexMap;

    public String getAnnex() {
        return annex;
    }

    public Boolean getBitSwap() {
        return bitSwap;
    }

    public String getModulation() {
        return modulation;
    }

    public Map<String, List<String>> getModulationAnnexMap() {
        return modulationAnnexMap;
    }

    public Boolean getSra() {
        return sra;
    }

    public void setAnnex(String annex) {
        this.annex = annex;
    }

    public void setBitSwap(Boolean bitSwap) {
        this.bitSwap = bitSwap;
    }

    public void setModulation(String modulation) {
        this.modulation = modulation;
    }

    public void setModulationAnnexMap(Map<String, List<String>> modulationAnnexMap) {
        this.modulationAnnexMap = modulationAnnexMap;
    }

    public void setSra(Boolean sra) {
        this.sra = sra;
    }
}
