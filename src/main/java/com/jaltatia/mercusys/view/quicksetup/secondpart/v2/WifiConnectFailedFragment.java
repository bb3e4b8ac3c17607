/*
 * Shows recovery steps after the phone fails to join a Wi-Fi network: the SSID and password from a
 * QsWirelessBean argument, a link to the system Wi-Fi settings, and a retry button. The bean is
 * read when the view is built and fills the title and credential fields. Retry posts a
 * NavigateEvent named "ConnectWifiFailedSecondFragment" over EventBus.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.mercusys.Utils.SpanUtils;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;

import org.greenrobot.eventbus.EventBus;

public class WifiConnectFailedFragment extends Fragment implements View.OnClickListener {

  /**
   * These empty defaults stay in place when no bean is supplied, so the title and text fields
   * still receive non-null strings.
   */
  private String ssid = "";
  private String password = "";

  private void openWifiSettings() {
    TPWifiManager.getInstance().openWifiSettings(getActivity());
  }

  private void postRetryEvent() {
    EventBus.getDefault().post(new NavigateEvent("ConnectWifiFailedSecondFragment"));
  }

  private void setupViews(ViewGroup rootView) {
    Bundle args = getArguments();
    if (args != null) {
      // The key "M5WirelessBean" must match the one written in newInstance, or the defaults
      // remain.
      QsWirelessBean bean = (QsWirelessBean)args.getSerializable("M5WirelessBean");
      if (bean != null) {
        this.ssid = bean.getSsid();
        this.password = bean.getPassword();
      }
    }

    TextView stepOne = rootView.findViewById(R.id.failed_to_connect_one);
    // Only the settings phrase inside the step-one text is clickable, and it opens the system
    // Wi-Fi settings through TPWifiManager.
    SpanUtils.setClickableText(getContext(), stepOne, R.string.quicksetup_failed_to_connect_wifi_step_one, getString(R.string.quicksetup_failed_to_connect_wifi_settings), new SpanUtils.SpanClickListener() {
      @Override
      public void onClick() {
        openWifiSettings();
      }
    });

    Button retry = rootView.findViewById(R.id.btn_bottom);
    // The shared bottom button is relabelled as retry and made clickable so onClick receives it.
    retry.setText(getString(R.string.dashboard_inet_status_btn_retry));
    retry.setClickable(true);
    retry.setOnClickListener(this);

    TextView connectToWifi = rootView.findViewById(R.id.connect_to_wifi_title);
    // The SSID is inserted into the title's format string.
    connectToWifi.setText(getString(R.string.quicksetup_failed_to_connect_wifi_title, ssid));

    TextView networkSSID = rootView.findViewById(R.id.networkname);
    TextView networkPwd = rootView.findViewById(R.id.password);
    networkSSID.setText(ssid);
    networkPwd.setText(password);

    TextView mobileData = rootView.findViewById(R.id.tv_mobile_data);
    mobileData.setText(getString(R.string.quicksetup_failed_to_connect_wifi_step_three));
  }

  public static WifiConnectFailedFragment newInstance(QsWirelessBean bean) {
    Bundle args = new Bundle();
    args.putSerializable("M5WirelessBean", bean);
    WifiConnectFailedFragment fragment = new WifiConnectFailedFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onClick(View v) {
    // Only the bottom button is routed here; other views with this listener would do nothing.
    switch (v.getId()) {
      case R.id.btn_bottom:
        postRetryEvent();
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_wifi_cancel_connect_second_v2, container, false);
    setupViews(rootView);
    return rootView;
  }
}
