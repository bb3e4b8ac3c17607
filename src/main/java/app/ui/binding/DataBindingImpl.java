/*
 * Minimal data-binding class for a layout with one bound view and no variables. It tracks a single
 * dirty bit, and running its bindings only clears that bit. The constructor sets the bit, so a
 * binding pass is requested as soon as the object exists.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class DataBindingImpl extends GeneratedBinding  {

  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = null;

  private long mDirtyFlags = -1L;

  @NonNull
  private final android.view.View mboundView0;

  public DataBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings is asked for one slot, with no includes and no id map, and its first entry is
    // kept as mboundView0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
  }
  private DataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.view.View) bindings[0];
    // Clears this view's tag before setRootTag stores the binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    markAllDirty();
  }

  /**
   * Sets the one dirty bit while holding the lock, then calls requestRebind outside the lock.
   */
  public void markAllDirty() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from construction until executeBindings runs, because markAllDirty is the only
      // place that sets the flag to a nonzero value.
      return mDirtyFlags != 0;
    }
  }

}
