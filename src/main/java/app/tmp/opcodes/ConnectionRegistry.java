/*
 * Keeps a process-wide list of TmpConnectionManager objects, one per config as judged by equals,
 * and either hands back the matching one or creates and records a new one.
 */
package app.tmp.opcodes;

import app.device.features.NetworkStateBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * TMPClient 管理实例注册表。
 */
public class ConnectionRegistry {
    private static final List<TmpConnectionManager> registry = new ArrayList();

    private static TmpConnectionManager create(NetworkStateBase config) {
        TmpConnectionManager connectionManager = new TmpConnectionManager(config);
        registry.add(connectionManager);
        return connectionManager;
    }

    public static void removeByConfig(NetworkStateBase config) {
        if (config == null) {
            return;
        }

        // Matches are gathered first and removed after the loop, so the list is not changed while
        // it is iterated; every manager with an equal config is removed.
        List<TmpConnectionManager> managers = new ArrayList();
        Iterator iterator = registry.iterator();

        while (iterator.hasNext()) {
            TmpConnectionManager connectionManager = (TmpConnectionManager) iterator.next();
            if (config.equals(connectionManager.getConfig())) {
                managers.add(connectionManager);
            }
        }

        if (!managers.isEmpty()) {
            registry.removeAll(managers);
        }
    }

    public static TmpConnectionManager getOrCreate(NetworkStateBase config) {
        // A null config skips the lookup, so each call with null creates and registers another
        // manager.
        if (config != null) {
            Iterator iterator = registry.iterator();

            while (iterator.hasNext()) {
                TmpConnectionManager connectionManager = (TmpConnectionManager) iterator.next();
                if (config.equals(connectionManager.getConfig())) {
                    return connectionManager;
                }
            }
        }

        return create(config);
    }

}
