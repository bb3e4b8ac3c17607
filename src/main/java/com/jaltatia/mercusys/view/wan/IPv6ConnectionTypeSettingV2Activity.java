/*
 * Edits a router's IPv6 WAN connection: it loads the current settings from
 * IPv6ConnectionSettingViewModel and lets the user pick a connection type, address type, LAN
 * assigned type, DNS servers and PPPoE account. It sends the result back as an IPv6InfoBean.
 * Loaded data first goes through applyWanBean into the activity's fields. onIPv6InfoLoaded then
 * pushes those fields into the widgets, and updateLayoutForType shows only the rows that belong to
 * the chosen type. Each popup choice, switch toggle and text edit updates the fields and re-runs
 * canSave, which enables the save item only when the view model reports a change. Saving builds
 * the bean, validates it, applies it and waits for a status result or a mesh-busy signal to close
 * the screen.
 */
package com.jaltatia.mercusys.view.wan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import app.core.analytics.AnalyticsTracker;
import app.ipsettings.IpTypeStrings;
import app.core.ui.viewmodel.ViewModelFactory;
import app.database.network.enums.IPv6AddressType;
import app.database.network.enums.IPv6AssignedType;
import app.common.network.model.WanConnectType;
import app.core.util.display.DisplayUtils;
import app.log.AppLog;

import com.andexert.library.RippleView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv6InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv6LanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv6WanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.InternetStatusBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.UserInfoBean;
import com.jaltatia.mercusys.Utils.MenuPopupWindow;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.viewmodel.wan.IPv6ConnectionSettingViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.mercusys.widget.textfile.TPMaterialEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the ripple-completion listener so the three selector rows open their popups, and
 * TextWatcher so each edit in the four text inputs re-checks whether saving is allowed.
 */
public class IPv6ConnectionTypeSettingV2Activity extends BaseActivity
        implements RippleView.OnRippleCompleteListener, TextWatcher {

    /**
     * Menu order of the connection-type popup; a tapped index is mapped straight back into this
     * array, so its order must match the item list built from it.
     */
    private static final int[] CONNECT_TYPE_OPTIONS = new int[]{R.string.advanced_dynamic_ip_ipv6, R.string.advanced_pppoe_ipv6,
            R.string.advanced_tunnel_6to4, R.string.advanced_bridge_ipv6};
    /**
     * Address types that are always offered; ADDRESS_TYPE_OPTIONS below is appended only when
     * viewModel.isIpv6Supported() is true, giving four entries instead of two.
     */
    private static final int[] ADDRESS_TYPE_MENU_OPTIONS = new int[]{R.string.advanced_address_stateful, R.string.advanced_get_ipv6_stateless};
    private static final int[] ADDRESS_TYPE_OPTIONS = new int[]{R.string.advanced_ipv6_address_type_non_address, R.string.advanced_ipv6_address_type_auto};
    /**
     * LAN assigned types in popup order; the tapped index picks the string id that
     * selectAssignedType receives.
     */
    private static final int[] ASSIGNED_TYPE_OPTIONS = new int[]{R.string.advanced_ipv6_assigned_type_nd_proxy, R.string.advanced_ipv6_assigned_type_slaac_stateless_dhcp, R.string.advanced_ipv6_assigned_type_dhcp_v6, R.string.advanced_ipv6_assigned_type_slaac_rdnss};
    /**
     * Username of the PPPoE account loaded from the router, with originalPassword holding the mask
     * for its password. buildIPv6InfoBean compares the inputs against these so unchanged
     * credentials are left out of the save. Both stay null unless the loaded type is PPPoE with
     * its own account.
     */
    private String originalUsername;
    private String originalPassword;

    private WanConnectType connectType;
    private boolean autoDns;
    private IPv6AddressType addressType;
    private boolean shareIPv4Session;
    private String pppoeUsername;
    private String pppoePassword;
    /**
     * Leave-without-saving dialog, built by handleBack the first time it is needed and reused
     * afterwards.
     */
    private TpMaterialDialog changeAlertDialog = null;
    private IPv6AssignedType assignedType;
    private boolean prefixDelegation;

    private IPv6ConnectionSettingViewModel viewModel;
    private AppCompatActivity hostActivity;
    private Context appContext;

    /**
     * Null until onCreateOptionsMenu runs, so each update of its enabled state checks for null
     * first.
     */
    private MenuItem saveMenuItem = null;
    private RippleView connectTypeRow;
    private TextView connectTypeText;
    private MenuPopupWindow connectTypePopup;
    private MenuPopupWindow addressTypePopup;
    private RelativeLayout autoDnsRow;
    private LinearLayout autoDnsLayout;
    private TPMaterialEditText primaryDnsInput;
    private TPMaterialEditText secondaryDnsInput;
    private String primaryDns;
    private String secondaryDns;
    private SwitchMaterial autoDnsSwitch;
    private ViewStub pppoeStub;
    private SwitchMaterial shareIPv4Switch;
    private LinearLayout shareSessionLayout;
    private TPMaterialEditText pppoeUsernameInput;
    private TPMaterialEditText pppoePasswordInput;
    private RelativeLayout prefixDelegationRow;
    private RippleView addressTypeRow;
    private TextView addressTypeText;
    /**
     * Connection type as loaded from the router. Unlike connectType it does not follow the user's
     * choice, and it decides whether PPPoE credentials are sent as a diff or in full.
     */
    private WanConnectType originalConnectType;
    private SwitchMaterial prefixDelegationSwitch;
    private RippleView assignedTypeRow;
    private TextView assignedTypeText;
    private MenuPopupWindow assignedTypePopup;
    /**
     * Parallel lists for the address-type popup, and the two below for the assigned-type popup:
     * index i of a values list holds the string id whose text is at index i of its names list,
     * which lets the click listener turn a tapped index back into an id.
     */
    private final List<Integer> addressTypeValues = new ArrayList<>();
    private final List<String> addressTypeNames = new ArrayList<>();
    private final List<Integer> assignedTypeValues = new ArrayList<>();
    private final List<String> assignedTypeNames = new ArrayList<>();
    /**
     * Full height in pixels of the PPPoE account layout. It is cached so the expand animation
     * knows where to grow to after a collapse has left the layout at height zero.
     */
    private int shareSessionHeight;

    /**
     * Defaults that stand until data arrives: dynamic IPv6, automatic DNS, stateful address,
     * shared IPv4 session, ND proxy and prefix delegation on. onIPv6InfoLoaded also shows these if
     * the view model delivers null.
     */
    public IPv6ConnectionTypeSettingV2Activity() {
        connectType = WanConnectType.DYNAMIC_IPV6;
        autoDns = true;
        addressType = IPv6AddressType.STATEFUL;
        shareIPv4Session = true;
        assignedType = IPv6AssignedType.ND_PROXY;
        prefixDelegation = true;
    }

    /**
     * Copies a loaded IPv6InfoBean into the activity's fields without touching any view; a null
     * bean or one without a WAN part leaves the fields as they were.
     */
    private void applyWanBean(IPv6InfoBean iPv6InfoBean) {
        if (iPv6InfoBean == null || iPv6InfoBean.getIPv6WanBean() == null) {
            return;
        }
        IPv6WanBean iPv6WanBean = iPv6InfoBean.getIPv6WanBean();
        IPv6LanBean iPv6LanBean = iPv6InfoBean.getIPv6LanBean();
        originalConnectType = iPv6WanBean.getWanConnectType();
        connectType = originalConnectType;
        // A missing address type keeps the current value instead of clearing it.
        if (iPv6WanBean.getAddressType() != null) {
            addressType = iPv6WanBean.getAddressType();
        }
        IPInfoBean ipv6DNSInfoBean = iPv6WanBean.getIpInfoBean();
        UserInfoBean userInfoBean = iPv6WanBean.getUserInfoBean();
        autoDns = iPv6WanBean.isAutoDNS();
        // Absent DNS info becomes empty strings, so onIPv6InfoLoaded clears both inputs instead of
        // skipping them.
        primaryDns = ipv6DNSInfoBean == null ? "" : ipv6DNSInfoBean.getPrimaryDNS();
        secondaryDns = ipv6DNSInfoBean == null ? "" : ipv6DNSInfoBean.getSecondaryDNS();
        shareIPv4Session = iPv6WanBean.isShareIPv4UserInfo();
        // Credentials are reset here and refilled only for a PPPoE connection with its own
        // account; with a shared IPv4 session the inputs stay empty.
        pppoePassword = "";
        pppoeUsername = "";
        if (connectType == WanConnectType.PPPOE_V6) {
            if (!shareIPv4Session && userInfoBean != null) {
                // the stored password is never shown, a mask stands in for it when an account exists
                pppoeUsername = userInfoBean.getUsername();
                pppoePassword = !TextUtils.isEmpty(pppoeUsername) ? "********" : "";
                originalUsername = userInfoBean.getUsername();
                originalPassword = !TextUtils.isEmpty(originalUsername) ? "********" : "";
            }
        } else {
            // Any other type forces the shared session on, so a later switch to PPPoE starts with
            // the account fields hidden.
            shareIPv4Session = true;
        }
        // Without IPv6 support, prefixDelegation and assignedType keep their values. A missing LAN
        // part sets assignedType to null, which updateLayoutForType later replaces with DHCPv6.
        if (viewModel.isIpv6Supported()) {
            prefixDelegation = iPv6WanBean.enablePrefixDelegation();
            assignedType = iPv6LanBean != null ? iPv6LanBean.getAssignedType() : null;
        }
        // Records the loaded connection type; onOptionsItemSelected sends the same event for the
        // type being saved.
        switch (connectType) {
            case DYNAMIC_IPV6:
                AnalyticsTracker.getInstance().trackEvent("CategoryAdvanced", "ActionAdvancedIPv6DialType", "Dynamic");
                break;
            case PPPOE_V6:
                AnalyticsTracker.getInstance().trackEvent("CategoryAdvanced", "ActionAdvancedIPv6DialType", "PPPoE");
                break;
            case IPV6TOIPV4:
                AnalyticsTracker.getInstance().trackEvent("CategoryAdvanced", "ActionAdvancedIPv6DialType", "6to4");
                break;
            case BRIDGE:
                AnalyticsTracker.getInstance().trackEvent("CategoryAdvanced", "ActionAdvancedIPv6DialType", "Bridge");
                break;
        }
    }


    /**
     * Maps a popup string id to an IPv6AssignedType and shows its label. An unknown id changes
     * nothing but still refreshes the save item. Example: the third popup entry delivers
     * advanced_ipv6_assigned_type_dhcp_v6, which sets DHCPV6.
     */
    private void selectAssignedType(int stringId) {
        switch (stringId) {
            case R.string.advanced_ipv6_assigned_type_dhcp_v6:
                assignedTypeText.setText(R.string.advanced_ipv6_assigned_type_dhcp_v6);
                assignedType = IPv6AssignedType.DHCPV6;
                break;
            case R.string.advanced_ipv6_assigned_type_nd_proxy:
                assignedTypeText.setText(R.string.advanced_ipv6_assigned_type_nd_proxy);
                assignedType = IPv6AssignedType.ND_PROXY;
                break;
            case R.string.advanced_ipv6_assigned_type_slaac_rdnss:
                assignedTypeText.setText(R.string.advanced_ipv6_assigned_type_slaac_rdnss);
                assignedType = IPv6AssignedType.RDNSS;
                break;
            case R.string.advanced_ipv6_assigned_type_slaac_stateless_dhcp:
                assignedTypeText.setText(R.string.advanced_ipv6_assigned_type_slaac_stateless_dhcp);
                assignedType = IPv6AssignedType.SLAAC;
                break;
        }
        if (null != saveMenuItem) {
            saveMenuItem.setEnabled(canSave());
        }
    }

    /**
     * Without IPv6 support the row is hidden, whatever visibility was requested.
     */
    private void setAssignedTypeVisible(int visibility) {
        if (!viewModel.isIpv6Supported()) {
            visibility = View.GONE;
        }
        assignedTypeRow.setVisibility(visibility);
    }

    /**
     * Redraws the layout before storing the new type. updateLayoutForType works from its argument,
     * so this order does not change the layout, and canSave afterwards sees the new type.
     */
    private void selectConnectType(int stringId) {
        switch (stringId) {
            case R.string.advanced_bridge_ipv6:
                updateLayoutForType(WanConnectType.BRIDGE);
                connectType = WanConnectType.BRIDGE;
                break;
            case R.string.advanced_dynamic_ip_ipv6:
                updateLayoutForType(WanConnectType.DYNAMIC_IPV6);
                connectType = WanConnectType.DYNAMIC_IPV6;
                break;
            case R.string.advanced_pppoe_ipv6:
                updateLayoutForType(WanConnectType.PPPOE_V6);
                connectType = WanConnectType.PPPOE_V6;
                break;
            case R.string.advanced_tunnel_6to4:
                updateLayoutForType(WanConnectType.IPV6TOIPV4);
                connectType = WanConnectType.IPV6TOIPV4;
                break;
        }
        if (null != saveMenuItem) {
            saveMenuItem.setEnabled(canSave());
        }
    }

    /**
     * Accepts all four address-type ids, though the popup offers the last two only when IPv6 is
     * supported.
     */
    private void selectAddressType(int stringId) {
        switch (stringId) {
            case R.string.advanced_address_stateful:
                addressTypeText.setText(getString(R.string.advanced_address_stateful));
                addressType = IPv6AddressType.STATEFUL;
                break;
            case R.string.advanced_get_ipv6_stateless:
                addressTypeText.setText(getString(R.string.advanced_get_ipv6_stateless));
                addressType = IPv6AddressType.STATELESS;
                break;
            case R.string.advanced_ipv6_address_type_auto:
                addressTypeText.setText(getString(R.string.advanced_ipv6_address_type_auto));
                addressType = IPv6AddressType.AUTO;
                break;
            case R.string.advanced_ipv6_address_type_non_address:
                addressTypeText.setText(getString(R.string.advanced_ipv6_address_type_non_address));
                addressType = IPv6AddressType.NON_ADDRESS;
                break;
        }
        if (null != saveMenuItem) {
            saveMenuItem.setEnabled(canSave());
        }
    }

    /**
     * Same support gate as setAssignedTypeVisible, applied to the prefix delegation row.
     */
    private void setPrefixDelegationVisible(int visibility) {
        if (!viewModel.isIpv6Supported()) {
            visibility = View.GONE;
        }
        prefixDelegationRow.setVisibility(visibility);
    }

    /**
     * Puts a validation message on the input named by the code from the view model: 10 and 11 are
     * the two DNS inputs, and 12 and 13 are the PPPoE username and password. Any other code shows
     * nothing.
     */
    private void showFieldError(Integer field) {
        TPMaterialEditText targetEditText = primaryDnsInput;
        int errorMessage = R.string.advanced_dns_invalid;

        switch (field) {
            case 10:
                targetEditText = primaryDnsInput;
                errorMessage = R.string.advanced_dns_invalid;
                break;
            case 11:
                targetEditText = secondaryDnsInput;
                errorMessage = R.string.advanced_dns_invalid;
                break;
            case 12:
                targetEditText = pppoeUsernameInput;
                errorMessage = R.string.advanced_pppep_username_invalid;
                break;
            case 13:
                targetEditText = pppoePasswordInput;
                errorMessage = R.string.advanced_pppep_password_invalid;
                break;
            default:
                return;
        }

        targetEditText.setError(getString(errorMessage));
    }

    /**
     * Closes the keyboard first so it does not cover the popup. The popup and its parallel lists
     * are built on first use and reused afterwards.
     */
    private void showAssignedTypePopup() {
        hideKeyboard();
        if (assignedTypePopup == null) {
            assignedTypeValues.clear();
            assignedTypeNames.clear();
            for (int option : ASSIGNED_TYPE_OPTIONS) {
                assignedTypeValues.add(option);
                assignedTypeNames.add(getString(option));
            }
            assignedTypePopup = new MenuPopupWindow(this, assignedTypeNames);
            assignedTypePopup.setAnimationStyle(R.style.popupAnimLeft);
            assignedTypePopup.setOnItemClickListener((view, index) -> {
                // Ignores an index outside the list before looking up the string id.
                if (index >= 0 && index < assignedTypeValues.size()) {
                    selectAssignedType(assignedTypeValues.get(index));
                }
            });
        }
        if (assignedTypeRow != null) {
            // Offsets of 16 dp to the right and 70 dp up place the popup over its row instead of
            // below it.
            assignedTypePopup.showAsDropDownAdjusted(assignedTypeRow, DisplayUtils.dpToPx(this, 16.0f), DisplayUtils.dpToPx(this, -70.0f));
        }
    }

    /**
     * Fades the manual-DNS block in or out; hide is true when the automatic-DNS switch has just
     * been turned on.
     */
    private void animateAutoDns(boolean hide) {
        // we ensure our layout has already been rendered before starting animation
        autoDnsLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                autoDnsLayout.startAnimation(createFadeAnimation(hide));
                autoDnsLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Same lazy build and reuse as the other popups; the tapped index indexes CONNECT_TYPE_OPTIONS
     * directly.
     */
    private void showConnectTypePopup() {
        hideKeyboard();
        if (connectTypePopup == null) {
            List<String> items = new ArrayList<>();
            for (int stringId : CONNECT_TYPE_OPTIONS) {
                items.add(getString(stringId));
            }
            connectTypePopup = new MenuPopupWindow(this, items);
            connectTypePopup.setAnimationStyle(R.style.popupAnimLeft);
            connectTypePopup.setOnItemClickListener((view, index) -> {
                if (index >= 0 && index < CONNECT_TYPE_OPTIONS.length) {
                    selectConnectType(CONNECT_TYPE_OPTIONS[index]);
                }
            });
        }
        if (connectTypeRow != null) {
            connectTypePopup.showAsDropDownAdjusted(connectTypeRow, DisplayUtils.dpToPx(this, 16.0f), DisplayUtils.dpToPx(this, -70.0f));
        }
    }

    /**
     * The list is built once, so the IPv6 support flag is read only when the popup first opens:
     * two entries without support, four with it.
     */
    private void showAddressTypePopup() {
        AppLog.info("IPv6_Connection", "pop up get address select menu");
        hideKeyboard();
        if (addressTypePopup == null) {
            addressTypeValues.clear();
            addressTypeNames.clear();
            for (int option : ADDRESS_TYPE_MENU_OPTIONS) {
                addressTypeValues.add(option);
            }
            if (viewModel.isIpv6Supported()) {
                for (int option : ADDRESS_TYPE_OPTIONS) {
                    addressTypeValues.add(option);
                }
            }
            for (int option : addressTypeValues) {
                addressTypeNames.add(getString(option));
            }
            addressTypePopup = new MenuPopupWindow(this, addressTypeNames);
            addressTypePopup.setAnimationStyle(R.style.popupAnimLeft);
            addressTypePopup.setOnItemClickListener((view, index) -> {
                if (index >= 0 && index < addressTypeValues.size()) {
                    selectAddressType(addressTypeValues.get(index));
                }
            });
        }
        if (addressTypeRow != null) {
            addressTypePopup.showAsDropDownAdjusted(addressTypeRow, DisplayUtils.dpToPx(this, 16.0f), DisplayUtils.dpToPx(this, -70.0f));
        }
    }

    /**
     * Sets which rows are visible for a type and refreshes their labels from the fields; a null
     * type leaves the layout untouched.
     */
    private void updateLayoutForType(WanConnectType type) {
        if (type == null) {
            return;
        }
        switch (type) {
            case DYNAMIC_IPV6:
                addressTypeRow.setVisibility(View.VISIBLE);
                pppoeStub.setVisibility(View.GONE);
                autoDnsRow.setVisibility(View.VISIBLE);
                autoDnsSwitch.setChecked(autoDns);
                if (autoDns) {
                    autoDnsLayout.setVisibility(View.GONE);
                } else {
                    autoDnsLayout.setVisibility(View.VISIBLE);
                }
                connectTypeText.setText(R.string.advanced_dynamic_ip);
                addressTypeText.setText(IpTypeStrings.getAddressTypeLabel(this, addressType));
                assignedTypeText.setText(IpTypeStrings.getAssignedTypeLabel(this, assignedType));
                // A null assigned type, as left by missing LAN data, gets prefix delegation
                // checked and DHCPv6 selected. selectAssignedType also sets the label and updates
                // the save item.
                if (assignedType == null) {
                    prefixDelegationSwitch.setChecked(true);
                    selectAssignedType(R.string.advanced_ipv6_assigned_type_dhcp_v6);
                    setPrefixDelegationVisible(View.VISIBLE);
                } else {
                    setPrefixDelegationVisible(View.VISIBLE);
                }
                break;
            case PPPOE_V6:
                addressTypeRow.setVisibility(View.VISIBLE);
                pppoeStub.setVisibility(View.VISIBLE);
                autoDnsRow.setVisibility(View.VISIBLE);
                autoDnsSwitch.setChecked(autoDns);
                if (autoDns) {
                    autoDnsLayout.setVisibility(View.GONE);
                } else {
                    autoDnsLayout.setVisibility(View.VISIBLE);
                }
                // The account block is shown only when the PPPoE session is not shared with IPv4.
                if (!shareIPv4Session) {
                    shareSessionLayout.setVisibility(View.VISIBLE);
                } else {
                    shareSessionLayout.setVisibility(View.GONE);
                }
                connectTypeText.setText(R.string.advanced_pppoe);
                addressTypeText.setText(IpTypeStrings.getAddressTypeLabel(this, addressType));
                assignedTypeText.setText(IpTypeStrings.getAssignedTypeLabel(this, assignedType));
                if (assignedType == null) {
                    prefixDelegationSwitch.setChecked(true);
                    selectAssignedType(R.string.advanced_ipv6_assigned_type_dhcp_v6);
                    setPrefixDelegationVisible(View.VISIBLE);
                } else {
                    setPrefixDelegationVisible(View.VISIBLE);
                }
                break;
            // 6to4 has no address-type row and no prefix delegation, but keeps DNS and assigned
            // type.
            case IPV6TOIPV4:
                addressTypeRow.setVisibility(View.GONE);
                pppoeStub.setVisibility(View.GONE);
                autoDnsRow.setVisibility(View.VISIBLE);
                autoDnsSwitch.setChecked(autoDns);
                if (autoDns) {
                    autoDnsLayout.setVisibility(View.GONE);
                } else {
                    autoDnsLayout.setVisibility(View.VISIBLE);
                }
                connectTypeText.setText(R.string.advanced_tunnel_6to4);
                assignedTypeText.setText(IpTypeStrings.getAssignedTypeLabel(this, assignedType));
                if (assignedType == null) {
                    selectAssignedType(R.string.advanced_ipv6_assigned_type_dhcp_v6);
                }
                setPrefixDelegationVisible(View.GONE);
                break;
            case BRIDGE:
                addressTypeRow.setVisibility(View.GONE);
                pppoeStub.setVisibility(View.GONE);
                autoDnsRow.setVisibility(View.GONE);
                // Checking the switch fires its listener when the state changes, which also sets
                // autoDns to true, so a bridge is saved with automatic DNS.
                autoDnsSwitch.setChecked(true);
                autoDnsLayout.setVisibility(View.GONE);
                connectTypeText.setText(R.string.advanced_bridge_ipv6);
                setPrefixDelegationVisible(View.GONE);
                setAssignedTypeVisible(View.GONE);
                // Returns early so the assigned-type row stays hidden instead of reaching the call
                // below.
                return;
            default:
                return;
        }
        // Reached only by the dynamic, PPPoE and 6to4 cases; the row is still hidden without IPv6
        // support.
        setAssignedTypeVisible(View.VISIBLE);
    }

    /**
     * Collapses or expands the PPPoE account layout by animating its height; hide is the new state
     * of the share switch. Before expanding, the layout is made visible so it can be laid out and
     * measured.
     */
    private void animateShareSession(boolean hide) {
        if (!hide) {
            shareSessionLayout.setVisibility(View.VISIBLE);
        }
        shareSessionLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Measures only once. A later collapse leaves the layout at height zero, so the
                // cached value is the target for expanding.
                if (shareSessionHeight == 0) {
                    shareSessionHeight = shareSessionLayout.getHeight();
                }
                final ValueAnimator animator;
                if (hide) {
                    animator = ValueAnimator.ofFloat(shareSessionHeight, 0f);
                } else {
                    animator = ValueAnimator.ofFloat(0f, shareSessionHeight);
                }
                animator.setDuration(300);
                animator.setTarget(shareSessionLayout);
                animator.start();
                // Each frame sets the height and an alpha equal to the current height divided by
                // the full height. Example: with a full height of 300 px, a frame at 150 px gives
                // alpha 0.5.
                animator.addUpdateListener(animation -> {
                    LinearLayout.LayoutParams vlp = (LinearLayout.LayoutParams) shareSessionLayout.getLayoutParams();
                    vlp.height = Math.round((float) animation.getAnimatedValue());
                    shareSessionLayout.setLayoutParams(vlp);
                    float value = (float) animation.getAnimatedValue() / shareSessionHeight;
                    shareSessionLayout.setAlpha(value);
                });
                // The listener removes itself after starting the animator, so the next toggle adds
                // a fresh one.
                shareSessionLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Ties the four view-model streams to this activity's lifecycle; a null mesh-busy value counts
     * as false.
     */
    private void observeViewModel() {
        viewModel.getIPv6Info().observe(this, this::onIPv6InfoLoaded);
        viewModel.getStatusResult().observe(this, this::onInternetStatusChanged);
        viewModel.getValidationError().observe(this, this::showFieldError);
        viewModel.isMeshBusy().observe(this, isApplied -> finishIfApplied(isApplied != null && isApplied));
    }

    /**
     * Fills the inputs and switches from the fields. It also runs for a null bean, so the defaults
     * are shown. Setting text triggers afterTextChanged, so the save item is rechecked once the
     * menu exists.
     */
    private void onIPv6InfoLoaded(IPv6InfoBean infoBean) {
        if (infoBean != null) {
            applyWanBean(infoBean);
        }
        if (primaryDns != null) {
            primaryDnsInput.setText(primaryDns);
        }
        if (secondaryDns != null) {
            secondaryDnsInput.setText(secondaryDns);
        }
        // A state change here fires the switch listener, which also starts the DNS fade; the
        // direct visibility set below covers the case where the state was already right.
        autoDnsSwitch.setChecked(autoDns);
        if (autoDns) {
            autoDnsLayout.setVisibility(View.GONE);
        } else {
            autoDnsLayout.setVisibility(View.VISIBLE);
        }
        if (pppoeUsername != null) {
            pppoeUsernameInput.setText(pppoeUsername);
        }
        if (pppoePassword != null) {
            pppoePasswordInput.setText(pppoePassword);
        }
        shareIPv4Switch.setChecked(shareIPv4Session);
        if (!shareIPv4Session) {
            shareSessionLayout.setVisibility(View.VISIBLE);
        } else {
            shareSessionLayout.setVisibility(View.GONE);
        }
        prefixDelegationSwitch.setChecked(prefixDelegation);
        // Runs last so the visibility chosen for the connection type overrides the share-session
        // and DNS visibility set above.
        updateLayoutForType(connectType);
    }

    /**
     * Handles the result of applying the settings. Error code 0 closes the screen, and -2001 to
     * -2005 each show their own PPPoE error dialog. Null or any other code shows a failure tip,
     * posted 50 ms later and shown only if the view model still reports that it is waiting for a
     * result.
     */
    private void onInternetStatusChanged(InternetStatusBean bean) {
        if (bean == null) {
            handler.postDelayed(() -> {
                if (viewModel.isAwaitingResult()) {
                    UiHelper.showTipDialog(hostActivity, getString(
                            R.string.advanced_setting_failed));
                }
            }, 50L);
            return;
        }
        if (bean.getErrorCode() == 0) {
            UiHelper.dismissLoadingPopup();
            finish();
            return;
        } else if (-2001 == bean.getErrorCode()) {
            UiHelper.showDialog(this, false, getString(R.string.advanced_ipv6_pppoe_username_empty));
        } else if (-2002 == bean.getErrorCode()) {
            UiHelper.showDialog(this, false, getString(R.string.advanced_ipv6_pppoe_invalid_user_pwd));
        } else if (-2003 == bean.getErrorCode()) {
            UiHelper.showDialog(this, false, getString(R.string.advanced_ipv6_pppoe_isp_error));
        } else if (-2004 == bean.getErrorCode()) {
            UiHelper.showDialog(this, false, getString(R.string.advanced_ipv6_pppoe_timeout));
        } else if (-2005 == bean.getErrorCode()) {
            UiHelper.showDialog(this, false, getString(R.string.advanced_ipv6_pppoe_unknow_error));
        } else {
            handler.postDelayed(() -> {
                if (viewModel.isAwaitingResult()) {
                    UiHelper.showTipDialog(hostActivity, getString(R.string.advanced_ipv6_unknow_error));
                }
            }, 50L);
            return;
        }
    }

    /**
     * Enabled state of the save item. It reads the current text of the four inputs, not the stored
     * fields, so edits that have only been typed still count as changes.
     */
    private boolean canSave() {
        return viewModel.isSettingChanged(
                connectType,
                addressType,
                shareIPv4Session,
                pppoeUsernameInput.getText().toString(),
                pppoePasswordInput.getText().toString(),
                autoDns,
                primaryDnsInput.getText().toString(),
                secondaryDnsInput.getText().toString(),
                prefixDelegation,
                assignedType
        );
    }

    /**
     * Loads the fade-out or fade-in animation for the manual-DNS block. Visibility changes at
     * whichever end keeps the block on screen for the whole fade: it is shown when a fade-in
     * starts and hidden only after a fade-out ends.
     */
    private Animation createFadeAnimation(boolean hide) {
        Animation fadeAnimation = AnimationUtils.loadAnimation(this,
                hide ? R.anim.translate_between_interface_fade_out : R.anim.translate_between_interface_fade_in);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (hide) {
                    autoDnsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (!hide) {
                    autoDnsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        return fadeAnimation;
    }

    /**
     * Back and the toolbar home button share this path. An open popup is closed first, checking
     * connection type, then address type, then assigned type; only when none is open does leaving
     * come into question.
     */
    private void handleBack() {
        PopupWindow popupToDismiss = null;
        if (connectTypePopup != null && connectTypePopup.isShowing()) {
            popupToDismiss = connectTypePopup;
        } else if (addressTypePopup != null && addressTypePopup.isShowing()) {
            popupToDismiss = addressTypePopup;
        } else if (assignedTypePopup != null && assignedTypePopup.isShowing()) {
            popupToDismiss = assignedTypePopup;
        }
        if (popupToDismiss != null) {
            popupToDismiss.dismiss();
            return;
        }
        // The dialog is posted after 300 ms and cannot be dismissed by tapping outside, so the
        // user must pick leave, which finishes, or stay.
        if (canSave()) {
            // unsaved changes: ask before leaving
            handler.postDelayed(() -> {
                if (changeAlertDialog == null) {
                    TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(appContext);
                    builder.setMessageRes(R.string.advanced_change_alert_message);
                    builder.setPositiveButtonRes(R.string.advanced_inet_leave, view -> finish());
                    builder.setNegativeTextRes(R.string.advanced_inet_stay);
                    builder.setCancelable(false);
                    builder.setCanceledOnTouchOutside(false);
                    changeAlertDialog = builder.create();
                }
                changeAlertDialog.show();
            }, 300L);
            return;
        }
        finish();
    }

    /**
     * Runs when the mesh-busy stream reports true; it closes the loading popup and the screen on
     * the next pass of the handler.
     */
    private void finishIfApplied(boolean isApplied) {
        if (isApplied) {
            handler.post(() -> {
                UiHelper.dismissLoadingPopup();
                this.finish();
            });
        }
    }

    /**
     * Asks the input method to hide only when it is active and a view holds focus, because the
     * window token comes from that view.
     */
    private void hideKeyboard() {
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m.isActive() && getCurrentFocus() != null) {
            m.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void initToolbar() {
        setupToolbar(R.string.advanced_wan);
    }

    /**
     * Finds every view and wires the listeners. It must run after setContentView and before
     * observeViewModel, whose callbacks write into these views.
     */
    private void initViews() {
        connectTypeRow = findViewById(R.id.advanced_connect_type_rl);
        connectTypeText = findViewById(R.id.advanced_internet_connection_type_tv);
        autoDnsRow = findViewById(R.id.ipv6_auto_dns_rl);
        autoDnsLayout = findViewById(R.id.ll_auto_dns_address);
        primaryDnsInput = findViewById(R.id.ipv6_auto_dns_first_dns_et);
        secondaryDnsInput = findViewById(R.id.ipv6_auto_dns_second_dns_et);
        autoDnsSwitch = findViewById(R.id.ipv6_auto_dns_address_sw);
        pppoeStub = findViewById(R.id.pppoe_vs);
        // Inflating the stub now makes the PPPoE views findable below. Later setVisibility calls
        // on the stub then apply to the inflated layout.
        pppoeStub.inflate();
        shareIPv4Switch = findViewById(R.id.ipv6_share_ipv4_session_sw);
        shareSessionLayout = findViewById(R.id.ll_share_session_account);
        pppoeUsernameInput = findViewById(R.id.ipv6_pppoe_username);
        pppoePasswordInput = findViewById(R.id.ipv6_pppoe_password);
        addressTypeText = findViewById(R.id.wan_get_address_tv);
        addressTypeRow = findViewById(R.id.wan_get_ipv6_address_rv);
        prefixDelegationRow = findViewById(R.id.prefix_delegation_rl);
        prefixDelegationSwitch = findViewById(R.id.prefix_delegation_sw);
        assignedTypeRow = findViewById(R.id.advanced_ipv6_assigned_type_rv);
        assignedTypeText = findViewById(R.id.advanced_ipv6_assigned_type_tv);
        primaryDnsInput.addTextChangedListener(this);
        secondaryDnsInput.addTextChangedListener(this);
        pppoeUsernameInput.addTextChangedListener(this);
        pppoePasswordInput.addTextChangedListener(this);
        connectTypeRow.setOnRippleCompleteListener(this);
        addressTypeRow.setOnRippleCompleteListener(this);
        assignedTypeRow.setOnRippleCompleteListener(this);
        // Each switch listener updates its field and the save item, and the share and DNS switches
        // also hide the keyboard and start their animations. Calls to setChecked from code that
        // change the state run these listeners too.
        shareIPv4Switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            hideKeyboard();
            animateShareSession(isChecked);
            shareIPv4Session = isChecked;
            if (null != saveMenuItem) {
                saveMenuItem.setEnabled(canSave());
            }
        });
        autoDnsSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            hideKeyboard();
            animateAutoDns(isChecked);
            autoDns = isChecked;
            if (null != saveMenuItem) {
                saveMenuItem.setEnabled(canSave());
            }
        });
        prefixDelegationSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            prefixDelegation = isChecked;
            if (null != saveMenuItem) {
                saveMenuItem.setEnabled(canSave());
            }
        });
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (null != saveMenuItem) {
            saveMenuItem.setEnabled(canSave());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Turns the current choices into the bean to apply. The two switches are read back into
     * autoDns and shareIPv4Session first so the bean matches what is on screen. A bridge
     * connection reaches no case, so its WAN part carries only the type.
     */
    public IPv6InfoBean buildIPv6InfoBean() {
        IPv6InfoBean infoBean = new IPv6InfoBean();
        autoDns = autoDnsSwitch.isChecked();
        shareIPv4Session = shareIPv4Switch.isChecked();
        infoBean.setEnable(true);
        IPv6WanBean wanBean = new IPv6WanBean();
        IPInfoBean dnsBean = new IPInfoBean();
        UserInfoBean userInfo = new UserInfoBean();
        IPv6LanBean lanBean = new IPv6LanBean();
        wanBean.setWanConnectType(connectType);

        switch (connectType) {
            case PPPOE_V6:
                wanBean.setAddressType(addressType);
                wanBean.setEnableAutoDNS(autoDns);
                // Manual DNS is read from the inputs only when automatic DNS is off; otherwise no
                // DNS info is attached.
                if (!autoDns) {
                    primaryDns = primaryDnsInput.getText().toString();
                    secondaryDns = secondaryDnsInput.getText().toString();
                    dnsBean.setPrimaryDNS(primaryDns);
                    dnsBean.setSecondaryDNS(secondaryDns);
                    wanBean.setIpInfoBean(dnsBean);
                }
                wanBean.setEnableShareIPv4UserInfo(shareIPv4Session);
                if (!shareIPv4Session) {
                    pppoeUsername = pppoeUsernameInput.getText().toString();
                    pppoePassword = pppoePasswordInput.getText().toString();
                    // Example: if the user edits only the username, the password input still holds
                    // the mask, so only the username is set. With no edits, userInfo becomes null
                    // and no account is sent.
                    if (originalConnectType == WanConnectType.PPPOE_V6) {
                        // only credentials that differ from the loaded ones are sent
                        boolean isChanged = false;
                        if (!pppoeUsername.equals(originalUsername)) {
                            userInfo.setUsername(pppoeUsername);
                            isChanged = true;
                        }
                        if (!pppoePassword.equals(originalPassword)) {
                            userInfo.setPassword(pppoePassword);
                            isChanged = true;
                        }
                        if (!isChanged) {
                            userInfo = null;
                        }
                    } else {
                        // Coming from another type there is nothing to compare against, so both
                        // values go out as typed.
                        userInfo.setUsername(pppoeUsername);
                        userInfo.setPassword(pppoePassword);
                    }
                    wanBean.setUserInfoBean(userInfo);
                }

                // Prefix delegation and assigned type are set only with IPv6 support, and the LAN
                // part is attached to the bean under the same test further down.
                if (viewModel.isIpv6Supported()) {
                    wanBean.setEnablePrefixDelegation(prefixDelegation);
                    lanBean.setAssignedType(assignedType);
                }
                break;
            case DYNAMIC_IPV6:
                wanBean.setAddressType(addressType);
                wanBean.setEnableAutoDNS(autoDns);
                if (!autoDns) {
                    primaryDns = primaryDnsInput.getText().toString();
                    secondaryDns = secondaryDnsInput.getText().toString();
                    dnsBean.setPrimaryDNS(primaryDns);
                    dnsBean.setSecondaryDNS(secondaryDns);
                    wanBean.setIpInfoBean(dnsBean);
                }
                if (viewModel.isIpv6Supported()) {
                    wanBean.setEnablePrefixDelegation(prefixDelegation);
                    lanBean.setAssignedType(assignedType);
                }
                break;
            case IPV6TOIPV4:
                // 6to4 sends no address type and no prefix delegation, matching the rows hidden
                // for it.
                wanBean.setEnableAutoDNS(autoDns);
                if (!autoDns) {
                    primaryDns = primaryDnsInput.getText().toString();
                    secondaryDns = secondaryDnsInput.getText().toString();
                    dnsBean.setPrimaryDNS(primaryDns);
                    dnsBean.setSecondaryDNS(secondaryDns);
                    wanBean.setIpInfoBean(dnsBean);
                }
                if (viewModel.isIpv6Supported()) {
                    lanBean.setAssignedType(assignedType);
                }
                break;
        }

        infoBean.setIPv6WanBean(wanBean);
        if (viewModel.isIpv6Supported()) {
            infoBean.setIPv6LanBean(lanBean);
        }
        return infoBean;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        setContentView(R.layout.activity_ipv6_conn_type_setting_v2);
        appContext = this;
        hostActivity = this;
        // The view model must exist before the listeners from initViews and the observers from
        // observeViewModel use it.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(IPv6ConnectionSettingViewModel.class);
        initToolbar();
        initViews();
        observeViewModel();
        StatusBarHelper.setTranslucentStatusBar(this, ContextCompat.getColor(this, R.color.teal_23a2b3));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Save starts disabled and is enabled by the next change that makes canSave true.
        getMenuInflater().inflate(R.menu.common_save, menu);
        saveMenuItem = menu.findItem(R.id.common_save);
        saveMenuItem.setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                handleBack();
                return false;
            case R.id.common_save:
                switch (connectType) {
                    case DYNAMIC_IPV6:
                        AnalyticsTracker.getInstance().trackEvent("CategoryAdvanced", "ActionAdvancedIPv6DialType", "Dynamic");
                        break;
                    case PPPOE_V6:
                        AnalyticsTracker.getInstance().trackEvent("CategoryAdvanced", "ActionAdvancedIPv6DialType", "PPPoE");
                        break;
                    case IPV6TOIPV4:
                        AnalyticsTracker.getInstance().trackEvent("CategoryAdvanced", "ActionAdvancedIPv6DialType", "6to4");
                        break;
                    case BRIDGE:
                        AnalyticsTracker.getInstance().trackEvent("CategoryAdvanced", "ActionAdvancedIPv6DialType", "Bridge");
                        break;
                }
                saveConfig();
                return false;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        // The screen view is tracked each time the screen comes back to the front.
        AnalyticsTracker.getInstance().trackScreen("ScreenAdvancedIPv6ConnectionType");

        // Refreshes the cached height of the account layout. A layout not laid out yet reports 0
        // here, and animateShareSession then measures it itself.
        if (shareSessionLayout != null) {
            shareSessionHeight = shareSessionLayout.getHeight();
        }
    }

    /**
     * Sends nothing when validation fails; validation also receives the loaded connection type. On
     * success the progress popup stays until the status or mesh-busy callback closes it.
     */
    private void saveConfig() {
        IPv6InfoBean bean = buildIPv6InfoBean();
        if (!viewModel.validateSettings(bean, originalConnectType)) {
            return;
        }
        viewModel.applyIpv6Settings(bean);
        UiHelper.showCloudProgressWithText(this, getString(R.string.advanced_setting_ipv4));
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.advanced_connect_type_rl:
                showConnectTypePopup();
                break;
            case R.id.advanced_ipv6_assigned_type_rv:
                showAssignedTypePopup();
                break;
            case R.id.wan_get_ipv6_address_rv:
                showAddressTypePopup();
                break;
        }
    }
}
