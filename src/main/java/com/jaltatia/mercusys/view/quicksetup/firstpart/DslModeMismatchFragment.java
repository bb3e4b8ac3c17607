/*
 * Shows a failure screen for a DSL mode mismatch during quick setup, reusing the common
 * failed-text layout with only its first step visible. Each user action becomes a NavigateEvent on
 * the default EventBus carrying a one-flag Bundle: the bottom button sends retry=true, the bottom
 * text sends retry=false, and the clickable span in step one sends is_edit_ip=true. The fragment
 * keeps no state of its own, and all listeners are attached in onViewCreated after inflation.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.SpanUtils;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

import app.core.analytics.AnalyticsTracker;

public class DslModeMismatchFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Fired by the clickable span in step one; the bundle holds only the is_edit_ip key, not
     * retry.
     */
    private void sendEditIpEvent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_edit_ip", true);
        postFragmentEvent(bundle);
    }

    /**
     * Fired from text_bottom; it uses the same retry key as sendRetryEvent, and the false value is
     * what tells the two apart.
     */
    private void sendCancelEvent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", false);
        postFragmentEvent(bundle);
    }

    private void sendRetryEvent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", true);
        postFragmentEvent(bundle);
    }

    /**
     * All three events use the same target name, so a receiver can tell them apart only by the
     * Bundle keys and values.
     */
    private void postFragmentEvent(Bundle bundle) {
        EventBus.getDefault().post(new NavigateEvent("DslWanDialFailedFragment", bundle));
    }

    @Override
    public void onClick(View view) {
        // Only the two bottom views are registered with this listener in onViewCreated; any other
        // id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.btn_bottom:
                sendRetryEvent();
                break;
            case R.id.text_bottom:
                sendCancelEvent();
                break;
       }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_text_failed_v2, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to this screen logs the screen view again.
        AnalyticsTracker.getInstance().trackScreen("OnBoardingDSLTrainedXdslModeMismatch");

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleTextView = view.findViewById(R.id.quick_setup_common_fail_title);
        titleTextView.setText(R.string.trouble_shooting_dsl_mode_incorrect);
        TextView stepOneTextView = view.findViewById(R.id.common_error_step_one);
        // Passes the step-one text resource, the connect-type label and a callback to
        // SpanUtils.setClickableText; the callback posts the edit-IP event.
        SpanUtils.setClickableText(getContext(),
                stepOneTextView,
                R.string.trouble_shooting_dsl_mode_reset,
                getString(R.string.trouble_shooting_connect_type_dsl),
                () -> sendEditIpEvent());

        // The shared layout has three step views; this screen uses only the first, so the other
        // two are removed from layout.
        view.findViewById(R.id.common_error_step_two).setVisibility(View.GONE);
        view.findViewById(R.id.common_error_step_three).setVisibility(View.GONE);

        Button btnBottomTextView = view.findViewById(R.id.btn_bottom);
        btnBottomTextView.setOnClickListener(this);
        TextView tvBottomTextView = view.findViewById(R.id.text_bottom);
        tvBottomTextView.setOnClickListener(this);

        TextView tvContactUs = view.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), tvContactUs);
    }
}
