package com.jaltatia.nbu.bean.homecare;

import java.io.Serializable;

/**
 * Antivirus section of the monthly report. Every field type is itself Serializable, as Java
 * serialization of this bean requires. Each field stays null until set.
 */
public class AntivirusAnalysisBean implements Serializable {

    /**
     * The client infos of this AntivirusAnalysisBean.
     */
    private AntivirusClientBean client;

    /**
     * The defense infos of this AntivirusAnalysisBean.
     */
    private AntivirusDefenseBean defense;

    /**
     * The scan infos of this AntivirusAnalysisBean.
     */
    private AntivirusScanBean scan;

    public AntivirusClientBean getClient() {
        return client;
    }

    public AntivirusDefenseBean getDefense() {
        return defense;
    }

    public AntivirusScanBean getScan() {
        return scan;
    }

    public void setClient(AntivirusClientBean client) {
        this.client = client;
    }

    public void setDefense(AntivirusDefenseBean defense) {
        this.defense = defense;
    }

    public void setScan(AntivirusScanBean scan) {
        this.scan = scan;
    }
}
