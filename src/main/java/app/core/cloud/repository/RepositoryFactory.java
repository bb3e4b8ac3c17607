/*
 * Hands out one RepositoryProvider per CloudContext, creating it on first request. get is a
 * shortcut from a context straight to one repository class.
 */
package app.core.cloud.repository;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one RepositoryProvider per cloud context, so every caller of one context shares its
 * repositories.
 */
public class RepositoryFactory {

    /**
     * The map is keyed by CloudContext's equals and hashCode. Entries are never removed here.
     */
    private static final Map<CloudContext, RepositoryProvider> providers = new HashMap<>();

    private RepositoryFactory() {
    }

    /**
     * The method is synchronized, so two threads asking for the same new context get one provider,
     * not two.
     */
    public static synchronized RepositoryProvider of(CloudContext context) {
        RepositoryProvider provider = providers.get(context);
        if (provider == null) {
            provider = new RepositoryProvider(context);
            providers.put(context, provider);
        }
        return provider;
    }

    public static <T> T get(CloudContext context, Class<T> repositoryClass) {
        return of(context).get(repositoryClass);
    }
}
