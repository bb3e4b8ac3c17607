/*
 * Orders firmware entries for display and finds, for each entry, the names of the devices running
 * it. Both builders sort the firmware list in place by descending model priority. Ties are broken
 * by the joined device-name string in descending case-insensitive order. Entries whose OEM and
 * hardware ids equal those of the master device are then brought to the front. Device names come
 * from matching each firmware's device ids against the device list and taking each device's custom
 * or typed nickname.
 */
package ui.adapter.firmware;

import android.text.TextUtils;

import app.core.network.type.NicknameType;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmV3Bean;
import com.jaltatia.mercusys.Utils.ListUtils;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds sorted firmware lists for the firmware adapters.
 */

public class FirmwareListBuilder {

    /**
     * Sorts the firmware list by model priority and device names, then moves
     * firmware matching the master device's hardware to the front.
     */
    static List<LatestFirmV3Bean> sortFirmwareList(List<LatestFirmV3Bean> srcList, List<TMPDeviceBean> devicelist) {
        // results points to srcList itself, so the list returned is the caller's own list,
        // reordered in place.
        List<LatestFirmV3Bean> results = srcList;
        if (srcList == null || srcList.size() == 0) {
            results = new ArrayList<>();
            return results;
        }

        // joinDeviceNames rebuilds the tie-break names on every comparison. If either name is
        // null, the comparator returns p2 - p1, which is 0 here, so such entries count as equal.
        // For priorities 3 and 1, p2 - p1 is -2, which puts the priority-3 entry first.
        ListUtils.sort(srcList, (o1, o2) -> {
            int p1 = DeviceModel.getPriorityByName(o1.getDevice_model());
            int p2 = DeviceModel.getPriorityByName(o2.getDevice_model());

            if (p2 == p1) {
                String n1 = joinDeviceNames(o1, devicelist);
                String n2 = joinDeviceNames(o2, devicelist);
                if (n2 != null && n1 != null) {
                    //p1==p2则比较名称，按字符降序排列
                    return n2.compareToIgnoreCase(n1);
                }
            }

            //否则，按优先级排列
            return p2 - p1;
        });

        TMPDeviceBean localDevice = findMasterDevice(devicelist);
        List<LatestFirmV3Bean> sameGroup = new ArrayList<>();
        // Nothing is moved unless a master device has both an OEM id and a hardware id.
        if (localDevice != null && !TextUtils.isEmpty(localDevice.getOemId()) && !TextUtils.isEmpty(localDevice.getHwId())) {
            String oemId = localDevice.getOemId();
            String hwId = localDevice.getHwId();

            Iterator<LatestFirmV3Bean> iterator = srcList.iterator();
            while (iterator.hasNext()) {
                LatestFirmV3Bean firmware = iterator.next();
                if (oemId.equals(firmware.getOem_id())
                        && hwId.equals(firmware.getHw_id())) {
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the scan. Matches keep their sorted order inside sameGroup.
                    iterator.remove();
                    sameGroup.add(firmware);
                }
            }
        }

        if (sameGroup.size() > 0) {
            // Inserting the whole group at index 0 places the matches, still in sorted order,
            // ahead of the rest.
            srcList.addAll(0, sameGroup);
        }

        return results;
    }

    static List<FirmwareInfoItem> buildFirmwareInfos(List<LatestFirmV3Bean> srcList, List<TMPDeviceBean> devicelist) {
        List<FirmwareInfoItem> results;

        if (srcList == null || srcList.size() == 0) {
            results = new ArrayList<>();
            return results;
        }

        ListUtils.sort(srcList, (o1, o2) -> {
            int p1 = DeviceModel.getPriorityByName(o1.getDevice_model());
            int p2 = DeviceModel.getPriorityByName(o2.getDevice_model());

            if (p2 == p1) {
                String n1 = joinDeviceNames(o1, devicelist);
                String n2 = joinDeviceNames(o2, devicelist);
                if (n2 != null && n1 != null) {
                    //p1==p2则比较名称，按字符降序排列
                    return n2.compareToIgnoreCase(n1);
                }
            }

            //否则，按优先级排列
            return p2 - p1;
        });

        TMPDeviceBean localDevice = findMasterDevice(devicelist);
        results = new ArrayList<>();
        for (LatestFirmV3Bean firmware : srcList) {
            FirmwareInfoItem info = new FirmwareInfoItem();
            info.setModel(firmware.getDevice_model());
            info.setNeedToUpgrade(firmware.isNeed_to_upgrade());
            info.setReleaseNote(firmware.getRelease_note());
            info.setVersion(firmware.getVersion());
            info.setDeviceNames(joinDeviceNames(firmware, devicelist));

            // Each match is inserted at index 0, so several matches end up in reverse sorted
            // order. For example, sorted A, B(match), C, D(match) becomes D, B, A, C.
            if (isSameHardware(firmware, localDevice)) {
                info.setPrimary(true);
                results.add(0, info);
            } else {
                info.setPrimary(false);
                results.add(info);
            }
        }

        return results;
    }

    /**
     * Returns null when the firmware has no device ids or the device list is empty. Returns an
     * empty string when no id resolves to a non-empty name. Otherwise it returns the names sorted
     * ascending, ignoring case, and joined by commas without spaces: ids naming "beta" and "Alpha"
     * give "Alpha,beta". Ids that match no device are dropped.
     */
    private static String joinDeviceNames(LatestFirmV3Bean f, List<TMPDeviceBean> devicelist) {
        String results = null;

        List<String> ids = f.getDevice_id_list();
        if (ids == null || ids.size() <= 0 || devicelist == null || devicelist.size() <= 0) {
            return results;
        }

        StringBuilder builder = new StringBuilder();
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            String name = findDeviceName(id, devicelist);
            if (!TextUtils.isEmpty(name)) {
                names.add(name);
            }
        }

        //按名称升序排列
        ListUtils.sort(names, String::compareToIgnoreCase);
        int size = names.size();
        for (int i = 0; i < size; i++) {
            builder.append(names.get(i));
            if (i < size - 1) {
                builder.append(",");
            }

        }

        return builder.toString();
    }

    /**
     * Needs a master device with non-empty OEM and hardware ids, and the firmware's ids must equal
     * both exactly.
     */
    private static boolean isSameHardware(LatestFirmV3Bean firmware, TMPDeviceBean localDevice) {
        if (localDevice == null ||
                TextUtils.isEmpty(localDevice.getOemId()) ||
                TextUtils.isEmpty(localDevice.getHwId())) {
            return false;
        }

        return localDevice.getOemId().equals(firmware.getOem_id()) &&
                localDevice.getHwId().equals(firmware.getHw_id());
    }

    /**
     * Returns the first device flagged as master, or null if there is none.
     */
    private static TMPDeviceBean findMasterDevice(List<TMPDeviceBean> devicelist) {
        if (devicelist == null || devicelist.size() <= 0) {
            return null;
        }

        for (TMPDeviceBean bean : devicelist) {
            if (bean.isMaster()) {
                return bean;
            }
        }

        return null;
    }

    private static String resolveDeviceName(TMPDeviceBean device) {
        String results;

        // CUSTOM nicknames use the user-set text. Any other type is turned into a name by
        // NicknameType.fromType.
        NicknameType ntype = device.getNickname();
        if (ntype == NicknameType.CUSTOM) {
            results = device.getCustomNickname();
        } else {
            results = NicknameType.fromType(ntype);
        }

        return results;
    }

    /**
     * The first device whose id equals deviceId wins. Returns null if none matches or the id is
     * empty.
     */
    private static String findDeviceName(String deviceId, List<TMPDeviceBean> devicelist) {
        String results = null;

        if (TextUtils.isEmpty(deviceId) || devicelist == null || devicelist.size() <= 0) {
            return results;
        }

        for (TMPDeviceBean bean : devicelist) {
            if (deviceId.equals(bean.getDeviceId())) {
                results = resolveDeviceName(bean);
                break;
            }
        }
        return results;
    }
}
