/*
 * Static helpers shared by the quick-setup screens: input checks for network fields, Wi-Fi names
 * and passwords; signal-level and scan-result shaping; cloud credential encoding; and navigation
 * between setup activities. Most model-dependent checks look the model up with
 * DeviceModel.findExactModel and return a fixed answer when no model is found. Navigation helpers
 * either start a target activity with extras in a Bundle, or cast the given activity to a specific
 * setup activity and call its flow methods, so callers must pass the matching activity type. Exit
 * paths post the same IndexHolder(16) event on the default EventBus before ending the flow.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import core.common.data.model.OnboardingMode;
import app.setup.RsaCrypto;
import lib.core.base.utils.SetupRules;
import app.net.address.IpAddressUtils;
import app.util.DataCodec;
import app.util.StringUtils;

import com.mercusys.halo.R;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsCloudAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.SignalLevelBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.mercusys.Utils.ContactUsHelper;
import com.jaltatia.mercusys.Utils.SpanUtils;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.core.LifecycleActivityStack;
import com.jaltatia.mercusys.model.quicksetup.IndexHolder;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.dashboard.MercusysDeviceListActivity;
import com.jaltatia.mercusys.view.onboarding.SetUpDeviceActivity;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi.CreateNewNetworkNewVIActivity;
import com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi.SetupAutoPairActivity;
import com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi.IspOnboardingFragment;
import com.jaltatia.mercusys.view.quicksetup.secondpart.newvi.AddNewDeviceNewVIActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuickSetupCommonUtils {

    /**
     * An unknown model (the lookup returns null) allows every channel; otherwise the model's
     * isValidStep decides.
     */
    public static boolean isChannelAllowed(String deviceModel, int channel) {
        DeviceModel deviceModelData = DeviceModel.findExactModel(deviceModel);
        return deviceModelData == null || deviceModelData.isValidStep(channel);
    }

    /**
     * Accepts every input, null included, so it never rejects a name.
     */
    public static boolean acceptAnyName(String str) {
        return true;
    }

    /**
     * Returns true for any argument; acceptAnyPassword delegates here.
     */
    public static boolean alwaysValid(String str) {
        return true;
    }

    /**
     * A gateway must parse as IPv4 and pass the routable check; isValidDns and isValidIpAddress
     * apply the same two tests.
     */
    public static boolean isValidGateway(String gateway) {
        return IpAddressUtils.isIpv4(gateway) && IpAddressUtils.isRoutableIpv4(gateway);
    }

    public static boolean isValidDns(String dns) {
        return IpAddressUtils.isIpv4(dns) && IpAddressUtils.isRoutableIpv4(dns);
    }

    /**
     * All three tests must pass: IPv4 form, the power-of-two mask check and
     * SetupRules.isAllowedValue, evaluated left to right and stopping at the first failure.
     */
    public static boolean isValidSubnetMask(String mask) {
        return IpAddressUtils.isIpv4(mask) && IpAddressUtils.isPowerOfTwoMask(mask) && SetupRules.isAllowedValue(mask);
    }

    public static boolean isValidMac(String mac) {
        return IpAddressUtils.isUnicastMac(mac);
    }

    public static boolean isValidIpAddress(String ip) {
        return IpAddressUtils.isIpv4(ip) && IpAddressUtils.isRoutableIpv4(ip);
    }

    /**
     * Rejects null or empty names, names whose StringUtils.utf8Length exceeds 63, and names that
     * fail isHostnameOnly; every other name is accepted.
     */
    public static boolean isValidWifiName(String ssid) {
        return (TextUtils.isEmpty(ssid) || StringUtils.utf8Length(ssid) > 63 || !IpAddressUtils.isHostnameOnly(ssid)) ? false : true;
    }

    /**
     * False when the model is unknown, has no working mode, or runs as router or AP; any other
     * mode counts as extender.
     */
    public static boolean isExtenderMode(String deviceModel) {
        OnboardingMode workingMode;
        DeviceModel deviceModelData = DeviceModel.findExactModel(deviceModel);
        return (deviceModelData == null || (workingMode = deviceModelData.getWorkingMode()) == null || workingMode == OnboardingMode.MODE_ROUTER || workingMode == OnboardingMode.MODE_AP) ? false : true;
    }

    /**
     * matches needs the whole string to fit, so the SSID must be exactly Halo_ plus four hex
     * digits: Halo_1A2b passes, while Halo_1A2b5 and halo_1A2b fail.
     */
    public static boolean isHaloDeviceSsid(String ssid) {
        return !TextUtils.isEmpty(ssid) && ssid.matches("Halo_[A-Fa-f0-9]{4}");
    }

    /**
     * Null or empty input fails before the regex is applied.
     */
    public static boolean isStrongPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        return password.matches(getPasswordRegex());
    }

    /**
     * Allows 12 to 63 characters drawn from letters, digits, underscore and non-word symbols. The
     * four lookaheads reject strings lacking a symbol, an uppercase letter, a digit or a lowercase
     * letter, so all four classes must appear. Example: Abcdefgh123! passes, while abcdefgh123!
     * fails for want of an uppercase letter.
     */
    public static String getPasswordRegex() {
        return "^(?![A-Za-z0-9]+$)(?![a-z0-9\\W_]+$)(?![A-Za-z\\W_]+$)(?![A-Z0-9\\W_]+$)[a-zA-Z0-9\\W_]{12,63}$";
    }

    /**
     * Compares against ssid wrapped in double quotes, so Home matches "Home" but not Home; a null
     * quotedSsid gives false.
     */
    public static boolean isQuotedEqual(String ssid, String quotedSsid) {
        return quotedSsid != null && quotedSsid.equals("\"" + ssid + "\"");
    }

    public static boolean isValidOptionalDns(String dns) {
        return TextUtils.isEmpty(dns) || dns.equals("0.0.0.0") || (IpAddressUtils.isIpv4(dns) && IpAddressUtils.isRoutableIpv4(dns));
    }

    /**
     * Counts uppercase, lowercase and digit characters one at a time. Returns true when any of the
     * three counts is zero; otherwise it returns true only if every character falls in one of
     * those classes. Examples: abc gives true (no uppercase); Ab1 gives 1+1+1 = 3, equal to its
     * length, so true; Ab1! gives 3 against length 4, so false. password must be non-null.
     */
    public static boolean hasMixedCharClasses(String password) {
        int i = 0;
        int upperCount = 0;
        int digitCount = 0;
        int lowerCount = 0;
        while (i < password.length()) {
            int next = i + 1;
            String substring = password.substring(i, next);
            if (substring.matches(".*[A-Z].*")) {
                upperCount++;
            }
            if (substring.matches(".*[a-z].*")) {
                lowerCount++;
            }
            if (substring.matches(".*[0-9].*")) {
                digitCount++;
            }
            i = next;
        }
        if (upperCount == 0 || lowerCount == 0 || digitCount == 0) {
            return true;
        }
        return upperCount + lowerCount + digitCount == password.length();
    }

    /**
     * Returns true at the first character that is neither an ASCII letter or digit nor one of the
     * listed punctuation marks; an empty string returns false. password must be non-null.
     */
    public static boolean hasInvalidCharacter(String password) {
        for (int i = 0; i < password.length(); i++) {
            String substring = password.substring(i, i + 1);
            if (!substring.matches("[A-Za-z0-9]") && !"!()*+;'-.,/:<>=?@[]".contains(substring)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always true, since alwaysValid accepts everything.
     */
    public static boolean acceptAnyPassword(String str) {
        return alwaysValid(str);
    }

    /**
     * Levels 3 and above map to the strong icon, 2 to the middle one, and everything lower,
     * including 0 and negatives, to the poor icon.
     */
    public static int getWifiSignalIcon(int level) {
        if (level >= 3) {
            return R.mipmap.ic_wifi_well_highlight;
        }
        if (level == 2) {
            return R.mipmap.ic_wifi_not_bad;
        }
        return R.mipmap.ic_wifi_poor;
    }

    /**
     * Merges the 2.4 GHz and 5 GHz levels into one value from 1 to 3; a null bean reads both bands
     * as 0.
     */
    public static int getSignalLevel(final SignalLevelBean signalLevelBean) {
        int band2G4 = signalLevelBean != null ? signalLevelBean.getBand2G4() : 0;
        int band5G = signalLevelBean != null ? signalLevelBean.getBand5G() : 0;
        // Either band at 0 forces level 1, whatever the other band reports.
        if (band2G4 == 0 || band5G == 0) {
            return 1;
        }
        // Worked cases as (2.4 GHz, 5 GHz): 3 and 1 give 2, 3 and 2 give 3, 2 and 3 give 3, 2 and
        // 2 give 2, 1 and 3 give 2, 1 and 2 give 1.
        if (band2G4 >= 3) {
            if (band5G >= 3) {
                return 3;
            }
            return band5G == 2 ? 3 : 2;
        } else if (band2G4 == 2) {
            if (band5G >= 3) {
                return 3;
            }
            return band5G == 2 ? 2 : 1;
        } else {
            return band5G >= 3 ? 2 : 1;
        }
    }

    /**
     * Returns a new list; null or empty input gives an empty list. The first pass keeps non-null
     * results whose SSID is a Halo device name.
     */
    public static List<ScanResult> filterScanResults(List<ScanResult> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ScanResult scanResult = list.get(i);
                if (scanResult != null && isHaloDeviceSsid(scanResult.SSID)) {
                    arrayList.add(scanResult);
                }
            }
        }
        // arrayList3 records SSIDs already taken, so the first result for each SSID in scan order
        // wins. For example, Halo_00AA, Home, Halo_00AA yields only the first Halo_00AA.
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        if (arrayList.size() > 0) {
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                if (!arrayList3.contains(((ScanResult) arrayList.get(i2)).SSID)) {
                    arrayList3.add(((ScanResult) arrayList.get(i2)).SSID);
                    arrayList2.add(arrayList.get(i2));
                }
            }
        }
        return arrayList2;
    }

    /**
     * With a null bean, both name and password become the empty string before encoding.
     */
    public static QsCloudAccountBean buildCloudAccount(TCAccountBean tCAccountBean, boolean useRsa) {
        String userName;
        String password;
        String cloudUserName = "";
        if (tCAccountBean != null) {
            cloudUserName = tCAccountBean.getCloudUserName();
            password = tCAccountBean.getPassword();
            userName = cloudUserName;
        } else {
            userName = cloudUserName;
            password = userName;
        }
        // useRsa selects the RsaCrypto path over plain Base64 for both the name and the password.
        return new QsCloudAccountBean(useRsa ? encodeCloudValue(userName) : DataCodec.base64Encode(userName), useRsa ? encodeCloudValue(password) : DataCodec.base64Encode(password));
    }

    /**
     * A null bean encodes the empty string as the token.
     */
    public static QsCloudAccountBean buildCloudAccountByToken(TCAccountBean tCAccountBean) {
        return new QsCloudAccountBean(encodeCloudValue(tCAccountBean != null ? tCAccountBean.getToken() : ""));
    }

    /**
     * RSA-encrypts the value through RsaCrypto and Base64-encodes the bytes; an empty or null
     * encoding comes back as the empty string, so callers never receive null.
     */
    public static String encodeCloudValue(final String str) {
        String rsaAesDecodedStr = DataCodec.base64EncodeBytes(RsaCrypto.encrypt(str));
        if (TextUtils.isEmpty(rsaAesDecodedStr)) {
            return "";
        }
        return rsaAesDecodedStr;
    }

    /**
     * True only when both models are known and their dark icons differ; an unknown model on either
     * side gives false.
     */
    public static boolean hasDifferentIcon(String model, String otherModel) {
        DeviceModel findExactModel = DeviceModel.findExactModel(model);
        DeviceModel findExactModel2 = DeviceModel.findExactModel(otherModel);
        return (findExactModel == null || findExactModel2 == null || findExactModel.getDarkIcon() == findExactModel2.getDarkIcon()) ? false : true;
    }

    /**
     * An unknown first model gives false; otherwise the model decides through isRelatedToName.
     */
    public static boolean isRelatedModel(String model, String otherModel) {
        DeviceModel findExactModel = DeviceModel.findExactModel(model);
        if (findExactModel != null) {
            return findExactModel.isRelatedToName(otherModel);
        }
        return false;
    }

    /**
     * Returns the known model's isAvailable value, or true when the model is unknown.
     */
    public static boolean isSetupIncomplete(String model) {
        DeviceModel findExactModel = DeviceModel.findExactModel(model);
        if (findExactModel != null) {
            return findExactModel.isAvailable();
        }
        return true;
    }

    /**
     * Looks up the power service through the application context; below API 21, or when the
     * service is missing, it reports false.
     */
    public static boolean isPowerSaveMode(Context context) {
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService("power");
        return Build.VERSION.SDK_INT >= 21 && powerManager != null ? powerManager.isPowerSaveMode() : false;
    }

    /**
     * Null is a no-op; any other activity must be an AddNewDeviceNewVIActivity, or the cast throws
     * ClassCastException. The next four helpers follow the same rule, each calling a different
     * step on that activity.
     */
    public static void advanceAddDeviceStepOne(Activity activity) {
        if (activity != null) {
            ((AddNewDeviceNewVIActivity) activity).goToMainActivity();
        }
    }

    public static void advanceAddDeviceStepTwo(Activity activity) {
        if (activity != null) {
            ((AddNewDeviceNewVIActivity) activity).goToSetupSuccessNext();
        }
    }

    public static void advanceAddDeviceStepThree(Activity activity) {
        if (activity != null) {
            ((AddNewDeviceNewVIActivity) activity).goToSetupSuccessDone();
        }
    }

    public static void advanceAddDeviceStepFour(Activity activity) {
        if (activity != null) {
            ((AddNewDeviceNewVIActivity) activity).goToMain();
        }
    }

    public static void finishAddDevice(Activity activity) {
        if (activity != null) {
            ((AddNewDeviceNewVIActivity) activity).goToMainWithFlag();
        }
    }

    /**
     * A null activity is a no-op. The extra keys here are shared with the OldFirmware and Avs
     * variants below, so renaming one means renaming all three; the master result travels as a
     * Serializable.
     */
    public static void startActivityWithMaster(Activity activity, Class<?> cls, boolean isCreateNewNetwork, boolean isUpdate, QsMasterResult qsMasterResult) {
        if (activity != null) {
            Intent intent = new Intent(activity, cls);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_create_new_network", isCreateNewNetwork);
            bundle.putBoolean("is_update", isUpdate);
            bundle.putSerializable("mNewNetworkMasterId", qsMasterResult);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Same as startActivityWithMaster, plus the is_old_firmware flag.
     */
    public static void startActivityWithMasterOldFirmware(Activity activity, Class<?> cls, boolean isCreateNewNetwork, boolean isUpdate, QsMasterResult qsMasterResult, boolean isOldFirmware) {
        if (activity != null) {
            Intent intent = new Intent(activity, cls);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_create_new_network", isCreateNewNetwork);
            bundle.putBoolean("is_update", isUpdate);
            bundle.putSerializable("mNewNetworkMasterId", qsMasterResult);
            bundle.putBoolean("is_old_firmware", isOldFirmware);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Same as startActivityWithMaster, plus the avs_support flag.
     */
    public static void startActivityWithMasterAvs(Activity activity, Class<?> cls, boolean isCreateNewNetwork, boolean isUpdate, boolean avsSupport, QsMasterResult qsMasterResult) {
        if (activity != null) {
            Intent intent = new Intent(activity, cls);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_create_new_network", isCreateNewNetwork);
            bundle.putBoolean("is_update", isUpdate);
            bundle.putBoolean("avs_support", avsSupport);
            bundle.putSerializable("mNewNetworkMasterId", qsMasterResult);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * DeviceModel.buildAddDeviceIntent builds the intent, including its extras.
     */
    public static void launchOnboarding(Activity activity, boolean isCreateNewNetwork, boolean isUpdate, QsMasterResult qsMasterResult) {
        if (activity != null) {
            activity.startActivity(DeviceModel.buildAddDeviceIntent(activity, isCreateNewNetwork, isUpdate, qsMasterResult));
        }
    }

    /**
     * There is no null check, so context must be non-null; the activity stack is cleared only
     * after the new screen has been started.
     */
    public static void startAddDevice(Context context) {
        context.startActivity(DeviceModel.buildDefaultAddDeviceIntent(context));
        LifecycleActivityStack.clearStack();
    }

    /**
     * context must be non-null; unlike the neighbouring helpers, this one leaves the activity
     * stack alone.
     */
    public static void startBeginCreateNetwork(Context context) {
        context.startActivity(new Intent(context, BeginCreateNetworkNewVIActivity.class));
    }

    /**
     * The create-network intent comes from DeviceModel, and the stack is cleared after it starts.
     */
    public static void startOnboardingContent(Activity activity) {
        activity.startActivity(DeviceModel.buildCreateNetworkIntent(activity));
        LifecycleActivityStack.clearStack();
    }

    /**
     * Starts cls as a new network with isUpdate false, then posts the exit event and ends the
     * create-network flow. The fragment is dismissed only if it is an IspOnboardingFragment, with
     * state loss allowed so the dismissal works after state has been saved.
     */
    public static void finishToActivityWithFragment(Activity activity, Class<?> cls, Fragment fragment, QsMasterResult qsMasterResult) {
        if (activity != null) {
            startActivityWithMaster(activity, cls, true, false, qsMasterResult);
            postCreateNetworkExit(activity);
            if (fragment instanceof IspOnboardingFragment) {
                ((IspOnboardingFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Opens MainActivity as a new network, then leaves quick setup through exitQuickSetup.
     */
    public static void goToMainActivity(Activity activity, QsMasterResult qsMasterResult) {
        if (activity != null) {
            startActivityWithMaster(activity, MainActivity.class, true, false, qsMasterResult);
            exitQuickSetup(activity);
        }
    }

    /**
     * Like goToMainActivity, but opens SetupAutoPairActivity and forwards avsSupport.
     */
    public static void goToSetupAutoPair(Activity activity, boolean avsSupport, QsMasterResult qsMasterResult) {
        if (activity != null) {
            startActivityWithMasterAvs(activity, SetupAutoPairActivity.class, true, false, avsSupport, qsMasterResult);
            exitQuickSetup(activity);
        }
    }

    /**
     * Posts the IndexHolder(16) event, then calls exitFlow on a CreateNewNetworkNewVIActivity or
     * plain finish on any other activity; unlike postCreateNetworkExit, some exit always happens.
     */
    private static void exitQuickSetup(Activity activity) {
        if (activity != null) {
            EventBus.getDefault().post(new IndexHolder(16));
            if (activity instanceof CreateNewNetworkNewVIActivity) {
                ((CreateNewNetworkNewVIActivity) activity).exitFlow();
            } else {
                activity.finish();
            }
        }
    }

    /**
     * activity must be non-null; the stack is cleared after the device list is started.
     */
    public static void goToDeviceList(Activity activity) {
        activity.startActivity(new Intent(activity, MercusysDeviceListActivity.class));
        LifecycleActivityStack.clearStack();
    }

    /**
     * The whole contact-us string serves as both the text and the clickable span, tinted with the
     * primary colour; a tap opens the feedback page. A null activity or view does nothing.
     */
    public static void setupContactUsLink(final Activity activity, TextView textView) {
        if (activity != null && textView != null) {
            String string = activity.getString(R.string.quicksetup_common_contact_us_problem);
            SpanUtils.setClickableSpan(textView, string, string, UiHelper.getPrimaryColor(activity), new SpanUtils.SpanClickListener() {
                public final void onClick() {
                    ContactUsHelper.openFeedbackPage(activity);
                }
            });
        }
    }

    /**
     * input_method is the InputMethodManager service. The keyboard is hidden only when the manager
     * is active and a view has focus, because that view's window token is needed. Flag 2 is
     * HIDE_NOT_ALWAYS.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager;
        View currentFocus;
        if (activity != null && (inputMethodManager = (InputMethodManager) activity.getSystemService("input_method")) != null && inputMethodManager.isActive() && (currentFocus = activity.getCurrentFocus()) != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
        }
    }

    /**
     * From API 21 the window draws its own status bar colour; older versions fall back to
     * StatusBarHelper with the resolved colour.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                // 67108864 is FLAG_TRANSLUCENT_STATUS and Integer.MIN_VALUE is
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. The translucent flag must be cleared and the
                // drawing flag set for setStatusBarColor to take effect.
                window.clearFlags(67108864);
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(activity.getResources().getColor(colorRes));
                return;
            }
            StatusBarHelper.setTranslucentStatusBar(activity, ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * activity must be non-null; the stack is cleared after SetUpDeviceActivity is started.
     */
    public static void openSetUpDevice(Activity activity) {
        activity.startActivity(new Intent(activity, SetUpDeviceActivity.class));
        LifecycleActivityStack.clearStack();
    }

    /**
     * Same as openSetUpDevice, but started for a result under requestCode.
     */
    public static void openSetUpDeviceForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SetUpDeviceActivity.class), requestCode);
        LifecycleActivityStack.clearStack();
    }

    /**
     * Posts the IndexHolder(16) event; only a CreateNewNetworkNewVIActivity is then ended through
     * finishFlow, and other activities stay open.
     */
    public static void postCreateNetworkExit(Activity activity) {
        if (activity != null) {
            EventBus.getDefault().post(new IndexHolder(16));
            if (activity instanceof CreateNewNetworkNewVIActivity) {
                ((CreateNewNetworkNewVIActivity) activity).finishFlow();
            }
        }
    }

    /**
     * -1 is Activity.RESULT_OK, and the device string goes in the device extra. The result is set
     * before finishFlow is called. A non-null activity must be a CreateNewNetworkNewVIActivity, or
     * the cast throws.
     */
    public static void finishWithDevice(Activity activity, String device) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("device", device);
            activity.setResult(-1, intent);
            ((CreateNewNetworkNewVIActivity) activity).finishFlow();
        }
    }

    /**
     * Sets RESULT_OK with no data, then calls finishFlow; the same activity-type rule as
     * finishWithDevice applies.
     */
    public static void finishWithResultOk(Activity activity) {
        if (activity != null) {
            activity.setResult(-1);
            ((CreateNewNetworkNewVIActivity) activity).finishFlow();
        }
    }
}
