/*
 * Carries a DSL line's modulation, annex, bit swap and SRA settings, together with the outcome of
 * saving them. The bean constructor copies the four settings from a DSLSettingBean. saveResult
 * stays null until setSaveResult is called.
 */
package com.jaltatia.mercusys.model.analysis;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.DSLSettingBean;

public class DSLSettingResult {
    private String modulation;
    private String annexType;
    /**
     * Boxed Booleans, so null means the value was never copied, which is distinct from false.
     */
    private Boolean bitSwap;
    private Boolean SRA;

    /**
     * Not set by either constructor, so it must be assigned through setSaveResult.
     */
    private SaveResultType saveResult;

    public DSLSettingResult() {
    }

    public DSLSettingResult(DSLSettingBean dslSettingBean) {
        // A null bean leaves every field null instead of throwing.
        if (dslSettingBean != null) {
            modulation = dslSettingBean.getModulation();
            annexType = dslSettingBean.getAnnex();
            bitSwap = dslSettingBean.getBitSwap();
            SRA = dslSettingBean.getSra();
        }
    }

    public String getAnnexType() {
        return annexType;
    }

    public Boolean getBitSwap() {
        return bitSwap;
    }

    public String getModulation() {
        return modulation;
    }

    public Boolean getSRA() {
        return SRA;
    }

    public SaveResultType getSaveResult() {
        return saveResult;
    }

    public void setAnnexType(String annexType) {
        this.annexType = annexType;
    }

    public void setBitSwap(Boolean bitSwap) {
        this.bitSwap = bitSwap;
    }

    public void setModulation(String modulation) {
        this.modulation = modulation;
    }

    public void setSRA(Boolean SRA) {
        this.SRA = SRA;
    }

    public void setSaveResult(SaveResultType saveResult) {
        this.saveResult = saveResult;
    }
}
