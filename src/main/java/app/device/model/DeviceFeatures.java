/*
 * Turns a cloud device-feature bean into a read-only view of a mesh group: group identity,
 * location, master id, this device's group role, provider extras, child mesh devices and
 * negotiated components. The constructor reads the bean's data section and its temporary section
 * separately, so either one may be absent. Component negotiation is split by account role into two
 * pairs of maps: one maps each component type to its sorted version codes and the other to the raw
 * beans. The role-keyed getters read those maps and cover the null maps left when no negotiation
 * was sent.
 */
package app.device.model;

import app.core.network.types.ComponentType;
import app.core.network.types.GroupRole;
import app.core.network.model.AccountRole;
import core.common.data.model.OnboardingMode;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.NegotiationComponentBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.ProviderExtraBean;
import com.jaltatia.libtpnetwork.TPCloudNetwork.bean.DeviceFeatureBean;
import com.jaltatia.libtpnetwork.TPCloudNetwork.bean.DeviceFeatureComponentBean;
import com.jaltatia.libtpnetwork.TPCloudNetwork.bean.DeviceFeatureDataBean;
import com.jaltatia.libtpnetwork.TPCloudNetwork.bean.DeviceFeatureReDataBean;
import com.jaltatia.libtpnetwork.TPCloudNetwork.bean.DeviceFeatureTMPDataBean;

import app.log.AppLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFeatures implements Serializable {

    private String groupId;
    private String groupName;
    private String groupKey;
    private String location;

    private String masterDeviceId;

    private OnboardingMode operationMode;
    private GroupRole role;

    /**
     * Filled only when the temporary section carries component negotiation; otherwise all four
     * maps stay null and the getters below answer empty or false.
     */
    private Map<ComponentType, List<Integer>> ownerComponentVersions;
    private Map<ComponentType, List<NegotiationComponentBean>> ownerComponents;
    private Map<ComponentType, List<Integer>> userComponentVersions;
    private Map<ComponentType, List<NegotiationComponentBean>> userComponents;

    private ProviderExtraBean providerExtra;

    /**
     * Starts empty so getChildren never returns null when there is no data section; the
     * constructor replaces it with a new list when data is present.
     */
    private List<MeshDevice> children = new ArrayList<>();

    public DeviceFeatures(DeviceFeatureBean deviceFeatureBean, MeshDevice meshMaster) {
        deviceFeatureBean.getVersion();
        DeviceFeatureDataBean deviceFeatureData = deviceFeatureBean.getData();
        if (deviceFeatureData != null) {
            groupId = deviceFeatureData.getGroupId();
            groupKey = deviceFeatureData.getGroupKey();
            groupName = deviceFeatureData.getGroupName();

            // Malformed group info JSON does not stop construction: the JSONException is logged at
            // debug level and the remaining fields are still read.
            try {
                if (deviceFeatureData.getGroupInfo() != null) {
                    new JSONObject(deviceFeatureData.getGroupInfo());
                }
            } catch (JSONException e) {
                AppLog.debugDefault(e.toString());
            }


            this.location = deviceFeatureData.getLocation();
            this.masterDeviceId = deviceFeatureData.getMasterDeviceId();
            this.role = deviceFeatureData.getRole();
            // Each RE entry becomes a MeshDevice that copies status, device type, server URL, role
            // and region from meshMaster, so meshMaster must be non-null whenever the RE list has
            // entries.
            this.children = buildChildren(meshMaster, deviceFeatureData.getReList());
            this.providerExtra = deviceFeatureData.getExtraISP();
        }
        DeviceFeatureTMPDataBean deviceFeatureTmpData = deviceFeatureBean.getTmpData();
        if (deviceFeatureTmpData != null) {
            this.operationMode = deviceFeatureTmpData.getOperationMode();

            DeviceFeatureComponentBean componentNegotiation = deviceFeatureTmpData.getComponentNegotiation();
            if (componentNegotiation != null) {

                this.ownerComponentVersions = new HashMap<>();
                this.ownerComponents = new HashMap<>();
                this.userComponentVersions = new HashMap<>();
                this.userComponents = new HashMap<>();

                parseComponents(
                        this.ownerComponentVersions,
                        this.ownerComponents,
                        componentNegotiation.getOwnerComponentList());
                parseComponents(
                        this.userComponentVersions,
                        this.userComponents,
                        componentNegotiation.getUserComponentList());
            }
        } else {
            // With no temporary section the device is treated as a router; when the section
            // exists, the mode is taken as sent, even if that is null.
            this.operationMode = OnboardingMode.MODE_ROUTER;
        }
    }

    /**
     * Groups one role's components by type into the two given maps and skips beans whose id is
     * null or UNKNOWN. Repeated types are kept: input [A v3, A v1, UNKNOWN v2] yields versions {A:
     * [1, 3]} and components {A: [bean v3, bean v1]}. Only the version lists are sorted, so
     * position i in a version list need not match position i in the component list.
     */
    private void parseComponents(Map<ComponentType, List<Integer>> versions,
                                 Map<ComponentType, List<NegotiationComponentBean>> components,
                                 List<NegotiationComponentBean> componentList) {
        for (NegotiationComponentBean component : componentList) {
            if (component.getComponentId() != null &&
                    component.getComponentId() != ComponentType.UNKNOWN) {
                // versions list
                List<Integer> versionList = versions.get(component.getComponentId());
                if (versionList == null) {
                    versionList = new ArrayList<>();
                    versions.put(component.getComponentId(), versionList);
                }
                versionList.add(component.getVerCode());

                // components list
                List<NegotiationComponentBean> componentsList = components.get(component.getComponentId());
                if (componentsList == null) {
                    componentsList = new ArrayList<>();
                    components.put(component.getComponentId(), componentsList);
                }
                componentsList.add(component);
            }
        }

        // The ascending sort puts the lowest version first and the highest last for every type in
        // this role's map.
        for (List<Integer> versionList : versions.values()) {
            Collections.sort(versionList);
        }
    }

    private List<MeshDevice> buildChildren(MeshDevice master, List<DeviceFeatureReDataBean> features) {
        List<MeshDevice> members = new ArrayList<>();
        for (DeviceFeatureReDataBean feature : features) {
            members.add(new MeshDevice(master, feature));
        }
        return members;
    }

    public ProviderExtraBean getProviderExtra() {
        return providerExtra;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLocation() {
        return location;
    }

    public String getMasterDeviceId() {
        return masterDeviceId;
    }

    public OnboardingMode getOperationMode() {
        return operationMode;
    }

    public GroupRole getRole() {
        return role;
    }

    public List<MeshDevice> getChildren() {
        return this.children;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this object; an absent type gets
     * a new empty list on each call. A null role throws NullPointerException in the switch, and
     * any role other than owner or user gets an empty list.
     */
    public List<NegotiationComponentBean> getComponents(AccountRole role, ComponentType type) {
        switch (role) {
            case ROLE_OWNER:
                return this.ownerComponents != null && this.ownerComponents.containsKey(type) ? this.ownerComponents.get(type) : new ArrayList<>();
            case ROLE_USER:
                return this.userComponents != null && this.userComponents.containsKey(type) ? this.userComponents.get(type) : new ArrayList<>();
        }
        return new ArrayList<>();
    }

    public List<Integer> getComponentVersions(AccountRole role, ComponentType type) {
        switch (role) {
            case ROLE_OWNER:
                return this.ownerComponentVersions != null && this.ownerComponentVersions.containsKey(type) ? this.ownerComponentVersions.get(type) : new ArrayList<>();
            case ROLE_USER:
                return this.userComponentVersions != null && this.userComponentVersions.containsKey(type) ? this.userComponentVersions.get(type) : new ArrayList<>();
        }
        return new ArrayList<>();
    }

    /**
     * Checks the version map. parseComponents adds a key to both maps together, so this agrees
     * with whether getComponents returns stored beans.
     */
    public boolean hasComponent(AccountRole role, ComponentType type) {
        switch (role) {
            case ROLE_OWNER:
                return this.ownerComponentVersions != null && this.ownerComponentVersions.containsKey(type);
            case ROLE_USER:
                return this.userComponentVersions != null && this.userComponentVersions.containsKey(type);
        }
        return false;
    }

    /**
     * The only setter; every other field is fixed once the constructor finishes.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
