package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class DataBindingImpl extends GeneratedBinding  {

  private static final ViewDataBinding.d_2 INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = null;

  /**
   * Starts with every bit set. The constructor's call to markAllDirty then sets it to 1.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final android.view.View mboundView0;

  public DataBindingImpl(@NonNull androidx.databinding.f_2 bindingComponent, @NonNull View root) {
    this(bindingComponent, root, C(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
  }
  private DataBindingImpl(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.view.View) bindings[0];
    this.mboundView0.setTag(null);
    M(root);
    markAllDirty();
  }

  /**
   * Sets the one dirty bit while holding the lock, then calls L outside the lock.
   */
  public void markAllDirty() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    L();
  }

  @Override
  protected void p() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean x() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

}
