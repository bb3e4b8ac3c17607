/*
 * Drives one page of the router quick-setup flow that edits the Wi-Fi settings of a single band.
 * The same class is shown once for 2.4G and again for 5G. The band is read from the shared setup
 * state in onCreate, and setupViews fills the form from the view model's router wireless
 * parameters. On Next the form is checked and copied back into those parameters; then either a
 * fresh instance for 5G replaces this one or the setup host is told to finish. Moving between
 * bands works by writing the band into the shared state before replacing the fragment, because
 * each new instance reads it only once, at creation. Smart connect is offered only on the 2.4G
 * page, and it copies that form to both bands and ends the flow there.
 */
package com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.wireless;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentTransaction;

import app.net.address.IpAddressUtils;
import app.ui.binding.WifiSettingsBinding;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsRouterWirelessParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessBandBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessHostBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessInfoBean;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerCallbacks;
import com.jaltatia.mercusys.view.onboarding.router.setup.BaseSetupButtonFragment;
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.CommonQuickSetupBuilder;
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.CommonQuickSetupViewModel;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceSetupState;
import com.jaltatia.mercusys.widget.TPSwitchCompat;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import java.util.HashMap;

/**
 * Acts as its own TextWatcher for the name and password fields and as the click listener passed to
 * the page builder; both routes end in the Next button's enabled state or in onNextClicked.
 */
public final class WirelessSettingFragment extends BaseSetupButtonFragment implements TextWatcher {

    /**
     * Static factory holder; newInstance builds a fragment with no arguments, so the band it shows
     * comes only from the shared setup state.
     */
    public static final class Companion {
        private Companion() { }
        public final WirelessSettingFragment newInstance() { return new WirelessSettingFragment(); }
    }
    public static final WirelessSettingFragment.Companion Companion = new WirelessSettingFragment.Companion();
    /**
     * Cleared in releaseViews; nothing in this class puts entries into it.
     */
    private HashMap viewCache;
    /**
     * Set in onViewCreated; every method that touches the form goes through it, so none of them
     * may run before the view exists.
     */
    private WifiSettingsBinding binding;
    /**
     * Holds "24G" or "5G", as tested by the comparisons below; it is replaced in onCreate from the
     * shared setup state, and becomes "24G" when that state has no band.
     */
    private String currentBand = "24G";
    /**
     * Built the first time the user tries to turn off the last enabled band, then reused for later
     * attempts.
     */
    private TpMaterialDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The band must be known before setupViews runs in onViewCreated, because it decides which
        // parameters fill the form and whether smart connect is shown.
        this.loadCurrentBand();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before setupViews, since every step there reads or writes views
        // through it.
        WifiSettingsBinding viewBinding = WifiSettingsBinding.bind(view);
        this.binding = viewBinding;
        this.setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only empties the view cache; the binding field keeps its value.
        this.releaseViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same path as a back press.
        if (item.getItemId() == android.R.id.home) {
            return this.handleBack();
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean handleBack() {
        // Returns true for the two branches handled here; only the last branch lets the base class
        // decide.
        boolean handled = true;
        // On the 5G page back goes to the 2.4G page: the band is written into the shared state
        // first because the new instance reads it in onCreate, and a missing state makes the new
        // page fall back to 2.4G anyway.
        if ("5G".equals(this.currentBand)) {
            FlowState<DeviceSetupState> setupState = this.getViewModel().getView();
            if (setupState != null) {
                DeviceSetupState state = setupState.getData();
                if (state != null) {
                    state.setBand("24G");
                }
            }

            this.openWirelessFragment(WirelessSettingFragment.Companion.newInstance());
        } else if (!this.getViewModel().hasWanComponent()) {
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else {
            handled = super.handleBack();
        }

        return handled;
    }

    @Override
    public void releaseViews() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    protected CommonQuickSetupViewModel createViewDelegate() {
        // The fragment registers itself for navigation, primary and bottom-link clicks; onClick
        // below acts only on the bottom button and the use-default text, matched by view id.
        CommonQuickSetupBuilder builder = new CommonQuickSetupBuilder();
        builder.setNavigationIcon(com.mercusys.halo.R.drawable.common_back_selector);
        builder.setNavigationClick(this);
        builder.setPrimaryClick(this);
        builder.setBottomLinkClick(this);
        builder.setContentLayout(com.mercusys.halo.R.layout.view_stub_quick_setup_wifi_setting);
        builder.setTitleText(com.mercusys.halo.R.string.quicksetup_create_new_network_create_your_network);
        builder.setSubContentText(com.mercusys.halo.R.string.quicksetup_create_new_network_create_your_network_content);
        return builder.build();
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, marking that field and
     * showing one tip dialog; the result gates saving in onNextClicked.
     */
    private final boolean validateInputs() {
        // A disabled band needs no name or password
        if (!this.binding.wirelessBandSwitch.isChecked()) {
            return true;
        }

        String name = this.binding.editName.getText().toString();
        String password = this.binding.editPassword.getText().toString();
        // The empty-name case is tested first, so the SSID check never sees an empty string.
        if (TextUtils.isEmpty(name)) {
            setFieldError(this.binding.editName, true);
            UiHelper.showTipDialogRes(this.getActivity(), com.mercusys.halo.R.string.quicksetup_network_input_empty_name);
            return false;
        }

        // SSID rules come from IpAddressUtils, and any failure there is reported with the
        // name-too-long message.
        if (!IpAddressUtils.isValidSsid(name)) {
            setFieldError(this.binding.editName, true);
            UiHelper.showTipDialogRes(this.getActivity(), com.mercusys.halo.R.string.quicksetup_network_input_name_too_long);
            return false;
        }

        // A name such as " home" gets past the two checks above and is rejected here; the isEmpty
        // test is already false at this point.
        if (!TextUtils.isEmpty(name) && name.startsWith(" ")) {
            setFieldError(this.binding.editName, true);
            UiHelper.showTipDialogRes(this.getActivity(), com.mercusys.halo.R.string.wireless_network_name_cannot_start_with_space);
            return false;
        }

        // The name error is cleared only after every name rule has passed.
        setFieldError(this.binding.editName, false);
        // An empty password means an open network
        if (TextUtils.isEmpty(password)) {
            return true;
        }

        // Password length must be 8 to 64 characters: a 7-character password fails here, 8 and 64
        // pass, and 65 fails on the next check.
        if (password.length() < 8) {
            setFieldError(this.binding.editPassword, true);
            UiHelper.showTipDialog(this.getActivity(), this.getShortPasswordMessage());
            return false;
        }

        if (password.length() > 64) {
            setFieldError(this.binding.editPassword, true);
            UiHelper.showTipDialogRes(this.getActivity(), com.mercusys.halo.R.string.quicksetup_network_input_pwd_too_long);
            return false;
        }

        // Character rules run after the length checks, so a too-short password that also has bad
        // characters reports the length problem.
        if (!IpAddressUtils.isValidPassword(password)) {
            setFieldError(this.binding.editPassword, true);
            UiHelper.showTipDialogRes(this.getActivity(), com.mercusys.halo.R.string.quicksetup_network_input_pwd_invalid);
            return false;
        }

        setFieldError(this.binding.editPassword, false);
        return true;
    }

    /**
     * Supplies the short-password text, the only message here passed to showTipDialog as a string
     * rather than as a resource id.
     */
    private final String getShortPasswordMessage() {
        String message = this.getString(com.mercusys.halo.R.string.quicksetup_network_input_pwd_short);
        return message;
    }

    /**
     * Reads the current band's SSID from the router wireless parameters, which hold what this form
     * saved or the defaults written by applyDefaultWireless; a missing params, band, host or SSID
     * yields "", and so does any band other than "24G" or "5G".
     */
    private final String getSsidForBand() {
        if ("24G".equals(this.currentBand)) {
            QsRouterWirelessParams params = this.getViewModel().getRouterWirelessParams();
            if (params == null) {
                return "";
            }

            WirelessBandBean wireless24g = params.getWireless24g();
            if (wireless24g == null) {
                return "";
            }

            WirelessHostBean host = wireless24g.getHost();
            if (host == null) {
                return "";
            }

            String ssid = host.getSsid();
            if (ssid == null) {
                return "";
            }

            return ssid;
        }

        if ("5G".equals(this.currentBand)) {
            QsRouterWirelessParams params = this.getViewModel().getRouterWirelessParams();
            if (params == null) {
                return "";
            }

            WirelessBandBean wireless5g = params.getWireless5g();
            if (wireless5g == null) {
                return "";
            }

            WirelessHostBean host = wireless5g.getHost();
            if (host == null) {
                return "";
            }

            String ssid = host.getSsid();
            if (ssid == null) {
                return "";
            }

            return ssid;
        }

        return "";
    }

    /**
     * Same lookup as getSsidForBand but for the password, with the same "" fallbacks; setupViews
     * puts the result straight into the password field.
     */
    private final String getPasswordForBand() {
        if ("24G".equals(this.currentBand)) {
            QsRouterWirelessParams params = this.getViewModel().getRouterWirelessParams();
            if (params == null) {
                return "";
            }

            WirelessBandBean wireless24g = params.getWireless24g();
            if (wireless24g == null) {
                return "";
            }

            WirelessHostBean host = wireless24g.getHost();
            if (host == null) {
                return "";
            }

            String password = host.getPassword();
            if (password == null) {
                return "";
            }

            return password;
        }

        if ("5G".equals(this.currentBand)) {
            QsRouterWirelessParams params = this.getViewModel().getRouterWirelessParams();
            if (params == null) {
                return "";
            }

            WirelessBandBean wireless5g = params.getWireless5g();
            if (wireless5g == null) {
                return "";
            }

            WirelessHostBean host = wireless5g.getHost();
            if (host == null) {
                return "";
            }

            String password = host.getPassword();
            if (password == null) {
                return "";
            }

            return password;
        }

        return "";
    }

    /**
     * Only the 5G page adds a suffix: with currentBand "5G" a 2.4G name "Home" becomes "Home_5G",
     * while on the 2.4G page the suffix is empty.
     */
    private final String getBandSuffix() {
        return "5G".equals(this.currentBand) ? "_5G" : "";
    }

    /**
     * Next-button handler; validation must pass before saveSettings runs, so text that fails a
     * rule never reaches the parameters.
     */
    private final void onNextClicked() {
        if (!this.validateInputs()) {
            return;
        }

        this.saveSettings();
        // The smart-connect test reads the switch itself: 0 is View.VISIBLE, and a switch that is
        // not visible counts as off even when checked.
        PagerCallbacks callbacks;
        // With smart connect on, both bands share one page, so the flow ends here
        if (this.binding.smartConnectSwitch.getVisibility() == 0
                && this.binding.smartConnectSwitch.isChecked()) {
            callbacks = this.getSetupHost();
            if (callbacks == null) {
                return;
            }
        } else if ("24G".equals(this.currentBand)) {
            FlowState<DeviceSetupState> setupState = this.getViewModel().getView();
            if (setupState != null) {
                DeviceSetupState state = setupState.getData();
                if (state != null) {
                    state.setBand("5G");
                }
            }

            this.openWirelessFragment(WirelessSettingFragment.Companion.newInstance());
            return;
        } else {
            // The 5G page is the last page of this flow, so the setup host is told to finish; with
            // a null host nothing more happens, although the settings are already saved.
            callbacks = this.getSetupHost();
            if (callbacks == null) {
                return;
            }
        }

        callbacks.onFinish();
    }

    /**
     * Handler for the use-default text: refills the form from the device's reported wireless info
     * and overwrites the stored router parameters with those defaults, leaving the band switches
     * as they are.
     */
    private final void applyDefaultWireless() {
        String defaultPassword5g = null;
        // On the 2.4G page both the form and the stored 2.4G host take the 2.4G defaults; missing
        // info passes null to setText, which leaves the field empty.
        if ("24G".equals(this.currentBand)) {
            AutoCompleteTextView nameView = this.binding.editName;
            WirelessInfoBean info = this.getViewModel().getWirelessInfo();
            WirelessBandBean band24g;
            WirelessHostBean defaultHost;
            String ssid;
            if (info != null && (band24g = info.getBandOn2G4()) != null && (defaultHost = band24g.getHost()) != null) {
                ssid = defaultHost.getSsid();
            } else {
                ssid = null;
            }
            nameView.setText(ssid);

            AutoCompleteTextView passwordView = this.binding.editPassword;
            WirelessInfoBean passwordInfo = this.getViewModel().getWirelessInfo();
            WirelessBandBean passwordBand;
            WirelessHostBean passwordHost;
            String password;
            if (passwordInfo != null && (passwordBand = passwordInfo.getBandOn2G4()) != null
                    && (passwordHost = passwordBand.getHost()) != null) {
                password = passwordHost.getPassword();
            } else {
                password = null;
            }
            passwordView.setText(password);

            // The stored 2.4G host is updated only if it already exists; this method never creates
            // a band or host object.
            QsRouterWirelessParams params = this.getViewModel().getRouterWirelessParams();
            if (params != null) {
                WirelessBandBean wireless24g = params.getWireless24g();
                if (wireless24g != null) {
                    WirelessHostBean host = wireless24g.getHost();
                    if (host != null) {
                        WirelessInfoBean defaultInfo = this.getViewModel().getWirelessInfo();
                        WirelessBandBean defaultBand;
                        WirelessHostBean defaultBandHost;
                        String defaultSsid;
                        if (defaultInfo != null && (defaultBand = defaultInfo.getBandOn2G4()) != null
                                && (defaultBandHost = defaultBand.getHost()) != null) {
                            defaultSsid = defaultBandHost.getSsid();
                        } else {
                            defaultSsid = null;
                        }
                        host.setSsid(defaultSsid);
                    }
                }
            }

            QsRouterWirelessParams passwordParams = this.getViewModel().getRouterWirelessParams();
            if (passwordParams != null) {
                WirelessBandBean wireless24g = passwordParams.getWireless24g();
                if (wireless24g != null) {
                    WirelessHostBean host = wireless24g.getHost();
                    if (host != null) {
                        WirelessInfoBean defaultInfo = this.getViewModel().getWirelessInfo();
                        WirelessBandBean defaultBand;
                        WirelessHostBean defaultBandHost;
                        String defaultPassword;
                        if (defaultInfo != null && (defaultBand = defaultInfo.getBandOn2G4()) != null
                                && (defaultBandHost = defaultBand.getHost()) != null) {
                            defaultPassword = defaultBandHost.getPassword();
                        } else {
                            defaultPassword = null;
                        }
                        host.setPassword(defaultPassword);
                    }
                }
            }
        } else {
            // On the 5G page only the form takes the 5G defaults in this branch; the 2.4G
            // parameters stay as they are, and the 5G parameters are written below.
            AutoCompleteTextView nameView = this.binding.editName;
            WirelessInfoBean info = this.getViewModel().getWirelessInfo();
            WirelessBandBean band5g;
            WirelessHostBean defaultHost;
            String ssid;
            if (info != null && (band5g = info.getBandOn5G()) != null && (defaultHost = band5g.getHost()) != null) {
                ssid = defaultHost.getSsid();
            } else {
                ssid = null;
            }
            nameView.setText(ssid);

            AutoCompleteTextView passwordView = this.binding.editPassword;
            WirelessInfoBean passwordInfo = this.getViewModel().getWirelessInfo();
            WirelessBandBean passwordBand;
            WirelessHostBean passwordHost;
            String password;
            if (passwordInfo != null && (passwordBand = passwordInfo.getBandOn5G()) != null
                    && (passwordHost = passwordBand.getHost()) != null) {
                password = passwordHost.getPassword();
            } else {
                password = null;
            }
            passwordView.setText(password);
        }

        // From here on both pages update the stored 5G host, so pressing use-default on the 2.4G
        // page also resets the 5G name and password.
        WirelessInfoBean info = this.getViewModel().getWirelessInfo();
        WirelessBandBean band5g;
        WirelessHostBean defaultHost5g;
        String defaultSsid5g;
        if (info != null && (band5g = info.getBandOn5G()) != null && (defaultHost5g = band5g.getHost()) != null) {
            defaultSsid5g = defaultHost5g.getSsid();
        } else {
            defaultSsid5g = null;
        }

        WirelessHostBean host5g;
        String ssid5g;
        // Without a default 5G name, derive it from the 2.4G one
        if (TextUtils.isEmpty(defaultSsid5g)) {
            // The 5G name is the 2.4G default plus getBandSuffix: on the 5G page a default "Home"
            // is stored as "Home_5G", while on the 2.4G page the suffix is empty and the stored 5G
            // name is "Home".
            QsRouterWirelessParams params = this.getViewModel().getRouterWirelessParams();
            if (params != null) {
                WirelessBandBean wireless5g = params.getWireless5g();
                if (wireless5g != null) {
                    host5g = wireless5g.getHost();
                    if (host5g != null) {
                        WirelessInfoBean defaultInfo = this.getViewModel().getWirelessInfo();
                        WirelessBandBean band24g;
                        WirelessHostBean host24g;
                        String ssid24g;
                        if (defaultInfo != null && (band24g = defaultInfo.getBandOn2G4()) != null
                                && (host24g = band24g.getHost()) != null) {
                            ssid24g = host24g.getSsid();
                        } else {
                            ssid24g = null;
                        }
                        ssid5g = ssid24g + this.getBandSuffix();
                        host5g.setSsid(ssid5g);
                    }
                }
            }
        } else {
            // A non-empty 5G default is copied as it is.
            QsRouterWirelessParams params = this.getViewModel().getRouterWirelessParams();
            if (params != null) {
                WirelessBandBean wireless5g = params.getWireless5g();
                if (wireless5g != null) {
                    host5g = wireless5g.getHost();
                    if (host5g != null) {
                        WirelessInfoBean defaultInfo = this.getViewModel().getWirelessInfo();
                        if (defaultInfo != null) {
                            WirelessBandBean defaultBand5g = defaultInfo.getBandOn5G();
                            if (defaultBand5g != null) {
                                WirelessHostBean defaultBandHost = defaultBand5g.getHost();
                                if (defaultBandHost != null) {
                                    ssid5g = defaultBandHost.getSsid();
                                } else {
                                    ssid5g = null;
                                }
                            } else {
                                ssid5g = null;
                            }
                        } else {
                            ssid5g = null;
                        }
                        host5g.setSsid(ssid5g);
                    }
                }
            }
        }

        // When a 5G host exists, its password is set to the 5G default, or to null when the device
        // reports none; it is never taken from the 2.4G password.
        QsRouterWirelessParams params = this.getViewModel().getRouterWirelessParams();
        if (params != null) {
            WirelessBandBean wireless5g = params.getWireless5g();
            if (wireless5g != null) {
                WirelessHostBean host = wireless5g.getHost();
                if (host != null) {
                    WirelessInfoBean defaultInfo = this.getViewModel().getWirelessInfo();
                    if (defaultInfo != null) {
                        WirelessBandBean defaultBand5g = defaultInfo.getBandOn5G();
                        if (defaultBand5g != null) {
                            WirelessHostBean defaultBandHost = defaultBand5g.getHost();
                            if (defaultBandHost != null) {
                                defaultPassword5g = defaultBandHost.getPassword();
                            }
                        }
                    }
                    host.setPassword(defaultPassword5g);
                }
            }
        }

    }

    /**
     * Listener for the band switch: warns when turning this band off would leave no band on, shows
     * or hides the band's fields, and recomputes the Next button.
     */
    private final void updateWirelessBandVisibility(boolean isChecked) {
        QsRouterWirelessParams params = this.getViewModel().getRouterWirelessParams();
        boolean nextEnabled = true;
        WirelessHostBean otherHost;
        boolean otherBandEnabled;
        // Checks the other band in the stored parameters; a missing params, band or host counts as
        // enabled, so no warning appears in that case.
        if ("24G".equals(this.currentBand)) {
            if (params == null) {
                otherBandEnabled = true;
            } else {
                WirelessBandBean wireless5g = params.getWireless5g();
                if (wireless5g == null) {
                    otherBandEnabled = true;
                } else {
                    otherHost = wireless5g.getHost();
                    if (otherHost == null) {
                        otherBandEnabled = true;
                    } else {
                        otherBandEnabled = otherHost.isEnable();
                    }
                }
            }
        } else if (params == null) {
            otherBandEnabled = true;
        } else {
            WirelessBandBean wireless24g = params.getWireless24g();
            if (wireless24g == null) {
                otherBandEnabled = true;
            } else {
                otherHost = wireless24g.getHost();
                if (otherHost == null) {
                    otherBandEnabled = true;
                } else {
                    otherBandEnabled = otherHost.isEnable();
                }
            }
        }

        // At least one band has to stay enabled
        if (!otherBandEnabled && !isChecked) {
            // The dialog's OK toggles the switch back, while the rest of this method still runs
            // for the off state.
            this.showKeepOneNetworkDialog();
        }

        this.binding.wirelessBandLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // An enabled band with an empty name disables Next, while a disabled band never blocks it;
        // this matches validateInputs, which accepts any form when the band is off.
        if (isChecked) {
            if (TextUtils.isEmpty(this.binding.editName.getText())) {
                nextEnabled = false;
            }
        }

        this.setNextButtonEnabled(nextEnabled);
    }

    /**
     * Turning smart connect on hides the per-band network section and its divider but forces the
     * band fields visible; turning it off hides the band fields again only when the band switch is
     * off.
     */
    private final void updateNetworkVisibility(boolean isChecked) {
        this.binding.wifiNetworkLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        this.binding.wifiNetworkDivider.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        if (isChecked) {
            this.binding.wirelessBandLayout.setVisibility(View.VISIBLE);
        } else {
            if (!this.binding.wirelessBandSwitch.isChecked()) {
                this.binding.wirelessBandLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks or clears the error state of one text field; validateInputs calls it for whichever
     * field a rule checked.
     */
    private final void setFieldError(TPMaterialTextView view, boolean error) {
        if (error) {
            view.showError();
        } else {
            view.clearError();
        }

    }

    /**
     * Reads the band from the shared setup state; a missing flow state, data or band each gives
     * "24G", so a fresh flow starts on the 2.4G page.
     */
    private final void loadCurrentBand() {
        FlowState<DeviceSetupState> setupState = this.getViewModel().getView();
        DeviceSetupState state;
        String band;
        if (setupState == null || (state = setupState.getData()) == null || (band = state.getBand()) == null) {
            band = "24G";
        }

        this.currentBand = band;
    }

    /**
     * Fills the page for the current band and wires the listeners. The band-switch and text
     * listeners are attached after the values are set, so the steps at the end handle those
     * initial values directly.
     */
    private final void setupViews() {
        boolean nextEnabled = true;
        if ("24G".equals(this.currentBand)) {
            this.binding.wirelessBandTitle.setText(this.getString(com.mercusys.halo.R.string.wireless_setting_wifi_network,
                    this.getString(com.mercusys.halo.R.string.wireless_mer_band_2_4)));
            // Smart connect is offered only when the device's wireless info carries a
            // smart-connect value, and its listener is attached before the initial setChecked.
            WirelessInfoBean info = this.getViewModel().getWirelessInfo();
            if ((info != null ? info.getSmartConnect() : null) != null) {
                this.binding.smartConnectSwitch.setOnSwitchCheckedChangeListener(new TPSwitchCompat.OnSwitchCheckedChangeListener() {
                    @Override
                    public final void onSwitchCheckedChanged(CompoundButton button, boolean isChecked, boolean fromUser) {
                        updateNetworkVisibility(isChecked);
                    }
                });
                this.binding.smartConnectLayout.setVisibility(View.VISIBLE);
                QsRouterWirelessParams params = this.getViewModel().getRouterWirelessParams();
                Boolean smartConnect;
                boolean smartConnectEnabled;
                // The stored choice wins; with no params or no stored value the switch starts off.
                if (params != null && (smartConnect = params.getSmartConnect()) != null) {
                    smartConnectEnabled = smartConnect;
                } else {
                    smartConnectEnabled = false;
                }
                this.binding.smartConnectSwitch.setChecked(smartConnectEnabled);
            } else {
                this.binding.smartConnectLayout.setVisibility(View.GONE);
            }

            QsRouterWirelessParams params = this.getViewModel().getRouterWirelessParams();
            WirelessBandBean wireless24g;
            WirelessHostBean host;
            boolean enable;
            // A band without stored params or host starts enabled.
            if (params != null && (wireless24g = params.getWireless24g()) != null
                    && (host = wireless24g.getHost()) != null) {
                enable = host.isEnable();
            } else {
                enable = true;
            }
            this.binding.wirelessBandSwitch.setChecked(enable);
            this.binding.editName.setText(this.getSsidForBand());
            this.binding.editPassword.setText(this.getPasswordForBand());
        } else {
            if ("5G".equals(this.currentBand)) {
                this.binding.wirelessBandTitle.setText(this.getString(com.mercusys.halo.R.string.wireless_setting_wifi_network,
                        this.getString(com.mercusys.halo.R.string.wireless_mer_band_5)));
                QsRouterWirelessParams params = this.getViewModel().getRouterWirelessParams();
                WirelessBandBean wireless5g;
                WirelessHostBean host;
                boolean enable;
                if (params != null && (wireless5g = params.getWireless5g()) != null
                        && (host = wireless5g.getHost()) != null) {
                    enable = host.isEnable();
                } else {
                    enable = true;
                }
                this.binding.wirelessBandSwitch.setChecked(enable);
                this.binding.editName.setText(this.getSsidForBand());
                this.binding.editPassword.setText(this.getPasswordForBand());
            }

            // The smart-connect row is hidden on every page other than 2.4G; an unknown band
            // leaves the switch and the fields untouched.
            this.binding.smartConnectLayout.setVisibility(View.GONE);
        }

        this.binding.wirelessBandSwitch.setOnSwitchCheckedChangeListener(new TPSwitchCompat.OnSwitchCheckedChangeListener() {
            @Override
            public final void onSwitchCheckedChanged(CompoundButton button, boolean isChecked, boolean fromUser) {
                updateWirelessBandVisibility(isChecked);
            }
        });
        // Set directly because the band-switch listener was attached only after the initial
        // setChecked above.
        this.binding.wirelessBandLayout.setVisibility(this.binding.wirelessBandSwitch.isChecked() ? View.VISIBLE : View.GONE);
        this.binding.useDefaultWirelessText.setOnClickListener(this);
        // Both fields share afterTextChanged, which looks only at the name.
        this.binding.editName.addTextChangedListener(this);
        this.binding.editPassword.addTextChangedListener(this);
        // Same rule as updateWirelessBandVisibility: an enabled band with an empty name starts
        // with Next disabled.
        if (this.binding.wirelessBandSwitch.isChecked()) {
            if (TextUtils.isEmpty(this.binding.editName.getText())) {
                nextEnabled = false;
            }
        }

        this.setNextButtonEnabled(nextEnabled);
    }

    /**
     * Copies the form into one host: enable flag, name, password, and an encryption mode of "none"
     * for an empty password or "wpa2" otherwise, so "secret12" gives "wpa2"; a null host makes
     * every step do nothing.
     */
    private final void applyHostSettings(WirelessHostBean host) {
        if (host != null) {
            host.setEnable(this.binding.wirelessBandSwitch.isChecked());
        }

        if (host != null) {
            host.setSsid(this.binding.editName.getText().toString());
        }

        if (host != null) {
            host.setPassword(this.binding.editPassword.getText().toString());
        }

        String encryptionMode;
        if (TextUtils.isEmpty(this.binding.editPassword.getText().toString())) {
            if (host == null) {
                return;
            }
            encryptionMode = "none";
        } else {
            if (host == null) {
                return;
            }
            encryptionMode = "wpa2";
        }

        host.setEncryptionMode(encryptionMode);
    }

    /**
     * Writes the form into the router parameters for the current band, creating a host object when
     * the band exists but has none; a missing params or band object means nothing is stored.
     */
    private final void saveSettings() {
        QsRouterWirelessParams params = this.getViewModel().getRouterWirelessParams();
        WirelessHostBean targetHost = null;
        WirelessBandBean targetBand;
        if ("24G".equals(this.currentBand)) {
            WirelessInfoBean info = this.getViewModel().getWirelessInfo();
            // Smart connect is stored only when the device supports it, matching setupViews, which
            // shows the switch only in that case.
            if ((info != null ? info.getSmartConnect() : null) != null) {
                if (params != null) {
                    params.setSmartConnect(this.binding.smartConnectSwitch.isChecked());
                }

                // With smart connect on, the 5G band takes the same settings
                if (this.binding.smartConnectSwitch.isChecked()) {
                    WirelessBandBean wireless5g;
                    WirelessHostBean host5g;
                    if (params != null && (wireless5g = params.getWireless5g()) != null) {
                        host5g = wireless5g.getHost();
                    } else {
                        host5g = null;
                    }

                    // A 5G host is created if absent so the 2.4G form can be copied into it; the
                    // 5G band object itself must already exist.
                    if (host5g == null && params != null) {
                        WirelessBandBean band5g = params.getWireless5g();
                        if (band5g != null) {
                            band5g.setHost(new WirelessHostBean());
                        }
                    }

                    WirelessBandBean createdBand5g;
                    WirelessHostBean createdHost5g;
                    if (params != null && (createdBand5g = params.getWireless5g()) != null) {
                        createdHost5g = createdBand5g.getHost();
                    } else {
                        createdHost5g = null;
                    }

                    // The form is applied to the 5G host here and to the 2.4G host below, so both
                    // end with the same name, password, enable flag and encryption.
                    this.applyHostSettings(createdHost5g);
                }
            }

            WirelessBandBean wireless24g;
            WirelessHostBean host24g;
            if (params != null && (wireless24g = params.getWireless24g()) != null) {
                host24g = wireless24g.getHost();
            } else {
                host24g = null;
            }

            // Creating the host before reading it back keeps targetHost non-null whenever the 2.4G
            // band exists.
            if (host24g == null && params != null) {
                WirelessBandBean band24g = params.getWireless24g();
                if (band24g != null) {
                    band24g.setHost(new WirelessHostBean());
                }
            }

            if (params != null) {
                targetBand = params.getWireless24g();
                if (targetBand != null) {
                    targetHost = targetBand.getHost();
                }
            }
        } else {
            // The 5G page writes only the 5G host; the stored smart-connect flag is left
            // unchanged.
            WirelessBandBean wireless5g;
            WirelessHostBean host5g;
            if (params != null && (wireless5g = params.getWireless5g()) != null) {
                host5g = wireless5g.getHost();
            } else {
                host5g = null;
            }

            if (host5g == null && params != null) {
                WirelessBandBean band5g = params.getWireless5g();
                if (band5g != null) {
                    band5g.setHost(new WirelessHostBean());
                }
            }

            if (params != null) {
                targetBand = params.getWireless5g();
                if (targetBand != null) {
                    targetHost = targetBand.getHost();
                }
            }
        }

        this.applyHostSettings(targetHost);
    }

    /**
     * Builds the keep-one-network dialog once and shows it on every call; requireContext means it
     * may only run while the fragment is attached.
     */
    private final void showKeepOneNetworkDialog() {
        if (this.dialog == null) {
            Context context = this.requireContext();
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(context);
            String message = this.getString(com.mercusys.halo.R.string.quick_setup_router_keep_one_network_at_least_notice);
            builder.setMessage(message);
            builder.setPositiveButtonRes(com.mercusys.halo.R.string.common_ok, new TpMaterialDialog.OnButtonClickListener() {
                @Override
                public void onClick(View view) {
                    // Turn the band back on
                    binding.wirelessBandSwitch.toggle();
                }
            });
            this.dialog = builder.create();
        }

        TpMaterialDialog current = this.dialog;
        if (current != null) {
            current.show();
        }

    }

    /**
     * Replaces whatever is in the container with the given page, with no animation and tagged with
     * the class's simple name, so pages for both bands share that tag; commitAllowingStateLoss
     * lets the swap go through even after the host has saved its state.
     */
    private final void openWirelessFragment(WirelessSettingFragment fragment) {
        FragmentTransaction transaction = this.getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, 0);
        transaction.replace(com.mercusys.halo.R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Enables Next whenever the name is non-empty, after a change in either field; the band
        // switch is not consulted here.
        this.setNextButtonEnabled(!TextUtils.isEmpty(this.binding.editName.getText()));
    }

    /**
     * Dispatches by view id; a null view or any id other than these two does nothing.
     */
    @Override
    public void onClick(View view) {
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }

        if (viewId != null && viewId.intValue() == com.mercusys.halo.R.id.btn_bottom) {
            this.onNextClicked();
        } else if (viewId != null && viewId.intValue() == com.mercusys.halo.R.id.use_default_wireless_tv) {
            this.applyDefaultWireless();
        }
    }
}
