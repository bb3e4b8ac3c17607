/*
 * Base for per-account models. Each holds the network state it was built for and the connection
 * manager ConnectionRegistry returns for it. Load, reload, fetch and dispatch each read the
 * account's device id and call a matching hook, which does nothing here, but only when the id is
 * non-null. NewInstanceFactory calls loadWithAccount right after construction, and
 * ViewModelStore.clear calls onCleared. matchLocale separately maps a Java locale onto the listed
 * cloud e-mail locales.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel;

import app.tmp.opcodes.ConnectionRegistry;
import app.tmp.opcodes.TmpConnectionManager;
import app.device.features.NetworkStateBase;
import app.log.AppLog;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class ViewModel {
    protected NetworkStateBase account;
    protected TmpConnectionManager service;

    protected ViewModel(NetworkStateBase account) {
        this.account = account;
        this.service = ConnectionRegistry.getOrCreate(account);
    }

    /**
     * Entries are upper-case LANGUAGE_COUNTRY, compared after the built locale string is
     * upper-cased.
     */
    private static final List<String> CLOUD_EMAIL_LOCALS = Arrays.asList("DA_DK", "DE_DE", "EN_US","ES_ES", "FI_FI", "FR_FR",
            "IT_IT", "JP_JP", "KO_KR", "NL_NL", "NO_NO", "PT_BR", "PT_PT", "RU_RU", "SV_SE", "ZH_TW", "BG_BG",
            "CS_CZ", "ES_MX", "EL_GR", "HE_IL", "HU_HU", "MS_MY", "PL_PL", "RO_RO", "SK_SK", "TH_TH", "TR_TR", "UK_UA", "VI_VN");

    // Maps a locale to one of the supported cloud e-mail locales, falling back to EN_US
    public static String matchLocale(Locale currentLocale) {
        String targetLocale = "EN_US";
        if (currentLocale == null) {
            return targetLocale;
        }
        // countryId holds the language code, not the country. For example, Locale("pt", "BR")
        // builds "pt_BR", which matches PT_BR directly.
        String locale = currentLocale.getLanguage() + "_" + currentLocale.getCountry();
        String countryId = currentLocale.getLanguage();

        AppLog.setGlobalTag("matchCloudEmailLocale, formatLocale = " + locale);
        int index = CLOUD_EMAIL_LOCALS.indexOf(locale.toUpperCase());
        if (index >= 0 && index < CLOUD_EMAIL_LOCALS.size()) {
            targetLocale = CLOUD_EMAIL_LOCALS.get(index);
        } else if (countryId != null) {
            switch (countryId.toUpperCase()) {
                case "PT": {
                    // Forces PT_PT, because the prefix loop below would pick PT_BR, which comes
                    // first in the list. So "pt_AO" gives PT_PT.
                    targetLocale = "PT_PT";
                    break;
                }
                case "ES": {
                    targetLocale = "ES_ES";
                    break;
                }
                case "IW": {
                    // Java's Locale can report Hebrew as the legacy code "iw", which no "HE_"
                    // prefix would match.
                    targetLocale = "HE_IL";
                    break;
                }
                default:
                    // Takes the first entry whose two-letter prefix equals the language. "zh_CN"
                    // gives ZH_TW and "en_GB" gives EN_US. A language with no entry, or a
                    // three-letter code, keeps EN_US.
                    for (String s : CLOUD_EMAIL_LOCALS) {
                        if (s.substring(0, 2).equals(countryId.toUpperCase())) {
                            targetLocale = s;
                            break;
                        }
                    }
            }
        }
        AppLog.setGlobalTag("matchCloudEmailLocale, after match, targetLocale = " + targetLocale);
        return targetLocale;
    }

    protected void onLoad(String s) {
    }

    protected void loadWithAccount() {
        // getAccountId dereferences account, so account must be non-null. A null id skips the
        // hook; the same holds for the three methods below.
        String deviceId = getAccountId();
        if (deviceId != null) {
            onLoad(deviceId);
        }
    }

    // Called when the owning store is cleared
    protected void onCleared() {
    }

    protected void onReload(String s) {
    }

    protected void reloadAccount() {
        String deviceId = getAccountId();
        if (deviceId != null) {
            onReload(deviceId);
        }
    }

    protected void onFetch(String s) {
    }

    protected void fetchAccount() {
        String deviceId = getAccountId();
        if (deviceId != null) {
            onFetch(deviceId);
        }
    }

    protected void onDispatch(String s, Object object, String domain) {
    }

    protected void dispatchAccount(Object params, String domain) {
        String deviceId = getAccountId();
        if (deviceId != null) {
            onDispatch(deviceId, params, domain);
        }
    }

    protected String getAccountId() {
        return account.getDeviceId();
    }

    public NetworkStateBase getAccount() {
        return account;
    }

    public boolean isLoggedIn() {
        return service.isSsh2Connected();
    }

}
