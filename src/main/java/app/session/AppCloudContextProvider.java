package app.session;

import android.content.Context;
import android.text.TextUtils;

import app.base.core.types.AppSettings;
import app.cloud.common.CloudConfig;
import app.core.network.types.ComponentType;
import app.setup.AppPreferences;
import app.setup.GsonProvider;
import app.ui.ids.AppConstants;

import com.google.gson.JsonPrimitive;
import com.jaltatia.cloud.context.AppInfo;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.mercusys.core.AppEnvironment;
import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * What this app hands CloudContextManager: one cloud config shared by every context, the device
 * types it finds and lists, the local account and its features. The server URL is the
 * "cloud_server_url" preference, else the cloud_server_url string (empty unless set).
 */
public class AppCloudContextProvider implements CloudContextManager.Provider {
    public static final String SERVER_URL_KEY = "cloud_server_url";
    /**
     * Command version sent in TDP discovery broadcasts.
     */
    private static final short TDP_COMMAND_VERSION = 1;

    private final CloudConfig cloudConfig;
    private final TCAccountBean localAccount = new TCAccountBean();

    /**
     * Needs AppPreferences.setAppContext and AppEnvironment.init done. A phone without a terminal
     * UUID gets a new one, kept from then on.
     */
    public AppCloudContextProvider(Context context) {
        AppPreferences prefs = AppPreferences.getInstance();
        if (TextUtils.isEmpty(prefs.getUuid())) {
            prefs.setUuid(UUID.randomUUID().toString());
        }
        String serverUrl = prefs.getString(SERVER_URL_KEY, context.getString(R.string.cloud_server_url));
        AppInfo appInfo = new AppInfo(AppEnvironment.getInstance().getAppType(),
                AppEnvironment.getInstance().getPackageName(), prefs.getUuid());
        this.cloudConfig = new CloudConfig(serverUrl, appInfo);
    }

    @Override
    public CloudConfig getCloudConfig() {
        return cloudConfig;
    }

    @Override
    public List<String> getNicknames() {
        return Arrays.asList(AppConstants.meshTypes);
    }

    @Override
    public TCAccountBean getAccount() {
        return localAccount;
    }

    @Override
    public AppSettings getConfig() {
        return AppSettings.HALO_NEW_FIRMWARE;
    }

    /**
     * The names in AppConstants.featureNames that are component ids; the others are left out.
     */
    @Override
    public List<ComponentType> getFeatures() {
        List<ComponentType> features = new ArrayList<>();
        for (String name : AppConstants.featureNames) {
            ComponentType type = GsonProvider.get().fromJson(new JsonPrimitive(name), ComponentType.class);
            if (type != null) {
                features.add(type);
            }
        }
        return features;
    }

    @Override
    public short getVersion() {
        return TDP_COMMAND_VERSION;
    }
}
