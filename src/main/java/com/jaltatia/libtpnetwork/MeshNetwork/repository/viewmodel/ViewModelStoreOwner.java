/*
 * Lets a type supply its own ViewModelStore. HolderFragment implements it, and an account that
 * implements it has its own store used instead of a registry holder.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
