package app.setup;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmV3Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the latest-firmware list of a network by what each entry still needs: a download, an
 * install of a downloaded image, or nothing. A null list gives empty lists.
 */
public final class FirmwareListFilter {

    private FirmwareListFilter() {
    }

    /** Entries whose image is downloaded and waits to be installed. */
    public static List<LatestFirmV3Bean> getNeedUpgradeList(List<LatestFirmV3Bean> list) {
        List<LatestFirmV3Bean> result = new ArrayList<>();
        if (list != null) {
            for (LatestFirmV3Bean bean : list) {
                if (bean != null && bean.isNeed_to_upgrade()) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    /** Entries with a newer image still to download. */
    public static List<LatestFirmV3Bean> getNeedDownloadList(List<LatestFirmV3Bean> list) {
        List<LatestFirmV3Bean> result = new ArrayList<>();
        if (list != null) {
            for (LatestFirmV3Bean bean : list) {
                if (bean != null && bean.isNeed_to_download()) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    /** Entries that are up to date: nothing to download and nothing to install. */
    public static List<LatestFirmV3Bean> getNoUpdateList(List<LatestFirmV3Bean> list) {
        List<LatestFirmV3Bean> result = new ArrayList<>();
        if (list != null) {
            for (LatestFirmV3Bean bean : list) {
                if (bean != null && !bean.isNeed_to_download() && !bean.isNeed_to_upgrade()) {
                    result.add(bean);
                }
            }
        }
        return result;
    }
}
