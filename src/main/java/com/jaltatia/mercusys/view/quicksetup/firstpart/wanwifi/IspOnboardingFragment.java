/*
 * Shows a full-height, dimmed bottom sheet that hosts the network search screen, passing it the
 * device name and the ISP SSID and name. After the view is created, the arguments are read and a
 * QuickSetupSearchNetworkFragment built from them is placed in the sheet's container through the
 * child fragment manager. When the sheet starts, its BottomSheetBehavior is fetched and given a
 * callback that sets it back to collapsed whenever a drag begins.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;
import com.jaltatia.mercusys.core.LifecycleActivityStack;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;

public class IspOnboardingFragment extends BaseBottomSheetDialogFragment {


    private BottomSheetBehavior sheetBehavior;

    private String deviceName;
    private String ispSsid;
    private String ispName;

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // newInstance always stores "device", so the default model name is used when a null
            // name was passed; the SSID and ISP name may stay null.
            deviceName = bundle.getString("device", DeviceModel.getDefaultModelName());
            ispSsid = bundle.getString("isp_ssid");
            ispName = bundle.getString("isp_name");
        }
    }

    public static IspOnboardingFragment newInstance(String deviceName, String ispSsid, String ispName) {
        Bundle args = new Bundle();
        args.putString("device", deviceName);
        args.putString("isp_ssid", ispSsid);
        args.putString("isp_name", ispName);
        IspOnboardingFragment fragment = new IspOnboardingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LifecycleActivityStack.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.fragment_isp_onboarding, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (view != null) {
            // Posted so it runs after the dialog has placed this view inside its sheet, whose
            // layout params carry the BottomSheetBehavior; the casts assume that parent is a
            // CoordinatorLayout child. onStart can run more than once, and each run adds another
            // callback.
            view.post(() -> {
                View bottomSheet = (View) view.getParent();
                CoordinatorLayout.LayoutParams bottomSheetParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                sheetBehavior = (BottomSheetBehavior) bottomSheetParams.getBehavior();
                sheetBehavior.addBottomSheetCallback(new SheetStateCallback());

            });
        }
    }

    @Override
    protected boolean isFullHeight() {
        return true;
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        showIspFragment();
    }


    private void showIspFragment() {
        QuickSetupSearchNetworkFragment searchNetworkFragment = QuickSetupSearchNetworkFragment.newInstance(deviceName, ispSsid, ispName);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.qs_main_container, searchNetworkFragment);
        // Allowing state loss lets the commit go through even after state was saved, and the
        // transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Any attempt to drag the sheet is turned into a collapse.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    }



}
