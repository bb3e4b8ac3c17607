/*
 * Inflates the NTP server setting layout and binds its single text field, ntpEdit, under a
 * LinearLayout root. Both inflate overloads end in bind. With only one required id, bind checks it
 * directly instead of using a labeled block.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

public final class NtpServerSetBinding {
  private final LinearLayout rootView;

  public final TPMaterialTextView ntpEdit;

  private NtpServerSetBinding(LinearLayout rootView, TPMaterialTextView ntpEdit) {
    this.rootView = rootView;
    this.ntpEdit = ntpEdit;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NtpServerSetBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  public static NtpServerSetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ntpserver_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NtpServerSetBinding bind(View rootView) {
    int id = R.id.ntp_edit;
    TPMaterialTextView ntpEdit = rootView.findViewById(id);
    // If ntp_edit is absent, the message carries its full resource name, ending in "id/ntp_edit".
    if (ntpEdit == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new NtpServerSetBinding((LinearLayout) rootView, ntpEdit);
  }

}
