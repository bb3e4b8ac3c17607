package com.jaltatia.libtpnetwork.MeshNetwork.repository.provider;

import app.device.features.NetworkStateBase;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out repositories. The static get gives a network's repository, one per network and
 * class (see ViewModelProviders). An instance, made by RepositoryFactory for one cloud context,
 * gives that context's cloud repositories, made on first use through their (CloudContext)
 * constructor and kept after.
 */
public class RepositoryProvider {

    private final CloudContext context;
    private final Map<Class<?>, Object> repositories = new HashMap<>();

    public RepositoryProvider(CloudContext context) {
        this.context = context;
    }

    public static <T extends ViewModel> T get(NetworkStateBase network, Class<T> repositoryClass) {
        return ViewModelProviders.get(network, repositoryClass);
    }

    public synchronized <T> T get(Class<T> repositoryClass) {
        Object repository = repositories.get(repositoryClass);
        if (repository == null) {
            try {
                Constructor<T> constructor = repositoryClass.getDeclaredConstructor(CloudContext.class);
                constructor.setAccessible(true);
                repository = constructor.newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + repositoryClass, e);
            }
            repositories.put(repositoryClass, repository);
        }
        return repositoryClass.cast(repository);
    }
}
