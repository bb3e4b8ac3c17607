/*
 * Shows the quick-setup failure screen with a model-specific error image, a contact link and one
 * button. newInstance stores the model name, onCreate copies it before onCreateView inflates the
 * layout, and initViews picks the icon. The button posts a NavigateEvent tagged
 * "SetupFailFragment" with no Bundle on the default EventBus, and the subscriber chooses the next
 * step. onResume logs only the screen, with no error event.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class SetupFailFragment extends Fragment implements View.OnClickListener {

    /**
     * Null when no arguments were set; findModelOrDefault still receives it.
     */
    private String deviceName;

    private void postSetupFailEvent() {
        // Built without a Bundle, so the tag alone identifies this screen to the subscriber.
        NavigateEvent event = new NavigateEvent("SetupFailFragment");
        EventBus.getDefault().post(event);
    }

    private void initViews(ViewGroup root) {
        // Unlike the other screens, the button text is not set here, so it comes from the layout.
        Button btn = root.findViewById(R.id.quicksetup_setup_fail);
        btn.setClickable(true);
        btn.setOnClickListener(this);

        TextView contactUs = root.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUs);

        ImageView image = root.findViewById(R.id.img_error);
        // Relies on deviceName from onCreate, which runs before onCreateView.
        image.setImageResource(DeviceModel.findModelOrDefault(deviceName).getErrorIcon());
    }

    public static SetupFailFragment newInstance(String device) {
        SetupFailFragment fragment = new SetupFailFragment();

        Bundle args = new Bundle();
        args.putString("device", device);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.quicksetup_setup_fail) {
            postSetupFailEvent();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            deviceName = args.getString("device");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_setup_fail_new_vi, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a screen view is logged here; no category or action event goes with it.
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupAPFail");
    }
}
