/*
 * Gson model of a negotiation result: operation mode, working status, group data, two extra blocks
 * and the list of component entries. TMPComponentBean.updateComponent reads every getter to
 * rebuild its state. Field initializers supply defaults when the JSON omits a key, since Gson
 * builds the object through the no-argument constructor.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.result;

import core.common.data.model.OnboardingMode;
import core.device.model.enums.WorkingStatus;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.ExtraInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.NegotiationComponentBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.NegotiationGroupBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.ProviderExtraBean;

import java.util.ArrayList;
import java.util.List;

public class NegotiationResult {

    /**
     * Defaults to MODE_ROUTER, and working status to WELL, when the keys are missing. An explicit
     * JSON null replaces the default with null.
     */
    @SerializedName("operation_mode")
    private OnboardingMode operationMode = OnboardingMode.MODE_ROUTER;

    @SerializedName("working_status")
    private WorkingStatus workingStatus = WorkingStatus.WELL;

    /**
     * Left null when absent; TMPComponentBean then reports empty id, key and name strings.
     */
    @SerializedName("group_data")
    private NegotiationGroupBean groupData;

    @SerializedName("extra_isp")
    private ProviderExtraBean extraISP;

    @SerializedName("extra_info")
    private ExtraInfoBean extraInfo;

    /**
     * Starts as an empty list, so a result without a component_list key yields no components
     * instead of null.
     */
    @SerializedName("component_list")
    private List<NegotiationComponentBean> componentList = new ArrayList<>();

    public List<NegotiationComponentBean> getComponentList() {
        return componentList;
    }

    public ProviderExtraBean getExtraISP() {
        return extraISP;
    }

    public ExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public NegotiationGroupBean getGroupData() {
        return groupData;
    }

    public OnboardingMode getOperationMode() {
        return operationMode;
    }

    public WorkingStatus getWorkingStatus() {
        return workingStatus;
    }

    public void setComponentList(List<NegotiationComponentBean> componentList) {
        this.componentList = componentList;
    }

    public void setExtraISP(ProviderExtraBean extraISP) {
        this.extraISP = extraISP;
    }

    public void setExtraInfo(ExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setGroupData(NegotiationGroupBean groupData) {
        this.groupData = groupData;
    }

    public void setOperationMode(OnboardingMode operationMode) {
        this.operationMode = operationMode;
    }

    public void setWorkingStatus(WorkingStatus workingStatus) {
        this.workingStatus = workingStatus;
    }
}
