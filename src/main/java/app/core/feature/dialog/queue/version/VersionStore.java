package app.core.feature.dialog.queue.version;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Map;

/**
 * What the user last saw of the update dialogs: the firmware release times they were shown and the
 * newest app version code they were told about (null after a check that found none). One shared
 * store, so the dashboard screens all read the same values.
 */
public class VersionStore {

    private static final VersionStore instance = new VersionStore();

    private final MutableLiveData<Map<String, Long>> settings = new MutableLiveData<>();
    private final MutableLiveData<Integer> versionCode = new MutableLiveData<>();

    private VersionStore() {
    }

    public static VersionStore getInstance() {
        return instance;
    }

    public void putSettings(Map<String, Long> data) {
        settings.postValue(data);
    }

    public LiveData<Map<String, Long>> getSettingsLive() {
        return settings;
    }

    public void saveVersionCode(Integer code) {
        versionCode.postValue(code);
    }

    public LiveData<Integer> getVersionCodeLive() {
        return versionCode;
    }

    /**
     * The newest app version the user was told about; the same value as getVersionCodeLive.
     */
    public LiveData<Integer> getNewestVersionLive() {
        return versionCode;
    }

    public void clear() {
        settings.postValue(null);
        versionCode.postValue(null);
    }
}
