package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mercusys.halo.R;

/**
 * Data-binding class for common_divider_thin. It exposes no views, variables or included bindings.
 */
public abstract class CommonDividerThinBinding extends ViewDataBinding {
  // LOCAL VARIABLES
  // the divider view has no variable

  // INCLUDED BINDINGS
  // it has no included bindings, do not have to define here

  // VIEWS THINGS
  // in our case, we don't have views that needed binding

  protected CommonDividerThinBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static CommonDividerThinBinding bind(@NonNull View view) {
    // Uses the app-wide default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonDividerThinBinding bind(@NonNull View view, Object bindingComponent) {
    // The cast throws ClassCastException if the binding created for common_divider_thin is not a
    // CommonDividerThinBinding.
    return (CommonDividerThinBinding)bind(bindingComponent, view, R.layout.common_divider_thin);
  }
}
