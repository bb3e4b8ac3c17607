/*
 * Shows the static IP internet failure screen and echoes the address settings the user entered
 * from the QsWanBean passed to newInstance. bindViews reads the bean under "M5WanBean" and fills
 * the IP, mask, gateway and two DNS fields only for the static_ip or ipoa dial types. All actions
 * post a NavigateEvent with one tag and a Bundle flag: is_edit_ip from the step one link,
 * retry=true from the button, retry=false from the bottom text. onResume chooses its analytics
 * name from the same bean, which bindViews has already loaded because onCreateView runs before
 * onResume.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.failed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIpInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.mercusys.Utils.SpanUtils;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class StaticIpFailedFragment extends Fragment implements View.OnClickListener {
    /**
     * Stays null without arguments; both bindViews and onResume check for null before use.
     */
    private QsWanBean wanBean = null;

    public static StaticIpFailedFragment newInstance(QsWanBean wanBean) {
        Bundle args = new Bundle();
        args.putSerializable("M5WanBean", wanBean);
        StaticIpFailedFragment fragment = new StaticIpFailedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 跳转到修改IP界面
     */
    private void postEditIpEvent() {
        Bundle args = new Bundle();
        args.putBoolean("is_edit_ip", true);
        postEvent(args);
    }

    private void postNoRetryEvent() {
        Bundle args = new Bundle();
        args.putBoolean("retry", false);
        postEvent(args);
    }

    private void postRetryEvent() {
        Bundle args = new Bundle();
        args.putBoolean("retry", true);
        postEvent(args);
    }

    private void postEvent(Bundle args) {
        // Edit, retry and skip all use this tag and differ only in the Bundle.
        EventBus.getDefault().post(new NavigateEvent("connectedStaticFailedV2Fragment", args));
    }

    @Override
    public void onClick(View v) {
        // The button sends retry=true and the bottom text sends retry=false; taps from any other
        // view are ignored.
        switch (v.getId()) {
            case R.id.btn_bottom: {
                postRetryEvent();
                break;
            }
            case R.id.text_bottom: {
                postNoRetryEvent();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_connected_static_v2, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(ViewGroup root) {
        Bundle args = getArguments();
        if (args != null) {
            wanBean = (QsWanBean) args.getSerializable("M5WanBean");
        }
        TextView tvIp = root.findViewById(R.id.info_ip_address);
        TextView tvSubMask = root.findViewById(R.id.info_submask);
        TextView tvGateway = root.findViewById(R.id.info_gateway);
        TextView tvPriDns = root.findViewById(R.id.info_pridns);
        TextView tvSecDns = root.findViewById(R.id.info_secdns);
        // For a dial type of "static_ip" or "ipoa" the fields are filled; for any other type, or a
        // null bean, they keep the layout's own text.
        if (wanBean != null && ("static_ip".equals(wanBean.getDialType()) ||
                "ipoa".equals(wanBean.getDialType()))) {
            QsIpInfoBean ipInfo = wanBean.getIpInfo();
            // A null ipInfo leaves all five fields unchanged rather than partly filled.
            if (ipInfo != null) {
                tvIp.setText(ipInfo.getIp());
                tvSubMask.setText(ipInfo.getMask());
                tvGateway.setText(ipInfo.getGateway());
                tvPriDns.setText(ipInfo.getDns1());
                tvSecDns.setText(ipInfo.getDns2());
            }
        }

        Button btn = root.findViewById(R.id.btn_bottom);
        btn.setOnClickListener(this);

        TextView tv = root.findViewById(R.id.text_bottom);
        tv.setOnClickListener(this);

        TextView tvContactUs = root.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), tvContactUs);

        TextView tvStepOne = root.findViewById(R.id.static_error_step_one);
        // The "here" phrase in step one becomes a link that posts the edit-IP event.
        SpanUtils.setClickableText(getContext(), tvStepOne, R.string.quicksetup_connected_static_failed_step_one,
                getString(R.string.quicksetup_connected_static_failed_step_one_here),
                new SpanUtils.SpanClickListener() {
                    @Override
                    public void onClick() {
                        postEditIpEvent();
                    }
                });


    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, a dial type of "ipoa" logs the IPOA name, while "static_ip", any other type
        // or a null bean logs the static IP name.
        boolean isPPPoA = wanBean != null && "ipoa".equals(wanBean.getDialType());
        AnalyticsTracker.getInstance().trackScreen(isPPPoA ? "OnBoardingConnectToInternetFailedIPOA" : "OnBoardingConnectToInternetFailedStaticIP");
    }
}
