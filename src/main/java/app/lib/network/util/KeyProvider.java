package app.lib.network.util;

import app.session.CloudContextManager;

import com.jaltatia.cloud.context.CloudContext;

/**
 * The key that per-account data (such as old speed test rows) is kept under: the cloud user name
 * of the active account.
 */
public class KeyProvider {

    private KeyProvider() {
    }

    /**
     * Null when no cloud account is active.
     */
    public static String getCurrentKey() {
        CloudContext context = CloudContextManager.getActiveContext();
        if (context == null || context.getAccount() == null) {
            return null;
        }
        return context.getAccount().getCloudUserName();
    }
}
