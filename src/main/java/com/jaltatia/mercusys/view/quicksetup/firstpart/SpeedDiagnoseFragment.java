/*
 * Shows the speed-diagnose screen and turns its two bottom controls into navigation events on the
 * default EventBus. onCreateView inflates the layout and makes this fragment the click listener
 * for both controls. onClick then posts a NavigateEvent tagged "SpeedDiagnoseFragment" whose
 * Bundle carries one "retry" flag: true for the button and false for the text link. The fragment
 * keeps no state, and whichever subscriber receives NavigateEvent decides where to go.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class SpeedDiagnoseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Any other view id falls to the default branch, so only the two views registered in
        // bindButtons produce an event.
        switch (v.getId()) {
            case R.id.btn_bottom:
                postDiagnoseWithRetry();
                break;
            case R.id.text_bottom:
                postDiagnoseWithoutRetry();
                break;
            default:
                break;
        }
    }

    private void postDiagnoseWithoutRetry() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", false);
        postDiagnoseEvent(bundle);
    }

    private void postDiagnoseWithRetry() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", true);
        postDiagnoseEvent(bundle);
    }

    /**
     * Both paths share this tag, so the "retry" boolean in the Bundle is the only thing that tells
     * them apart.
     */
    private void postDiagnoseEvent(Bundle bundle) {
        EventBus.getDefault().post(new NavigateEvent("SpeedDiagnoseFragment", bundle));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_speed_diagnose, container, false);
        bindButtons(layout);
        return layout;
    }

    private void bindButtons(ViewGroup layout) {
        Button btnBottom = (Button) layout.findViewById(R.id.btn_bottom);
        btnBottom.setOnClickListener(this);
        TextView textBottom = (TextView) layout.findViewById(R.id.text_bottom);
        textBottom.setOnClickListener(this);
        // The contact link is given the host activity, which is available here because
        // onCreateView runs while the fragment is attached.
        TextView tvContacUs = layout.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), tvContacUs);
    }

}
