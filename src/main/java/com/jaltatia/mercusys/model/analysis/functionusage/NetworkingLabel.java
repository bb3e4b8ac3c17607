/*
 * Function-usage label that attaches a DataAnalysisInfo payload, serialized under the key data, to
 * the common user, network and role fields.
 */
package com.jaltatia.mercusys.model.analysis.functionusage;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.analysis.DataAnalysisInfo;

public class NetworkingLabel extends BaseUsageLabel {
    private DataAnalysisInfo data;

    public NetworkingLabel(String userId, String networkId, UserRole role, DataAnalysisInfo data) {
        super(userId, networkId, role);
        this.data = data;
    }

    public DataAnalysisInfo getData() {
        return data;
    }

    public void setData(DataAnalysisInfo data) {
        this.data = data;
    }
}
