/*
 * Binds a toolbar and its title text found under any root view; bind checks toolbar, then
 * toolbar_title, and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.mercusys.halo.R;

public final class ToolbarBinding {
  @NonNull
  public final Toolbar toolbar;

  private ToolbarBinding(@NonNull View rootView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // No cast is applied to rootView here, so any view type can serve as the root.
      return new ToolbarBinding(rootView, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
