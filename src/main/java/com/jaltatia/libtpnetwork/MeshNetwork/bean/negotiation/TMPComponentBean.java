/*
 * Keeps the state taken from a NegotiationResult: operation mode, working status, group data,
 * extras and the supported components indexed by type. The constructor runs updateComponent, and
 * each later call rebuilds two maps keyed by component type, one holding the beans and one their
 * sorted version codes. It then swaps both maps in under a write lock. The query methods take the
 * read lock, so they see either the old or the new maps as a whole. The scalar fields are assigned
 * without the lock.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation;

import app.core.network.types.ComponentType;
import core.common.data.model.OnboardingMode;
import core.device.model.enums.WorkingStatus;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.result.NegotiationResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TMPComponentBean {
    private OnboardingMode mOperationMode;

    private WorkingStatus mWorkingStatus;

    private NegotiationGroupBean mGroupData;

    private ProviderExtraBean mExtraISP;

    private ExtraInfoBean mExtraInfo;

    /**
     * Both maps are changed only inside the write lock in updateComponent, and they always hold
     * the same set of keys.
     */
    private Map<ComponentType, List<NegotiationComponentBean>> mComponentMap = new HashMap<>();

    private Map<ComponentType, List<Integer>> mComponentVersionMap = new HashMap<>();

    private ReadWriteLock mComponentMapLock = new ReentrantReadWriteLock();

    public TMPComponentBean(NegotiationResult result) {
        updateComponent(result);
    }

    public ProviderExtraBean getExtraISP() {
        return mExtraISP;
    }

    public ExtraInfoBean getExtraInfo() {
        return mExtraInfo;
    }

    /**
     * Falls back to an empty string when no group data was received or the field is null;
     * getGroupKey and getGroupName do the same.
     */
    public String getGroupId() {
        return mGroupData != null && mGroupData.getGroupId() != null ? mGroupData.getGroupId() : "";
    }

    public String getGroupKey() {
        return mGroupData != null && mGroupData.getGroupKey() != null ? mGroupData.getGroupKey() : "";
    }

    public String getGroupName() {
        return mGroupData != null && mGroupData.getGroupName() != null ? mGroupData.getGroupName() : "";
    }

    public OnboardingMode getOperationMode() {
        return mOperationMode;
    }

    /**
     * Returns the list stored in the map, not a copy, so changing it alters this bean. A type that
     * is not present yields a fresh empty list.
     */
    public List<NegotiationComponentBean> getTargetComponentSupportList(final ComponentType componentType) {
        mComponentMapLock.readLock().lock();
        List<NegotiationComponentBean> list = mComponentMap.get(componentType);
        mComponentMapLock.readLock().unlock();
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Versions are in ascending order, for example [1, 3] for beans with verCodes 3 and 1.
     */
    public List<Integer> getTargetComponentSupportVersion(final ComponentType componentType) {
        mComponentMapLock.readLock().lock();
        List<Integer> list = mComponentVersionMap.get(componentType);
        mComponentMapLock.readLock().unlock();
        return list == null ? new ArrayList<>() : list;
    }

    public WorkingStatus getWorkingStatus() {
        return mWorkingStatus;
    }

    public boolean isTargetComponentSupport(final ComponentType componentType) {
        mComponentMapLock.readLock().lock();
        boolean result = mComponentMap.containsKey(componentType);
        mComponentMapLock.readLock().unlock();
        return result;
    }

    /**
     * result and its component list must not be null, because both are dereferenced.
     */
    public void updateComponent(NegotiationResult result) {
        this.mOperationMode = result.getOperationMode();
        this.mWorkingStatus = result.getWorkingStatus();
        this.mGroupData = result.getGroupData();
        this.mExtraISP = result.getExtraISP();
        this.mExtraInfo = result.getExtraInfo();
        Map<ComponentType, List<NegotiationComponentBean>> componentMap = new HashMap<>();
        Map<ComponentType, List<Integer>> componentVersionMap = new HashMap<>();
        for (NegotiationComponentBean bean : result.getComponentList()) {
            // Entries without a usable id are dropped, so no map key is ever UNKNOWN or null.
            if (bean.getComponentId() == null || bean.getComponentId() == ComponentType.UNKNOWN) {
                continue;
            }
            List<NegotiationComponentBean> componentList = componentMap.get(bean.getComponentId());
            if (componentList == null) {
                componentList = new ArrayList<>();
                componentMap.put(bean.getComponentId(), componentList);
            }
            componentList.add(bean);
            List<Integer> versionList = componentVersionMap.get(bean.getComponentId());
            if (versionList == null) {
                versionList = new ArrayList<>();
                componentVersionMap.put(bean.getComponentId(), versionList);
            }
            versionList.add(bean.getVerCode());
        }
        // Example: input (A,3), (A,1), (B,2), (UNKNOWN,5) gives beans {A: [3,1], B: [2]} in input
        // order and versions {A: [1,3], B: [2]}.
        for (List<Integer> versionList : componentVersionMap.values()) {
            Collections.sort(versionList);
        }
        // Building the new maps first keeps the write lock short. Clearing and refilling under the
        // lock means readers never see a half-updated map.
        mComponentMapLock.writeLock().lock();
        mComponentMap.clear();
        mComponentMap.putAll(componentMap);
        mComponentVersionMap.clear();
        mComponentVersionMap.putAll(componentVersionMap);
        mComponentMapLock.writeLock().unlock();
    }
}
