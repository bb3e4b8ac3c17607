/*
 * Combines locally discovered TDP device records with cloud device lists into the network objects
 * the app shows, then keeps those objects current from TMP status lists. Non-mesh devices become
 * single-device networks: each TDP record is paired with the cloud entry whose md5Hex id matches,
 * and the cloud entries left over are wrapped on their own. Mesh devices are grouped into
 * multi-device networks in tiers (groups headed by owned TDP masters, groups headed by active
 * cloud masters, and groups built from leftover slaves), and each master's cloud child list is
 * then folded in. Separate lookups choose the network that fits a login target or an incoming
 * network. Every method is static, and several of them change the passed maps, lists and network
 * objects in place.
 */
package com.jaltatia.libtpnetwork.MeshNetwork;

import android.text.TextUtils;

import app.device.model.DeviceInfo;
import app.device.model.MeshDevice;
import app.setup.AppPreferences;
import app.core.network.types.ComponentType;
import com.jaltatia.mercusys.core.ConnectionState;
import app.core.network.model.InetStatus;
import app.core.data.model.InternetErrorType;
import app.core.network.model.AccountRole;
import app.util.DataCodec;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.CloudLoginInfo;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.JsonDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.LocalDevice;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.device.NameHolder;
import com.jaltatia.libtpnetwork.MeshNetwork.device.SingleDeviceNetwork;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so calls share nothing except the collections and network objects passed to
 * them.
 */
public class MeshTopologyUtils {

    /**
     * Orders only pairs in which both devices have the mesh type: a master goes before a
     * non-master, and two masters or two non-masters tie. Any pair that includes a non-mesh device
     * compares equal, so a stable sort leaves such devices in their relative positions.
     */
    public static Comparator<TDPMeshDevice> masterFirstComparator() {
        return (TDPMeshDevice m1, TDPMeshDevice m2) -> {
            // Master mesh devices sort first.
            if (m1.getDeviceType().equals(Device.MESH_TYPE) && m2.getDeviceType().equals(Device.MESH_TYPE)) {
                if (m1.isMaster() && m2.isMaster()) {
                    return 0;
                } else if (m1.isMaster()) {
                    return -1;
                } else if (m2.isMaster()) {
                    return 1;
                }
            }

            return 0;
        };
    }

    /**
     * Mesh-type devices are dropped from both sources first. TDP devices are wrapped before cloud
     * devices because wrapping a TDP device removes its matched cloud entry from the filtered
     * list, so the cloud pass that follows wraps only cloud devices with no local counterpart. The
     * caller's list is never shortened: the filter returns a new list whenever there are entries
     * to remove. Either input may be null; a null or empty TDP map yields no local nodes.
     */
    public static List<SingleDeviceNetwork> buildDeviceNodes(Map<String, TDPMeshDevice> tdpDeviceMap,
                                                 List<MeshDevice> cloudDeviceList) {
        List<SingleDeviceNetwork> nodes = new ArrayList();

        Map<String, TDPMeshDevice> nonMeshTdpDevices = filterNonMeshDeviceMap(tdpDeviceMap);
        List<MeshDevice> nonMeshCloudDevices = excludeMeshTypeDevices(cloudDeviceList);

        /* Wrap TdpDevices to Node */
        nodes.addAll(wrapLocalDevices(nonMeshTdpDevices, nonMeshCloudDevices));

        /* Wrap CloudDevices to Node */
        nodes.addAll(wrapCloudDevices(nonMeshCloudDevices));

        return nodes;
    }

    /**
     * Returns the input itself when it is null or empty, otherwise a new list of the non-mesh
     * devices in their original order; each device must have a non-null type.
     */
    private static List<MeshDevice> excludeMeshTypeDevices(List<MeshDevice> devices) {
        if (devices == null || devices.isEmpty()) return devices;
        List<MeshDevice> filterDevices = new ArrayList<>();

        for (MeshDevice device : devices) {
            if (!device.getDeviceType().equals(Device.MESH_TYPE)) {
                filterDevices.add(device);
            }
        }
        return filterDevices;
    }

    /**
     * Re-keys entries by each device's own id rather than the incoming map key, dropping entries
     * with an empty id and all mesh-type entries; two entries sharing an id collapse to the one
     * visited last. Returns the input itself when it is null or empty.
     */
    private static Map<String, TDPMeshDevice> filterNonMeshDeviceMap(Map<String, TDPMeshDevice> tdpDevices) {
        if (tdpDevices == null || tdpDevices.isEmpty()) return tdpDevices;
        Map<String, TDPMeshDevice> filterDeviceMap = new HashMap<>();

        for (Map.Entry<String, TDPMeshDevice> entry : tdpDevices.entrySet()) {
            TDPMeshDevice device = entry.getValue();
            if (!TextUtils.isEmpty(device.getDeviceId())) {
                if (!device.getDeviceType().equals(Device.MESH_TYPE)) {
                    filterDeviceMap.put(device.getDeviceId(), device);
                }
            }
        }
        return filterDeviceMap;
    }

    /**
     * Keeps mesh-type devices whose owner equals the md5Hex of the account, ignoring case, and
     * that have a group id, a master device id and a device id, keyed by device id. The map must
     * be non-null. Only these devices can head owner groups in buildMeshGroups.
     */
    private static Map<String, TDPMeshDevice> filterOwnedMeshDevices(String account, Map<String, TDPMeshDevice> tdpDevices) {
        Map<String, TDPMeshDevice> filterDeviceMap = new HashMap();

        String ownerId = DataCodec.md5Hex(account);
        for (Map.Entry<String, TDPMeshDevice> entry : tdpDevices.entrySet()) {
            TDPMeshDevice mesh = entry.getValue();
            if (ownerId.equalsIgnoreCase(mesh.getOwner())
                    && mesh.getDeviceType().equals(Device.MESH_TYPE)) {
                if (!TextUtils.isEmpty(mesh.getGroupId())
                        && !TextUtils.isEmpty(mesh.getMasterDeviceId())
                        && !TextUtils.isEmpty(mesh.getDeviceId())) {
                    filterDeviceMap.put(mesh.getDeviceId(), mesh);
                }
            }
        }

        return filterDeviceMap;
    }

    /**
     * Applies a TMP status list to a single-device network's proxy device, read with getDevice2,
     * and writes it back with setDevice. Returns false only when either argument is null. Status
     * ids are keyed by their md5Hex, so the lookup uses the device's getDeviceIdOrModel form.
     */
    public static boolean refreshDeviceStatus(SingleDeviceNetwork holder, List<TMPDeviceBean> tmpList) {
        if (holder == null || tmpList == null) {
            return false;
        }

        // Sync TMPDeviceStatus to proxyDevice
        Map<String, TMPDeviceBean> tmpMap = new HashMap();
        // Counts every status entry, including those with an empty id that are left out of the
        // map; for example, three entries with one lacking an id give a count of 3 and a map of 2.
        int onlineCount = 0;
        for (TMPDeviceBean status : tmpList) {
            if (!TextUtils.isEmpty(status.getDeviceId())) {
                tmpMap.put(DataCodec.md5Hex(status.getDeviceId()), status);
            }
            onlineCount++;
        }

        /* 1. Update Single Device Count */
        holder.setDeviceCount(onlineCount);

        // Set proxy device status, when success get TMPDeviceStatus. Otherwise mark it online.
        Device proxyDevice = holder.getDevice2();

        // Only a non-empty list clears the loaded-detail flag; an empty list leaves the flag as it
        // was, and the device is still marked online below.
        if (!tmpList.isEmpty()) {
            proxyDevice.setDetailLoaded(false);
        }

        // A device with no status yet gets a placeholder that reports a working connection, so
        // later reads of its TMP device find an object.
        if (proxyDevice.getTmpDevice() == null) {
            TMPDeviceBean tmpDevice = new TMPDeviceBean();
            tmpDevice.setInetErrorMsg(InternetErrorType.INTERNET_WELL);
            proxyDevice.setTmpDevice(tmpDevice);
        }

        // Verify TMPDeviceStatus and update device inetStatus
        TMPDeviceBean currentTmpDevice = tmpMap.get(proxyDevice.getDeviceIdOrModel());

        // A match replaces the placeholder or the earlier status, marks details loaded and clears
        // negotiation-only; with no match the device is treated as online rather than offline.
        if (currentTmpDevice != null) {
            proxyDevice.setTmpDevice(currentTmpDevice);
            proxyDevice.setDetailLoaded(true);
            proxyDevice.setNegotiationOnly(false);
        } else {
            proxyDevice.setInetErrorMsg(InternetErrorType.INTERNET_WELL);
            proxyDevice.setInetStatus(InetStatus.DEVICE_INET_STATUS_ONLINE);
        }

        holder.setDevice(proxyDevice);

        return true;
    }

    /**
     * Builds groups in three tiers held in separate maps: owner groups from owned TDP masters,
     * active groups from cloud nodes that are active masters, and origin groups built from
     * leftover cloud nodes. The tiers are merged into the origin map with owner groups and then
     * active groups winning key clashes, and children are folded in afterwards. Both tdpDevices
     * and cloudDevices must be non-null.
     */
    public static List<MultiDeviceNetwork> buildMeshGroups(String account,
                                                           Map<String, TDPMeshDevice> tdpDevices,
                                                           List<MeshDevice> cloudDevices) {
        Map<String, MultiDeviceNetwork> originGroups = new HashMap<>();
        Map<String, MultiDeviceNetwork> masterGroups = new HashMap<>();
        Map<String, MultiDeviceNetwork> activeGroups = new HashMap<>();
        // Working copy: each cloud device claimed by a TDP master is removed from it, so stage 2
        // does not build a second node for that device, and the caller's list stays whole.
        List<MeshDevice> localDevices = new ArrayList<>(cloudDevices);

        /* 1. Build Group by Active Master Node. */
        for (Map.Entry<String, TDPMeshDevice> entry : filterOwnedMeshDevices(account, tdpDevices).entrySet()) {
            TDPMeshDevice item = entry.getValue();

            if (item.isMaster()) {
                MeshDeviceNode masterNode = new MeshDeviceNode(item);
                MultiDeviceNetwork group = new MultiDeviceNetwork();

                // Find matched cloud device by deviceId.
                MeshDevice matchedDevice = null;
                for (MeshDevice meshDevice : localDevices) {
                    // A TDP device id is compared with the md5Hex of a cloud id, ignoring case;
                    // only the first match is taken.
                    if (!TextUtils.isEmpty(meshDevice.getDeviceId()) && item.getDeviceId().equalsIgnoreCase(DataCodec.md5Hex(meshDevice.getDeviceId()))) {
                        matchedDevice = meshDevice;
                        break;
                    }
                }
                if (matchedDevice != null) {
                    masterNode.setNegotiation(matchedDevice);
                    localDevices.remove(matchedDevice);
                }

                group.setMasterDevice(masterNode);
                group.addDevice(masterNode);
                group.setRole(AccountRole.ROLE_OWNER);
                // The key is the TDP device id followed by the group id. Stage 2 builds the same
                // shape from a node's master device id and group id, so slaves naming this master
                // join it directly.
                masterGroups.put(item.getDeviceId() + item.getGroupId(), group);
            }
        }

        /* 2. Build Group by Inactive Master Node and Owner. */

        if (localDevices.size() > 0) {
            List<MeshDeviceNode> meshDeviceNodes = new ArrayList<>();
            for (MeshDevice device : localDevices) {
                String groupId = device.getGroupId();
                String deviceId = device.getDeviceId();
                // Cloud devices without a group id or device id take no part in grouping here;
                // they can appear in the result only if a master's child list brings them in
                // later.
                if (groupId == null || groupId.isEmpty() || deviceId == null || deviceId.isEmpty()) {
                    continue;
                }
                MeshDeviceNode deviceNode = new MeshDeviceNode(device);
                // Looks up the TDP map under the md5Hex of the cloud id to link the cloud device
                // to its local record when one exists.
                TDPMeshDevice tdp = tdpDevices.get(DataCodec.md5Hex(deviceId));
                if (tdp != null) {
                    deviceNode.setTdpMeshDevice(tdp);
                }

                meshDeviceNodes.add(deviceNode);
            }

            List<MeshDeviceNode> deviceList = new ArrayList();  // Filter Slave nodes
            List<MeshDeviceNode> masterList = new ArrayList();  // Nodes without group or master id

            for (MeshDeviceNode node : meshDeviceNodes) {
                // First choice is to join an owner group from stage 1 whose key matches this
                // node's master device id plus group id.
                MultiDeviceNetwork group = masterGroups.get(node.getMasterDeviceId() + node.getGroupId());

                if (group != null) {
                    group.addDevice(node);
                } else if (node.isActiveMaster() && !TextUtils.isEmpty(node.getNegotiationGroupId())) {
                    group = new MultiDeviceNetwork();
                    group.setMasterDevice(node);
                    group.addDevice(node);
                    // Keyed by deviceId plus negotiationGroupId. Slave buckets below are keyed by masterId
                    // plus negotiationGroupId, and they attach to this group only when both parts are
                    // equal.
                    activeGroups.put(node.getDeviceId() + node.getNegotiationGroupId(), group);
                } else {
                    deviceList.add(node);
                }
            }

            Map<String, List<MeshDeviceNode>> groups = new HashMap<>();

            // Each slave goes into a bucket keyed by master id plus negotiation group id. Any node
            // missing either part joins the single leftover list instead.
            for (MeshDeviceNode node : deviceList) {
                String groupId = node.getNegotiationGroupId();
                String masterId = node.getMasterId();

                if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(masterId)) {
                    List<MeshDeviceNode> nodes = groups.get(node.getMasterId() + groupId);
                    if (nodes != null) {
                        nodes.add(node);
                    } else {
                        nodes = new ArrayList<>();
                        nodes.add(node);
                        groups.put(node.getMasterId() + groupId, nodes);
                    }
                } else {
                    masterList.add(node);
                }
            }

            // A bucket whose key names no active group becomes an orphan. For example, two slaves
            // that both point at master m in group g, with no active master keyed "mg", form one
            // orphan bucket.
            List<List<MeshDeviceNode>> orphans = new ArrayList<>();

            for (Map.Entry<String, List<MeshDeviceNode>> collection : groups.entrySet()) {
                String key = collection.getKey();
                List<MeshDeviceNode> deviceNodes = collection.getValue();

                MultiDeviceNetwork group = activeGroups.get(key);
                if (group != null) {
                    group.addDevices(deviceNodes);
                } else {
                    orphans.add(deviceNodes);
                }
            }

            /* Build a group for each set of orphan nodes. */
            if (orphans.size() > 0) {
                for (List<MeshDeviceNode> deviceNodes : orphans) {
                    MultiDeviceNetwork group = new MultiDeviceNetwork();

                    // Sorting by device id makes the choice of master repeatable: the node with
                    // the smallest non-empty id becomes master.
                    sortByName(deviceNodes);
                    group.setMasterDevice(deviceNodes.get(0));
                    group.addDevices(deviceNodes);
                    originGroups.put(group.getMasterKey() + group.getGroupId(), group);
                }
            }

            /* Synthesized to devices, when devices are without master node. */
            if (masterList.size() > 0) {
                // All nodes lacking a master id or negotiation group id are placed in one built
                // group, again with the smallest-id node as master.
                MultiDeviceNetwork group = new MultiDeviceNetwork();
                sortByName(masterList);
                group.setMasterDevice(masterList.get(0));
                group.addDevices(masterList);
                originGroups.put(group.getMasterKey() + group.getGroupId(), group);
            }
        }

        // Owner groups keep their stage-1 keys, while active groups below are re-keyed by master
        // key plus group id, the same form used for the built groups.
        for (Map.Entry<String, MultiDeviceNetwork> entry : masterGroups.entrySet()) {
            // If it conflicts by key, the original group will be replace by master group.
            originGroups.put(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, MultiDeviceNetwork> entry : activeGroups.entrySet()) {
            // If it conflicts by key, the original group will be replace by active master group.
            originGroups.put(entry.getValue().getMasterKey() + entry.getValue().getGroupId(), entry.getValue());
        }

        // Runs last so children can be drawn from any of the three tiers. It receives the original
        // cloud list, including devices already claimed above.
        mergeGroupChildren(tdpDevices, cloudDevices, originGroups);

        // Result order follows HashMap iteration, so it is unspecified.
        return new ArrayList<>(originGroups.values());
    }

    /**
     * For each group whose master carries a cloud MeshDevice, walks that device's child list and
     * makes sure every child appears in the group. A child first absorbs any separately built
     * group it headed, then its node is reused or created. localDevices supplies fuller records
     * that replace a child entry with the same id.
     */
    private static void mergeGroupChildren(Map<String, TDPMeshDevice> tdpDevices,
                                           List<MeshDevice> localDevices,
                                           Map<String, MultiDeviceNetwork> originGroups) {
        /* CloudDevice addition operation */
        Map<String, MeshDevice> localDeviceMap = new HashMap<>();

        // When device ids repeat, later entries replace earlier ones in this lookup.
        for (MeshDevice mesh : localDevices) {
            localDeviceMap.put(mesh.getDeviceId(), mesh);
        }

        // Iterates over a snapshot because takeGroupChildren removes entries from originGroups.
        // The identity check skips groups that were absorbed and removed earlier in this loop,
        // since their key then maps to null.
        for (Map.Entry<String, MultiDeviceNetwork> entry : new HashMap<>(originGroups).entrySet()) {
            MultiDeviceNetwork group = entry.getValue();
            if (originGroups.get(entry.getKey()) != group) {
                continue;
            }

            String groupId = group.getGroupId();
            if (group.getMasterDevice() == null || group.getMasterDevice().getNegotiation() == null) {
                continue;
            }

            if (!(group.getMasterDevice().getNegotiation() instanceof MeshDevice)) {
                continue;
            }

            List<MeshDevice> children = group.getMasterDevice().getNegotiation().getChildren();
            List<MeshDeviceNode> localNodes = new ArrayList<>();

            for (MeshDevice localDev : children) {
                MeshDeviceNode localNode = null;
                // A child entry is replaced by the cloud list's record with the same id when there
                // is one.
                MeshDevice mesh = localDeviceMap.get(localDev.getDeviceId());
                if (mesh != null) {
                    localDev = mesh;
                }

                String localKey = DataCodec.md5Hex(localDev.getDeviceId());
                List<MeshDeviceNode> nodeList = null;

                // Tries the group keyed by the child's hash plus this group's id, then the bare
                // hash. The current entry's own key is never tried, so a group cannot absorb
                // itself.
                if (!entry.getKey().equals(localKey + groupId)) {
                    nodeList = takeGroupChildren(originGroups, localKey + groupId, localDev, tdpDevices);
                }
                if ((nodeList == null || nodeList.isEmpty()) && !entry.getKey().equals(localKey)) {
                    nodeList = takeGroupChildren(originGroups, localKey, localDev, tdpDevices);
                }

                // Absorbed nodes, which can include the absorbed group's master, are moved in
                // before the lookup below, so that lookup may find them. After it there are three
                // cases: no node builds one from the cloud record, a node without a cloud
                // MeshDevice gets this record attached, and a node that has one is updated from it
                // in place.
                if (nodeList != null) {
                    group.addDevices(nodeList);
                }

                MeshDeviceNode deviceNode = group.findDeviceById(localKey);
                if (deviceNode == null) {
                    // Build new Node
                    deviceNode = new MeshDeviceNode(localDev);
                    localNodes.add(deviceNode);
                    localNode = deviceNode;
                } else {
                    if (!(deviceNode.getNegotiation() instanceof MeshDevice)) {
                        // Construct new Native instance
                        deviceNode.setNegotiation(localDev);
                        localNode = deviceNode;
                    } else {
                        // Update Native instance
                        deviceNode.getNegotiation().updateFrom(localDev);
                    }
                }

                // Only nodes created or newly attached here get a TDP record, looked up by
                // getDeviceIdOrModel; existing TDP links are left alone.
                if (localNode != null && localNode.getTdpMeshDevice() == null) {
                    TDPMeshDevice tdpDevice = tdpDevices.get(localNode.getDeviceIdOrModel());
                    if (tdpDevice != null) {
                        localNode.setTdpMeshDevice(tdpDevice);
                    }
                }
            }

            // New nodes are added in one step after every child has been examined.
            group.addDevices(localNodes);
        }
    }

    /**
     * Dissolves the group at groupKey and returns its nodes, but only when that group has a master
     * that is not an active master; otherwise an empty list comes back and the group stays. The
     * dissolved group's master receives the child's cloud record if it had none, plus a TDP record
     * looked up by getDeviceIdOrModel.
     */
    private static List<MeshDeviceNode> takeGroupChildren(Map<String, MultiDeviceNetwork> originGroups,
                                                          String groupKey, MeshDevice slave,
                                                          Map<String, TDPMeshDevice> tdpDevices) {
        MultiDeviceNetwork targetGroup = originGroups.get(groupKey);

        if (targetGroup != null && targetGroup.getMasterDevice() != null &&
                !targetGroup.getMasterDevice().isActiveMaster()) {
            // Removing the group before returning keeps it from appearing twice in the result; the
            // caller's identity check then skips its key.
            originGroups.remove(groupKey);
            MeshDeviceNode masterNode = targetGroup.getMasterDevice();
            if (masterNode.getNegotiation() == null) {
                masterNode.setNegotiation(slave);
                if (masterNode.getTdpMeshDevice() == null) {
                    TDPMeshDevice tdpDevice = tdpDevices.get(masterNode.getDeviceIdOrModel());
                    if (tdpDevice != null) {
                        masterNode.setTdpMeshDevice(tdpDevice);
                    }
                }
            }

            return targetGroup.getDevices();
        }
        return new ArrayList();
    }

    /**
     * Applies a TMP status list to a multi-device network. It sets the online count, refreshes
     * each node, adds nodes for statuses it does not know, prunes nodes the list no longer reports
     * on qualifying devices, and then sorts. Returns false only when either argument is null.
     * Status ids are keyed by md5Hex to match the nodes' getDeviceIdOrModel.
     */
    public static boolean refreshGroupStatus(MultiDeviceNetwork meshHolder, List<TMPDeviceBean> statuses) {
        if (meshHolder == null || statuses == null) {
            return false;
        }

        Map<String, TMPDeviceBean> tmpDeviceMap = new HashMap();
        int onlineCount = 0;
        for (TMPDeviceBean status : statuses) {
            if (!TextUtils.isEmpty(status.getDeviceId())) {
                tmpDeviceMap.put(DataCodec.md5Hex(status.getDeviceId()), status);
            }
            // Unlike the single-device refresh, only statuses whose group status is CONNECTED are
            // counted. For example, entries A connected, B not connected and an id-less one
            // connected give 2.
            if (ConnectionState.CONNECTED == status.getGroupStatus()) {
                onlineCount++;
            }
        }

        /* 1. Mesh Device Count and Online status refresh. */
        meshHolder.setDeviceCount(onlineCount);
        List<MeshDeviceNode> meshDevices = meshHolder.getDevices();

        /* 2. Group Device TMPDeviceStatus refresh. */
        for (MeshDeviceNode node : meshDevices) {
            if (!statuses.isEmpty()) {
                node.setDetailLoaded(false);
            }

            // Placeholders depend on role: an active master defaults to a working connection and
            // any other node to a missing one, so a slave with no report reads as disconnected.
            if (node.isActiveMaster()) {
                if (node.getTmpDevice() == null) {
                    TMPDeviceBean tmpDevice = new TMPDeviceBean();
                    tmpDevice.setInetErrorMsg(InternetErrorType.INTERNET_WELL);
                    node.setTmpDevice(tmpDevice);
                }
            } else {
                if (node.getTmpDevice() == null) {
                    TMPDeviceBean errorDevice = new TMPDeviceBean();
                    errorDevice.setInetErrorMsg(InternetErrorType.INTERNET_MISSING);
                    node.setTmpDevice(errorDevice);
                }
            }

            TMPDeviceBean targetTmpDevice = tmpDeviceMap.get(node.getDeviceIdOrModel());
            if (targetTmpDevice != null) {
                node.setTmpDevice(targetTmpDevice);
                node.setDetailLoaded(true);
                node.setNegotiationOnly(false);
            } else {
                if (node.isActiveMaster()) {
                    node.setInetErrorMsg(InternetErrorType.INTERNET_WELL);
                    node.setInetStatus(InetStatus.DEVICE_INET_STATUS_ONLINE);
                } else {
                    // When no status carried an id, non-master nodes keep the status they had
                    // instead of being forced offline.
                    if (tmpDeviceMap.isEmpty()) {
                        continue;
                    }
                    node.setInetErrorMsg(InternetErrorType.INTERNET_MISSING);
                    node.setInetStatus(InetStatus.DEVICE_INET_STATUS_OFFLINE);
                }
            }
        }

        // Matches each status to a node by raw id against getDeviceId or by md5Hex id against
        // getDeviceIdOrModel, both ignoring case. A status with no match becomes a new node with
        // details marked loaded.
        for (TMPDeviceBean status : statuses) {
            if (TextUtils.isEmpty(status.getDeviceId())) continue;
            boolean existDevice = false;
            for (MeshDeviceNode node : meshDevices) {
                if (status.getDeviceId().equalsIgnoreCase(node.getDeviceId()) ||
                        DataCodec.md5Hex(status.getDeviceId()).equalsIgnoreCase(node.getDeviceIdOrModel())) {
                    existDevice = true;
                    break;
                }
            }

            if (!existDevice) {
                MeshDeviceNode node = new MeshDeviceNode(status);
                node.setDetailLoaded(true);
                meshHolder.addDevice(node);
            }
        }

        /* 3. Remove child devices that are missing from the status list. */
        if (tmpDeviceMap.size() > 0 && (meshHolder.hasVersionAtLeast(ComponentType.DEVICE, 3) || meshHolder.isSupportedDevice(ComponentType.MER_DEVICE))) {
            // Pruning needs at least one keyed status and a holder that either has DEVICE version
            // 3 or higher or supports MER_DEVICE; otherwise nodes missing from the list stay.
            // Removals are collected first and applied after the loop, so the list being iterated
            // is not changed during iteration.
            List<MeshDeviceNode> removeDeviceList = new ArrayList<>();
            for (MeshDeviceNode deviceNode : meshDevices) {
                if (!tmpDeviceMap.containsKey(deviceNode.getDeviceIdOrModel())) {
                    removeDeviceList.add(deviceNode);
                }
            }

            if (removeDeviceList.size() > 0) {
                meshHolder.removeDevices(removeDeviceList);
            }
        }

        // Sorted last so that nodes added or removed above are part of the final order.
        meshHolder.sortDevices();

        return true;
    }

    /**
     * Always returns a new list, which is empty for null or empty input. Elements that are not
     * MeshDevice instances are skipped, including null ones, because instanceof is false for null.
     */
    public static List<MeshDevice> filterLocalDevices(List<MeshDevice> cloudDevices) {
        List<MeshDevice> deviceList = new ArrayList<>();
        if (cloudDevices == null || cloudDevices.isEmpty()) {
            return deviceList;
        }

        for (DeviceInfo device : cloudDevices) {
            if (device instanceof MeshDevice) {
                deviceList.add((MeshDevice) device);
            }
        }

        return deviceList;
    }

    /**
     * Chooses the multi-device network that fits a login target's group id and master device id.
     * Returns null when the list is null or empty or when nothing matches. With a null target both
     * ids stay null, so only the owned-active tier can match.
     */
    public static MultiDeviceNetwork findMatchingGroupNode(TCAccountBean account, CloudLoginInfo targetDevice,
                                                    List<DeviceComponent> holderList) {
        if (holderList == null || holderList.isEmpty()) {
            return null;
        }

        String tgtGroupId = null;
        String tgtMasterId = null;

        if (targetDevice != null) {
            tgtGroupId = targetDevice.getGroupId();
            tgtMasterId = targetDevice.getMasterDeviceId();
        }

        MultiDeviceNetwork ownedExactMatch = null;
        MultiDeviceNetwork exactMatch = null;
        MultiDeviceNetwork ownedActiveGroup = null;
        MultiDeviceNetwork masterMatch = null;
        MultiDeviceNetwork groupMatch = null;

        // Priority of the results: ownedExactMatch is an exact group and master match with an
        // owned active TDP master, and it stops the loop. Then ownedActiveGroup, any owned active
        // TDP master. Then exactMatch, the exact match otherwise. Then masterMatch, master key
        // only. Then groupMatch, group id only. For the last four, a later list item overwrites
        // an earlier one.
        for (DeviceComponent holder : holderList) {
            if (holder instanceof MultiDeviceNetwork) {
                MultiDeviceNetwork item = (MultiDeviceNetwork) holder;
                Device master = item.getMasterDevice();
                String currGroupId = item.getGroupId();
                String currMasterId = item.getMasterKey();

                if (!TextUtils.isEmpty(tgtGroupId) && !TextUtils.isEmpty(tgtMasterId)
                        && tgtGroupId.equals(currGroupId) && tgtMasterId.equals(currMasterId)) {
                    if (master != null && master.isTdpFlag() && isOwnedActiveGroup(account, item)) {
                        ownedExactMatch = item;
                        break;
                    } else {
                        exactMatch = item;
                    }
                }

                // Runs for every item, including non-owned exact matches, so an owned active group
                // found anywhere in the list is still recorded.
                if (master != null && master.isTdpFlag() && isOwnedActiveGroup(account, item)) {
                    ownedActiveGroup = item;
                }

                if (!TextUtils.isEmpty(tgtMasterId) && tgtMasterId.equals(currMasterId)) {
                    masterMatch = item;
                }

                if (!TextUtils.isEmpty(tgtGroupId) && tgtGroupId.equals(currGroupId)) {
                    groupMatch = item;
                }
            }
        }

        // An owned active group outranks a non-owned exact match.
        if (ownedExactMatch != null) {
            return ownedExactMatch;
        }
        if (ownedActiveGroup != null) {
            return ownedActiveGroup;
        }
        if (exactMatch != null) {
            return exactMatch;
        }
        if (masterMatch != null) {
            return masterMatch;
        }

        return groupMatch;
    }

    /**
     * Compares the target's getName with each single-device network's getCategory and returns the
     * first one that is equal; a null target or an empty name matches nothing.
     */
    public static SingleDeviceNetwork findMatchingDeviceNode(NameHolder targetDevice, List<DeviceComponent> holderList) {
        if (holderList == null || holderList.isEmpty()) {
            return null;
        }

        String targetId = null;
        if (targetDevice != null) {
            targetId = targetDevice.getName();
        }

        for (DeviceComponent holder : holderList) {
            if (holder instanceof SingleDeviceNetwork) {
                String currId = holder.getCategory();
                if (!TextUtils.isEmpty(targetId) && targetId.equals(currId)) {
                    return (SingleDeviceNetwork) holder;
                }
            }
        }

        return null;
    }

    /**
     * Uses the same name-to-category match as findMatchingDeviceNode. The first matching holder
     * that has a TDP record answers with that record's factory-default flag; a match without a TDP
     * record lets the search go on. No answer gives false.
     */
    public static boolean isFactoryDefaultDevice(NameHolder device, List<DeviceComponent> holders) {
        if (holders == null || holders.isEmpty()) {
            return false;
        }

        String targetId = null;
        if (device != null) {
            targetId = device.getName();
        }
        for (DeviceComponent holder: holders) {
            if (holder instanceof SingleDeviceNetwork) {
                String currId = holder.getCategory();
                if (!TextUtils.isEmpty(targetId) && targetId.equals(currId)) {
                    if (holder.getDevice().getTdpMeshDevice() != null) {
                        return holder.getDevice().getTdpMeshDevice().isFactoryDefault();
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns true as soon as a non-factory device with an id is owned by the md5Hex of the
     * account, ignoring case. Otherwise it returns true only if some non-factory device with an id
     * has no owner. For example, one factory device and one non-factory unowned device with an id
     * give true through the second. An empty account gives false, and tdpDevices must be non-null.
     */
    public static boolean hasOwnedDevice(String account, Map<String, TDPMeshDevice> tdpDevices) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }

        boolean exist = false;
        String owner = DataCodec.md5Hex(account);
        for (Map.Entry<String, TDPMeshDevice> entry : tdpDevices.entrySet()) {
            TDPMeshDevice tdpDevice = entry.getValue();
            if (tdpDevice.isFactoryDefault()) {
                continue;
            }

            // Fill exist condition of device
            if (tdpDevice.getOwner() == null && !TextUtils.isEmpty(tdpDevice.getDeviceId())) {
                exist = true;
            }

            // Verity device, judge device whether has been bound.
            if (owner.equalsIgnoreCase(tdpDevice.getOwner()) && !TextUtils.isEmpty(tdpDevice.getDeviceId())) {
                return true;
            }
        }


        return exist;
    }

    /**
     * An empty master IP means the group is not active, so the method returns false without
     * looking further. Otherwise the master's TDP record decides: it must not be factory default,
     * and it must be unowned or owned by the md5Hex of the cloud user name. The holder, its master
     * and that TDP record must be non-null here; the account is read only when an owner is set.
     */
    public static boolean isOwnedActiveGroup(TCAccountBean account, MultiDeviceNetwork holder) {
        if (TextUtils.isEmpty(holder.getMasterDevice().getIp())) {
            return false;
        }

        boolean isFactory = false;

        TDPMeshDevice tdpDevice = holder.getMasterDevice().getTdpMeshDevice();

        isFactory = tdpDevice.isFactoryDefault();

        // Owned when not factory default and the owner is unset or matches the account.
        boolean isOwned = !isFactory && (tdpDevice.getOwner() == null ||
                tdpDevice.getOwner().equalsIgnoreCase(DataCodec.md5Hex(account.getCloudUserName())));

        return isOwned;
    }

    /* Non-mesh devices are accessible once a cloud account has logged in.
     * Otherwise the device must not be factory default, must have an IP
     * and must be unowned or owned by this account.
     * */
    public static boolean isAccessibleDevice(TCAccountBean account, TDPMeshDevice tdpDevice) {
        // The cloud-login shortcut applies to non-mesh types only; a mesh device always goes
        // through the checks below. tdpDevice must be non-null.
        if (!tdpDevice.getDeviceType().equals(Device.MESH_TYPE) &&
                AppPreferences.getInstance().hasLoginCloudAccount()) {
            return true;
        }

        boolean isFactory = tdpDevice.isFactoryDefault();

        return !isFactory && !TextUtils.isEmpty(tdpDevice.getIp()) && (tdpDevice.getOwner() == null ||
                tdpDevice.getOwner().equalsIgnoreCase(DataCodec.md5Hex(account.getCloudUserName())));
    }

    /**
     * Finds the list entry that corresponds to an incoming network of the same kind; for a
     * multi-device network it also copies the input into the chosen entry with updateFrom. A null
     * input or list gives null, and so does any other input type.
     */
    public static DeviceComponent findBestMatchNode(DeviceComponent input, List<DeviceComponent> meshHolders) {
        MultiDeviceNetwork localNode = null;
        DeviceComponent holder = null;

        if (input == null || meshHolders == null) {
            return holder;
        }

        if (input instanceof MultiDeviceNetwork) {
            MultiDeviceNetwork meshHolder = (MultiDeviceNetwork) input;
            String groupId = meshHolder.getGroupId();

            if (groupId == null || groupId.isEmpty()) {
                return null;
            }

            String masterId = meshHolder.getMasterKey();
            MultiDeviceNetwork maxDeviceNode = null;
            // Starts at -1 so the first same-group entry always becomes the fallback; the strict
            // comparison keeps the earliest of several entries with equal counts.
            int maxDeviceCount = -1;

            for (DeviceComponent item : meshHolders) {
                if (!(item instanceof MultiDeviceNetwork)) {
                    continue;
                }
                localNode = (MultiDeviceNetwork)item;
                if (!groupId.equals(localNode.getGroupId())) {
                    continue;
                }

                int deviceCount = localNode.getDeviceCount();
                // An equal master key wins at once. Otherwise an entry containing the input's
                // master id is preferred, taking the one with the most devices among such entries;
                // for example, two candidates with counts 2 and 3 leave the one with 3. Failing
                // both, the same-group entry with the most devices is used.
                if (!TextUtils.isEmpty(masterId) && masterId.equals(localNode.getMasterKey())) {
                    holder = localNode;
                    break;
                } else if (localNode.findDevice(meshHolder.getMasterId()) != null &&
                        (holder == null || deviceCount > ((MultiDeviceNetwork) holder).getDeviceCount())){
                    holder = localNode;
                }

                if (maxDeviceCount < deviceCount) {
                    maxDeviceCount = deviceCount;
                    maxDeviceNode = localNode;
                }
            }

            if (holder == null) {
                holder = maxDeviceNode;
            }

            if (holder != null) {
                localNode = (MultiDeviceNetwork)holder;
                localNode.updateFrom(meshHolder);
            }

        } else if (input instanceof SingleDeviceNetwork) {
            // There is no break, so the last entry with an equal category wins.
            for (DeviceComponent item : meshHolders) {
                if (item instanceof SingleDeviceNetwork && input.getCategory().equals(item.getCategory())) {
                    holder = item;

                }
            }
        }

        return holder;
    }

    /**
     * Returns the first holder whose category equals the TDP device id; every holder visited must
     * return a non-null category.
     */
    public static DeviceComponent findNodeByDeviceId(TDPMeshDevice tdpDevice, List<DeviceComponent> holderList) {
        if (tdpDevice == null || holderList == null) {
            return null;
        }

        for (DeviceComponent holder : holderList) {
            if (holder.getCategory().equals(tdpDevice.getDeviceId())) {
                return holder;
            }
        }

        return null;
    }

    /**
     * Compares the key with each holder's getName and returns the first one that is equal; an
     * empty key or list gives null.
     */
    public static DeviceComponent findNodeByKey(String holderKey, List<DeviceComponent> holderList) {
        if (holderList == null || holderList.isEmpty() || TextUtils.isEmpty(holderKey)) {
            return null;
        }

        for (DeviceComponent holder : holderList) {
            if (holderKey.equals(holder.getName())) {
                return holder;
            }
        }

        return null;
    }

    /**
     * True when there is no holder or device, or when the device's IP is null or empty; any device
     * with an IP gives false.
     */
    public static boolean isNodeUnnamed(DeviceComponent holder) {
        if (holder == null || holder.getDevice() == null || TextUtils.isEmpty(holder.getDevice().getIp())) {
            return true;
        }

        return false;
    }

    /**
     * Returns at most one device: the first with exactly this id that is either non-mesh or a mesh
     * master that is not factory default, since && binds tighter than ||. A null id gives an empty
     * map; tdpDevices must be non-null.
     */
    public static Map<String, TDPMeshDevice> filterDevicesById(Map<String, TDPMeshDevice> tdpDevices, String deviceId) {
        Map<String, TDPMeshDevice> devices = new HashMap<>();

        if (deviceId == null) {
            return devices;
        }

        for (TDPMeshDevice device : tdpDevices.values()) {
            if (device.getDeviceId() != null && device.getDeviceId().equals(deviceId)) {
                if (!device.getDeviceType().equals(Device.MESH_TYPE) || device.isMaster() && !device.isFactoryDefault()) {
                    devices.put(device.getDeviceId(), device);
                    break;
                }
            }
        }

        return devices;
    }

    /**
     * Wraps each cloud device in its own single-device network using a JsonDeviceNode; a null
     * input gives an empty list.
     */
    private static List<SingleDeviceNetwork> wrapCloudDevices(List<MeshDevice> cloudDevices) {
        List<SingleDeviceNetwork> nodes = new ArrayList<>();

        if (cloudDevices == null) return nodes;

        for (MeshDevice device : cloudDevices) {
            SingleDeviceNetwork node = new SingleDeviceNetwork();
            node.setDevice(new JsonDeviceNode(device));
            nodes.add(node);
        }
        return nodes;
    }

    /**
     * Wraps each TDP device as a LocalDevice and attaches the first cloud device whose md5Hex id
     * equals the TDP id, ignoring case. The matched cloud device is removed from cloudDevices,
     * which this method therefore changes. That removal stops it from being matched to another TDP
     * device or wrapped again by wrapCloudDevices.
     */
    private static List<SingleDeviceNetwork> wrapLocalDevices(Map<String, TDPMeshDevice> tdpDevices,
                                                              List<MeshDevice> cloudDevices) {
        List<SingleDeviceNetwork> nodes = new ArrayList<>();

        if (tdpDevices == null || tdpDevices.isEmpty()) return nodes;

        for (Map.Entry<String, TDPMeshDevice> entry : tdpDevices.entrySet()) {
            TDPMeshDevice tdp = entry.getValue();
            SingleDeviceNetwork node = new SingleDeviceNetwork();

            JsonDeviceNode deviceWrapper = new LocalDevice(tdp);

            // Attach the cloud device whose hashed deviceId matches the TDP device
            MeshDevice matchedDevice = null;
            if (cloudDevices != null) {
                for (MeshDevice device : cloudDevices) {
                    if (!TextUtils.isEmpty(device.getDeviceId()) && DataCodec.md5Hex(device.getDeviceId()).equalsIgnoreCase(tdp.getDeviceId())) {
                        matchedDevice = device;
                        deviceWrapper.setNegotiation(device);
                        break;
                    }
                }

                if (matchedDevice != null) {
                    cloudDevices.remove(matchedDevice);
                }
            }

            node.setDevice(deviceWrapper);
            nodes.add(node);
        }

        return nodes;
    }

    /**
     * Sorts in place by device id in ascending order using String.compareTo, which is
     * case-sensitive, and puts entries with an empty id last. Collections.sort is stable, so ties
     * keep their order. Callers use the first element as the group master.
     */
    private static void sortByName(List<MeshDeviceNode> nodes) {
        Collections.sort(nodes, new Comparator<Device>() {
            @Override
            public int compare(Device d0, Device d1) {
                // A null d0 ties with anything, while a null d1 places d0 first.
                if (d0 == null) {
                    return 0;
                }
                if (d1 == null) {
                    return -1;
                }

                if (TextUtils.isEmpty(d0.getDeviceId()) && TextUtils.isEmpty(d1.getDeviceId())) {
                    return 0;
                }

                if (TextUtils.isEmpty(d0.getDeviceId())) {
                    return 1;
                }

                if (TextUtils.isEmpty(d1.getDeviceId())) {
                    return -1;
                }

                return d0.getDeviceId().compareTo(d1.getDeviceId());
            }
        });
    }
}
