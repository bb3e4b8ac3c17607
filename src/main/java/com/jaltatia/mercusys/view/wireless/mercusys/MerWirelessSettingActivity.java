/*
 * Runs a router's wireless settings screen: it shows the main network of each band (2.4 GHz, 5 GHz
 * and a second 5 GHz) and a shared guest network, and lets the user enable a band, switch smart
 * connect, edit passwords, turn the guest network on or off, share credentials or open a detail
 * screen. onCreate binds the views, subscribes to two view models and asks for a refresh. Each
 * WirelessInfoBean that arrives is kept in wirelessInfo and drawn by updateMainViews and then
 * updateGuestViews, which also cache the per-band host and guest beans in fields. Confirmation
 * dialogs call into the view models, and their results come back as observed LiveData codes that
 * drive popups, tips and toasts.
 */
package com.jaltatia.mercusys.view.wireless.mercusys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.setup.BeanCopier;

import app.core.util.display.DisplayUtils;

import app.core.ui.viewmodel.ViewModelFactory;

import com.google.android.material.card.MaterialCardView;
import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MerNetwork.bean.wireless.params.WirelessGuestConfigBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessBandBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessGuestBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessHostBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWirelessRepository;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.view.wireless.base.WirelessSettingBaseActivity;
import com.jaltatia.mercusys.viewmodel.wireless.WirelessDetailSettingViewModel;
import com.jaltatia.mercusys.viewmodel.wireless.WirelessSettingViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.mercusys.widget.textfile.TPMaterialEditText;

import kotlin.jvm.internal.Intrinsics;

/**
 * One activity serves as the single click listener for every clickable view on the screen. onClick
 * picks the action by view id, so any new clickable view needs both a listener registration and a
 * case in that switch.
 */
public final class MerWirelessSettingActivity extends WirelessSettingBaseActivity implements View.OnClickListener {
    private TextView password5G2Tv;
    private CheckBox passwordVisible2G4Cb;
    private CheckBox passwordVisible5G1Cb;
    private CheckBox passwordVisible5G2Cb;
    private ImageView passwordEdit2G4Iv;
    private ImageView passwordEdit5G1Iv;
    private ImageView passwordEdit5G2Iv;
    private MaterialCardView guestNetworkCard;
    private FrameLayout guestSsid2G4Layout;
    private FrameLayout guestSsid5G1Layout;
    private FrameLayout guestSsid5G2Layout;
    private TextView tvGuestSsid2_4;
    private TextView tvGuestSsid5_1;
    private TextView tvGuestSsid5_2;
    private TextView guestPasswordTv;
    private ImageView guestPasswordEditIv;
    private TextView guestButtonTv;
    private LinearLayout guestDetailLayout;
    private CheckBox guestVisibleCb;
    private TPSwitchCompat smartConnectSwitch;
    // SSID view of the main network that is being shared
    private TextView shareSsidTv;
    private WirelessSettingViewModel mViewModel;
    private WirelessDetailSettingViewModel mDetailViewModel;
    /**
     * Holds the password of whichever band updateHostViews drew last. It is null when that band is
     * open ("none") or has no host bean, and each call overwrites it.
     */
    private String hostPassword;
    /**
     * Set by updateGuestViews to the password of the last enabled guest band in the order 2.4 GHz,
     * first 5 GHz, second 5 GHz, or null when that band is open. shareGuestNetwork reads it.
     */
    private String guestPassword;
    /**
     * Host beans cached from the latest wireless info by updateMainViews. They feed the detail
     * screen, the password dialogs, smart connect and getHostPassword. host2G4 must be non-null
     * before any password edit, the guest one included.
     */
    private WirelessHostBean host2G4;
    private WirelessHostBean host5G1;
    /**
     * This field is never assigned, so it stays 0. showPasswordDialog compares its type argument
     * against it and against guestPasswordType (1) to choose between the host branch and the guest
     * branch.
     */
    private int hostPasswordType;
    private WirelessHostBean host5G2;
    /**
     * This field is never assigned, so it stays 0. With band5G1Index (1) and band5G2Index (2) it
     * is the band key used by selectedBand and updateHostViews.
     */
    private int band2G4Index;
    /**
     * Reference to the open password dialog. Cancelling clears it, and each new dialog replaces
     * it.
     */
    private TpMaterialDialog passwordDialog;
    /**
     * Last smart-connect flag read from the wireless info. It also decides which band number the
     * 2.4 GHz item sends to the detail screen (3 when on, 0 when off).
     */
    private boolean smartConnect;
    /**
     * Three states: null means the info had no guest config, and in that case updateGuestViews
     * leaves the guest card as it was. Otherwise it mirrors the config's enable flag and decides
     * the button label and whether the details are shown.
     */
    private Boolean guestEnable;
    private LinearLayout item2G4Layout;
    /**
     * The last non-null bean delivered by the view model. It goes to the detail screens as an
     * extra and is changed in place by the guest password dialog before being applied.
     */
    private WirelessInfoBean wirelessInfo;
    private LinearLayout item5G1Layout;
    /**
     * Guest beans taken from each band by updateGuestViews. The password and switch dialogs change
     * them in place and then attach them to the bands of the info they apply.
     */
    private WirelessGuestBean guest2G4;
    private LinearLayout item5G2Layout;
    private WirelessGuestBean guest5G1;
    private FrameLayout button2G4Layout;
    private WirelessGuestBean guest5G2;
    private FrameLayout button5G1Layout;
    /**
     * True only when the guest network of every band that is present is disabled. It is rebuilt
     * band by band in updateGuestViews.
     */
    private Boolean allGuestDisabled;
    private FrameLayout button5G2Layout;
    private LinearLayout detail2G4Layout;
    private LinearLayout detail5G1Layout;
    private LinearLayout detail5G2Layout;
    private MaterialCardView card2G4;
    private MaterialCardView card5G1;
    private MaterialCardView card5G2;
    private MaterialCardView smartConnectCard;
    private TextView ssid2G4Tv;
    private TextView ssid5G1Tv;
    private TextView ssid5G2Tv;
    private TextView title2G4Tv;
    private TextView password2G4Tv;
    private TextView password5G1Tv;
    /**
     * Placeholder text shown in place of a password while its visibility box is unchecked.
     */
    private final String passwordMask;
    private final int guestPasswordType;
    private final int band5G1Index;
    private final int band5G2Index;
    /**
     * Band key of the last enable-band button the user pressed. handleEnableBandResult uses it to
     * know which card to redraw after a success code.
     */
    private int selectedBand;
    /**
     * Text currently typed in the password dialog. Each keystroke updates it, and each new dialog
     * resets it to empty.
     */
    private String inputPassword;

    public MerWirelessSettingActivity() {
        passwordMask = "********";
        guestPasswordType = 1;
        band5G1Index = 1;
        band5G2Index = 2;
        // band2G4Index is still 0 at this point, so selectedBand starts at the 2.4 GHz key.
        selectedBand = band2G4Index;
        inputPassword = "";
    }

    /**
     * Finds the password of the host network whose SSID equals the shared text. It checks 2.4 GHz,
     * then the first 5 GHz, then the second 5 GHz, and the first match wins. For example, if 2.4
     * GHz and the first 5 GHz band are both named "Home", the 2.4 GHz password is returned. It
     * returns null when nothing matches or when the matched host's encryption mode is "none".
     */
    private final String getHostPassword(String ssid) {
        WirelessHostBean host2G4 = this.host2G4;
        String password = null;
        if (Intrinsics.areEqual(ssid, host2G4 != null ? host2G4.getSsid() : null)) {
            WirelessHostBean hostBean = this.host2G4;
            // A matched open network returns null straight away and does not fall through to the
            // later bands, even if one of them has the same SSID with a password.
            if (!Intrinsics.areEqual(hostBean != null ? hostBean.getEncryptionMode() : null, "none")) {
                WirelessHostBean hostBean1 = this.host2G4;
                if (hostBean1 != null) {
                    password = hostBean1.getPassword();
                }
            }
            return password;
        }
        WirelessHostBean host5G1 = this.host5G1;
        if (Intrinsics.areEqual(ssid, host5G1 != null ? host5G1.getSsid() : null)) {
            WirelessHostBean hostBean = this.host5G1;
            if (!Intrinsics.areEqual(hostBean != null ? hostBean.getEncryptionMode() : null, "none")) {
                WirelessHostBean hostBean1 = this.host5G1;
                if (hostBean1 != null) {
                    password = hostBean1.getPassword();
                }
            }
            return password;
        }
        WirelessHostBean host5G2 = this.host5G2;
        if (Intrinsics.areEqual(ssid, host5G2 != null ? host5G2.getSsid() : null)) {
            WirelessHostBean hostBean = this.host5G2;
            if (!Intrinsics.areEqual(hostBean != null ? hostBean.getEncryptionMode() : null, "none")) {
                WirelessHostBean hostBean1 = this.host5G2;
                if (hostBean1 != null) {
                    password = hostBean1.getPassword();
                }
            }
        }
        return password;
    }

    /**
     * Opens the per-band detail screen after a 220 ms delay posted on the inherited rootView. It
     * passes the band number, the host bean and the whole current wirelessInfo as the extras
     * "band", "wirelessHostBean" and "wirelessInfoBean".
     */
    private final void startDetailSetting(int band, WirelessHostBean hostBean) {
        rootView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                Intent intent = new Intent(MerWirelessSettingActivity.this, MerWirelessDetailSettingActivity.class);
                intent.putExtra("band", band);
                intent.putExtra("wirelessHostBean", hostBean);
                intent.putExtra("wirelessInfoBean", wirelessInfo);
                MerWirelessSettingActivity.this.startActivity(intent);
            }
        }, 220L);
    }

    /**
     * Opens the guest network detail screen after the same 220 ms delay, passing only the current
     * wirelessInfo as an extra.
     */
    private final void startGuestNetworkDetail() {
        rootView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                Intent intent = new Intent(MerWirelessSettingActivity.this, WirelessGuestNetworkDetailActivity.class);
                intent.putExtra("wirelessInfoBean", wirelessInfo);
                MerWirelessSettingActivity.this.startActivity(intent);
            }
        }, 220L);
    }

    /**
     * Handles the success LiveData. Null shuts any popup and shows the failure tip, true shows the
     * waiting progress text, and false just dismisses the popup.
     */
    private final void handleLoading(Boolean loading) {
        if (loading == null) {
            UiHelper.dismissLoadingPopup();
            UiHelper.showTipDialogRes(this, R.string.wireless_failed_to_set_wireless);
        } else if (loading) {
            UiHelper.showCloudProgressWithText(this, getString(R.string.common_waiting));
        } else {
            UiHelper.dismissLoadingPopup();
        }
    }

    /**
     * Handles the error LiveData after an enable-band request. Null means the request is in
     * progress and shows the progress popup. 0 dismisses it and redraws the card of selectedBand
     * from the LiveData's current info. -3502 shows the keep-one-band tip. Any other code only
     * dismisses the popup.
     */
    private final void handleEnableBandResult(Integer result) {
        if (result == null) {
            UiHelper.showCloudProgress(this);
        } else {
            UiHelper.dismissLoadingPopup();
            if (result.intValue() == 0) {
                // selectedBand was set by the enable button's click before the dialog opened, so a
                // success here redraws the band the user asked to enable.
                int selectedBand = this.selectedBand;
                WirelessHostBean hostBean = null;
                int band;
                if (selectedBand == band2G4Index) {
                    WirelessSettingViewModel viewModel = mViewModel;
                    Intrinsics.checkNotNull(viewModel);
                    // The host comes from the LiveData's current value rather than the
                    // wirelessInfo field, so it reflects whatever the view model last posted. The
                    // string is only the exception message used if the LiveData is null.
                    LiveData<WirelessInfoBean> data = viewModel.getWirelessInfo();
                    Intrinsics.checkNotNullExpressionValue(data, "mViewModel!!.wirelessData");
                    WirelessInfoBean info = data.getValue();
                    if (info != null) {
                        WirelessBandBean bandOn2G4 = info.getBandOn2G4();
                        if (bandOn2G4 != null) {
                            hostBean = bandOn2G4.getHost();
                        }
                    }
                    band = band2G4Index;
                } else if (selectedBand == band5G1Index) {
                    WirelessSettingViewModel viewModel = mViewModel;
                    Intrinsics.checkNotNull(viewModel);
                    LiveData<WirelessInfoBean> data = viewModel.getWirelessInfo();
                    Intrinsics.checkNotNullExpressionValue(data, "mViewModel!!.wirelessData");
                    WirelessInfoBean info = data.getValue();
                    if (info != null) {
                        WirelessBandBean bandOn5G = info.getBandOn5G();
                        if (bandOn5G != null) {
                            hostBean = bandOn5G.getHost();
                        }
                    }
                    band = band5G1Index;
                } else {
                    // A selectedBand that matches none of the three keys ends handling with no
                    // redraw.
                    if (selectedBand != band5G2Index) {
                        return;
                    }
                    WirelessSettingViewModel viewModel = mViewModel;
                    Intrinsics.checkNotNull(viewModel);
                    LiveData<WirelessInfoBean> data = viewModel.getWirelessInfo();
                    Intrinsics.checkNotNullExpressionValue(data, "mViewModel!!.wirelessData");
                    WirelessInfoBean info = data.getValue();
                    if (info != null) {
                        WirelessBandBean bandOn5G2 = info.getBandOn5G2();
                        if (bandOn5G2 != null) {
                            hostBean = bandOn5G2.getHost();
                        }
                    }
                    band = band5G2Index;
                }
                // updateHostViews hides the enable button and shows the details for that band.
                // With a null host it only hides the visibility box.
                updateHostViews(hostBean, band);
            } else if (result.intValue() == -3502) {
                onEnableBandRejected();
            }
        }
    }

    /**
     * The device refused the band change (-3502): one band has to stay on.
     */
    private final void onEnableBandRejected() {
        UiHelper.showTipDialogRes(this, R.string.quick_setup_router_keep_one_network_at_least_notice);
    }

    /**
     * Binds every view field and registers this activity as the click listener for the share rows,
     * the guest button, the guest item row and the three band rows. The enable buttons and the
     * password edit icons get their listener later, from updateMainViews and showPassword, and
     * only once those views are shown.
     */
    private final void initViews() {
        this.item2G4Layout = (LinearLayout) findViewById(R.id.wireless_2_4_item_ll);
        this.item5G1Layout = (LinearLayout) findViewById(R.id.wireless_5_1_item_ll);
        this.item5G2Layout = (LinearLayout) findViewById(R.id.wireless_5_2_item_ll);
        button2G4Layout = (FrameLayout) findViewById(R.id.wireless_2_4_button_fl);
        button5G1Layout = (FrameLayout) findViewById(R.id.wireless_5_1_button_fl);
        button5G2Layout = (FrameLayout) findViewById(R.id.wireless_5_2_button_fl);
        detail2G4Layout = (LinearLayout) findViewById(R.id.wireless_2_4_detail_ll);
        detail5G1Layout = (LinearLayout) findViewById(R.id.wireless_5_1_detail_ll);
        detail5G2Layout = (LinearLayout) findViewById(R.id.wireless_5_2_detail_ll);
        card2G4 = (MaterialCardView) findViewById(R.id.main_wireless_2_4_layout);
        card5G1 = (MaterialCardView) findViewById(R.id.main_wireless_5_1_layout);
        card5G2 = (MaterialCardView) findViewById(R.id.main_wireless_5_2_layout);
        smartConnectCard = (MaterialCardView) findViewById(R.id.smart_connect_mc);
        ssid2G4Tv = (TextView) findViewById(R.id.wireless_info_2_4_ssid);
        ssid5G1Tv = (TextView) findViewById(R.id.wireless_info_5_1_ssid);
        ssid5G2Tv = (TextView) findViewById(R.id.wireless_info_5_2_ssid);
        password2G4Tv = (TextView) findViewById(R.id.wireless_password_2_4_tv);
        password5G1Tv = (TextView) findViewById(R.id.wireless_password_5_1_tv);
        password5G2Tv = (TextView) findViewById(R.id.wireless_password_5_2_tv);
        passwordVisible2G4Cb = (CheckBox) findViewById(R.id.wireless_password_2_4_visible_iv);
        passwordVisible5G1Cb = (CheckBox) findViewById(R.id.wireless_password_5_1_visible_iv);
        passwordVisible5G2Cb = (CheckBox) findViewById(R.id.wireless_password_5_2_visible_iv);
        passwordEdit2G4Iv = (ImageView) findViewById(R.id.wireless_2_4_password_edit);
        passwordEdit5G1Iv = (ImageView) findViewById(R.id.wireless_5_1_password_edit);
        passwordEdit5G2Iv = (ImageView) findViewById(R.id.wireless_5_2_password_edit);
        guestNetworkCard = (MaterialCardView) findViewById(R.id.wireless_guest_network_mc);
        guestPasswordTv = (TextView) findViewById(R.id.wireless_guest_password_tv);
        tvGuestSsid2_4 = (TextView) findViewById(R.id.wireless_2_4_ssid_tv);
        tvGuestSsid5_1 = (TextView) findViewById(R.id.wireless_5_1_ssid_tv);
        tvGuestSsid5_2 = (TextView) findViewById(R.id.wireless_5_2_ssid_tv);
        guestButtonTv = (TextView) findViewById(R.id.wireless_guest_button_tv);
        guestPasswordEditIv = (ImageView) findViewById(R.id.wireless_guest_password_edit_iv);
        guestVisibleCb = (CheckBox) findViewById(R.id.wireless_guest_visible_cb);
        guestSsid2G4Layout = (FrameLayout) findViewById(R.id.wireless_2_4_ssid_fl);
        guestSsid5G1Layout = (FrameLayout) findViewById(R.id.wireless_5_1_ssid_fl);
        guestSsid5G2Layout = (FrameLayout) findViewById(R.id.wireless_5_2_ssid_fl);
        smartConnectSwitch = (TPSwitchCompat) findViewById(R.id.wireless_smart_connect_switch);
        title2G4Tv = (TextView) findViewById(R.id.wireless_2_4_title_tv);
        guestDetailLayout = (LinearLayout) findViewById(R.id.wireless_guest_detail_ll);
        // Each band has both a share row and a share icon. onClick maps both to the same SSID
        // view.
        findViewById(R.id.wireless_info_main_2_4_share).setOnClickListener(this);
        findViewById(R.id.wireless_info_main_5_1_share).setOnClickListener(this);
        findViewById(R.id.wireless_info_main_5_2_share).setOnClickListener(this);
        findViewById(R.id.wireless_info_main_2_4_share_iv).setOnClickListener(this);
        findViewById(R.id.wireless_info_main_5_1_share_iv).setOnClickListener(this);
        findViewById(R.id.wireless_info_main_5_2_share_iv).setOnClickListener(this);
        findViewById(R.id.wireless_info_guest_share_iv).setOnClickListener(this);
        findViewById(R.id.wireless_info_guest_share_tv).setOnClickListener(this);
        TextView buttonTv = guestButtonTv;
        Intrinsics.checkNotNull(buttonTv);
        buttonTv.setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.wireless_guest_network_item_ll)).setOnClickListener(this);
        LinearLayout item2G4Layout = this.item2G4Layout;
        Intrinsics.checkNotNull(item2G4Layout);
        item2G4Layout.setOnClickListener(this);
        LinearLayout item5G1Layout = this.item5G1Layout;
        Intrinsics.checkNotNull(item5G1Layout);
        item5G1Layout.setOnClickListener(this);
        LinearLayout item5G2Layout = this.item5G2Layout;
        Intrinsics.checkNotNull(item5G2Layout);
        item5G2Layout.setOnClickListener(this);
        TPSwitchCompat switchCompat = smartConnectSwitch;
        Intrinsics.checkNotNull(switchCompat);
        // Only changes reported with fromUser true open the confirmation dialog, so calls to
        // setChecked from updateMainViews and from the dialog's cancel button are not meant to
        // prompt again.
        switchCompat.setOnSwitchCheckedChangeListener(new TPSwitchCompat.OnSwitchCheckedChangeListener() {
            @Override
            public final void onSwitchCheckedChanged(CompoundButton button, boolean checked, boolean fromUser) {
                Intrinsics.checkNotNullParameter(button, "<anonymous parameter 0>");
                if (fromUser) {
                    showSmartConnectDialog(checked);
                }
            }
        });
    }

    /**
     * Shows a non-cancelable password entry dialog whose OK button starts off disabled. type picks
     * the branch: hostPasswordType checks the new password against hostBean's SSID and then asks
     * to confirm a host change, while guestPasswordType writes the password into all three guest
     * beans and asks to confirm a guest change. band reaches the view model only through the host
     * branch.
     */
    private final void showPasswordDialog(MeshWirelessRepository.BandType band, WirelessHostBean hostBean, int type) {
        // Cleared first so that a password left over from an earlier dialog cannot be submitted
        // when OK is pressed.
        inputPassword = "";
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setCustomLayoutRes(R.layout.common_tpmaterial_dialog_edit_v2_kitkat);
        builder.setCancelable(false);
        builder.setPositiveButtonRes(R.string.common_ok, new TpMaterialDialog.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                if (type == hostPasswordType) {
                    WirelessDetailSettingViewModel viewModel = mDetailViewModel;
                    Intrinsics.checkNotNull(viewModel);
                    // If validation fails, control falls to the guest check, which cannot match
                    // for a host type, so the handler ends without a confirmation dialog.
                    if (viewModel.validateWirelessConfig(hostBean.getSsid(), inputPassword, false, true)) {
                        showHostParamsChangeDialog(band, hostBean);
                        return;
                    }
                }
                // Every present guest band gets the same password and the mode "wpa2+wpa". A band
                // whose guest bean is null is skipped.
                if (type == guestPasswordType) {
                    WirelessGuestBean guest = guest2G4;
                    if (guest != null) {
                        guest.setPassword(inputPassword);
                    }
                    WirelessGuestBean guest1 = guest2G4;
                    if (guest1 != null) {
                        guest1.setEncryptionMode("wpa2+wpa");
                    }
                    WirelessGuestBean guest2 = guest5G1;
                    if (guest2 != null) {
                        guest2.setPassword(inputPassword);
                    }
                    WirelessGuestBean guest3 = guest5G1;
                    if (guest3 != null) {
                        guest3.setEncryptionMode("wpa2+wpa");
                    }
                    WirelessGuestBean guest4 = guest5G2;
                    if (guest4 != null) {
                        guest4.setPassword(inputPassword);
                    }
                    WirelessGuestBean guest5 = guest5G2;
                    if (guest5 != null) {
                        guest5.setEncryptionMode("wpa2+wpa");
                    }
                    // The changed guest beans are put back onto the bands of wirelessInfo itself.
                    // checkNotNull throws if no wireless info has arrived yet. The beans stay
                    // changed in memory even if the user then cancels the confirmation.
                    WirelessInfoBean info = wirelessInfo;
                    Intrinsics.checkNotNull(info);
                    WirelessBandBean bandOn2G4 = info.getBandOn2G4();
                    if (bandOn2G4 != null) {
                        bandOn2G4.setGuest(guest2G4);
                    }
                    WirelessInfoBean info1 = wirelessInfo;
                    Intrinsics.checkNotNull(info1);
                    WirelessBandBean bandOn5G = info1.getBandOn5G();
                    if (bandOn5G != null) {
                        bandOn5G.setGuest(guest5G1);
                    }
                    WirelessInfoBean info2 = wirelessInfo;
                    Intrinsics.checkNotNull(info2);
                    WirelessBandBean bandOn5G2 = info2.getBandOn5G2();
                    if (bandOn5G2 != null) {
                        bandOn5G2.setGuest(guest5G2);
                    }
                    WirelessDetailSettingViewModel viewModel = mDetailViewModel;
                    Intrinsics.checkNotNull(viewModel);
                    // The confirmation opens only when the view model accepts the guest bands of
                    // the changed info.
                    if (viewModel.validateGuestBands(wirelessInfo)) {
                        showGuestParamsChangeDialog();
                    }
                }
            }
        });
        builder.setNegativeButtonRes(R.string.common_cancel, new TpMaterialDialog.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Hides the soft keyboard opened in onViewAttached and drops the dialog reference.
                DisplayUtils.hideKeyboard(MerWirelessSettingActivity.this);
                passwordDialog = null;
            }
        });
        builder.setCustomViewListener(new TpMaterialDialog.OnViewAttachedListener() {
            @Override
            public void onViewAttached(TpMaterialDialog dialog, View container) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                Intrinsics.checkNotNullParameter(container, "container");
                ((TextView) container.findViewById(R.id.password_title))
                        .setText(R.string.wireless_network_edit_password_title);
                // The password field is cast to TPMaterialEditText but used only through the
                // EditText API. It takes focus and opens the keyboard as soon as the layout is
                // attached.
                View view = container.findViewById(R.id.password_et);
                Intrinsics.checkNotNullExpressionValue(view, "container.findViewById(R.id.password_et)");
                EditText text = (TPMaterialEditText) view;
                text.setHint(R.string.wireless_mer_enter_password);
                text.setFocusable(true);
                text.requestFocus();
                DisplayUtils.showKeyboard(MerWirelessSettingActivity.this, dialog);
                text.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        Intrinsics.checkNotNullParameter(editable, "s");
                        inputPassword = editable.toString();
                        // Any edit enables OK, even clearing the field to empty. Length and
                        // content checks happen only in the validators called from OK.
                        dialog.setButtonEnabled(TpMaterialDialog.ButtonType.BUTTON_POSITIVE, true);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                        Intrinsics.checkNotNullParameter(sequence, "s");
                    }

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                        Intrinsics.checkNotNullParameter(sequence, "s");
                    }
                });
            }
        });
        builder.setCanceledOnTouchOutside(false);
        TpMaterialDialog dialog = builder.create();
        this.passwordDialog = dialog;
        Intrinsics.checkNotNull(dialog);
        // OK is disabled before show, so the user must type at least once before submitting.
        dialog.setButtonEnabled(TpMaterialDialog.ButtonType.BUTTON_POSITIVE, false);
        TpMaterialDialog passwordDialog = this.passwordDialog;
        Intrinsics.checkNotNull(passwordDialog);
        passwordDialog.show();
    }

    /**
     * Builds the guest share text from the guest SSID rows that are visible and not empty, with a
     * newline after the 2.4 GHz and first 5 GHz entries, then sends it with the user name and
     * guestPassword through the share helper. For example, 2.4 GHz "Guest" and first 5 GHz
     * "Guest5" visible with the second 5 GHz row hidden gives "Guest\nGuest5\n".
     */
    private final void shareGuestNetwork(String userName) {
        StringBuilder builder = new StringBuilder();
        TextView ssidTv = tvGuestSsid2_4;
        Intrinsics.checkNotNull(ssidTv);
        CharSequence text = ssidTv.getText();
        Intrinsics.checkNotNullExpressionValue(text, "tvGuestSsid2_4!!.text");
        if (text.length() > 0) {
            View ssidLayout = guestSsid2G4Layout;
            Intrinsics.checkNotNull(ssidLayout);
            // A row hidden by updateGuestViews (GONE) is left out even if its text view still
            // holds an old SSID.
            if (ssidLayout.getVisibility() == View.VISIBLE) {
                builder.append(ssidTv.getText());
                builder.append("\n");
            }
        }
        TextView ssid5G1 = tvGuestSsid5_1;
        Intrinsics.checkNotNull(ssid5G1);
        CharSequence text1 = ssid5G1.getText();
        Intrinsics.checkNotNullExpressionValue(text1, "tvGuestSsid5_1!!.text");
        if (text1.length() > 0) {
            View ssidLayout = guestSsid5G1Layout;
            Intrinsics.checkNotNull(ssidLayout);
            if (ssidLayout.getVisibility() == View.VISIBLE) {
                builder.append(ssid5G1.getText());
                builder.append("\n");
            }
        }
        TextView ssid5G2 = tvGuestSsid5_2;
        Intrinsics.checkNotNull(ssid5G2);
        CharSequence text2 = ssid5G2.getText();
        Intrinsics.checkNotNullExpressionValue(text2, "tvGuestSsid5_2!!.text");
        if (text2.length() > 0) {
            View ssidLayout = guestSsid5G2Layout;
            Intrinsics.checkNotNull(ssidLayout);
            if (ssidLayout.getVisibility() == View.VISIBLE) {
                builder.append(ssid5G2.getText());
            }
        }
        String content;
        // A null or empty guestPassword picks the no-password template, which takes two arguments
        // instead of three.
        if (TextUtils.isEmpty(guestPassword)) {
            String string = getString(R.string.wireless_share_content_no_password);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.wirel\u2026hare_content_no_password)");
            // The StringBuilder is passed as an argument, so String.format inserts its toString
            // text.
            content = String.format(string, userName, builder);
        } else {
            String string = getString(R.string.wireless_share_content);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.wireless_share_content)");
            content = String.format(string, userName, builder, guestPassword);
        }
        Intrinsics.checkNotNullExpressionValue(content, "java.lang.String.format(format, *args)");
        DisplayUtils.shareText(this, getString(R.string.wireless_share_guest_network), content);
    }

    /**
     * Confirms a guest password change and, on OK, applies wirelessInfo as the guest password
     * dialog already changed it. Cancel only closes the dialog.
     */
    private final void showGuestParamsChangeDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        String string = getString(R.string.wireless_mer_params_change_tips);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.wirel\u2026s_mer_params_change_tips)");
        builder.setMessage(string);
        builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
        builder.setNegativeTextRes(R.string.common_cancel);
        builder.setPositiveButtonRes(R.string.common_ok, new TpMaterialDialog.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                WirelessDetailSettingViewModel viewModel = mDetailViewModel;
                Intrinsics.checkNotNull(viewModel);
                viewModel.applyWirelessInfo(wirelessInfo);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Confirms switching the guest network. On OK it turns it off or on depending on the button
     * label, updates the guest config of the BeanCopier.copy result, attaches the guest bean
     * fields to that result's bands and applies it through the detail view model.
     */
    private final void showGuestSwitchDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        String string = getString(R.string.wireless_mer_params_change_tips);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.wirel\u2026s_mer_params_change_tips)");
        builder.setMessage(string);
        builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
        builder.setNegativeTextRes(R.string.common_cancel);
        builder.setPositiveButtonRes(R.string.common_ok, new TpMaterialDialog.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                WirelessInfoBean info = BeanCopier.copy(wirelessInfo);
                TextView buttonTv = guestButtonTv;
                Intrinsics.checkNotNull(buttonTv);
                WirelessGuestConfigBean guestConfig;
                // The direction comes from the label set by updateGuestViews. If the label shows
                // "turn off", every guest bean is disabled. Any other label counts as "turn on".
                if (Intrinsics.areEqual(buttonTv.getText(),
                        MerWirelessSettingActivity.this.getString(R.string.wireless_guest_turn_off))) {
                    // These are the cached guest bean fields, so the change is visible in the
                    // activity's own state before the request is sent.
                    WirelessGuestBean guest = guest2G4;
                    if (guest != null) {
                        guest.setEnable(false);
                    }
                    WirelessGuestBean guest1 = guest5G1;
                    if (guest1 != null) {
                        guest1.setEnable(false);
                    }
                    WirelessGuestBean guest2 = guest5G2;
                    if (guest2 != null) {
                        guest2.setEnable(false);
                    }
                    if (info != null) {
                        guestConfig = info.getGuestConfig();
                        if (guestConfig != null) {
                            guestConfig.setEnable(Boolean.FALSE);
                        }
                    }
                } else {
                    // When turning on, each band's guest is enabled only if that band's main host
                    // exists and is enabled. Guests of disabled bands keep their current flag.
                    WirelessInfoBean info1 = wirelessInfo;
                    if (info1 != null) {
                        WirelessBandBean bandOn2G4 = info1.getBandOn2G4();
                        if (bandOn2G4 != null) {
                            WirelessHostBean host = bandOn2G4.getHost();
                            if (host != null && host.isEnable()) {
                                WirelessGuestBean guest = guest2G4;
                                if (guest != null) {
                                    guest.setEnable(true);
                                }
                            }
                        }
                    }
                    WirelessInfoBean info2 = wirelessInfo;
                    // Both branches test the same first 5 GHz host, so the block reaches
                    // setEnable(true) only when that host exists and is enabled. Every other case
                    // breaks out of the block.
                    enable5G1: {
                        WirelessBandBean bandOn5G;
                        WirelessHostBean host;
                        if (info2 == null || (bandOn5G = info2.getBandOn5G()) == null
                                || (host = bandOn5G.getHost()) == null || !host.isEnable()) {
                            WirelessInfoBean info3 = wirelessInfo;
                            if (info3 == null) {
                                break enable5G1;
                            }
                            WirelessBandBean bandOn5G1 = info3.getBandOn5G();
                            if (bandOn5G1 == null) {
                                break enable5G1;
                            }
                            WirelessHostBean host1 = bandOn5G1.getHost();
                            if (host1 == null || !host1.isEnable()) {
                                break enable5G1;
                            }
                        }
                        WirelessGuestBean guest = guest5G1;
                        if (guest != null) {
                            guest.setEnable(true);
                        }
                    }
                    WirelessInfoBean info4 = wirelessInfo;
                    if (info4 != null) {
                        WirelessBandBean bandOn5G2 = info4.getBandOn5G2();
                        if (bandOn5G2 != null) {
                            WirelessHostBean host = bandOn5G2.getHost();
                            if (host != null && host.isEnable()) {
                                WirelessGuestBean guest = guest5G2;
                                if (guest != null) {
                                    guest.setEnable(true);
                                }
                            }
                        }
                    }
                    if (info != null) {
                        guestConfig = info.getGuestConfig();
                        if (guestConfig != null) {
                            guestConfig.setEnable(Boolean.TRUE);
                        }
                    }
                }
                // Each attach step is skipped when info is null or the band is absent.
                if (info != null) {
                    WirelessBandBean bandOn2G4 = info.getBandOn2G4();
                    if (bandOn2G4 != null) {
                        bandOn2G4.setGuest(guest2G4);
                    }
                }
                if (info != null) {
                    WirelessBandBean bandOn5G = info.getBandOn5G();
                    if (bandOn5G != null) {
                        bandOn5G.setGuest(guest5G1);
                    }
                }
                if (info != null) {
                    // Both getBandOn5G and getBandOn5G1 receive the same guest5G1 bean.
                    WirelessBandBean bandOn5G1 = info.getBandOn5G1();
                    if (bandOn5G1 != null) {
                        bandOn5G1.setGuest(guest5G1);
                    }
                }
                if (info != null) {
                    WirelessBandBean bandOn5G2 = info.getBandOn5G2();
                    if (bandOn5G2 != null) {
                        bandOn5G2.setGuest(guest5G2);
                    }
                }
                WirelessDetailSettingViewModel viewModel = mDetailViewModel;
                Intrinsics.checkNotNull(viewModel);
                // The changed info is sent even if the copy returned null.
                viewModel.applyWirelessInfo(info);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Builds the main-network share text for the band whose SSID view onClick stored in
     * shareSsidTv. The password is found by matching the displayed SSID text in getHostPassword,
     * and an empty password selects the two-argument no-password template.
     */
    private final void shareMainNetwork(String userName) {
        TextView ssidTv = shareSsidTv;
        Intrinsics.checkNotNull(ssidTv);
        String password = getHostPassword(ssidTv.getText().toString());
        String content;
        if (TextUtils.isEmpty(password)) {
            String string = getString(R.string.wireless_share_content_no_password);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.wirel\u2026hare_content_no_password)");
            Object[] args = new Object[2];
            args[0] = userName;
            args[1] = ssidTv.getText();
            content = String.format(string, args);
        } else {
            String string = getString(R.string.wireless_share_content);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.wireless_share_content)");
            Object[] args = new Object[3];
            args[0] = userName;
            args[1] = ssidTv.getText();
            args[2] = password;
            content = String.format(string, args);
        }
        Intrinsics.checkNotNullExpressionValue(content, "java.lang.String.format(format, *args)");
        DisplayUtils.shareText(this, getString(R.string.wireless_share_main_network), content);
    }

    /**
     * On OK, passes the band, true, the host's SSID, the typed password, the host's hide-SSID
     * flag, false and "wpa2" to saveGuestSettings on the detail view model. The result arrives
     * through the errorCode LiveData that handleSetResult handles.
     */
    private final void showHostParamsChangeDialog(MeshWirelessRepository.BandType band, WirelessHostBean hostBean) {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        String string = getString(R.string.wireless_mer_params_change_tips);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.wirel\u2026s_mer_params_change_tips)");
        builder.setMessage(string);
        builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
        builder.setNegativeTextRes(R.string.common_cancel);
        builder.setPositiveButtonRes(R.string.common_ok, new TpMaterialDialog.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                WirelessDetailSettingViewModel viewModel = mDetailViewModel;
                Intrinsics.checkNotNull(viewModel);
                viewModel.saveGuestSettings(band, true, hostBean.getSsid(), inputPassword,
                        hostBean.isEnableHideSSID(), false, "wpa2");
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * On OK, asks the main view model to switch the given band on. The outcome comes back through
     * the error LiveData to handleEnableBandResult.
     */
    private final void showEnableBandDialog(MeshWirelessRepository.BandType band) {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        String string = getString(R.string.wireless_mer_params_change_tips);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.wirel\u2026s_mer_params_change_tips)");
        builder.setMessage(string);
        builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
        builder.setNegativeTextRes(R.string.common_cancel);
        builder.setPositiveButtonRes(R.string.common_ok, new TpMaterialDialog.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                WirelessSettingViewModel viewModel = mViewModel;
                Intrinsics.checkNotNull(viewModel);
                viewModel.switchBand(band, true);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Turns detail view model result codes into feedback. Null gives the failure tip and -1 shows
     * progress. 0 only dismisses the popup. -2, -3, -4, -8, -9 and -5 each give a specific toast
     * after dismissing, and any other code gives the generic failure toast.
     */
    private final void handleSetResult(Integer result) {
        if (result == null) {
            UiHelper.dismissLoadingPopup();
            UiHelper.showTipDialogRes(this, R.string.wireless_failed_to_set_wireless);
        } else if (result.intValue() == -1) {
            UiHelper.showCloudProgress(this);
        } else if (result.intValue() == 0) {
            UiHelper.dismissLoadingPopup();
        } else {
            UiHelper.dismissLoadingPopup();
            int messageRes;
            if (result.intValue() == -2) {
                messageRes = R.string.wireless_ssid_empty_notice;
            } else if (result.intValue() == -3) {
                messageRes = R.string.quicksetup_network_input_name_too_long;
            } else if (result.intValue() == -4) {
                messageRes = R.string.wireless_psw_length_too_short;
            } else if (result.intValue() == -8) {
                messageRes = R.string.account_signup_pwd_too_long;
            } else if (result.intValue() == -9) {
                messageRes = R.string.wireless_network_name_cannot_start_with_space;
            } else {
                // -5 is tested last, so every code not listed above returns early with the generic
                // failure toast.
                if (result.intValue() != -5) {
                    UiHelper.showToastRes(this, R.string.wireless_failed_to_set_wireless);
                    return;
                }
                messageRes = R.string.wireless_psw_invalid;
            }
            UiHelper.showToastRes(this, messageRes);
        }
    }

    /**
     * Confirms a smart-connect change the user made on the switch. Cancel sets the switch back to
     * its earlier state, and OK passes host2G4 and the new state to setHostEnabled.
     */
    private final void showSmartConnectDialog(boolean checked) {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        String string = getString(R.string.wireless_mer_params_change_tips);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.wirel\u2026s_mer_params_change_tips)");
        builder.setMessage(string);
        builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
        builder.setNegativeButtonRes(R.string.common_cancel, new TpMaterialDialog.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                TPSwitchCompat switchCompat = smartConnectSwitch;
                Intrinsics.checkNotNull(switchCompat);
                // checked is the state the user chose, so its negation is the state shown before
                // the tap.
                switchCompat.setChecked(!checked);
            }
        });
        builder.setPositiveButtonRes(R.string.common_ok, new TpMaterialDialog.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                WirelessSettingViewModel viewModel = mViewModel;
                Intrinsics.checkNotNull(viewModel);
                viewModel.setHostEnabled(host2G4, checked);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Connects the LiveData sources to their handlers: wireless info to rendering, account name to
     * main sharing, nickname to guest sharing, error to the enable-band result, success to the
     * loading popup, and the detail model's errorCode to handleSetResult. All are tied to this
     * activity's lifecycle.
     */
    private final void subscribeViewModel() {
        WirelessSettingViewModel viewModel = mViewModel;
        Intrinsics.checkNotNull(viewModel);
        viewModel.getWirelessInfo().observe(this, new Observer<WirelessInfoBean>() {
            @Override
            public final void onChanged(WirelessInfoBean info) {
                onWirelessInfoChanged(info);
            }
        });
        // The account name and the nickname are requested only by the share clicks, so each value
        // that arrives is treated as a request to share.
        viewModel.getAccountName().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String userName) {
                Intrinsics.checkNotNullExpressionValue(userName, "shareUserName");
                shareMainNetwork(userName);
            }
        });
        viewModel.getError().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer result) {
                handleEnableBandResult(result);
            }
        });
        viewModel.getNickName().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String userName) {
                Intrinsics.checkNotNullExpressionValue(userName, "shareUserName");
                shareGuestNetwork(userName);
            }
        });
        viewModel.getSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean loading) {
                handleLoading(loading);
            }
        });
        WirelessDetailSettingViewModel detailViewModel = mDetailViewModel;
        Intrinsics.checkNotNull(detailViewModel);
        detailViewModel.getErrorCode().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer result) {
                handleSetResult(result);
            }
        });
    }

    /**
     * Draws the guest card from info and caches the three guest beans. A row is shown with its
     * SSID only when that band's guest is enabled, guestPassword ends up from the last enabled
     * band, and allGuestDisabled becomes true only when every present band's guest is disabled.
     * The overall guest config flag, not the per-band flags, decides the button label and whether
     * the details are visible.
     */
    private final void updateGuestViews(WirelessInfoBean info) {
        if (info == null) {
            return;
        }
        WirelessGuestConfigBean guestConfig = info.getGuestConfig();
        String password = null;
        Boolean enable;
        if (guestConfig != null) {
            enable = guestConfig.getEnable();
        } else {
            enable = null;
        }
        this.guestEnable = enable;
        // Without a guest config the method returns early, so the card keeps whatever state it had
        // before.
        if (enable == null) {
            return;
        }
        FrameLayout guestCard = guestNetworkCard;
        Intrinsics.checkNotNull(guestCard);
        guestCard.setVisibility(View.VISIBLE);
        TextView buttonTv = guestButtonTv;
        Intrinsics.checkNotNull(buttonTv);
        // The label is set here first and then set again at the end from guestEnable, so the final
        // text always follows the config flag.
        buttonTv.setText(getString(R.string.wireless_guest_turn_off));
        WirelessBandBean bandOn2G4 = info.getBandOn2G4();
        WirelessBandBean bandOn5G = info.getBandOn5G();
        WirelessBandBean bandOn5G2 = info.getBandOn5G2();
        // The 2.4 GHz band resets allGuestDisabled from scratch on each call. Its guest is assumed
        // non-null, and checkNotNullExpressionValue throws if it is missing.
        if (bandOn2G4 != null) {
            WirelessGuestBean guest = bandOn2G4.getGuest();
            Intrinsics.checkNotNullExpressionValue(guest, "band2G4.guest");
            if (guest.isEnable()) {
                this.allGuestDisabled = Boolean.FALSE;
                FrameLayout ssidLayout = guestSsid2G4Layout;
                Intrinsics.checkNotNull(ssidLayout);
                ssidLayout.setVisibility(View.VISIBLE);
                TextView ssidTv = tvGuestSsid2_4;
                Intrinsics.checkNotNull(ssidTv);
                WirelessGuestBean guest1 = bandOn2G4.getGuest();
                Intrinsics.checkNotNullExpressionValue(guest1, "band2G4.guest");
                ssidTv.setText(guest1.getSsid());
                WirelessGuestBean guest2 = bandOn2G4.getGuest();
                Intrinsics.checkNotNullExpressionValue(guest2, "band2G4.guest");
                String ssidPassword;
                if (Intrinsics.areEqual(guest2.getEncryptionMode(), "none")) {
                    ssidPassword = null;
                } else {
                    WirelessGuestBean guest3 = bandOn2G4.getGuest();
                    Intrinsics.checkNotNullExpressionValue(guest3, "band2G4.guest");
                    ssidPassword = guest3.getPassword();
                }
                // A later enabled band overwrites this value, so for example enabled 2.4 GHz and
                // first 5 GHz guests with different passwords leave the 5 GHz one here.
                guestPassword = ssidPassword;
            } else {
                this.allGuestDisabled = Boolean.TRUE;
                FrameLayout ssidLayout = guestSsid2G4Layout;
                Intrinsics.checkNotNull(ssidLayout);
                ssidLayout.setVisibility(View.GONE);
            }
            guest2G4 = bandOn2G4.getGuest();
        }
        boolean allDisabled5G2 = true;
        if (bandOn5G != null) {
            WirelessGuestBean guest = bandOn5G.getGuest();
            Intrinsics.checkNotNullExpressionValue(guest, "band5G1.guest");
            if (guest.isEnable()) {
                FrameLayout ssidLayout = guestSsid5G1Layout;
                Intrinsics.checkNotNull(ssidLayout);
                ssidLayout.setVisibility(View.VISIBLE);
                TextView ssidTv = tvGuestSsid5_1;
                Intrinsics.checkNotNull(ssidTv);
                WirelessGuestBean guest1 = bandOn5G.getGuest();
                Intrinsics.checkNotNullExpressionValue(guest1, "band5G1.guest");
                ssidTv.setText(guest1.getSsid());
                WirelessGuestBean guest2 = bandOn5G.getGuest();
                Intrinsics.checkNotNullExpressionValue(guest2, "band5G1.guest");
                String ssidPassword;
                if (Intrinsics.areEqual(guest2.getEncryptionMode(), "none")) {
                    ssidPassword = null;
                } else {
                    WirelessGuestBean guest3 = bandOn5G.getGuest();
                    Intrinsics.checkNotNullExpressionValue(guest3, "band5G1.guest");
                    ssidPassword = guest3.getPassword();
                }
                guestPassword = ssidPassword;
            } else {
                FrameLayout ssidLayout = guestSsid5G1Layout;
                Intrinsics.checkNotNull(ssidLayout);
                ssidLayout.setVisibility(View.GONE);
            }
            WirelessGuestBean guest1 = bandOn5G.getGuest();
            Intrinsics.checkNotNullExpressionValue(guest1, "band5G1.guest");
            boolean allDisabled5G1;
            // Keeps the running result: disabled here and disabled so far gives true. Enabled
            // here, or any earlier band enabled, gives false.
            if (!guest1.isEnable()) {
                Boolean allGuestDisabled = this.allGuestDisabled;
                // This needs allGuestDisabled to have been set by the 2.4 GHz step or by an
                // earlier call. Otherwise checkNotNull throws when this band's guest is disabled.
                Intrinsics.checkNotNull(allGuestDisabled);
                if (allGuestDisabled) {
                    allDisabled5G1 = true;
                } else {
                    allDisabled5G1 = false;
                }
            } else {
                allDisabled5G1 = false;
            }
            this.allGuestDisabled = allDisabled5G1;
            guest5G1 = bandOn5G.getGuest();
        }
        if (bandOn5G2 != null) {
            WirelessGuestBean guest = bandOn5G2.getGuest();
            Intrinsics.checkNotNullExpressionValue(guest, "band5G2.guest");
            if (guest.isEnable()) {
                FrameLayout ssidLayout = guestSsid5G2Layout;
                Intrinsics.checkNotNull(ssidLayout);
                ssidLayout.setVisibility(View.VISIBLE);
                TextView ssidTv = tvGuestSsid5_2;
                Intrinsics.checkNotNull(ssidTv);
                WirelessGuestBean guest1 = bandOn5G2.getGuest();
                Intrinsics.checkNotNullExpressionValue(guest1, "band5G2.guest");
                ssidTv.setText(guest1.getSsid());
                WirelessGuestBean guest2 = bandOn5G2.getGuest();
                Intrinsics.checkNotNullExpressionValue(guest2, "band5G2.guest");
                if (!Intrinsics.areEqual(guest2.getEncryptionMode(), "none")) {
                    WirelessGuestBean guest3 = bandOn5G2.getGuest();
                    Intrinsics.checkNotNullExpressionValue(guest3, "band5G2.guest");
                    password = guest3.getPassword();
                }
                guestPassword = password;
            } else {
                FrameLayout ssidLayout = guestSsid5G2Layout;
                Intrinsics.checkNotNull(ssidLayout);
                ssidLayout.setVisibility(View.GONE);
            }
            guest5G2 = bandOn5G2.getGuest();
            WirelessGuestBean guest1 = bandOn5G2.getGuest();
            Intrinsics.checkNotNullExpressionValue(guest1, "band5G2.guest");
            // Starts from true and becomes false when this guest is enabled or an earlier band
            // already had one enabled.
            if (!guest1.isEnable()) {
                Boolean allGuestDisabled = this.allGuestDisabled;
                Intrinsics.checkNotNull(allGuestDisabled);
                if (!allGuestDisabled) {
                    allDisabled5G2 = false;
                }
            } else {
                allDisabled5G2 = false;
            }
            this.allGuestDisabled = allDisabled5G2;
        }
        Boolean guestEnable = this.guestEnable;
        Intrinsics.checkNotNull(guestEnable);
        // When enabled, the detail section is shown and showPassword draws guestPassword with the
        // guest edit icon and visibility box. When disabled, the details are hidden and the label
        // offers "turn on".
        if (guestEnable) {
            buttonTv.setText(getString(R.string.wireless_guest_turn_off));
            LinearLayout detailLayout = guestDetailLayout;
            Intrinsics.checkNotNull(detailLayout);
            detailLayout.setVisibility(View.VISIBLE);
            String currentPassword = guestPassword;
            ImageView editView = guestPasswordEditIv;
            Intrinsics.checkNotNull(editView);
            CheckBox visibleBox = guestVisibleCb;
            Intrinsics.checkNotNull(visibleBox);
            TextView passwordTv = guestPasswordTv;
            Intrinsics.checkNotNull(passwordTv);
            showPassword(currentPassword, editView, visibleBox, passwordTv);
            return;
        }
        buttonTv.setText(getString(R.string.wireless_guest_turn_on));
        LinearLayout detailLayout = guestDetailLayout;
        Intrinsics.checkNotNull(detailLayout);
        detailLayout.setVisibility(View.GONE);
    }

    /**
     * Switches one band's card to its detail state by hiding the enable button and showing the
     * details, then fills in the SSID and password display from hostBean. band must be one of the
     * three band keys.
     */
    private final void updateHostViews(WirelessHostBean hostBean, int band) {
        TextView ssidTv;
        TextView passwordTv;
        CheckBox visibleBox;
        ImageView editView;
        FrameLayout buttonLayout;
        LinearLayout detailLayout;
        if (band == band2G4Index) {
            ssidTv = this.ssid2G4Tv;
            passwordTv = this.password2G4Tv;
            visibleBox = passwordVisible2G4Cb;
            editView = passwordEdit2G4Iv;
            buttonLayout = this.button2G4Layout;
            detailLayout = this.detail2G4Layout;
        } else if (band == band5G1Index) {
            ssidTv = ssid5G1Tv;
            passwordTv = password5G1Tv;
            visibleBox = passwordVisible5G1Cb;
            editView = passwordEdit5G1Iv;
            buttonLayout = button5G1Layout;
            detailLayout = detail5G1Layout;
        } else if (band == band5G2Index) {
            ssidTv = ssid5G2Tv;
            passwordTv = password5G2Tv;
            visibleBox = passwordVisible5G2Cb;
            editView = passwordEdit5G2Iv;
            buttonLayout = button5G2Layout;
            detailLayout = detail5G2Layout;
        } else {
            ssidTv = null;
            passwordTv = null;
            visibleBox = null;
            editView = null;
            buttonLayout = null;
            detailLayout = null;
        }
        // For an unknown band key every view stays null, and checkNotNull throws here.
        Intrinsics.checkNotNull(buttonLayout);
        buttonLayout.setVisibility(View.GONE);
        Intrinsics.checkNotNull(detailLayout);
        detailLayout.setVisibility(View.VISIBLE);
        if (hostBean != null) {
            // Open networks ("none") store null, which makes showPassword show the edit icon and
            // the "none" text instead of a mask.
            hostPassword = !Intrinsics.areEqual(hostBean.getEncryptionMode(), "none") ? hostBean.getPassword() : null;
            Intrinsics.checkNotNull(ssidTv);
            ssidTv.setText(hostBean.getSsid());
            String password = hostPassword;
            Intrinsics.checkNotNull(editView);
            Intrinsics.checkNotNull(visibleBox);
            Intrinsics.checkNotNull(passwordTv);
            showPassword(password, editView, visibleBox, passwordTv);
        } else {
            hostPassword = null;
            Intrinsics.checkNotNull(visibleBox);
            visibleBox.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the three band cards and the smart-connect card from info. When smart connect is on,
     * only the 2.4 GHz card is shown, titled as the main network. Otherwise each present band
     * shows either an enable button when its host is off or its details when on, and absent bands
     * are hidden. It also refreshes the host bean cache.
     */
    private final void updateMainViews(WirelessInfoBean info) {
        WirelessBandBean bandOn2G4 = info.getBandOn2G4();
        WirelessBandBean bandOn5G = info.getBandOn5G();
        WirelessBandBean bandOn5G2 = info.getBandOn5G2();
        // A null smart-connect flag leaves the smart-connect card, the switch and the 2.4 GHz
        // title unchanged and goes straight to the per-band layout.
        if (info.getSmartConnect() != null) {
            Boolean enabled = info.getSmartConnect();
            Intrinsics.checkNotNullExpressionValue(enabled, "infoBean.smartConnect");
            smartConnect = enabled;
            FrameLayout smartConnectCard = this.smartConnectCard;
            Intrinsics.checkNotNull(smartConnectCard);
            smartConnectCard.setVisibility(View.VISIBLE);
            TPSwitchCompat switchCompat = smartConnectSwitch;
            Intrinsics.checkNotNull(switchCompat);
            switchCompat.setChecked(smartConnect);
            // In smart-connect mode, the 2.4 GHz details are drawn even if its host is disabled,
            // and host5G1 and host5G2 are not refreshed because the method returns before reaching
            // them.
            if (smartConnect) {
                FrameLayout card2G4 = this.card2G4;
                Intrinsics.checkNotNull(card2G4);
                card2G4.setVisibility(View.VISIBLE);
                // Smart-connect mode requires a 2.4 GHz band, and this check throws when it is
                // missing.
                Intrinsics.checkNotNullExpressionValue(bandOn2G4, "band2G4");
                updateHostViews(bandOn2G4.getHost(), band2G4Index);
                TextView title2G4Tv = this.title2G4Tv;
                Intrinsics.checkNotNull(title2G4Tv);
                title2G4Tv.setText(getString(R.string.wireless_main_network));
                host2G4 = bandOn2G4.getHost();
                View card5G1 = this.card5G1;
                Intrinsics.checkNotNull(card5G1);
                card5G1.setVisibility(View.GONE);
                View card5G2 = this.card5G2;
                Intrinsics.checkNotNull(card5G2);
                card5G2.setVisibility(View.GONE);
                return;
            }
            TextView title2G4Tv = this.title2G4Tv;
            Intrinsics.checkNotNull(title2G4Tv);
            // When smart connect is off, the 2.4 GHz card gets its plain band title back.
            title2G4Tv.setText(getString(R.string.wireless_band_2_4_wifi));
        }
        FrameLayout card2G4 = this.card2G4;
        Intrinsics.checkNotNull(card2G4);
        if (bandOn2G4 != null) {
            card2G4.setVisibility(View.VISIBLE);
            WirelessHostBean host = bandOn2G4.getHost();
            // Each present band is assumed to carry a host bean, and the check throws if it is
            // null.
            Intrinsics.checkNotNullExpressionValue(host, "band2G4.host");
            if (!host.isEnable()) {
                LinearLayout detail2G4Layout = this.detail2G4Layout;
                Intrinsics.checkNotNull(detail2G4Layout);
                detail2G4Layout.setVisibility(View.GONE);
                FrameLayout button2G4Layout = this.button2G4Layout;
                Intrinsics.checkNotNull(button2G4Layout);
                button2G4Layout.setVisibility(View.VISIBLE);
                FrameLayout button2G4Layout1 = this.button2G4Layout;
                Intrinsics.checkNotNull(button2G4Layout1);
                // The enable button gets its click listener only here, when it is shown for a
                // disabled host.
                button2G4Layout1.setOnClickListener(this);
            } else {
                updateHostViews(bandOn2G4.getHost(), band2G4Index);
            }
            host2G4 = bandOn2G4.getHost();
        } else {
            card2G4.setVisibility(View.GONE);
        }
        FrameLayout card5G1 = this.card5G1;
        Intrinsics.checkNotNull(card5G1);
        if (bandOn5G != null) {
            card5G1.setVisibility(View.VISIBLE);
            WirelessHostBean host = bandOn5G.getHost();
            Intrinsics.checkNotNullExpressionValue(host, "band5G1.host");
            if (!host.isEnable()) {
                LinearLayout detail5G1Layout = this.detail5G1Layout;
                Intrinsics.checkNotNull(detail5G1Layout);
                detail5G1Layout.setVisibility(View.GONE);
                FrameLayout button5G1Layout = this.button5G1Layout;
                Intrinsics.checkNotNull(button5G1Layout);
                button5G1Layout.setVisibility(View.VISIBLE);
                FrameLayout button5G1Layout1 = this.button5G1Layout;
                Intrinsics.checkNotNull(button5G1Layout1);
                button5G1Layout1.setOnClickListener(this);
            } else {
                updateHostViews(bandOn5G.getHost(), band5G1Index);
            }
            host5G1 = bandOn5G.getHost();
        } else {
            card5G1.setVisibility(View.GONE);
        }
        if (bandOn5G2 != null) {
            FrameLayout card5G2 = this.card5G2;
            Intrinsics.checkNotNull(card5G2);
            card5G2.setVisibility(View.VISIBLE);
            WirelessHostBean host = bandOn5G2.getHost();
            Intrinsics.checkNotNullExpressionValue(host, "band5G2.host");
            if (!host.isEnable()) {
                LinearLayout detail5G2Layout = this.detail5G2Layout;
                Intrinsics.checkNotNull(detail5G2Layout);
                detail5G2Layout.setVisibility(View.GONE);
                FrameLayout button5G2Layout = this.button5G2Layout;
                Intrinsics.checkNotNull(button5G2Layout);
                button5G2Layout.setVisibility(View.VISIBLE);
                FrameLayout button5G2Layout1 = this.button5G2Layout;
                Intrinsics.checkNotNull(button5G2Layout1);
                button5G2Layout1.setOnClickListener(this);
            } else {
                updateHostViews(bandOn5G2.getHost(), band5G2Index);
            }
            host5G2 = bandOn5G2.getHost();
        } else {
            FrameLayout card5G2 = this.card5G2;
            Intrinsics.checkNotNull(card5G2);
            card5G2.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores null updates, so the screen keeps showing the last good info. Otherwise it stores
     * the bean first, because the click handlers and dialogs read wirelessInfo, and then redraws
     * the main cards followed by the guest card.
     */
    private final void onWirelessInfoChanged(WirelessInfoBean info) {
        if (info == null) {
            return;
        }
        this.wirelessInfo = info;
        updateMainViews(info);
        updateGuestViews(info);
    }

    /**
     * Shows a password as a masked or revealed value behind a visibility box. A null or empty
     * password instead hides the box, shows the edit icon with this activity as its click
     * listener, and shows the "none" text.
     */
    private final void showPassword(String password, ImageView editView, CheckBox visibleBox, TextView passwordTv) {
        if (TextUtils.isEmpty(password)) {
            visibleBox.setVisibility(View.GONE);
            editView.setVisibility(View.VISIBLE);
            editView.setOnClickListener(this);
            passwordTv.setText(R.string.m6_iot_space_detail_display_none);
        } else {
            editView.setVisibility(View.GONE);
            visibleBox.setVisibility(View.VISIBLE);
            passwordTv.setTextColor(ContextCompat.getColor(this, R.color.common_tplink_dark_gray));
            // The box keeps its checked state between redraws, so a revealed password stays
            // revealed after new info arrives.
            if (visibleBox.isChecked()) {
                passwordTv.setText(password);
            } else {
                passwordTv.setText(passwordMask);
            }
            // Each call replaces the box's listener, so toggling always reveals the password from
            // the latest draw.
            visibleBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    passwordTv.setText(isChecked ? password : passwordMask);
                }
            });
        }
    }

    /**
     * Dispatches every registered click. Enable buttons record selectedBand and ask for
     * confirmation. Item rows open the detail screens, and edit icons open the password dialog.
     * The guest button asks to switch the guest network, and share clicks start the two-step
     * share.
     */
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        TextView ssidTv;
        MeshWirelessRepository.BandType band;
        WirelessHostBean hostBean;
        int detailBand;
        WirelessHostBean detailHostBean;
        MeshWirelessRepository.BandType enableBand;
        switch (v.getId()) {
            case R.id.wireless_2_4_button_fl:
                selectedBand = band2G4Index;
                enableBand = MeshWirelessRepository.BandType.BAND_2_4;
                showEnableBandDialog(enableBand);
                return;
            case R.id.wireless_2_4_item_ll:
                // The 2.4 GHz row sends band 3 while smart connect is on and 0 otherwise. The 5
                // GHz rows always send 1 and 2.
                detailBand = smartConnect ? 3 : 0;
                detailHostBean = this.host2G4;
                startDetailSetting(detailBand, detailHostBean);
                return;
            case R.id.wireless_2_4_password_edit:
                {
                    band = MeshWirelessRepository.BandType.BAND_2_4;
                    hostBean = this.host2G4;
                    // The edit icon is clickable only after updateMainViews has shown the band,
                    // and checkNotNull throws if the host bean was never cached.
                    Intrinsics.checkNotNull(hostBean);
                    int type = this.hostPasswordType;
                    showPasswordDialog(band, hostBean, type);
                    return;
                }
            case R.id.wireless_5_1_button_fl:
                selectedBand = band5G1Index;
                enableBand = MeshWirelessRepository.BandType.BAND_5_1;
                showEnableBandDialog(enableBand);
                return;
            case R.id.wireless_5_1_item_ll:
                detailBand = 1;
                detailHostBean = host5G1;
                startDetailSetting(detailBand, detailHostBean);
                return;
            case R.id.wireless_5_1_password_edit:
                {
                    band = MeshWirelessRepository.BandType.BAND_5_1;
                    hostBean = host5G1;
                    Intrinsics.checkNotNull(hostBean);
                    int type = this.hostPasswordType;
                    showPasswordDialog(band, hostBean, type);
                    return;
                }
            case R.id.wireless_5_2_button_fl:
                selectedBand = band5G2Index;
                enableBand = MeshWirelessRepository.BandType.BAND_5_2;
                showEnableBandDialog(enableBand);
                return;
            case R.id.wireless_5_2_item_ll:
                detailBand = 2;
                detailHostBean = host5G2;
                startDetailSetting(detailBand, detailHostBean);
                return;
            case R.id.wireless_5_2_password_edit:
                {
                    band = MeshWirelessRepository.BandType.BAND_5_2;
                    hostBean = host5G2;
                    Intrinsics.checkNotNull(hostBean);
                    int type = this.hostPasswordType;
                    showPasswordDialog(band, hostBean, type);
                    return;
                }
            case R.id.wireless_guest_button_tv:
                showGuestSwitchDialog();
                return;
            case R.id.wireless_guest_network_item_ll:
                startGuestNetworkDetail();
                return;
            case R.id.wireless_guest_password_edit_iv:
                {
                    // Guest password editing covers all bands and reuses host2G4 only to meet the
                    // dialog's parameter, so it still needs a cached 2.4 GHz host.
                    band = MeshWirelessRepository.BandType.BAND_ALL;
                    hostBean = this.host2G4;
                    Intrinsics.checkNotNull(hostBean);
                    int type = this.guestPasswordType;
                    showPasswordDialog(band, hostBean, type);
                    return;
                }
            case R.id.wireless_info_guest_share_iv:
            case R.id.wireless_info_guest_share_tv:
                {
                    WirelessSettingViewModel viewModel = mViewModel;
                    Intrinsics.checkNotNull(viewModel);
                    // The nickname that arrives triggers shareGuestNetwork through its observer.
                    viewModel.loadNickName();
                    return;
                }
            case R.id.wireless_info_main_2_4_share:
            case R.id.wireless_info_main_2_4_share_iv:
                ssidTv = this.ssid2G4Tv;
                break;
            case R.id.wireless_info_main_5_1_share:
            case R.id.wireless_info_main_5_1_share_iv:
                ssidTv = ssid5G1Tv;
                break;
            case R.id.wireless_info_main_5_2_share:
            case R.id.wireless_info_main_5_2_share_iv:
                ssidTv = ssid5G2Tv;
                break;
            default:
                return;
        }
        // The SSID view is stored before the account name is requested, because the account name
        // observer reads shareSsidTv to build the text.
        shareSsidTv = ssidTv;
        WirelessSettingViewModel viewModel = mViewModel;
        Intrinsics.checkNotNull(viewModel);
        viewModel.loadAccountName();
    }

    /**
     * Sets up the screen, obtains both view models through ViewModelFactory and sets the title. It
     * stops there when wireless is not supported. Otherwise it binds views, subscribes, and only
     * then requests a refresh, so the first info always finds bound views and active observers.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wireless_setting_router);
        mViewModel = new ViewModelProvider(this, new ViewModelFactory(this)).get(WirelessSettingViewModel.class);
        mDetailViewModel = new ViewModelProvider(this, new ViewModelFactory(this)).get(WirelessDetailSettingViewModel.class);
        setTitleRes(R.string.wireless_title);
        WirelessSettingViewModel viewModel = mViewModel;
        Intrinsics.checkNotNull(viewModel);
        // On the unsupported path no views are bound and nothing is observed, so none of the
        // handlers in this activity ever run.
        if (!viewModel.isWirelessSupported()) {
            return;
        }
        initViews();
        subscribeViewModel();
        viewModel.refreshWireless();
    }
}
