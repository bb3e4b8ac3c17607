/*
 * Keeps one process-wide set of CloudContext objects behind static methods, backed by a Provider
 * that init must install first. init builds or reuses a context for the last logged-in account, or
 * a default context with an empty account when none is stored, and it also builds a local context
 * from the provider's account. contextFor keeps one context per cloud user name and makes it
 * current. getActiveContext falls back to the default context until a current one exists. The
 * nickname, config and version getters pass straight through to the provider.
 */
package app.session;

import app.base.core.types.AppSettings;
import app.core.network.types.ComponentType;
import app.setup.AppPreferences;

import app.cloud.common.CloudConfig;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudContextManager {
    private static final CloudContextManager instance = new CloudContextManager();

    /**
     * Keyed by cloud user name; entries are added but never removed here, so a context lives for
     * the rest of the process.
     */
    private final Map<String, CloudContext> contextsByUser = new HashMap<>();
    private Provider provider;
    private CloudContext currentContext;
    /**
     * Set only when init finds no stored login; otherwise it stays null, and getActiveContext
     * relies on the current context that contextFor set.
     */
    private CloudContext defaultContext;
    private CloudContext localContext;

    private CloudContextManager() {

    }

    /**
     * Contexts are cached per cloud user name. The context returned, new or cached, becomes the
     * current one.
     */
    private CloudContext getOrCreateContext(TCAccountBean account) {
        // Checked before any lookup, so contextFor before init throws instead of building a
        // context without a config.
        if (null == provider) {
            throw new NullPointerException("mAppCloudContextProvider must be inited");
        }

        CloudContext context = contextsByUser.get(account.getCloudUserName());

        if (context == null) {
            context = new CloudContext(account, provider.getCloudConfig());
            contextsByUser.put(account.getCloudUserName(), context);
        }
        currentContext = context;

        return context;
    }

    private CloudContext getCurrentContext() {
        return currentContext;
    }

    public static CloudContext contextFor(TCAccountBean account) {
        return instance.getOrCreateContext(account);
    }

    public static List<String> getNicknames() {
        return instance.provider.getNicknames();
    }

    public static AppSettings getConfig() {
        return instance.provider.getConfig();
    }

    public static CloudContext getActiveContext() {
        // E.g. before any account was chosen, with no stored login, this returns the default
        // context; once contextFor runs, it returns that account's context.
        return (instance.getCurrentContext() != null) ?
                instance.getCurrentContext() : instance.defaultContext;
    }

    public static CloudContext getLocalContext() {
        return instance.localContext;
    }

    public static short getVersion() {
        return instance.provider.getVersion();
    }

    public static void init(Provider p) {
        instance.provider = p;

        TCAccountBean account = AppPreferences.getInstance().getLastLoginAccount();
        if (account != null) {
            // contextFor also sets the current context, so getActiveContext returns this account's
            // context right after init.
            contextFor(account);
        } else {
            instance.defaultContext = new CloudContext(new TCAccountBean(), p.getCloudConfig());
        }
        instance.localContext = new CloudContext(p.getAccount(), p.getCloudConfig());
    }

    public static boolean hasFeature(ComponentType feature) {
        List<ComponentType> features = instance.provider.getFeatures();
        // A null feature list counts as no features, so this returns false instead of throwing.
        return null != features && features.contains(feature);
    }

    public interface Provider {

        CloudConfig getCloudConfig();

        public List<String> getNicknames();

        public TCAccountBean getAccount();

        public AppSettings getConfig();

        public List<ComponentType> getFeatures();

        public short getVersion();
    }
}
