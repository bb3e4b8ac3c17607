/*
 * Binds the edit-name screen layout, whose LinearLayout root holds one custom text field. inflate
 * creates the layout and passes its root to bind. bind requires that field to exist and throws,
 * naming its id, if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

/** View binding class. */
public final class DeviceEditNameBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TPMaterialTextView editName;

  private DeviceEditNameBinding(
      @NonNull LinearLayout rootView,
      @NonNull TPMaterialTextView editName) {
    this.rootView = rootView;
    this.editName = editName;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DeviceEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root is detached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, and the addView below attaches instead. A true attachToParent with a
    // null parent would fail at that call.
    View root = inflater.inflate(R.layout.activity_device_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceEditNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The layout id is edit_text, while the field is called editName. A search for the field's
      // own name in the layout will not find it.
      id = R.id.edit_text;
      TPMaterialTextView editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so this binding only works when the layout's root
      // element is one.
      return new DeviceEditNameBinding((LinearLayout) rootView, editName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
