/*
 * Runs a full-height bottom sheet where the user picks between the default WAN MAC address and a
 * custom one, then reports the choice as a QsMacCloneBean. onViewCreated reads the incoming bean
 * from arguments, and initViews presets the radios and the input from it; the two radio listeners
 * keep the pair consistent through setMode. Pressing the down text validates the custom address,
 * builds a fresh bean and passes it to the listener before dismissing, while the close icon
 * dismisses without reporting. The binding is created in onCreateView, and the view helpers depend
 * on it, so none may run earlier.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.analytics.AnalyticsTracker;
import app.ui.binding.MacCloneBinding;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsMacCloneBean;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.Utils.MacInputHelper;
import com.jaltatia.mercusys.Utils.MacTextWatcher;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

public class MacCloneFragment extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    private MacCloneBinding binding;

    public interface OnMacCloneChosenListener {
        void onMacCloneChosen(QsMacCloneBean qsMacCloneBean);
    }

    private OnMacCloneChosenListener listener;
    /**
     * Incoming bean from the arguments; initViews reads it only to preset the form, and it is
     * never returned.
     */
    private QsMacCloneBean macCloneBean = null;

    /**
     * Order matters: the keyboard is hidden first, an invalid address stops here and leaves the
     * sheet open, and only a valid state reaches the listener and dismiss. With no listener set, a
     * valid press still dismisses.
     */
    private void saveAndClose() {

        hideKeyboard();

        if (!validateMac()) {
            return;
        }

        if (listener != null) {
            QsMacCloneBean qsMacCloneBean = buildMacCloneBean();
            listener.onMacCloneChosen(qsMacCloneBean);
        }
        dismiss();
    }

    private boolean validateMac() {

        // With the default radio checked, the address is not checked at all; otherwise the text
        // must pass QuickSetupCommonUtils.isValidMac. Success clears any earlier error mark on the
        // field.
        if (binding.defaultMacRadio.isChecked() || QuickSetupCommonUtils.isValidMac(binding.macCloneText.getText().toString())) {
            setErrorState(binding.macCloneText, false);
            return true;
        } else {
            // Failure shows a tip dialog and marks the field, and the false return makes
            // saveAndClose keep the sheet open.
            UiHelper.showTipDialog(getActivity(),
                    getString(R.string.quicksetup_ip_setting_mac_invalid));
            setErrorState(binding.macCloneText, true);
            return false;
        }

    }

    private void readArguments() {
        if (getArguments() != null) {
            // Stays null with no arguments or a null bean, which initViews treats as default mode.
            macCloneBean = (QsMacCloneBean) getArguments().getSerializable("MACCloneBean");
        }
    }

    /**
     * Builds a new bean rather than editing the input one. With the default radio checked, only
     * enable=false is set; with custom checked, enable is true, clone mode is custom and the typed
     * MAC is stored.
     */
    private QsMacCloneBean buildMacCloneBean() {

        QsMacCloneBean macCloneBean = new QsMacCloneBean();

        // isAutoDial is true when the custom MAC option is chosen; a null default radio also
        // yields false.
        boolean isAutoDial = binding.defaultMacRadio != null && !binding.defaultMacRadio.isChecked();
        macCloneBean.setEnable(isAutoDial);

        if (isAutoDial) {
            macCloneBean.setCloneMode("custom");
            macCloneBean.setMac(binding.macCloneText.getText().toString());
        }

        return macCloneBean;
    }

    private void hideKeyboard() {
        QuickSetupCommonUtils.hideKeyboard(getActivity());
    }

    private void setErrorState(TPMaterialTextView pwEditText, boolean isError) {
        if (isError) {
            pwEditText.showError();
        } else {
            pwEditText.clearError();
        }
    }


    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    protected boolean isFullHeight() {
        return true;
    }

    private void initViews() {
        binding.closeIcon.setOnClickListener(this);
        binding.downText.setOnClickListener(this);

        MacInputHelper.setup(binding.macCloneText);
        binding.macCloneText.addTextChangedListener(new MacTextWatcher(binding.macCloneText));

        // Custom mode is preset only for an enabled incoming bean. Its MAC is copied into the
        // field only if valid, so an enabled bean with a bad address opens custom mode with the
        // field as inflated.
        if (macCloneBean != null && macCloneBean.isEnable()) {
            String mac = macCloneBean.getMac();

            setMode(true);

            if (QuickSetupCommonUtils.isValidMac(mac)) {
                binding.macCloneText.setText(mac);
            }

        } else {
            setMode(false);
        }

        // Each radio listener acts only when its radio becomes checked. setMode unchecks the other
        // radio, and the unchecked callback that follows is ignored.
        binding.defaultMacRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setMode(false);
                hideKeyboard();
            }
        });

        binding.customMacRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setMode(true);
            }
        });
    }

    public static MacCloneFragment newInstance(QsMacCloneBean qsMacCloneBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MACCloneBean", qsMacCloneBean);
        MacCloneFragment macCloneFragment = new MacCloneFragment();
        macCloneFragment.setArguments(bundle);
        return macCloneFragment;
    }


    public void setOnMacCloneChosenListener(OnMacCloneChosenListener listener) {
        this.listener = listener;
    }

    /**
     * true means custom MAC: the custom radio is checked and its input layout shown; false checks
     * the default radio and hides the layout. The first call in initViews comes before the radio
     * listeners exist, so it triggers none of them.
     */
    private void setMode(boolean isAutoDial) {
        binding.defaultMacRadio.setChecked(!isAutoDial);

        binding.customMacRadio.setChecked(isAutoDial);
        binding.customMacLayout.setVisibility(isAutoDial ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_down:
                saveAndClose();
                break;
            case R.id.ic_close:
                // Closing drops any edits and never calls the listener.
                hideKeyboard();
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MacCloneBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.getInstance().trackScreen("OnBoardingWanMacCloneSetting");

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        readArguments();
        initViews();
    }
}
