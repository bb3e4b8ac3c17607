/*
 * Hands out ViewModel instances from a ViewModelStore, creating them through a Factory on first
 * request. create derives a key from the model class. getOrCreate returns the stored model when it
 * is an instance of the requested class, and otherwise builds a new one and stores it under that
 * key. NewInstanceFactory builds models by reflection through a NetworkStateBase constructor and
 * runs loadWithAccount on them before returning.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel;

import app.device.features.NetworkStateBase;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ViewModelProvider {

    private static final String DEFAULT_KEY = ViewModelProvider.class.getSimpleName() + ".DefaultKey";

    private final Factory factory;
    private final ViewModelStore store;

    public ViewModelProvider(Factory factory, ViewModelStore store) {
        this.factory = factory;
        this.store = store;
    }

    public <T extends ViewModel> T create(NetworkStateBase account, Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        // getCanonicalName is null for local and anonymous classes, which would leave them without
        // a key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key looks like "ViewModelProvider.DefaultKey:com.example.FooModel", giving one model
        // per class in each store.
        return getOrCreate(DEFAULT_KEY + ":" + canonicalName, account, modelClass);
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T getOrCreate(String key, NetworkStateBase account, Class<T> modelClass) {
        ViewModel viewModel = store.get(key);
        // isInstance is false for null, so both a missing entry and one of another type lead to a
        // new model. The new model replaces the old one without onCleared.
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }
        // The account is used only when creating, so a cached model keeps the account it was built
        // with.
        viewModel = factory.create(account, modelClass);
        store.put(key, viewModel);
        return (T) viewModel;
    }

    public static class NewInstanceFactory implements Factory {
        @Override
        public <T extends ViewModel> T create(NetworkStateBase account, Class<T> modelClass) {
            try {
                // The constructor must take exactly NetworkStateBase. setAccessible lets it be
                // protected, as ViewModel's own constructor is.
                Constructor<T> constructor = modelClass.getDeclaredConstructor(NetworkStateBase.class);
                constructor.setAccessible(true);

                T t = constructor.newInstance(account);
                // loadWithAccount runs before the model is stored; an exception from it propagates
                // unwrapped.
                t.loadWithAccount();
                return t;
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }

    public interface Factory {
        <T extends ViewModel> T create(NetworkStateBase account, Class<T> modelClass);
    }
}
