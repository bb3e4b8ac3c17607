/*
 * Finds the Wi-Fi settings views inside a view the caller has already inflated. These are the name
 * and password fields, the smart-connect and wireless-band switches with their layouts, a band
 * title, a default-wireless text, and the Wi-Fi network layout and divider. There is no inflate
 * method and no stored root, so the caller keeps the hierarchy. bind resolves ten ids in order and
 * builds the object only when every one is present. On the first missing id it throws, naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.TPSwitchCompat;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

public final class WifiSettingsBinding {
  /**
   * Both text fields use the same custom text view type. editName is found under edit_name here, a
   * different id from the edit-name screen's edit_text.
   */
  @NonNull public final TPMaterialTextView editName;

  @NonNull public final TPMaterialTextView editPassword;

  @NonNull public final LinearLayout smartConnectLayout;

  @NonNull public final TextView useDefaultWirelessText;

  /**
   * Typed as a plain View because the binding only needs the divider as a view, for example to
   * change its visibility.
   */
  @NonNull public final View wifiNetworkDivider;

  @NonNull public final LinearLayout wifiNetworkLayout;

  @NonNull public final LinearLayout wirelessBandLayout;

  /**
   * The band switch and the smart-connect switch share one type but come from different ids.
   * wireless_band_switch and wireless_smart_connect_switch are not interchangeable.
   */
  @NonNull public final TPSwitchCompat wirelessBandSwitch;

  @NonNull public final TextView wirelessBandTitle;

  /**
   * Found under wireless_smart_connect_switch, the last id checked. Its layout,
   * smartConnectLayout, is found under smart_connect_ll.
   */
  @NonNull public final TPSwitchCompat smartConnectSwitch;

  private WifiSettingsBinding(
      @NonNull LinearLayout rootView,
      @NonNull TPMaterialTextView editName,
      @NonNull TPMaterialTextView editPassword,
      @NonNull LinearLayout smartConnectLayout,
      @NonNull TextView useDefaultWirelessText,
      @NonNull View wifiNetworkDivider,
      @NonNull LinearLayout wifiNetworkLayout,
      @NonNull LinearLayout wirelessBandLayout,
      @NonNull TPSwitchCompat wirelessBandSwitch,
      @NonNull TextView wirelessBandTitle,
      @NonNull TPSwitchCompat smartConnectSwitch) {
    this.editName = editName;
    this.editPassword = editPassword;
    this.smartConnectLayout = smartConnectLayout;
    this.useDefaultWirelessText = useDefaultWirelessText;
    this.wifiNetworkDivider = wifiNetworkDivider;
    this.wifiNetworkLayout = wifiNetworkLayout;
    this.wirelessBandLayout = wirelessBandLayout;
    this.wirelessBandSwitch = wirelessBandSwitch;
    this.wirelessBandTitle = wirelessBandTitle;
    this.smartConnectSwitch = smartConnectSwitch;
  }

  /**
   * rootView is searched and never inflated or attached here. It must still be a LinearLayout,
   * because the constructor call casts it.
   */
  @NonNull
  public static WifiSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.edit_name;
      TPMaterialTextView editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_password;
      TPMaterialTextView editPassword = rootView.findViewById(id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.smart_connect_ll;
      LinearLayout smartConnectLayout = rootView.findViewById(id);
      if (smartConnectLayout == null) {
        break missingId;
      }

      id = R.id.use_default_wireless_tv;
      TextView useDefaultWirelessText = rootView.findViewById(id);
      if (useDefaultWirelessText == null) {
        break missingId;
      }

      id = R.id.wifi_network_divide;
      View wifiNetworkDivider = rootView.findViewById(id);
      if (wifiNetworkDivider == null) {
        break missingId;
      }

      id = R.id.wifi_network_ll;
      LinearLayout wifiNetworkLayout = rootView.findViewById(id);
      if (wifiNetworkLayout == null) {
        break missingId;
      }

      id = R.id.wireless_band_setting_ll;
      LinearLayout wirelessBandLayout = rootView.findViewById(id);
      if (wirelessBandLayout == null) {
        break missingId;
      }

      id = R.id.wireless_band_switch;
      TPSwitchCompat wirelessBandSwitch = rootView.findViewById(id);
      if (wirelessBandSwitch == null) {
        break missingId;
      }

      id = R.id.wireless_band_title;
      TextView wirelessBandTitle = rootView.findViewById(id);
      if (wirelessBandTitle == null) {
        break missingId;
      }

      // Checked last, so when several views are missing the error reports an earlier id, and this
      // one is never reached.
      id = R.id.wireless_smart_connect_switch;
      TPSwitchCompat smartConnectSwitch = rootView.findViewById(id);
      if (smartConnectSwitch == null) {
        break missingId;
      }

      // The cast is applied only after all ten lookups succeed. A non-LinearLayout root then
      // throws a ClassCastException, not the missing-view error.
      return new WifiSettingsBinding((LinearLayout) rootView, editName, editPassword,
          smartConnectLayout, useDefaultWirelessText, wifiNetworkDivider, wifiNetworkLayout,
          wirelessBandLayout, wirelessBandSwitch, wirelessBandTitle, smartConnectSwitch);
    }
    // For example, if wifi_network_ll is missing, id holds wifi_network_ll at the break, and the
    // message names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
