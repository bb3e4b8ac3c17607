/*
 * Shows the generic PPPoE/PPPoA failure screen: the credentials from the passed QsWanBean plus
 * three steps, two of which have clickable links. newInstance serializes the bean. bindViews, run
 * from onCreateView, reads it back, derives isPppoa from the dial type, fills the credential and
 * step views, and wires the bottom controls. onResume reads isPppoa for the analytics name, so it
 * relies on bindViews having run. Every action posts a NavigateEvent tagged
 * "disconnectedPPPoeUnknownV2Fragment" carrying "retry" or "is_edit_ip".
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

public class PppoeUnknownFragment extends Fragment implements View.OnClickListener {

    /**
     * Stays null until bindViews reads the arguments, and remains null when no bean was passed.
     */
    private QsWanBean wanBean = null;

    /**
     * Selects the PPPoA or PPPoE variant of the step-one template, the step-three link phrase and
     * the analytics name.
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
     * The key "M5WanBean" must match the one read in bindViews.
     */
    public static PppoeUnknownFragment newInstance(QsWanBean QsWanBean) {
        Bundle args = new Bundle();
        args.putSerializable("M5WanBean", QsWanBean);
        PppoeUnknownFragment fragment = new PppoeUnknownFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_disconnected_pppoe_unknown_v2, container, false);

        bindViews(layout);

        return layout;
    }

    private void bindViews(ViewGroup layout) {

        Bundle args = getArguments();
        if (args != null) {
            this.wanBean = (QsWanBean) args.getSerializable("M5WanBean");
        }

        // For example, dial type "pppoa" gives true, while "pppoe" or a null bean gives false.
        isPppoa = wanBean != null && "pppoa".equals(wanBean.getDialType());

        TextView pppoeUserName = layout.findViewById(R.id.pppoe_error_username);
        TextView pppoePassword = layout.findViewById(R.id.pppoe_error_password);
        // The username and password are shown only for the two PPP dial types and only when user
        // info is present. Otherwise the layout's own text stays.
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
        // The template switches on isPppoa but the clickable phrase does not. The link posts the
        // edit-IP event.
        SpanUtils.setClickableText(getContext(), stepOne, isPppoa ? R.string.quicksetup_pppoa_unknown_failed_step_one : R.string.quicksetup_pppoe_unknown_failed_step_one,
                getString(R.string.quicksetup_pppoe_unknown_failed_step_one_here), () -> postEditIp());
        TextView stepTwo = layout.findViewById(R.id.pppoe_error_step_two);
        stepTwo.setText(getString(R.string.quicksetup_common_failed_isp_work));
        TextView stepThree = layout.findViewById(R.id.pppoe_error_step_three);
        // The step-three link shows the connection-type phrase but posts the same edit-IP event as
        // step one, through postEditIpAgain.
        SpanUtils.setClickableText(getContext(), stepThree, R.string.quicksetup_pppoe_unknown_failed_step_three,
                getString(isPppoa ? R.string.trouble_shooting_connect_type_pppoa : R.string.quicksetup_pppoe_unknown_failed_connect),
                () -> postEditIpAgain());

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
        // isPppoa was set by bindViews in onCreateView, which precedes onResume.
        AnalyticsTracker.getInstance().trackScreen(isPppoa? "OnBoardingConnectToInternetFailedPPPOANoIPCommon" :
                "OnBoardingConnectToInternetFailedPPPOENoIPCommon");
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
     * This only delegates to postEditIp, so both links send identical events. Giving step three
     * its own target means changing just this method.
     */
    private void postEditIpAgain() {
        postEditIp();
    }

    /**
     * Retry, no-retry and both links share this tag, so only the Bundle keys tell them apart.
     */
    private void postEvent(Bundle data) {
        EventBus.getDefault().post(new NavigateEvent("disconnectedPPPoeUnknownV2Fragment", data));
    }

}
