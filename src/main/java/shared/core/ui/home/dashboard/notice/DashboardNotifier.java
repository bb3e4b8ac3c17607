package shared.core.ui.home.dashboard.notice;

import app.dialog.viewmodel.DialogViewModel;

import java.util.Map;

/**
 * The dashboard's banner notices (a newer app version, a bandwidth hint, firmware updates and
 * auto-paired devices). Each new notice raises the dashboard banner through the shared dialog
 * queue's event flag; reset forgets them all when the dashboard switches network.
 */
public class DashboardNotifier {

    private static final DashboardNotifier instance = new DashboardNotifier();

    private Integer appVersionCode;
    private String bandwidthTag;
    private boolean fwUpdate;
    private Map<String, Long> fwUpdateTimes;
    private int autoPairCount;

    private DashboardNotifier() {
    }

    public static DashboardNotifier getInstance() {
        return instance;
    }

    public synchronized void notifyAppVersion(int versionCode) {
        appVersionCode = versionCode;
        raiseBanner();
    }

    public synchronized void notifyBandwidth(String tag) {
        bandwidthTag = tag;
        raiseBanner();
    }

    public synchronized void clearBandwidth() {
        bandwidthTag = null;
    }

    /**
     * times may be null when the releases were already shown once.
     */
    public synchronized void notifyFwUpdate(Map<String, Long> times) {
        fwUpdate = true;
        fwUpdateTimes = times;
        raiseBanner();
    }

    public synchronized void clearFwUpdate() {
        fwUpdate = false;
        fwUpdateTimes = null;
    }

    public synchronized void notifyAutoPairCount(int count) {
        autoPairCount = count;
        raiseBanner();
    }

    public synchronized void reset() {
        appVersionCode = null;
        bandwidthTag = null;
        fwUpdate = false;
        fwUpdateTimes = null;
        autoPairCount = 0;
    }

    private void raiseBanner() {
        DialogViewModel.getInstance().getEventFlag().postValue(Boolean.TRUE);
    }
}
