/*
 * Shows the PPPoE/PPPoA wrong-account screen. It displays the username and password from the
 * passed QsWanBean and offers retry, skip and edit links. newInstance serializes the bean under
 * "M5WanBean". bindViews, called from onCreateView, reads it back, derives isPppoa from its dial
 * type and fills the views. onResume later reuses isPppoa to choose the analytics screen name, so
 * it depends on bindViews having run. All actions post a NavigateEvent tagged
 * "disconnectedPPPoeISPErrorV2Fragment" carrying a "retry" or "is_edit_ip" flag.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.failed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIpAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.mercusys.Utils.SpanUtils;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class PppoeIspErrorFragment extends Fragment implements View.OnClickListener {

    /**
     * Stays null until bindViews reads the arguments, and remains null if no bean was supplied.
     */
    private QsWanBean wanBean = null;

    /**
     * True only when the bean's dial type is exactly "pppoa". A null bean or any other type gives
     * false, which selects the PPPoE step text and analytics name.
     */
    private boolean isPppoa = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bottom:
                postRetry();
                break;
            case R.id.text_bottom:
                postNoRetry();
                break;
            default:
                break;
        }
    }

    /**
     * The key "M5WanBean" must match the one read in bindViews. A null bean is accepted and simply
     * leaves the credential views unfilled.
     */
    public static PppoeIspErrorFragment newInstance(QsWanBean QsWanBean) {
        Bundle args = new Bundle();
        args.putSerializable("M5WanBean", QsWanBean);
        PppoeIspErrorFragment fragment = new PppoeIspErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_disconnected_pppoe_isp_error_v2, container, false);

        bindViews(layout);

        return layout;
    }

    private void bindViews(ViewGroup layout) {

        Bundle args = getArguments();
        if (args != null) {
            this.wanBean = (QsWanBean) args.getSerializable("M5WanBean");
        }

        isPppoa = wanBean != null && "pppoa".equals(wanBean.getDialType());

        TextView pppoeUserName = layout.findViewById(R.id.pppoe_error_username);
        TextView pppoePassword = layout.findViewById(R.id.pppoe_error_password);
        // Credentials are filled only for the two PPP dial types and only when user info exists.
        // Otherwise the views keep whatever text the layout gives them.
        if(wanBean != null &&
                ("pppoe".equals(wanBean.getDialType())
                        || "pppoa".equals(wanBean.getDialType()))) {
            QsIpAccountBean businessIpBean = wanBean.getUserInfo();
            if (businessIpBean != null) {
                pppoeUserName.setText(businessIpBean.getUsername());
                pppoePassword.setText(businessIpBean.getPassword());
            }
        }

        TextView stepOne = layout.findViewById(R.id.pppoe_error_step_one);
        // Only the template changes with isPppoa, while the clickable phrase is the same for both.
        // Tapping the phrase posts the edit-IP event.
        SpanUtils.setClickableText(getContext(), stepOne,
                isPppoa? R.string.quicksetup_pppoa_unknown_failed_step_one : R.string.quicksetup_disconnected_pppoe_isp_step_one,
                getString(R.string.quicksetup_disconnected_pppoe_isp_step_one_here),
                () -> postEditIp());

        Button btnBottom = (Button) layout.findViewById(R.id.btn_bottom);
        btnBottom.setOnClickListener(this);
        TextView textBottom = (TextView) layout.findViewById(R.id.text_bottom);
        textBottom.setOnClickListener(this);
        TextView tvContacUs = layout.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), tvContacUs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPppoa is set in bindViews during onCreateView, which comes before onResume, so the
        // name follows the bean's dial type.
        AnalyticsTracker.getInstance().trackScreen(isPppoa? "OnBoardingConnectToInternetFailedPPPOANoIPNoISPWrongAccount" :
                "OnBoardingConnectToInternetFailedPPPOENoIPNoISPWrongAccount");
    }

    private void postRetry() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", true);
        postEvent(bundle);
    }

    private void postNoRetry() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", false);

        postEvent(bundle);
    }

    private void postEditIp() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_edit_ip", true);

        postEvent(bundle);
    }

    /**
     * All three actions share this tag, and the Bundle key tells them apart.
     */
    private void postEvent(Bundle data) {
        EventBus.getDefault().post(new NavigateEvent("disconnectedPPPoeISPErrorV2Fragment", data));
    }

}
