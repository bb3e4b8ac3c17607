/*
 * Runs the DSL part of quick setup as three steps inside one fragment: pick region and ISP, pick
 * ADSL or VDSL when no mode is known yet, then pick a dial type and fill in its form. Region and
 * ISP data come from two JSON assets. Each ISP's profile either fixes values such as username,
 * VPI/VCI or VLAN id, which are shown read-only, or leaves them for the user to type. A previous
 * QsDslWanBean from the arguments pre-fills choices and fields only while userModified is false
 * and the current region and ISP still match it. On finish, or on back from the first step, a
 * NavigateEvent carrying a QsDslWanBean is posted on the EventBus.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIpAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIpInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIptvBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIspBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsVlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.mercusys.Utils.JsonAssetUtils;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.model.quicksetup.DslCountryBean;
import com.jaltatia.mercusys.model.quicksetup.DslIspInfoBean;
import com.jaltatia.mercusys.model.quicksetup.DslIspProfileBean;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.widget.TPSwitchCompat;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import app.core.analytics.AnalyticsTracker;
import app.log.AppLog;
import app.net.address.IpAddressUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for every button, radio button and popup entry it wires up, and
 * onClick dispatches on the view id.
 */
public class DslWanSetupFragment extends BaseFragment implements View.OnClickListener {

    /**
     * ARG_IS_BACK and ARG_DSL_WAN_BEAN key both the incoming arguments and the outgoing
     * NavigateEvent bundle. ARG_IS_CLOSE_ALL is only written to the outgoing bundle.
     */
    private static final String ARG_DSL_MODE = "dsl_mode";
    private static final String ARG_DSL_WAN_BEAN = "dsl_wan_bean";
    private static final String ARG_IS_BACK = "is_back";
    private static final String ARG_IS_CLOSE_ALL = "is_close_all";
    private static final String ARG_DEFAULT_REGION = "default_region";

    /**
     * Profile types: an "isp" profile supplies fixed values from the asset, while "custom" means
     * the user enters everything. The type also decides which controls are editable.
     */
    private static final String DSL_TYPE_ISP = "isp";
    private static final String DSL_TYPE_CUSTOM = "custom";
    /**
     * Dial-type strings from profiles and from the previous WAN config are mapped to the
     * DIAL_INDEX values. They are also written back as the dial type of the QsWanBean that is
     * built.
     */
    private static final String DIAL_TYPE_DSLITE = "dslite";
    private static final String DIAL_TYPE_STATIC_IP = "static_ip";
    private static final String DIAL_TYPE_PPPOE = "pppoe";
    private static final String DIAL_TYPE_PPPOA = "pppoa";
    private static final String DIAL_TYPE_DYNAMIC_IP = "dynamic_ip";
    private static final String DIAL_TYPE_IPOA = "ipoa";
    /**
     * VALUE_DUAL is compared with a profile's IP stack to turn IPv6 on. An AFTR name equal to
     * VALUE_DOUBLE_COLON is not displayed.
     */
    private static final String VALUE_DUAL = "dual";
    private static final String VALUE_VDSL = "vdsl";
    private static final String VALUE_ADSL = "adsl";
    private static final String VALUE_DYNAMIC_IPV6 = "dynamic_ipv6";
    private static final String VALUE_DOUBLE_COLON = "::";

    /**
     * Only these six indices are ever assigned. In switches, any other value shows the dynamic IP
     * layout, passes validation and makes buildDialTypeWanBean return null.
     */
    private static final int DIAL_INDEX_DYNAMIC_IP = 0;
    private static final int DIAL_INDEX_STATIC_IP = 1;
    private static final int DIAL_INDEX_PPPOE = 2;
    private static final int DIAL_INDEX_DS_LITE = 5;
    private static final int DIAL_INDEX_PPPOA = 7;
    private static final int DIAL_INDEX_IPOA = 8;
    /**
     * currentStep holds one of these values, and the hardware back-key handler reads it to choose
     * which step to go back to.
     */
    private static final int STEP_ENTER_REGION = 1;
    private static final int STEP_SELECT_MODE = 2;
    private static final int STEP_SELECT_DIAL_TYPE = 3;

    /**
     * Screen names sent to AnalyticsTracker each time the matching step is shown.
     */
    private static final String EVENT_SELECT_ISP = "OnBoardingDSLSelectISP";
    private static final String EVENT_SELECT_CONNECTION_TYPE = "OnBoardingDSLSelectConnectionType";
    private static final String EVENT_WAN_SETTING = "OnBoardingDSLWanSetting";

    private static final String REGION_ISP_ASSET = "xdsl_isp.json";
    private static final String REGION_COUNTRY_ASSET = "xdsl_country_timezone.json";

    /**
     * Returned by parseIntOrDefault for text that does not parse. It is below the lower bound of
     * the VPI, VCI and VLAN ranges, so such text always fails validation.
     */
    private static final int DEFAULT_INT = -1;

    /**
     * The username limit is applied to the full prefix+text+postfix string. The AFTR limit is
     * compared against StringUtils.utf8Length, not against the character count.
     */
    private static final int USERNAME_PASSWORD_MAX_LENGTH = 255;
    private static final int AFTR_MAX_LENGTH = 63;
    /**
     * Inclusive bounds: VPI 0–255, VCI 1–65535, VLAN id 1–4094. They are doubles, so int arguments
     * are widened before the comparison.
     */
    private static final double VPI_MAX = 255;
    private static final double VPI_MIN = 0;
    private static final double VCI_MAX = 65535;
    private static final double VCI_MIN = 1;
    private static final double VID_MAX = 4094;
    private static final double VID_MIN = 1;

    /* region variable */
    private String dslMode;
    /**
     * Previous DSL WAN config passed in. It is used to pre-select region, ISP, mode, dial type and
     * field values, and is forwarded unchanged when the user backs out of the first step.
     */
    private QsDslWanBean wanBean;
    /**
     * Starts from the default-region argument, is replaced by the previous config's country if
     * present, and after that is always set by selectRegion.
     */
    private String regionCode;
    /**
     * Set by refreshIspName, which never leaves it null, and replaced by the ISP chooser. Many
     * helpers dereference it without a null check, so they depend on refreshIspName having run.
     */
    private DslIspProfileBean ispProfile;
    /**
     * Controls the back icon, whether the hardware back key is intercepted, and both flags sent
     * when the final step finishes.
     */
    private boolean showBackButton;
    /* end region */

    /* region view */
    private View rootView;

    /**
     * Only the region/ISP step is found eagerly. The mode and IP-setting views come from ViewStubs
     * on first use, so their fields stay null until then, which is why the step methods null-check
     * them.
     */
    private ConstraintLayout regionIspLayout;
    private TextView ispNameTv;
    private TextView regionNameTv;
    private ConstraintLayout modeLayout;
    private RadioButton vdslRadio;
    private RadioButton adslRadio;
    private ConstraintLayout ipSettingLayout;
    private TextView selectTypeTv;
    private ConstraintLayout pppoeLayout;
    /**
     * The PPPoE, PPPoA and DS-Lite credential groups reuse the same child ids. Each group is
     * therefore looked up inside its own parent layout.
     */
    private TextView pppoeUsernameTitleTv;
    private TextView pppoeUsernameTv;
    private TPMaterialTextView pppoeUsernameEdt;
    private TextView pppoePasswordTitleTv;
    private TextView pppoePasswordTv;
    private TPMaterialTextView pppoePasswordEdt;
    private ConstraintLayout pppoaLayout;
    private TextView pppoaUsernameTitleTv;
    private TextView pppoaUsernameTv;
    private TPMaterialTextView pppoaUsernameEdt;
    private TextView pppoaPasswordTitleTv;
    private TextView pppoaPasswordTv;
    private TPMaterialTextView pppoaPasswordEdt;
    private LinearLayout staticIpLayout;
    private TPMaterialTextView staticIpAddressEdt;
    private TPMaterialTextView staticIpMaskEdt;
    private TPMaterialTextView staticIpGatewayEdt;
    private TPMaterialTextView staticIpDnsEdt;
    private TPMaterialTextView staticIpDns2Edt;
    private LinearLayout ipoaLayout;
    private TPMaterialTextView ipoaAddressEdt;
    private TPMaterialTextView ipoaMaskEdt;
    private TPMaterialTextView ipoaGatewayEdt;
    private TPMaterialTextView ipoaDnsEdt;
    private TPMaterialTextView ipoaDns2Edt;
    private LinearLayout dsLiteLayout;
    private TextView dsLiteAftrNameTitleTv;
    private TextView dsLiteAftrNameTv;
    private TPMaterialTextView dsLiteAftrNameEdt;
    private TextView dsLiteUsernameTitleTv;
    private TextView dsLiteUsernameTv;
    private TextView dsLiteUsernamePrefixTv;
    private TextView dsLiteUsernamePostfixTv;
    private TPMaterialTextView dsLiteUsernameEdt;
    private TextView dsLitePasswordTitleTv;
    private TextView dsLitePasswordTv;
    private TPMaterialTextView dsLitePasswordEdt;
    private TextView pppoeUsernamePrefixTv;
    private TextView pppoeUsernamePostfixTv;
    private TextView pppoaUsernamePrefixTv;
    private TextView pppoaUsernamePostfixTv;
    private LinearLayout vpiLayout;
    private TextView vpiTitleTv;
    private TPMaterialTextView vpiEdt;
    private TextView vpiTv;
    private LinearLayout vciLayout;
    private TextView vciTitleTv;
    private TPMaterialTextView vciEdt;
    private TextView vciTv;
    private ConstraintLayout vlanLayout;
    private TextView vlanIdTitleTv;
    private TextView vlanIdTv;
    private TextView vlanSwitchTitleTv;
    private TPSwitchCompat vlanSwitch;
    private TPMaterialTextView vlanIdEdt;
    private ViewStub modeViewStub;
    /* end region */

    /* region popup window */
    private PopupWindow dialTypePopup;
    private TextView dynamicIpTv;
    private TextView pppoeTv;
    private TextView pppoaTv;
    private TextView staticIpTv;
    private TextView ipoaTv;
    private TextView dsLiteTv;
    /* end region */

    /* region data */
    private List<DslCountryBean.CountryBean> countryList = new ArrayList<>();
    /**
     * Keyed by region code. It stays empty when the ISP asset is missing or cannot be parsed, and
     * then every region ends up with a custom profile.
     */
    private Map<String, DslIspInfoBean.IspInfoBean> ispInfoMap = new HashMap<>();
    /**
     * Set to true by a region choice, an ISP choice, a mode radio click, or a detected ADSL/VDSL
     * switch; nothing here sets it back to false. Once true, the previous config no longer
     * pre-fills anything or decides the mode.
     */
    private boolean userModified = false;
    private int dialTypeIndex = DIAL_INDEX_DYNAMIC_IP;
    private int currentStep = STEP_ENTER_REGION;
    private ViewStub ipSettingViewStub;
    /* end region */

    // region dial type value provider
    private String getUsernameValue(TPMaterialTextView editText) {
        String username = ispProfile.getUsername();

        if (username == null) {
            username = editText.getText().toString();
            if (ispProfile.getPrefix() != null) {
                username = ispProfile.getPrefix() + username;
            }
            if (ispProfile.getPostfix() != null) {
                username = username + ispProfile.getPostfix();
            }
        }

        return username;
    }

    private String getPasswordValue(TPMaterialTextView editText) {
        // A fixed password from the profile wins over whatever was typed in the field.
        String password = ispProfile.getPassword();

        if (password == null) {
            password = editText.getText().toString();
        }

        return password;
    }

    private QsIpAccountBean buildAccountBean(TPMaterialTextView username, TPMaterialTextView password) {

        // Pairs the resolved username and password for one of the PPPoE, PPPoA or DS-Lite field
        // groups.
        return new QsIpAccountBean(getUsernameValue(username), getPasswordValue(password));
    }

    private Integer getVpiValue() {
        // A fixed VPI from the profile wins. Otherwise the field is parsed, and unparsable text
        // gives -1.
        if (ispProfile.getVpi() != null) {
            return ispProfile.getVpi();
        } else {
            return parseIntOrDefault(vpiEdt.getText().toString());
        }
    }

    private Integer getVciValue() {
        // Same precedence as getVpiValue: the profile's fixed VCI, else the parsed field, else -1.
        if (ispProfile.getVci() != null) {
            return ispProfile.getVci();
        } else {
            return parseIntOrDefault(vciEdt.getText().toString());
        }
    }

    private String getAftrNameValue() {
        // The profile's fixed AFTR name wins, even when it is "::" and therefore hidden. Otherwise
        // the typed name is used.
        String aftrName = ispProfile.getAftrName();

        if (aftrName == null) {
            aftrName = dsLiteAftrNameEdt.getText().toString();
        }

        return aftrName;
    }
    // endregion

    public static DslWanSetupFragment newInstance(String dslMode, QsDslWanBean wanBean, boolean showBack, String defaultRegion) {
        // The previous WAN config travels in the arguments as a Serializable, so it is a separate
        // object from the caller's copy.
        Bundle args = new Bundle();
        args.putString(ARG_DSL_MODE, dslMode);
        args.putSerializable(ARG_DSL_WAN_BEAN, wanBean);
        args.putBoolean(ARG_IS_BACK, showBack);
        args.putString(ARG_DEFAULT_REGION, defaultRegion);
        DslWanSetupFragment fragment = new DslWanSetupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: no mode, no previous config, no back
        // button and no default region.
        if (getArguments() != null) {
            dslMode = getArguments().getString(ARG_DSL_MODE);
            wanBean = (QsDslWanBean) getArguments().getSerializable(ARG_DSL_WAN_BEAN);
            showBackButton = getArguments().getBoolean(ARG_IS_BACK);
            regionCode = getArguments().getString(ARG_DEFAULT_REGION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept because every later view lookup goes through it.
        rootView = inflater.inflate(R.layout.fragment_dsl_wan_setup, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRegionIspViews must run before loadRegionData, because selecting the initial region
        // writes into regionNameTv and ispNameTv.
        AnalyticsTracker.getInstance().trackScreen(EVENT_SELECT_ISP);
        initRegionIspViews();
        loadRegionData();
    }

    private void initRegionIspViews() {
        regionIspLayout = rootView.findViewById(R.id.layout_dsl_region_isp_choose);
        regionNameTv = regionIspLayout.findViewById(R.id.dsl_region_name_tv);
        ispNameTv = regionIspLayout.findViewById(R.id.dsl_isp_name_tv);
        regionIspLayout.findViewById(R.id.dsl_region_rl).setOnClickListener(this);
        regionIspLayout.findViewById(R.id.dsl_isp_rl).setOnClickListener(this);
        regionIspLayout.findViewById(R.id.dsl_region_isp_next_btn).setOnClickListener(this);
        ImageView backIconIv = regionIspLayout.findViewById(R.id.dsl_region_isp_back_iv);
        backIconIv.setVisibility(showBackButton ? View.VISIBLE : View.INVISIBLE);
        backIconIv.setOnClickListener(this);

        modeViewStub = rootView.findViewById(R.id.layout_dsl_mode);
        ipSettingViewStub = rootView.findViewById(R.id.layout_dsl_ip_setting);
    }

    private void loadRegionData() {
        // The ISP map is loaded before the initial region is resolved, because refreshIspName
        // looks the region up in ispInfoMap.
        loadIspList();
        loadCountryList();
        initRegionSelection();
    }

    private void initRegionSelection() {
        // The previous config's country overrides the default-region argument.
        if (wanBean != null && wanBean.getIsp() != null && wanBean.getIsp().getCountry() != null) {
            regionCode = wanBean.getIsp().getCountry();
        }
        // Sorting first means the fallback below picks the alphabetically first country.
        Collections.sort(countryList, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));

        DslCountryBean.CountryBean selectedRegion = null;
        for (DslCountryBean.CountryBean countryBean : countryList) {
            // A null regionCode never matches here, so it falls through to the fallback.
            if (countryBean.getCountry().equalsIgnoreCase(regionCode)) {
                selectedRegion = countryBean;
                break;
            }
        }
        if (selectedRegion == null) {
            // Falls back to the first country, which assumes the country asset supplied at least
            // one entry.
            selectedRegion = countryList.get(0);
        }
        selectRegion(selectedRegion);
    }

    private void loadIspList() {
        // When the asset is absent or has no map, the empty map from the field initializer is
        // kept.
        DslIspInfoBean ispInfoBean = JsonAssetUtils.fromAsset(getContext(), REGION_ISP_ASSET, DslIspInfoBean.class);
        if (ispInfoBean == null || ispInfoBean.getDslIspInfoMap() == null) {
            return;
        }
        ispInfoMap = ispInfoBean.getDslIspInfoMap();
    }

    private void loadCountryList() {
        DslCountryBean countryBean = JsonAssetUtils.fromAsset(getContext(), REGION_COUNTRY_ASSET, DslCountryBean.class);
        if (countryBean == null || countryBean.getRegionList() == null) {
            return;
        }
        countryList = countryBean.getRegionList();
    }

    private void selectRegion(DslCountryBean.CountryBean countryBean) {
        // Changing the region always re-resolves the ISP profile through refreshIspName.
        regionCode = countryBean.getCountry();
        regionNameTv.setText(countryBean.getName());
        refreshIspName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key listener is only installed when a back button is shown. The root view must be
        // focusable and focused to receive key events.
        if (showBackButton && getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener((v, keyCode, event) -> {
                // Only ACTION_UP is handled, so one press acts once. Step 1 leaves the fragment.
                // Step 2, or step 3 with a known mode, returns to region/ISP. Step 3 without a
                // known mode returns to the mode step.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (currentStep == STEP_ENTER_REGION) {
                        navigateToWanSetup(false, true);
                    } else if (currentStep == STEP_SELECT_MODE || hasValidMode()) {
                        showIspSelectStep();
                    } else {
                        showDslModeStep();
                    }
                    return true;
                }
                return false;
            });
        }
    }

    private void showIspSelectStep() {
        AnalyticsTracker.getInstance().trackScreen(EVENT_SELECT_ISP);
        // Hides the other two steps only if they have been inflated.
        currentStep = STEP_ENTER_REGION;
        regionIspLayout.setVisibility(View.VISIBLE);
        if (modeLayout != null) {
            modeLayout.setVisibility(View.GONE);
        }
        if (ipSettingLayout != null) {
            ipSettingLayout.setVisibility(View.GONE);
        }
    }

    private void showDslModeStep() {
        AnalyticsTracker.getInstance().trackScreen(EVENT_SELECT_CONNECTION_TYPE);
        currentStep = STEP_SELECT_MODE;
        if (ipSettingLayout != null) {
            ipSettingLayout.setVisibility(View.GONE);
        }
        if (regionIspLayout != null) {
            regionIspLayout.setVisibility(View.GONE);
        }

        // A ViewStub can only be inflated once, so the inflated layout is kept and reused on later
        // visits.
        if (modeLayout == null) {
            modeLayout = (ConstraintLayout) modeViewStub.inflate();
            vdslRadio = modeLayout.findViewById(R.id.dsl_mode_vdsl_rb);
            adslRadio = modeLayout.findViewById(R.id.dsl_mode_adsl_rb);
            vdslRadio.setOnClickListener(this);
            adslRadio.setOnClickListener(this);
            modeLayout.findViewById(R.id.dsl_mode_back_iv).setOnClickListener(this);
            modeLayout.findViewById(R.id.dsl_mode_next_btn).setOnClickListener(this);
        }
        modeLayout.setVisibility(View.VISIBLE);
        // The radio is re-synced from the previous config each time the step is shown, unless the
        // user has changed something.
        selectModeRadio();
    }

    private void selectModeRadio() {
        // The previous config's mode is applied only when nothing has been modified and the
        // current region/ISP still match that config. Any mode other than "adsl" checks VDSL.
        if (userModified || !isProfileMatchingWan()) {
            return;
        }

        if (wanBean != null && wanBean.getMode() != null) {
            RadioButton activeRb;
            if (VALUE_ADSL.equals(wanBean.getMode())) {
                activeRb = adslRadio;
            } else {
                activeRb = vdslRadio;
            }
            activeRb.setChecked(true);
        }
    }

    private void showWanSettingStep() {
        AnalyticsTracker.getInstance().trackScreen(EVENT_WAN_SETTING);
        currentStep = STEP_SELECT_DIAL_TYPE;
        if (regionIspLayout != null) {
            regionIspLayout.setVisibility(View.GONE);
        }
        if (modeLayout != null) {
            modeLayout.setVisibility(View.GONE);
        }

        // Inflated once on first entry; after that the same views are reused and only refreshed.
        if (ipSettingLayout == null) {
            ipSettingLayout = (ConstraintLayout) ipSettingViewStub.inflate();
            selectTypeTv = ipSettingLayout.findViewById(R.id.select_type_tv);

            // PPPoE Dial Type
            pppoeLayout = ipSettingLayout.findViewById(R.id.dsl_wan_pppoe_ll);
            pppoeUsernameTitleTv = pppoeLayout.findViewById(R.id.pppoe_username_title_tv);
            pppoeUsernameTv = pppoeLayout.findViewById(R.id.pppoe_username_tv);
            pppoeUsernamePrefixTv = pppoeLayout.findViewById(R.id.pppoe_username_prefix);
            pppoeUsernamePostfixTv = pppoeLayout.findViewById(R.id.pppoe_username_postfix);
            pppoeUsernameEdt = pppoeLayout.findViewById(R.id.pppoe_username_edt);
            pppoePasswordTitleTv = pppoeLayout.findViewById(R.id.pppoe_password_title_tv);
            pppoePasswordTv = pppoeLayout.findViewById(R.id.pppoe_password_tv);
            pppoePasswordEdt = pppoeLayout.findViewById(R.id.pppoe_password_edt);

            // pppoa Dial Type
            pppoaLayout = ipSettingLayout.findViewById(R.id.dsl_wan_pppoa_ll);
            pppoaUsernameTitleTv = pppoaLayout.findViewById(R.id.pppoe_username_title_tv);
            pppoaUsernameTv = pppoaLayout.findViewById(R.id.pppoe_username_tv);
            pppoaUsernamePrefixTv = pppoaLayout.findViewById(R.id.pppoe_username_prefix);
            pppoaUsernamePostfixTv = pppoaLayout.findViewById(R.id.pppoe_username_postfix);
            pppoaUsernameEdt = pppoaLayout.findViewById(R.id.pppoe_username_edt);
            pppoaPasswordTitleTv = pppoaLayout.findViewById(R.id.pppoe_password_title_tv);
            pppoaPasswordTv = pppoaLayout.findViewById(R.id.pppoe_password_tv);
            pppoaPasswordEdt = pppoaLayout.findViewById(R.id.pppoe_password_edt);

            // static Dial Type
            staticIpLayout = ipSettingLayout.findViewById(R.id.dsl_wan_static_ip_ll);
            staticIpAddressEdt = staticIpLayout.findViewById(R.id.edit_static_ip_address);
            staticIpMaskEdt = staticIpLayout.findViewById(R.id.edit_static_ip_mask);
            staticIpGatewayEdt = staticIpLayout.findViewById(R.id.edit_static_ip_gateway);
            staticIpDnsEdt = staticIpLayout.findViewById(R.id.edit_static_ip_dns);
            staticIpDns2Edt = staticIpLayout.findViewById(R.id.edit_static_ip_dns2);

            // ipoa Dial Type
            ipoaLayout = ipSettingLayout.findViewById(R.id.dsl_wan_ipoa_ll);
            ipoaAddressEdt = ipoaLayout.findViewById(R.id.edit_static_ip_address);
            ipoaMaskEdt = ipoaLayout.findViewById(R.id.edit_static_ip_mask);
            ipoaGatewayEdt = ipoaLayout.findViewById(R.id.edit_static_ip_gateway);
            ipoaDnsEdt = ipoaLayout.findViewById(R.id.edit_static_ip_dns);
            ipoaDns2Edt = ipoaLayout.findViewById(R.id.edit_static_ip_dns2);

            // DS-Lite connection type
            dsLiteLayout = ipSettingLayout.findViewById(R.id.dsl_wan_ds_lite_cl);
            dsLiteAftrNameTitleTv = dsLiteLayout.findViewById(R.id.ds_lite_aftr_name_title_tv);
            dsLiteAftrNameTv = dsLiteLayout.findViewById(R.id.ds_lite_aftr_name_tv);
            dsLiteAftrNameEdt = dsLiteLayout.findViewById(R.id.ds_lite_aftr_name_edt);

            ConstraintLayout dsliteAuth = dsLiteLayout.findViewById(R.id.ds_lite_username_password_cl);
            dsLiteUsernameTitleTv = dsliteAuth.findViewById(R.id.pppoe_username_title_tv);
            dsLiteUsernameTv = dsliteAuth.findViewById(R.id.pppoe_username_tv);
            dsLiteUsernamePrefixTv = dsliteAuth.findViewById(R.id.pppoe_username_prefix);
            dsLiteUsernamePostfixTv = dsliteAuth.findViewById(R.id.pppoe_username_postfix);
            dsLiteUsernameEdt = dsliteAuth.findViewById(R.id.pppoe_username_edt);
            dsLitePasswordTitleTv = dsliteAuth.findViewById(R.id.pppoe_password_title_tv);
            dsLitePasswordTv = dsliteAuth.findViewById(R.id.pppoe_password_tv);
            dsLitePasswordEdt = dsliteAuth.findViewById(R.id.pppoe_password_edt);

            vpiLayout = ipSettingLayout.findViewById(R.id.dsl_wan_vpi_ll);
            vpiTitleTv = vpiLayout.findViewById(R.id.dsl_wan_vpi_title_tv);
            vpiTv = vpiLayout.findViewById(R.id.dsl_wan_vpi_tv);
            vpiEdt = vpiLayout.findViewById(R.id.dsl_wan_vpi_edt);

            vciLayout = ipSettingLayout.findViewById(R.id.dsl_wan_vci_ll);
            vciTitleTv = vciLayout.findViewById(R.id.dsl_wan_vci_title_tv);
            vciTv = vciLayout.findViewById(R.id.dsl_wan_vci_tv);
            vciEdt = vciLayout.findViewById(R.id.dsl_wan_vci_edt);

            vlanLayout = ipSettingLayout.findViewById(R.id.dsl_wan_vlan_cl);
            vlanIdTitleTv = vlanLayout.findViewById(R.id.dsl_wan_vlan_id_title_tv);
            vlanIdTv = vlanLayout.findViewById(R.id.dsl_wan_vlan_id_tv);
            vlanSwitchTitleTv = vlanLayout.findViewById(R.id.dsl_wan_vlan_switch_title);
            vlanSwitch = vlanLayout.findViewById(R.id.dsl_wan_vlan_switch);
            vlanIdEdt = vlanLayout.findViewById(R.id.dsl_wan_vlan_id_edt);

            selectTypeTv.setOnClickListener(this);
            ipSettingLayout.findViewById(R.id.dsl_ip_setting_back_iv).setOnClickListener(this);
            ipSettingLayout.findViewById(R.id.dsl_ip_setting_next_btn).setOnClickListener(this);
            // Only a switch change that the listener reports as pressed shows or hides the VLAN id
            // field. Programmatic setChecked calls leave the field's visibility to their callers.
            vlanSwitch.setOnSwitchCheckedChangeListener((buttonView, isChecked, isPressed) -> {
                if (isPressed) {
                    vlanIdEdt.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            });
        }
        ipSettingLayout.setVisibility(View.VISIBLE);

        // The order matters. Clearing comes first, and the dial type must be known before the
        // layout is built. The layout resets the VLAN switch to off, so the prefill must come last
        // or it would be overwritten.
        clearInputFields();
        applyDialTypeFromProfile();
        refreshDialTypeLayout();
        fillFormFromWanBean();
    }

    private void clearInputFields() {
        // Every field is emptied on each entry, so text from an earlier region or ISP choice does
        // not survive. fillFormFromWanBean then refills from the previous config when it still
        // applies.
        pppoeUsernameEdt.setText(null);
        pppoePasswordEdt.setText(null);
        pppoaUsernameEdt.setText(null);
        pppoaPasswordEdt.setText(null);

        staticIpAddressEdt.setText(null);
        staticIpMaskEdt.setText(null);
        staticIpGatewayEdt.setText(null);
        staticIpDnsEdt.setText(null);
        staticIpDns2Edt.setText(null);

        ipoaAddressEdt.setText(null);
        ipoaMaskEdt.setText(null);
        ipoaGatewayEdt.setText(null);
        ipoaDnsEdt.setText(null);
        ipoaDns2Edt.setText(null);

        dsLiteAftrNameEdt.setText(null);
        dsLiteUsernameEdt.setText(null);
        dsLitePasswordEdt.setText(null);

        vpiEdt.setText(null);
        vciEdt.setText(null);

        vlanIdEdt.setText(null);
    }

    private void applyDialTypeFromProfile() {
        // Starts at dynamic IP, which is the result whenever neither the profile nor the previous
        // config names a dial type.
        dialTypeIndex = DIAL_INDEX_DYNAMIC_IP;
        DslIspProfileBean profile = ispProfile;

        if (ispProfile != null) {
            // The dial-type selector can only be tapped for custom profiles; for ISP profiles it
            // is locked, and the text colour shows which.
            selectTypeTv.setEnabled(DSL_TYPE_CUSTOM.equals(ispProfile.getType()));
            selectTypeTv.setTextColor(DSL_TYPE_CUSTOM.equals(ispProfile.getType()) ? getResources().getColor(R.color.common_tplink_teal) : getResources().getColor(R.color.common_tplink_light_gray));

            //  MARK: set the dial type with loaded configuration
            String configDialType = ispProfile.getDialType();
            // A null or empty profile dial type keeps dynamic IP, and unknown strings map to
            // dynamic IP as well.
            if (!TextUtils.isEmpty(configDialType)) {
                switch (configDialType) {
                    case DIAL_TYPE_PPPOE:
                        dialTypeIndex = DIAL_INDEX_PPPOE;
                        break;
                    case DIAL_TYPE_PPPOA:
                        dialTypeIndex = DIAL_INDEX_PPPOA;
                        break;
                    case DIAL_TYPE_STATIC_IP:
                        dialTypeIndex = DIAL_INDEX_STATIC_IP;
                        break;
                    case DIAL_TYPE_DSLITE:
                        dialTypeIndex = DIAL_INDEX_DS_LITE;
                        break;
                    case DIAL_TYPE_IPOA:
                        dialTypeIndex = DIAL_INDEX_IPOA;
                        break;
                    case DIAL_TYPE_DYNAMIC_IP:
                    default:
                        dialTypeIndex = DIAL_INDEX_DYNAMIC_IP;
                        break;
                }
            }
        } else {
            // A missing profile is replaced by, and stored as, a custom profile, so later code can
            // dereference ispProfile.
            profile = new DslIspProfileBean(DSL_TYPE_CUSTOM);
            ispProfile = profile;
        }

        // override config dial type with wan bean if exists
        if (!userModified && isProfileMatchingWan()) {
            boolean isIspProfile = profile != null && DSL_TYPE_ISP.equals(profile.getType());
            // True when the previous config was ADSL and the mode now requested is VDSL.
            boolean modeChangedToVdsl = wanBean != null && VALUE_ADSL.equals(wanBean.getMode()) && VALUE_VDSL.equals(dslMode);

            // The previous config's IPv4 dial type then overrides the profile's choice, except for
            // the ADSL-only cases noted below.
            if (wanBean != null && wanBean.getIpv4() != null && this.wanBean.getIpv4().getDialType() != null) {
                String configDialType = this.wanBean.getIpv4().getDialType();

                switch (configDialType) {
                    case DIAL_TYPE_PPPOE:
                        dialTypeIndex = DIAL_INDEX_PPPOE;
                        break;
                    case DIAL_TYPE_PPPOA:
                        // ADSL-only dial types are kept from the profile for a custom setup switched to VDSL
                        if (!isIspProfile && modeChangedToVdsl) {
                            break;
                        }
                        dialTypeIndex = DIAL_INDEX_PPPOA;
                        break;
                    case DIAL_TYPE_STATIC_IP:
                        dialTypeIndex = DIAL_INDEX_STATIC_IP;
                        break;
                    case DIAL_TYPE_DSLITE:
                        dialTypeIndex = DIAL_INDEX_DS_LITE;
                        break;
                    case DIAL_TYPE_IPOA:
                        if (!isIspProfile && modeChangedToVdsl) {
                            break;
                        }
                        dialTypeIndex = DIAL_INDEX_IPOA;
                        break;
                    case DIAL_TYPE_DYNAMIC_IP:
                    default:
                        dialTypeIndex = DIAL_INDEX_DYNAMIC_IP;
                        break;
                }
            }
        }
    }

    /**
     * Every dial-type section and the VPI/VCI/VLAN rows are hidden first, then the chosen type's
     * section is shown. VLAN is offered for static IP, PPPoE, DS-Lite and dynamic IP, but not for
     * PPPoA or IPoA.
     */
    private void refreshDialTypeLayout() {
        staticIpLayout.setVisibility(View.GONE);
        pppoeLayout.setVisibility(View.GONE);
        pppoaLayout.setVisibility(View.GONE);
        ipoaLayout.setVisibility(View.GONE);
        dsLiteLayout.setVisibility(View.GONE);

        vpiLayout.setVisibility(View.GONE);
        vciLayout.setVisibility(View.GONE);
        vlanLayout.setVisibility(View.GONE);

        switch (dialTypeIndex) {
            case DIAL_INDEX_STATIC_IP:
                selectTypeTv.setText(R.string.quicksetup_ip_setting_static_ip);
                staticIpLayout.setVisibility(View.VISIBLE);
                showVlanSection();
                break;
            case DIAL_INDEX_PPPOE:
                selectTypeTv.setText(R.string.quicksetup_ip_setting_pppoe);
                showPppoeLayout();
                showVlanSection();
                break;
            case DIAL_INDEX_PPPOA:
                selectTypeTv.setText(R.string.quicksetup_ip_setting_pppoa);
                showPppoaLayout();
                break;
            case DIAL_INDEX_IPOA:
                selectTypeTv.setText(R.string.quicksetup_ip_setting_ipoa);
                ipoaLayout.setVisibility(View.VISIBLE);
                break;
            case DIAL_INDEX_DS_LITE:
                selectTypeTv.setText(R.string.advanced_ipv4_ds_lite);
                showDsLiteLayout();
                showVlanSection();
                break;
            case DIAL_INDEX_DYNAMIC_IP:
            default:
                selectTypeTv.setText(R.string.quicksetup_ip_setting_dynamic_ip);
                showVlanSection();
                break;

        }

        // VPI/VCI visibility depends on the mode, not on the dial type, so it is applied after the
        // switch.
        updateVpiVciVisibility();
    }

    private void fillFormFromWanBean() {
        // Uses the same guard as the dial-type override in applyDialTypeFromProfile, so the fields
        // are only filled when that override could also apply.
        if (userModified || !isProfileMatchingWan()) {
            return;
        }
        QsIpInfoBean ipInfoBean;

        if (wanBean != null && wanBean.getIpv4() != null && wanBean.getIpv4().getDialType() != null) {
            // This local shadows the field and holds only the IPv4 part of the previous config.
            QsWanBean wanBean = this.wanBean.getIpv4();
            String configDialType = wanBean.getDialType();
            switch (configDialType) {
                case DIAL_TYPE_PPPOE:
                    if (wanBean.getUserInfo() != null) {
                        // The stored username includes the profile's prefix and postfix, which are
                        // shown as separate labels, so only the middle part goes into the field.
                        pppoeUsernameEdt.setText(stripUsernameAffixes(wanBean.getUserInfo().getUsername()));
                        pppoePasswordEdt.setText(wanBean.getUserInfo().getPassword());
                    }
                    break;
                case DIAL_TYPE_PPPOA:
                    if (wanBean.getUserInfo() != null) {
                        pppoaUsernameEdt.setText(stripUsernameAffixes(wanBean.getUserInfo().getUsername()));
                        pppoaPasswordEdt.setText(wanBean.getUserInfo().getPassword());
                    }
                    break;
                case DIAL_TYPE_STATIC_IP:
                    ipInfoBean = wanBean.getIpInfo();
                    if (ipInfoBean != null) {
                        staticIpAddressEdt.setText(ipInfoBean.getIp());
                        staticIpMaskEdt.setText(ipInfoBean.getMask());
                        staticIpGatewayEdt.setText(ipInfoBean.getGateway());
                        staticIpDnsEdt.setText(ipInfoBean.getDns1());
                        staticIpDns2Edt.setText(ipInfoBean.getDns2());
                    }
                    break;
                case DIAL_TYPE_IPOA:
                    ipInfoBean = wanBean.getIpInfo();
                    if (ipInfoBean != null) {
                        ipoaAddressEdt.setText(ipInfoBean.getIp());
                        ipoaMaskEdt.setText(ipInfoBean.getMask());
                        ipoaGatewayEdt.setText(ipInfoBean.getGateway());
                        ipoaDnsEdt.setText(ipInfoBean.getDns1());
                        ipoaDns2Edt.setText(ipInfoBean.getDns2());
                    }
                    break;
                case DIAL_TYPE_DSLITE:
                    dsLiteAftrNameEdt.setText(wanBean.getAftrName());
                    if (wanBean.getUserInfo() != null) {
                        dsLiteUsernameEdt.setText(stripUsernameAffixes(wanBean.getUserInfo().getUsername()));
                        dsLitePasswordEdt.setText(wanBean.getUserInfo().getPassword());
                    }
                    break;
                case DIAL_TYPE_DYNAMIC_IP:
                default:
                    // Dynamic IP and unknown dial types have no fields to fill.
                    dialTypeIndex = DIAL_INDEX_DYNAMIC_IP;
                    break;
            }
            if (wanBean.getVpi() != null) {
                // Stored values outside the valid range are not copied, which leaves the field
                // empty for the user.
                if (isValidVpi(wanBean.getVpi())) {
                    vpiEdt.setText(String.valueOf(wanBean.getVpi()));
                }
            }
            if (wanBean.getVci() != null) {
                if (isValidVci(wanBean.getVci())) {
                    vciEdt.setText(String.valueOf(wanBean.getVci()));
                }
            }
            if (wanBean.getVlan() != null) {
                vlanSwitch.setChecked(wanBean.getVlan().isEnable());
                // The id field is shown only when the switch itself is visible, meaning a custom
                // profile, and the stored VLAN is enabled.
                vlanIdEdt.setVisibility(vlanSwitch.getVisibility() == View.VISIBLE && wanBean.getVlan().isEnable() ? View.VISIBLE : View.GONE);
                if (wanBean.getVlan().getId() != null) {
                    if (isValidVlanId(wanBean.getVlan().getId())) {
                        vlanIdEdt.setText(String.valueOf(wanBean.getVlan().getId()));
                    }
                }
            }
        }

        // True when there is no profile or the profile is custom.
        boolean isCustom = !(ispProfile != null && !DSL_TYPE_CUSTOM.equals(ispProfile.getType()));
        boolean adslVdsl = wanBean != null && VALUE_ADSL.equals(wanBean.getMode()) && VALUE_VDSL.equals(dslMode);
        boolean vdslAdsl = wanBean != null && VALUE_VDSL.equals(wanBean.getMode()) && VALUE_ADSL.equals(dslMode);
        // For a custom setup whose mode flipped between ADSL and VDSL, the previous config stops
        // applying. For example, previous mode "adsl" with dslMode "vdsl" sets userModified, and
        // getWanMode then returns "vdsl".
        if (!userModified && isCustom && (adslVdsl || vdslAdsl)) {
            userModified = true;
        }
    }

    private void showIspChooser() {
        // The region's profile list, or null when the region has no ISP entry, is passed to the
        // chooser.
        DslIspInfoBean.IspInfoBean regionBean = ispInfoMap.get(regionCode);
        List<DslIspProfileBean> ispProfileList = (regionBean != null) ? regionBean.getIspProfileList() : null;

        IspChooseFragment dialogFragment = IspChooseFragment.newInstance(dslMode, ispProfile, ispProfileList);
        // The chosen profile replaces the current one. The IP-setting step picks it up the next
        // time showWanSettingStep runs.
        dialogFragment.setOnIspChosenListener(newProfile -> {
            userModified = true;
            ispProfile = newProfile;
            ispNameTv.setText(DSL_TYPE_ISP.equals(newProfile.getType()) ? ispProfile.getIspName() : getString(R.string.client_type_other));
        });
        dialogFragment.show(getChildFragmentManager(), IspChooseFragment.class.getName());
    }

    /**
     * Turns the error state of one field on or off.
     */
    private void setInputError(TPMaterialTextView editText, boolean isError) {
        if (isError) {
            editText.showError();
        } else {
            editText.clearError();
        }
    }

    /**
     * Empty or non-numeric text throws NumberFormatException, which is logged and turned into -1.
     * For example, "abc" gives -1, while "300" parses but later fails the VPI range check.
     */
    private int parseIntOrDefault(String value) {
        int result;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            AppLog.logThrowable(e, "");
            result = DEFAULT_INT;
        }
        return result;
    }

    /**
     * A fixed username is shown read-only with its title and no affixes. Otherwise the edit field
     * is shown, with the prefix and postfix labels only when the profile defines them.
     */
    private void setUsernameVisibility(TextView usernameTitleTv, TextView usernameTv, TPMaterialTextView usernameEdt, TextView usernamePrefixTv, TextView usernamePostfixTv) {
        if (ispProfile.getUsername() != null) {
            usernameTitleTv.setVisibility(View.VISIBLE);
            usernameTv.setVisibility(View.VISIBLE);
            usernameTv.setText(ispProfile.getUsername());
            usernameEdt.setVisibility(View.GONE);
            usernamePrefixTv.setVisibility(View.GONE);
            usernamePostfixTv.setVisibility(View.GONE);
        } else {
            usernameTitleTv.setVisibility(View.GONE);
            usernameTv.setVisibility(View.GONE);
            usernameEdt.setVisibility(View.VISIBLE);
            if (ispProfile.getPrefix() != null) {
                usernamePrefixTv.setVisibility(View.VISIBLE);
                usernamePrefixTv.setText(ispProfile.getPrefix());
            } else {
                usernamePrefixTv.setVisibility(View.GONE);
            }
            if (ispProfile.getPostfix() != null) {
                usernamePostfixTv.setVisibility(View.VISIBLE);
                usernamePostfixTv.setText(ispProfile.getPostfix());
            } else {
                usernamePostfixTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A fixed password is shown as read-only text; otherwise the edit field is shown.
     */
    private void setPasswordVisibility(TextView passwordTitleTv, TextView passwordTv, TPMaterialTextView passwordEdt) {
        if (ispProfile.getPassword() != null) {
            passwordTitleTv.setVisibility(View.VISIBLE);
            passwordTv.setVisibility(View.VISIBLE);
            passwordTv.setText(ispProfile.getPassword());
            passwordEdt.setVisibility(View.GONE);
        } else {
            passwordTitleTv.setVisibility(View.GONE);
            passwordTv.setVisibility(View.GONE);
            passwordEdt.setVisibility(View.VISIBLE);
        }
    }

    private void showDialTypeMenu(View anchorView) {
        if (dialTypePopup == null) {
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ppw_quick_setup_ip_setting_dsl, null);
            // The fourth argument makes the popup focusable. The interceptor returns false, so
            // touches go through the popup's normal handling.
            dialTypePopup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            dialTypePopup.setTouchable(true);
            dialTypePopup.setTouchInterceptor((v, event) -> false);

            dynamicIpTv = popupView.findViewById(R.id.tv_dynamic_ip);
            pppoeTv = popupView.findViewById(R.id.tv_pppoe);
            pppoaTv = popupView.findViewById(R.id.tv_pppoa);
            staticIpTv = popupView.findViewById(R.id.tv_static_ip);
            ipoaTv = popupView.findViewById(R.id.tv_ipoa);
            dsLiteTv = popupView.findViewById(R.id.tv_ds_lite);
            dynamicIpTv.setOnClickListener(this);
            pppoeTv.setOnClickListener(this);
            pppoaTv.setOnClickListener(this);
            staticIpTv.setOnClickListener(this);
            ipoaTv.setOnClickListener(this);
            dsLiteTv.setOnClickListener(this);
        }

        // PPPoA and IPoA are offered only when the effective mode is ADSL.
        if (VALUE_ADSL.equals(getWanMode())) {
            pppoaTv.setVisibility(View.VISIBLE);
            ipoaTv.setVisibility(View.VISIBLE);
        } else {
            pppoaTv.setVisibility(View.GONE);
            ipoaTv.setVisibility(View.GONE);
        }

        // Every entry is deselected and then only the current dial type is highlighted.
        dynamicIpTv.setSelected(false);
        pppoeTv.setSelected(false);
        pppoaTv.setSelected(false);
        staticIpTv.setSelected(false);
        ipoaTv.setSelected(false);
        dsLiteTv.setSelected(false);
        switch (dialTypeIndex) {
            case DIAL_INDEX_DYNAMIC_IP:
                dynamicIpTv.setSelected(true);
                break;
            case DIAL_INDEX_STATIC_IP:
                staticIpTv.setSelected(true);
                break;
            case DIAL_INDEX_PPPOE:
                pppoeTv.setSelected(true);
                break;
            case DIAL_INDEX_PPPOA:
                pppoaTv.setSelected(true);
                break;
            case DIAL_INDEX_IPOA:
                ipoaTv.setSelected(true);
                break;
            case DIAL_INDEX_DS_LITE:
                dsLiteTv.setSelected(true);
                break;
            default:
                break;

        }

        // Drops the popup below the anchor, shifted left and up by these pixel offsets.
        dialTypePopup.showAsDropDown(anchorView, -50, -120);
    }

    private void dismissDialTypeMenu() {
        // Clearing the reference makes the next showDialTypeMenu inflate a fresh popup.
        if (dialTypePopup != null && dialTypePopup.isShowing()) {
            dialTypePopup.dismiss();
            dialTypePopup = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dsl_region_isp_back_iv:
                navigateToWanSetup(false, true);
                break;
            case R.id.dsl_region_rl:
                showRegionChooser();
                break;
            case R.id.dsl_isp_rl:
                showIspChooser();
                break;
            case R.id.dsl_region_isp_next_btn:
                // The mode step is skipped when a mode is already known from the arguments or from
                // the selected profile.
                if (hasValidMode()) {
                    showWanSettingStep();
                } else {
                    showDslModeStep();
                }
                break;
            case R.id.dsl_mode_back_iv:
                showIspSelectStep();
                break;
            case R.id.dsl_mode_adsl_rb:
            case R.id.dsl_mode_vdsl_rb:
                // The radios only mark the state as modified. getWanMode reads the checked radio
                // later, and only when neither dslMode nor the profile gives a mode.
                userModified = true;
                break;
            case R.id.dsl_mode_next_btn:
                showWanSettingStep();
                break;
            case R.id.select_type_tv:
                hideSoftInput();
                showDialTypeMenu(v);
                break;
            case R.id.dsl_ip_setting_back_iv:
                // Back from the IP-setting step skips the mode step when it would have been
                // skipped going forward.
                if (hasValidMode()) {
                    showIspSelectStep();
                } else {
                    showDslModeStep();
                }
                break;
            case R.id.dsl_ip_setting_next_btn:
                if (validateFormForDialType()) {
                    // Both flags equal showBackButton. In either case closeAll || !isBack is true,
                    // so the event always carries a freshly built bean.
                    navigateToWanSetup(showBackButton, showBackButton);
                }
                break;
            case R.id.tv_dynamic_ip:
                // Each popup entry sets the index, closes the menu and rebuilds the layout. Text
                // already typed under other dial types is kept.
                dialTypeIndex = DIAL_INDEX_DYNAMIC_IP;
                dismissDialTypeMenu();
                refreshDialTypeLayout();
                break;
            case R.id.tv_static_ip:
                dialTypeIndex = DIAL_INDEX_STATIC_IP;
                dismissDialTypeMenu();
                refreshDialTypeLayout();
                break;
            case R.id.tv_ipoa:
                dialTypeIndex = DIAL_INDEX_IPOA;
                dismissDialTypeMenu();
                refreshDialTypeLayout();
                break;
            case R.id.tv_pppoe:
                dialTypeIndex = DIAL_INDEX_PPPOE;
                dismissDialTypeMenu();
                refreshDialTypeLayout();
                break;
            case R.id.tv_pppoa:
                dialTypeIndex = DIAL_INDEX_PPPOA;
                dismissDialTypeMenu();
                refreshDialTypeLayout();
                break;
            case R.id.tv_ds_lite:
                dialTypeIndex = DIAL_INDEX_DS_LITE;
                dismissDialTypeMenu();
                refreshDialTypeLayout();
                break;

            default:
                break;
        }
    }

    private void showRegionChooser() {
        // The change is marked as modified before selectRegion, so findProfileFromWan ignores the
        // previous config and the region's default profile is chosen.
        RegionChooseFragment dialogFragment = RegionChooseFragment.newInstance(regionCode, countryList);
        dialogFragment.setOnRegionChosenListener(countryBean -> {
            userModified = true;
            selectRegion(countryBean);
        });
        dialogFragment.show(getChildFragmentManager(), RegionChooseFragment.class.getName());
    }

    private boolean hasValidMode() {
        // A mode counts as known if it came from the arguments or the current profile defines one.
        return !TextUtils.isEmpty(dslMode) || ((this.ispProfile != null) && !TextUtils.isEmpty(this.ispProfile.getMode()));
    }

    private void refreshIspName() {
        // Resolution order: the profile named in the previous config, then the first
        // mode-compatible profile of the region, then a new custom profile.
        DslIspProfileBean matchedProfile = findProfileFromWan();
        if (null == matchedProfile) {
            matchedProfile = findMatchingProfile();
        }
        ispProfile = matchedProfile != null ? matchedProfile : new DslIspProfileBean(DSL_TYPE_CUSTOM);
        ispNameTv.setText(DSL_TYPE_ISP.equals(ispProfile.getType()) ? ispProfile.getIspName() : getString(R.string.client_type_other));
    }

    private DslIspProfileBean findProfileFromWan() {
        // The previous config is only used before any user change and when its country equals the
        // region now selected.
        boolean canUseWanBean = !userModified && this.wanBean != null && this.wanBean.getIsp() != null &&
                regionCode.equals(wanBean.getIsp().getCountry());

        if (!canUseWanBean) {
            return null;
        }

        // A custom previous config maps to a fresh custom profile, without a lookup.
        if (DSL_TYPE_CUSTOM.equals(wanBean.getIsp().getType())) {
            return new DslIspProfileBean(DSL_TYPE_CUSTOM);
        }

        DslIspInfoBean.IspInfoBean regionBean = ispInfoMap.get(regionCode);
        if (regionBean == null) return null;

        List<DslIspProfileBean> ispProfileList = regionBean.getIspProfileList();
        for (DslIspProfileBean profileBean : ispProfileList) {
            if (profileBean.getIspName().equals(wanBean.getIsp().getName())) {
                // This sets the type on the profile object held in ispInfoMap itself, so it stays
                // marked "isp" for later lookups.
                profileBean.setType(DSL_TYPE_ISP);
                return profileBean;
            }
        }

        return null;
    }

    private DslIspProfileBean findMatchingProfile() {
        DslIspInfoBean.IspInfoBean regionBean = ispInfoMap.get(regionCode);
        if (regionBean == null) return null;

        List<DslIspProfileBean> ispProfileList = regionBean.getIspProfileList();
        // Sorts the map's own list in place by ISP name, ignoring case, so "first match" means
        // alphabetically first.
        Collections.sort(ispProfileList, (a, b) -> a.getIspName().compareToIgnoreCase(b.getIspName()));
        boolean modeCompatibilityRequired = dslMode != null;

        for (DslIspProfileBean profileBean : ispProfileList) {
            // Without a mode, the first profile is taken. With a mode, it is the first whose mode
            // equals it: for example, with dslMode "vdsl", an ADSL profile "A" is skipped and a
            // VDSL profile "B" is chosen.
            if (!modeCompatibilityRequired || profileBean.getMode().equals(dslMode)) {
                profileBean.setType(DSL_TYPE_ISP);
                return profileBean;
            }
        }

        return null;
    }

    private boolean isProfileMatchingWan() {
        // False without a previous ISP config or a current profile. Otherwise country and type
        // must both match, and for ISP profiles the name must match too.
        if (wanBean == null || wanBean.getIsp() == null || ispProfile == null) {
            return false;
        }

        QsIspBean wanIsp = wanBean.getIsp();

        if (!(TextUtils.equals(wanIsp.getCountry(), regionCode) &&
                wanIsp.getType().equals(ispProfile.getType()))) {
            return false;
        }

        if (DSL_TYPE_ISP.equals(wanIsp.getType())) {
            return wanIsp.getName().equals(ispProfile.getIspName());
        }

        return true;
    }

    private String getWanMode() {
        // Precedence: the previous config's mode while unmodified, then the mode argument, then
        // the profile's mode, then the VDSL radio, and ADSL as the last resort.
        String mode = dslMode;

        if (!userModified && wanBean != null && wanBean.getMode() != null) {
            return wanBean.getMode();
        } else if (mode != null) {
            return mode;
        } else if (ispProfile != null && ispProfile.getMode() != null) {
            return ispProfile.getMode();
        } else if (vdslRadio != null && vdslRadio.isChecked()) {
            return VALUE_VDSL;
        }

        return VALUE_ADSL;
    }

    private boolean validateFormForDialType() {
        // The checks short-circuit, so only the first failure shows its dialog. PPPoA and IPoA
        // skip the VLAN check, matching their hidden VLAN section.
        switch (dialTypeIndex) {
            case DIAL_INDEX_PPPOE:
                return validateUsernamePassword(pppoeUsernameEdt, pppoePasswordEdt, ispProfile)
                        && validateAdslVpiVci() && validateVlanId();
            case DIAL_INDEX_STATIC_IP:
                return validateIpSettings(staticIpAddressEdt, staticIpMaskEdt, staticIpGatewayEdt, staticIpDnsEdt, staticIpDns2Edt)
                        && validateAdslVpiVci() && validateVlanId();
            case DIAL_INDEX_PPPOA:
                return validateUsernamePassword(pppoaUsernameEdt, pppoaPasswordEdt, ispProfile)
                        && validateAdslVpiVci();
            case DIAL_INDEX_IPOA:
                return validateIpSettings(ipoaAddressEdt, ipoaMaskEdt, ipoaGatewayEdt, ipoaDnsEdt, ipoaDns2Edt)
                        && validateAdslVpiVci();
            case DIAL_INDEX_DS_LITE:
                return validateDsLiteCredentials() && validateAdslVpiVci() && validateVlanId();
            case DIAL_INDEX_DYNAMIC_IP:
                return validateAdslVpiVci() && validateVlanId();
            default:
                return true;
        }
    }

    private boolean validateDsLiteCredentials() {
        // The AFTR name is checked before the credentials. For custom profiles the credential
        // fields are hidden and emptied by clearInputFields, so their length checks pass.
        return validateAftrName() && validateUsernamePassword(dsLiteUsernameEdt, dsLitePasswordEdt, ispProfile);
    }

    private boolean validateIpSettings(TPMaterialTextView ipAddressEdt, TPMaterialTextView ipMaskEdt, TPMaterialTextView ipGatewayEdt, TPMaterialTextView dnsEdt, TPMaterialTextView dnsEdt2) {
        // The fields are checked in order and stop at the first invalid one. Each field that
        // passes has its error cleared, and only the second DNS may be left empty.
        String addressText = ipAddressEdt.getText().toString();
        String maskText = ipMaskEdt.getText().toString();
        String gatewayText = ipGatewayEdt.getText().toString();
        String dnsText = dnsEdt.getText().toString();
        String dns2Text = dnsEdt2.getText().toString();

        if (!QuickSetupCommonUtils.isValidIpAddress(addressText)) {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_ip_invalid));
            setInputError(ipAddressEdt, true);
            return false;
        } else {
            setInputError(ipAddressEdt, false);
        }

        if (!QuickSetupCommonUtils.isValidSubnetMask(maskText)) {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_mask_invalid));
            setInputError(ipMaskEdt, true);
            return false;
        } else {
            setInputError(ipMaskEdt, false);
        }

        if (!QuickSetupCommonUtils.isValidGateway(gatewayText)) {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_gateway_invalid));
            setInputError(ipGatewayEdt, true);
            return false;
        } else {
            setInputError(ipGatewayEdt, false);
        }

        if (!QuickSetupCommonUtils.isValidDns(dnsText)) {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_dns_invalid));
            setInputError(dnsEdt, true);
            return false;
        } else {
            setInputError(dnsEdt, false);
        }

        if (!QuickSetupCommonUtils.isValidOptionalDns(dns2Text)) {
            UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_dns_invalid));
            setInputError(dnsEdt2, true);
            return false;
        } else {
            setInputError(dnsEdt2, false);
        }

        return true;
    }

    private boolean validateUsernamePassword(TPMaterialTextView usernameEdt, TPMaterialTextView passwordEdt, DslIspProfileBean profileBean) {
        // The length counted includes the profile's prefix and postfix, matching what
        // getUsernameValue sends. Fixed usernames and passwords are not checked.
        if (profileBean.getUsername() == null) {
            if ((profileBean.getPrefix() + usernameEdt.getText().toString() + profileBean.getPostfix()).length() > USERNAME_PASSWORD_MAX_LENGTH) {
                UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_username_invalid));
                setInputError(usernameEdt, true);
                return false;
            } else {
                setInputError(usernameEdt, false);
            }
        }
        if (profileBean.getPassword() == null) {
            if (passwordEdt.getText().toString().length() > USERNAME_PASSWORD_MAX_LENGTH) {
                UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_password_invalid));
                setInputError(passwordEdt, true);
                return false;
            } else {
                setInputError(passwordEdt, false);
            }
        }

        return true;
    }

    private boolean validateAftrName() {
        // Only a typed AFTR name is checked. It must be non-empty, at most 63 by utf8Length, and
        // accepted by IpAddressUtils.isHostnameOnly.
        if (!DSL_TYPE_ISP.equals(ispProfile.getType()) && ispProfile.getAftrName() == null) {
            String aftName = dsLiteAftrNameEdt.getText().toString();
            if (TextUtils.isEmpty(aftName) || StringUtils.utf8Length(aftName) > AFTR_MAX_LENGTH || !IpAddressUtils.isHostnameOnly(aftName)) {
                UiHelper.showTipDialog(getActivity(), getString(R.string.advanced_ipv4_ds_lite_aftr_name_invalid));
                setInputError(dsLiteAftrNameEdt, true);
                return false;
            } else {
                setInputError(dsLiteAftrNameEdt, false);
            }
        }
        return true;
    }

    private boolean validateAdslVpiVci() {
        // VPI and VCI only matter in ADSL mode; in VDSL this always passes.
        return !VALUE_ADSL.equals(getWanMode()) || (validateVpi() && validateVci());
    }

    private boolean isValidVpi(int vpi) {
        return vpi >= VPI_MIN && vpi <= VPI_MAX;
    }

    private boolean validateVpi() {
        // ISP profiles and fixed VPIs skip the check because the field is not editable then.
        if (DSL_TYPE_ISP.equals(ispProfile.getType()) || ispProfile.getVpi() != null) {
            return true;
        }

        // For example, an empty field parses to -1 and fails, while "8" passes.
        int vpi = parseIntOrDefault(vpiEdt.getText().toString());
        if (isValidVpi(vpi)) {
            setInputError(vpiEdt, false);
            return true;
        }

        UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_vpi_invalid));
        setInputError(vpiEdt, true);
        return false;
    }

    private boolean isValidVci(int vci) {
        return vci >= VCI_MIN && vci <= VCI_MAX;
    }

    private boolean validateVci() {
        // Same skip rule as validateVpi. Note that "0" fails here, because the VCI minimum is 1.
        if (DSL_TYPE_ISP.equals(ispProfile.getType()) || ispProfile.getVci() != null) {
            return true;
        }

        int vci = parseIntOrDefault(vciEdt.getText().toString());
        if (isValidVci(vci)) {
            setInputError(vciEdt, false);
            return true;
        }

        UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_vci_invalid));
        setInputError(vciEdt, true);
        return false;
    }

    private boolean isValidVlanId(int id) {
        return id >= VID_MIN && id <= VID_MAX;
    }

    private boolean validateVlanId() {
        if (DSL_TYPE_ISP.equals(ispProfile.getType()) || ispProfile.getVlanId() != null) {
            return true;
        }

        // With the switch off the check passes and any old error is cleared. With it on, "4095" or
        // empty text fails.
        int id = vlanSwitch.isChecked() ? parseIntOrDefault(vlanIdEdt.getText().toString()) : DEFAULT_INT;
        if (!vlanSwitch.isChecked() || isValidVlanId(id)) {
            setInputError(vlanIdEdt, false);
            return true;
        }

        UiHelper.showTipDialog(getActivity(), getString(R.string.quicksetup_ip_setting_vlan_id_invalid));
        setInputError(vlanIdEdt, true);
        return false;
    }

    private String stripUsernameAffixes(String username) {
        if (username != null) {
            // Removes a leading prefix and a trailing postfix, if present. For example,
            // "pre-user@net" with prefix "pre-" and postfix "@net" gives "user".
            if (ispProfile.getPrefix() != null && username.startsWith(ispProfile.getPrefix())) {
                username = username.replaceFirst(ispProfile.getPrefix(), "");
            }

            if (ispProfile.getPostfix() != null && username.endsWith(ispProfile.getPostfix())) {
                // Because endsWith holds, the last occurrence of the postfix is the one at the
                // end, so only that trailing copy is cut.
                username = username.substring(0, username.lastIndexOf(ispProfile.getPostfix()));
            }
        }

        return username;
    }

    private void navigateToWanSetup(boolean closeAll, boolean isBack) {
        QuickSetupCommonUtils.hideKeyboard(getActivity());
        Bundle data = new Bundle();
        data.putBoolean(ARG_IS_CLOSE_ALL, closeAll);
        data.putBoolean(ARG_IS_BACK, isBack);
        // Going back without closing forwards the original config untouched. Every other
        // combination sends a bean built from the current form.
        data.putSerializable(ARG_DSL_WAN_BEAN, (closeAll || !isBack) ? buildWanBean() : wanBean);
        NavigateEvent event = new NavigateEvent("DslWanSetupFragment", data);
        EventBus.getDefault().post(event);
    }

    private void hideSoftInput() {
        QuickSetupCommonUtils.hideKeyboard(getActivity());
    }

    private void showPppoeLayout() {
        pppoeLayout.setVisibility(View.VISIBLE);
        setUsernameVisibility(pppoeUsernameTitleTv, pppoeUsernameTv, pppoeUsernameEdt, pppoeUsernamePrefixTv, pppoeUsernamePostfixTv);
        setPasswordVisibility(pppoePasswordTitleTv, pppoePasswordTv, pppoePasswordEdt);
    }

    private void showPppoaLayout() {
        pppoaLayout.setVisibility(View.VISIBLE);
        setUsernameVisibility(pppoaUsernameTitleTv, pppoaUsernameTv, pppoaUsernameEdt, pppoaUsernamePrefixTv, pppoaUsernamePostfixTv);
        setPasswordVisibility(pppoaPasswordTitleTv, pppoaPasswordTv, pppoaPasswordEdt);
    }

    private void showDsLiteLayout() {
        dsLiteLayout.setVisibility(View.VISIBLE);
        updateAftrNameVisibility();
        // DS-Lite credentials are shown only for ISP profiles. For custom profiles the whole
        // credential group is hidden, and buildDialTypeWanBean adds no user info.
        if (DSL_TYPE_ISP.equals(ispProfile.getType())) {
            setUsernameVisibility(dsLiteUsernameTitleTv, dsLiteUsernameTv, dsLiteUsernameEdt, dsLiteUsernamePrefixTv, dsLiteUsernamePostfixTv);
            setPasswordVisibility(dsLitePasswordTitleTv, dsLitePasswordTv, dsLitePasswordEdt);
        } else {
            dsLiteUsernameTitleTv.setVisibility(View.GONE);
            dsLiteUsernameTv.setVisibility(View.GONE);
            dsLiteUsernameEdt.setVisibility(View.GONE);
            dsLiteUsernamePrefixTv.setVisibility(View.GONE);
            dsLiteUsernamePostfixTv.setVisibility(View.GONE);
            dsLitePasswordTitleTv.setVisibility(View.GONE);
            dsLitePasswordTv.setVisibility(View.GONE);
            dsLitePasswordEdt.setVisibility(View.GONE);
        }
    }

    private void updateAftrNameVisibility() {
        if (DSL_TYPE_ISP.equals(ispProfile.getType())) {
            // For ISP profiles the AFTR name is never editable. It is shown read-only only when it
            // is set and is not "::".
            if (ispProfile.getAftrName() != null && !ispProfile.getAftrName().equals(VALUE_DOUBLE_COLON)) {
                dsLiteAftrNameTitleTv.setVisibility(View.VISIBLE);
                dsLiteAftrNameTv.setVisibility(View.VISIBLE);
                dsLiteAftrNameTv.setText(ispProfile.getAftrName());
            } else {
                dsLiteAftrNameTitleTv.setVisibility(View.GONE);
                dsLiteAftrNameTv.setVisibility(View.GONE);
            }
            dsLiteAftrNameEdt.setVisibility(View.GONE);
        } else {
            dsLiteAftrNameTitleTv.setVisibility(View.GONE);
            dsLiteAftrNameTv.setVisibility(View.GONE);
            dsLiteAftrNameEdt.setVisibility(View.VISIBLE);
        }
    }

    private void updateVpiVciVisibility() {
        // In ADSL mode, ISP profiles show any fixed VPI/VCI read-only and hide both edit fields;
        // custom profiles get the edit fields.
        if (VALUE_ADSL.equals(getWanMode())) {
            vpiLayout.setVisibility(View.VISIBLE);
            vciLayout.setVisibility(View.VISIBLE);

            if (DSL_TYPE_ISP.equals(ispProfile.getType())) {
                if (ispProfile.getVpi() != null) {
                    vpiTitleTv.setVisibility(View.VISIBLE);
                    vpiTv.setVisibility(View.VISIBLE);
                    vpiTv.setText(String.valueOf(ispProfile.getVpi()));
                } else {
                    vpiTitleTv.setVisibility(View.GONE);
                    vpiTv.setVisibility(View.GONE);
                }
                if (ispProfile.getVci() != null) {
                    vciTitleTv.setVisibility(View.VISIBLE);
                    vciTv.setVisibility(View.VISIBLE);
                    vciTv.setText(String.valueOf(ispProfile.getVci()));
                } else {
                    vciTitleTv.setVisibility(View.GONE);
                    vciTv.setVisibility(View.GONE);
                }
                vpiEdt.setVisibility(View.GONE);
                vciEdt.setVisibility(View.GONE);
            } else {
                vpiTitleTv.setVisibility(View.GONE);
                vpiTv.setVisibility(View.GONE);
                vpiEdt.setVisibility(View.VISIBLE);
                vciTitleTv.setVisibility(View.GONE);
                vciTv.setVisibility(View.GONE);
                vciEdt.setVisibility(View.VISIBLE);
            }
        } else {
            vpiLayout.setVisibility(View.GONE);
            vciLayout.setVisibility(View.GONE);
        }
    }

    private void showVlanSection() {
        vlanLayout.setVisibility(View.VISIBLE);
        // The id field starts hidden. ISP profiles show their fixed id, if any, and hide the
        // switch. Custom profiles show the switch reset to off, and the listener ignores that
        // programmatic change.
        vlanIdEdt.setVisibility(View.GONE);
        if (DSL_TYPE_ISP.equals(ispProfile.getType())) {
            if (ispProfile.getVlanId() != null) {
                vlanIdTitleTv.setVisibility(View.VISIBLE);
                vlanIdTv.setVisibility(View.VISIBLE);
                vlanIdTv.setText(String.valueOf(ispProfile.getVlanId()));
            } else {
                vlanIdTitleTv.setVisibility(View.GONE);
                vlanIdTv.setVisibility(View.GONE);
            }

            vlanSwitchTitleTv.setVisibility(View.GONE);
            vlanSwitch.setVisibility(View.GONE);
        } else {
            vlanIdTitleTv.setVisibility(View.GONE);
            vlanIdTv.setVisibility(View.GONE);
            vlanSwitchTitleTv.setVisibility(View.VISIBLE);
            vlanSwitch.setVisibility(View.VISIBLE);
            vlanSwitch.setChecked(false);
        }
    }

    private QsVlanBean buildVlanBean(boolean regionChanged) {
        // Returns null when the ISP configuration is unchanged, leaving VLAN unset on the outgoing
        // bean. Otherwise VLAN is enabled with the profile's fixed id or the typed id, or
        // disabled.
        if (regionChanged) {
            QsVlanBean vlanBean = new QsVlanBean();
            if (DSL_TYPE_ISP.equals(ispProfile.getType())) {
                if (ispProfile.getVlanId() != null) {
                    vlanBean.setEnable(true);
                    vlanBean.setId(ispProfile.getVlanId());
                    return vlanBean;
                }
            } else {
                // Checking visibility keeps a hidden section, for PPPoA or IPoA, from sending a
                // VLAN the user cannot see.
                if (vlanLayout.getVisibility() == View.VISIBLE && vlanSwitch.isChecked()) {
                    vlanBean.setEnable(true);
                    vlanBean.setId(parseIntOrDefault(vlanIdEdt.getText().toString()));
                    return vlanBean;
                }
            }
            vlanBean.setEnable(false);

            return vlanBean;
        }

        return null;
    }

    private QsIptvBean buildIptvBean(boolean regionChanged) {
        // Also null when unchanged. Otherwise IPTV stays disabled unless the region's IPTV list
        // has an entry whose ISP name matches the profile; the first such entry supplies every
        // setting.
        if (regionChanged) {
            QsIptvBean iptvBean = new QsIptvBean();
            iptvBean.setEnable(false);

            DslIspInfoBean.IspInfoBean regionBean = ispInfoMap.get(regionCode);
            if (regionBean == null || regionBean.getIspIptvList() == null) {
                return iptvBean;
            }

            boolean onPPPoE = false;
            for (DslIspProfileBean profileBean : regionBean.getIspIptvList()) {
                if (!profileBean.getIspName().equals(ispProfile.getIspName())) continue;

                onPPPoE = DIAL_TYPE_PPPOE.equals(profileBean.getDialType());

                iptvBean.setEnable(true);
                iptvBean.setMode(profileBean.getMode());
                iptvBean.setDialType(profileBean.getDialType());
                iptvBean.setVpi(profileBean.getVpi());
                iptvBean.setVci(profileBean.getVci());
                iptvBean.setVtag(profileBean.getVtag());
                iptvBean.setAtmEncap(profileBean.getAtmEncap());
                iptvBean.setId(profileBean.getVlanId());
                // IPTV credentials are attached only for PPPoE entries that define both a username
                // and a password.
                if (onPPPoE && profileBean.getUsername() != null && profileBean.getPassword() != null) {
                    iptvBean.setUserInfo(new QsIpAccountBean(profileBean.getUsername(), profileBean.getPassword()));
                }
                break;
            }

            return iptvBean;
        }

        return null;
    }

    private QsIspBean buildIspBean() {
        // Name and ATM encapsulation are only sent for ISP profiles; custom setups carry just the
        // type and country.
        QsIspBean ispBean = new QsIspBean();
        ispBean.setType(ispProfile.getType());
        ispBean.setCountry(regionCode);

        if (DSL_TYPE_ISP.equals(ispBean.getType())) {
            ispBean.setName(ispProfile.getIspName());
            ispBean.setAtmEncap(ispProfile.getAtmEncap());
        }

        return ispBean;
    }

    private QsWanBean buildDialTypeWanBean() {
        QsIpAccountBean accountBean;
        QsIpInfoBean ipInfoBean;
        QsWanBean wanBean;
        String address;
        String mask;
        String gateway;
        String dns;
        String dns2;

        // Builds the IPv4 part from the current dial type, using profile values over typed ones
        // where the profile fixes them. An index outside the six known values gives null.
        switch (dialTypeIndex) {
            case DIAL_INDEX_DYNAMIC_IP:
                return new QsWanBean(DIAL_TYPE_DYNAMIC_IP, true);
            case DIAL_INDEX_STATIC_IP:
                address = staticIpAddressEdt.getText().toString();
                mask = staticIpMaskEdt.getText().toString();
                gateway = staticIpGatewayEdt.getText().toString();
                dns = staticIpDnsEdt.getText().toString();
                dns2 = staticIpDns2Edt.getText().toString();

                ipInfoBean = new QsIpInfoBean(address, mask, gateway, dns, dns2);
                wanBean = new QsWanBean(DIAL_TYPE_STATIC_IP, false, ipInfoBean);
                return wanBean;
            case DIAL_INDEX_PPPOE:
                accountBean = buildAccountBean(pppoeUsernameEdt, pppoePasswordEdt);
                return new QsWanBean(DIAL_TYPE_PPPOE, true, accountBean);
            case DIAL_INDEX_PPPOA:
                accountBean = buildAccountBean(pppoaUsernameEdt, pppoaPasswordEdt);
                return new QsWanBean(DIAL_TYPE_PPPOA, true, accountBean);
            case DIAL_INDEX_IPOA:
                address = ipoaAddressEdt.getText().toString();
                mask = ipoaMaskEdt.getText().toString();
                gateway = ipoaGatewayEdt.getText().toString();
                dns = ipoaDnsEdt.getText().toString();
                dns2 = ipoaDns2Edt.getText().toString();

                ipInfoBean = new QsIpInfoBean(address, mask, gateway, dns, dns2);
                wanBean = new QsWanBean(DIAL_TYPE_IPOA, false, ipInfoBean);
                return wanBean;
            case DIAL_INDEX_DS_LITE:
                wanBean = new QsWanBean(DIAL_TYPE_DSLITE, false);
                // User info is only attached for ISP profiles, matching the credential fields that
                // are only shown then.
                if (DSL_TYPE_ISP.equals(ispProfile.getType())) {
                    wanBean.setUserInfo(buildAccountBean(dsLiteUsernameEdt, dsLitePasswordEdt));
                }
                wanBean.setAftrName(getAftrNameValue());
                return wanBean;
        }

        return null;
    }

    private QsDslWanBean.QsDslWanIPv6Bean buildIpv6Bean() {
        // ISP profiles enable IPv6 only for a "dual" IP stack, using their own IPv6 dial type.
        // Custom DS-Lite always enables dynamic IPv6; other custom types disable it.
        if (DSL_TYPE_ISP.equals(ispProfile.getType())) {
            boolean enableIpv6 = VALUE_DUAL.equals(ispProfile.getIpStack());
            return new QsDslWanBean.QsDslWanIPv6Bean(enableIpv6, ispProfile.getIPv6DialType());
        }
        if (dialTypeIndex == DIAL_INDEX_DS_LITE) {
            return new QsDslWanBean.QsDslWanIPv6Bean(true, VALUE_DYNAMIC_IPV6);
        } else {
            return new QsDslWanBean.QsDslWanIPv6Bean(false);
        }
    }

    private boolean isIspConfigChanged(String mode) {
        QsIspBean wanIsp;
        // False only when the previous config was an ISP config and still has the same mode,
        // country and ISP name as the current ISP profile. Any custom side, missing data or
        // difference gives true.
        return (wanBean == null || wanBean.getIsp() == null || DSL_TYPE_CUSTOM.equals(wanBean.getIsp().getType()) ||
                DSL_TYPE_CUSTOM.equals(ispProfile.getType()) || wanBean.getMode() == null ||
                !wanBean.getMode().equals(mode) ||
                !((wanIsp = wanBean.getIsp()).getCountry() != null && wanIsp.getCountry().equals(regionCode)) ||
                !(wanIsp.getName() != null && wanIsp.getName().equals(ispProfile.getIspName())));
    }

    private QsDslWanBean buildWanBean() {
        // The mode is resolved once and used both for the VPI/VCI decision and for the change
        // check, so the two cannot disagree.
        String mode = getWanMode();

        QsWanBean dialTypeWanBean = buildDialTypeWanBean();
        if (dialTypeWanBean != null && VALUE_ADSL.equals(mode)) {
            dialTypeWanBean.setVpi(getVpiValue());
            dialTypeWanBean.setVci(getVciValue());
        }
        // VLAN and IPTV are only filled in when a dial-type bean exists, and only when
        // isIspConfigChanged reports a change.
        if (dialTypeWanBean != null) {
            boolean changed = isIspConfigChanged(mode);
            dialTypeWanBean.setVlan(buildVlanBean(changed));
            dialTypeWanBean.setIptv(buildIptvBean(changed));
        }
        return new QsDslWanBean(mode, buildIspBean(), dialTypeWanBean, buildIpv6Bean());
    }
}
