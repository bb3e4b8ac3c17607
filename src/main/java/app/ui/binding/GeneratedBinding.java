/*
 * Thin abstract base that passes the binding component, root view and local field count straight
 * to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class GeneratedBinding extends ViewDataBinding {
  protected GeneratedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
