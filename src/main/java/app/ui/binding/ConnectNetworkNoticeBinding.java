/*
 * Gives typed access to the connect-to-network notice layout: a bottom button, two titles, a text
 * that leads to Wi-Fi settings, and a list of wireless entries. inflate builds the layout and
 * hands its root to bind. bind checks eight ids in order and builds the object only when every one
 * resolves. If any is missing it throws, naming that id, before any object exists. Callers get the
 * LinearLayout root back through getRootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;

/** View binding class. */
public final class ConnectNetworkNoticeBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button bottomButton;

  @NonNull public final TextView connectNetworkTitle1;

  @NonNull public final TextView connectNetworkTitle2;

  @NonNull public final TextView gotoWifiSettingsText;

  /**
   * The RecyclerView type is written with its full package name because it is not imported. This
   * field is the same list object found under the wireless_info_rv id.
   */
  @NonNull public final androidx.recyclerview.widget.RecyclerView wirelessInfoList;

  private ConnectNetworkNoticeBinding(
      @NonNull LinearLayout rootView,
      @NonNull Button bottomButton,
      @NonNull TextView connectNetworkTitle1,
      @NonNull TextView connectNetworkTitle2,
      @NonNull TextView connectToNetwork,
      @NonNull TextView gotoWifiSettingsText,
      @NonNull TextView noticeDetail1,
      @NonNull TextView noticeDetail2,
      @NonNull androidx.recyclerview.widget.RecyclerView wirelessInfoList) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.connectNetworkTitle1 = connectNetworkTitle1;
    this.connectNetworkTitle2 = connectNetworkTitle2;
    this.gotoWifiSettingsText = gotoWifiSettingsText;
    this.wirelessInfoList = wirelessInfoList;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ConnectNetworkNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The result is detached and has no parent layout
    // params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectNetworkNoticeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, and attach stays false.
    // The addView below does the attaching, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_connect_network_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectNetworkNoticeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The label and the later local String share the name missingId. This is legal because labels
    // and variables live in separate namespaces in Java.
    missingId: {
      id = R.id.bottom_btn;
      Button bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.connect_network_notice_title1;
      TextView connectNetworkTitle1 = rootView.findViewById(id);
      if (connectNetworkTitle1 == null) {
        break missingId;
      }

      id = R.id.connect_network_notice_title2;
      TextView connectNetworkTitle2 = rootView.findViewById(id);
      if (connectNetworkTitle2 == null) {
        break missingId;
      }

      id = R.id.connect_to_network_tv;
      // Two further texts, connect_to_network_tv and notice_detail1/2 below, must also exist, or
      // bind throws with their ids even though the callers use other fields.
      TextView connectToNetwork = rootView.findViewById(id);
      if (connectToNetwork == null) {
        break missingId;
      }

      id = R.id.goto_wifi_settings_tv;
      TextView gotoWifiSettingsText = rootView.findViewById(id);
      if (gotoWifiSettingsText == null) {
        break missingId;
      }

      id = R.id.notice_detail1;
      TextView noticeDetail1 = rootView.findViewById(id);
      if (noticeDetail1 == null) {
        break missingId;
      }

      id = R.id.notice_detail2;
      TextView noticeDetail2 = rootView.findViewById(id);
      if (noticeDetail2 == null) {
        break missingId;
      }

      // Checked last, so if several views are missing only the first one in this order is
      // reported.
      id = R.id.wireless_info_rv;
      androidx.recyclerview.widget.RecyclerView wirelessInfoList = rootView.findViewById(id);
      if (wirelessInfoList == null) {
        break missingId;
      }

      // The cast needs the root of the layout to be a LinearLayout. Any other root type throws a
      // ClassCastException after all the lookups have succeeded.
      return new ConnectNetworkNoticeBinding((LinearLayout) rootView, bottomButton, connectNetworkTitle1,
          connectNetworkTitle2, connectToNetwork, gotoWifiSettingsText, noticeDetail1, noticeDetail2,
          wirelessInfoList);
    }
    // getResourceName turns the int id into its package:type/entry name so the error message can
    // be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
