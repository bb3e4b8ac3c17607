/*
 * Builds view models by reflection. It first tries a public two-argument constructor that takes
 * the application and the current network, then a one-argument constructor taking the application,
 * then the public no-argument constructor.
 */
package app.core.ui.viewmodel;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core.cloud.repository.RepositoryFactory;
import app.device.features.NetworkStateBase;
import app.session.CloudContextManager;

import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;

import java.lang.reflect.Constructor;

/**
 * Makes the screens' view models through their constructors: (Application, network) for those
 * bound to a network, (Application) or () for the others. The network is the current one of the
 * active cloud account.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final Application application;

    public ViewModelFactory(FragmentActivity activity) {
        this.application = activity.getApplication();
    }

    public ViewModelFactory(Fragment fragment) {
        this(fragment.requireActivity());
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Looked up again on each create, so a view model gets whichever network is current at
        // that moment, and it may be null.
        NetworkStateBase network = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class).getCurrentNetwork();
        try {
            for (Constructor<?> constructor : modelClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                // When network is null, any two-argument constructor whose first parameter accepts
                // the application qualifies, and null is passed as its second argument.
                if (types.length == 2 && types[0].isInstance(application) && (network == null || types[1].isInstance(network))) {
                    return modelClass.cast(constructor.newInstance(application, network));
                }
            }
            // Reached only if no two-argument constructor fits, for example when the network's
            // type doesn't match the second parameter.
            for (Constructor<?> constructor : modelClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && types[0].isInstance(application)) {
                    return modelClass.cast(constructor.newInstance(application));
                }
            }
            // Needs a public no-argument constructor. Any reflective failure, including an
            // exception thrown inside a constructor, ends up wrapped in the RuntimeException
            // below.
            return modelClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
