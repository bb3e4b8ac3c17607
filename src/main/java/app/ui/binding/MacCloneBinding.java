/*
 * Binds the MAC clone part of an IP settings fragment layout: a choice between a default and a
 * custom MAC through two radio buttons, the custom MAC layout and text field, a close icon and a
 * down text. inflate builds the layout and hands its root to bind. bind finds seven ids in order,
 * and only when all are present returns a binding over the LinearLayout root. Otherwise it throws
 * with the missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

public final class MacCloneBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * The layout that holds the custom MAC entry. It is separate from customMacRadio, so showing or
   * hiding it does not change the radio state.
   */
  @NonNull public final LinearLayout customMacLayout;

  /**
   * Together with defaultMacRadio these are plain RadioButtons. This class does not make them
   * exclusive; any grouping has to come from the layout or the caller.
   */
  @NonNull public final RadioButton customMacRadio;

  @NonNull public final RadioButton defaultMacRadio;

  @NonNull public final ImageView closeIcon;

  @NonNull public final TPMaterialTextView macCloneText;

  @NonNull public final TextView downText;

  private MacCloneBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout customMacLayout,
      @NonNull RadioButton customMacRadio,
      @NonNull RadioButton defaultMacRadio,
      @NonNull ImageView closeIcon,
      @NonNull LinearLayout llContent,
      @NonNull TPMaterialTextView macCloneText,
      @NonNull TextView downText) {
    this.rootView = rootView;
    this.customMacLayout = customMacLayout;
    this.customMacRadio = customMacRadio;
    this.defaultMacRadio = defaultMacRadio;
    this.closeIcon = closeIcon;
    this.macCloneText = macCloneText;
    this.downText = downText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MacCloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflater call, and attaching is done by addView below. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ip_setting_v2_mac_clone_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MacCloneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.custom_mac_layout;
      LinearLayout customMacLayout = rootView.findViewById(id);
      if (customMacLayout == null) {
        break missingId;
      }

      id = R.id.custom_mac_radio;
      RadioButton customMacRadio = rootView.findViewById(id);
      if (customMacRadio == null) {
        break missingId;
      }

      id = R.id.default_mac_radio;
      RadioButton defaultMacRadio = rootView.findViewById(id);
      if (defaultMacRadio == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      // ll_content must exist for bind to succeed, even though the finished binding does not hold
      // it as a field.
      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.mac_clone_tv;
      TPMaterialTextView macCloneText = rootView.findViewById(id);
      if (macCloneText == null) {
        break missingId;
      }

      id = R.id.tv_down;
      TextView downText = rootView.findViewById(id);
      if (downText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws a ClassCastException after all
      // seven lookups succeed.
      return new MacCloneBinding((LinearLayout) rootView, customMacLayout, customMacRadio,
          defaultMacRadio, closeIcon, llContent, macCloneText, downText);
    }
    // For example, if tv_down is the only missing view, the six lookups before it pass, and the
    // message names tv_down.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
