/*
 * Two integer counts, all and network, with equality based on their values.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.analysis;

import com.google.gson.annotations.SerializedName;

public class BaseAnalysisBean{

    /**
     * Gson reads "all" or the short "a" but writes "all"; "network" and "n" below work the same
     * way.
     */
    @SerializedName(value = "all", alternate = {"a"})
    private int all;

    @SerializedName(value = "network", alternate = {"n"})
    private int network;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseAnalysisBean that = (BaseAnalysisBean) o;

        if (all != that.all) return false;
        return network == that.network;
    }

    public int getAll() {
        return all;
    }

    public int getNetwork() {
        return network;
    }

    @Override
    public int hashCode() {
        // Combines both counts in the same way equals compares them. For example, all 3 and
        // network 2 give 31*3+2 = 95.
        int result = all;
        result = 31 * result + network;
        return result;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setNetwork(int network) {
        this.network = network;
    }
}
