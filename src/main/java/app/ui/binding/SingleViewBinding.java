/*
 * Concrete data binding for a layout with no variables or bound views, built on
 * CommonDividerThinBinding. Its only state is a dirty flag: markDirty sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleViewBinding extends CommonDividerThinBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = null;

  // LOCAL VARIABLES
  private long mDirtyFlags = -1L;

  private final View rootView;

  public SingleViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks mapBindings for a single slot, with no included layouts and no id table; the private
    // constructor takes slot 0 as its view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
  }

  private SingleViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (View) bindings[0];
    this.rootView.setTag(null);
    this.setRootTag(root);
    // A new instance therefore reports pending bindings until the first executeBindings runs.
    markDirty();
  }

  public void markDirty() {
    synchronized(this) {
        this.mDirtyFlags = 0x1L;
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
      synchronized (this) {
        if (mDirtyFlags != 0) {
          return true;
        }
      }
    return false;
  }
}
