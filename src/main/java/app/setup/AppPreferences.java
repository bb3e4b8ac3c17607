/*
 * Keeps the app's saved settings in one shared preference store and encrypts every string value
 * with a symmetric cipher, while booleans, ints, longs and string sets are handed to the base
 * store without this class encrypting them. The cipher's key and vector are wrapped by
 * SecureKeyManager and kept in the same store. initEncryptor, run once from the constructor,
 * either restores that cipher or builds a new one and then migrates or wipes the existing strings.
 * setAppContext must be called before the first getInstance, because the constructor passes that
 * context to the base store.
 */
package app.setup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.core.cloud.model.AccountStatus;
import app.core.common.util.DisplayHelper;
import app.log.AppLog;
import com.app.common.prefs.PreferenceStore;
import app.util.DataCodec;
import app.util.StringUtils;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.CloudLoginInfo;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceMarker;
import com.jaltatia.libtpnetwork.MeshNetwork.device.NameHolder;
import com.jaltatia.libtputility.security.PlainEncryptKeyDelegate;
import com.jaltatia.libtputility.security.SecureKeyManager;
import com.jaltatia.libtputility.security.SymmetricCipher;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPreferences extends PreferenceStore {
    /**
     * Double-checked locking in getInstance relies on volatile so another thread cannot see a
     * half-built instance.
     */
    private static volatile AppPreferences instance = null;
    private static final String UUID_KEY = "UUID_KEY";
    /**
     * The one string entry that removeStringKeys and the migration in initEncryptor both skip, so
     * it keeps its stored form when the cipher is rebuilt.
     */
    private static final String ENCRYPT_UUID_KEY = "ENCRYPT_UUID_KEY";
    /**
     * Nickname and password keys are written with the md5Hex of the account or host as suffix, and
     * initEncryptor rewrites older plain-suffix keys into that form.
     */
    private static final String ACCOUNT_NICKNAME_PREFIX = "ACCOUNT_NICKNAME_PREFIX_";
    private static final String TMP_TOKEN_PREFIX = "TMP_TOKEN_PREFIX_";
    private static final String LAST_LOGIN_ACCOUNT_KEY = "LAST_LOGIN_ACCOUNT_KEY";
    private static final String LAST_DEVICENETWORKTRAIT_MAP_KEY = "LAST_DEVICENETWORKTRAIT_MAP_KEY";
    private static final String SHOWN_NEWEST_APP_UPGRADE_VERSION = "shown_newest_app_upgrade_version";
    private static final String SHOWN_NEWEST_APP_UPGRADE_TIP = "shown_newest_app_upgrade_tip";
    private static final String SHOWN_NEWEST_FIRMWARE_UPGRADE_TIP = "shown_newest_firmware_upgrade_tip";
    private static final String VLAN_IPTV_MIGRATE_PREFIX = "vlan_iptv_migrate_";
    private static final String FIRST_TIME_APPLY_WRITE_STORAGE_PERMISSION = "first_time_apply_write_storage_permission";
    private static final String FIRST_TIME_APPLY_CAMERA_PERMISSION = "first_time_apply_camera_permission";
    private static final String LOGIN_ACCOUNT_ISP_ROLE = "login_account_isp_role";
    private static final String FW_UPDATE_SHOWN_PREFIX = "fw_update_shown_";
    private static final String PARENT_CONTROL_USAGE_PREFIX = "parent_control_usage_";
    private static final String QOS_USAGE_PREFIX = "qos_usage_";
    private static final String SPEEDTEST_USAGE_PREFIX = "speed_test_usage_";
    private static final String LAST_CONNECT_NETWORK_CO_BRAND = "last_connect_network_co_brand";
    private static final String ACCOUNT_SUBSCRIPTION_TIMESTAMP_PREFIX = "account_subscription_timestamp_";
    private static final String MESH_NETWORKING_PREFIX = "mesh_networking_";
    private static final String APP_CURRENT_VERSION = "app_current_version_had_crashes";
    private static final String DASHBOARD_FIRST_ACCESS = "dashboard_is_first_access";
    private static final String ENABLE_GA = "ENABLE_GA";
    private static final String APP_AGREEMENT_STATUS = "app_agreement_status";
    private static final String APP_AGREEMENT_STATUS_OLD = "is_agree_privacy_terms";
    private static final String EXTERNAL_ANTENNA_FIRST_IN = "is_external_antenna_first_in";
    private static final String HATHWAY_IP_WARNING_TRIGGER_PREFIX = "hathway_ip_warning_trigger_";
    private static final String LOCAL_DEVICE_ID_PREFIX = "local_device_id_";
    private static final String USER_REGION = "user_region";
    private static final String USER_REGION_PREFIX = "user_region_";
    private static final String LABORATORY_SEEN = "laboratory_seen";
    private static final String USER_HAD_BEEN_RATING_APP = "user_had_been_rating_app";
    private static final String USER_EXPERIENCE_SHOWED = "user_experience_showed";
    private static final String HAVE_LOGIN_CLOUD_ACCOUNT = "have_login_cloud_account";
    private static final String FIRST_PUSH_HOMECARE_PREFIX = "first_push_homecare_";

    /**
     * Store entries holding the cipher key and vector after SecureKeyManager has wrapped them
     * under the DECO_SP_FILE_KEY alias. They are written and read through super, so this class's
     * own string encryption never touches them.
     */
    private static final String DECO_SP_FILE_KEY = "deco_sp_file_key";
    private static final String DECO_SP_KEY = "deco_sp_key";
    private static final String DECO_SP_V = "deco_sp_vector";

    /**
     * Null means there is no usable cipher, and putString and getString then read and write plain
     * text. It is assigned only by initEncryptor during construction.
     */
    private SymmetricCipher encryptor;

    /**
     * Read by the constructor, createAesEncryptor and the version checks; it is set through
     * setAppContext.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private AppPreferences() {
        super(appContext, "aria_sp");
        initEncryptor();
    }

    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }

        return instance;
    }

    /**
     * Drops every string-valued entry except ENCRYPT_UUID_KEY, for when the stored strings can no
     * longer be decrypted. The wrapped key entries are strings too, so they go as well. Keys are
     * collected first and removed in one removeAll call rather than during iteration over getAll's
     * map.
     */
    private void removeStringKeys() {
        final List<String> keysToRemove = new ArrayList<>();
        Map<String, ?> source = getAll();
        for (Map.Entry<String, ?> entry : source.entrySet()) {
            if (entry.getKey().equals(ENCRYPT_UUID_KEY)) {
                continue;
            }

            if (entry.getValue() instanceof String) {
                keysToRemove.add(entry.getKey());
            }
        }
        removeAll(keysToRemove);
    }

    /**
     * Starts over with a fresh cipher: it wipes the old strings, wraps the new key and vector, and
     * stores them. It returns null when wrapping yields nothing, which leaves the store in plain
     * mode with the old strings already gone.
     */
    private SymmetricCipher createEncryptorAndStore(SecureKeyManager secureManager) {
        removeStringKeys();

        SymmetricCipher encryptor = new SymmetricCipher();
        String key = encryptor.getKey();
        String vector = encryptor.getVector();

        String e_key = secureManager.encrypt(key, DECO_SP_FILE_KEY);
        String e_vector = secureManager.encrypt(vector, DECO_SP_FILE_KEY);

        if (e_key == null || e_key.isEmpty() || e_vector == null || e_vector.isEmpty()) {
            encryptor = null;
        } else {
            // super.putString stores the wrapped text as it is, so initEncryptor can read it back
            // with super.getString before any cipher exists.
            super.putString(DECO_SP_KEY, e_key);
            super.putString(DECO_SP_V, e_vector);
        }

        return encryptor;
    }

    /**
     * Builds a second cipher, AES with no vector, keyed by the md5Digest of the
     * PlainEncryptKeyDelegate key. Only the credential fields inside the last-login JSON use it,
     * and it is rebuilt on each save and load instead of being cached.
     */
    private SymmetricCipher createAesEncryptor() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] key = DataCodec.md5Digest(PlainEncryptKeyDelegate.getKey(getAppContext()).getBytes("utf-8"));
        return new SymmetricCipher(key, null, "AES");
    }

    /**
     * Restores the cipher only when the SecureKeyManager alias and both wrapped entries exist and
     * unwrap to non-empty text. Otherwise a new alias key is generated, and the store is either
     * migrated by the first branch or wiped by createEncryptorAndStore.
     */
    private void initEncryptor() {
        SecureKeyManager secureManager = SecureKeyManager.getInstance();
        final String file = DECO_SP_FILE_KEY;

        // If any one of the three pieces is absent, the stored cipher cannot be rebuilt.
        if (!secureManager.hasKey(file) || !hasKey(DECO_SP_KEY) || !hasKey(DECO_SP_V)) {
            secureManager.generateKey(appContext, file);

            // If either wrapped entry is still present here, the strings were encrypted under a
            // key that can no longer be rebuilt, so they are wiped instead of re-encrypted. With
            // neither entry present, the strings are treated as plain text and encrypted below.
            if (hasKey(DECO_SP_KEY) || hasKey(DECO_SP_V)) {
                removeStringKeys();
            }

            // Re-write every stored string encrypted, hashing account-related keys
            Map<String, String> dataToWrite = new HashMap<>();
            Map<String, ?> source = getAll();

            // The field is set before the loop. If wrapping fails later, it is reset to null
            // below.
            encryptor = new SymmetricCipher();

            for (Map.Entry<String, ?> entry : source.entrySet()) {
                if (entry.getKey().equals(ENCRYPT_UUID_KEY)) {
                    continue;
                }

                if (entry.getValue() instanceof String) {
                    String encryptKey = entry.getKey();

                    // The old key is queued with null and the encrypted value moves to the hashed
                    // key. For example, TMP_TOKEN_PREFIX_abc becomes TMP_TOKEN_PREFIX_ followed by
                    // md5Hex("abc").
                    if (entry.getKey().startsWith(TMP_TOKEN_PREFIX)) {
                        String account = encryptKey.replace(TMP_TOKEN_PREFIX, "");
                        encryptKey = TMP_TOKEN_PREFIX + DataCodec.md5Hex(account);
                        dataToWrite.put(entry.getKey(), null);
                    } else {
                        if (entry.getKey().startsWith(ACCOUNT_NICKNAME_PREFIX)) {
                            String account = encryptKey.replace(ACCOUNT_NICKNAME_PREFIX, "");
                            encryptKey = ACCOUNT_NICKNAME_PREFIX + DataCodec.md5Hex(account);
                            dataToWrite.put(entry.getKey(), null);
                        } else {
                            // A key that is itself an email address is replaced by its md5Hex,
                            // which matches the hashing that putString and getString apply to such
                            // keys.
                            if (StringUtils.isValidEmail(entry.getKey())) {
                                encryptKey = DataCodec.md5Hex(entry.getKey());
                                dataToWrite.put(entry.getKey(), null);
                            }
                        }
                    }

                    String value;
                    try {
                        // A value that fails to encrypt is queued as null under its new key
                        // instead of its plain text; the failure is only logged.
                        value = encryptor.encrypt(((String) entry.getValue()));
                        dataToWrite.put(encryptKey, value);
                    } catch (Exception e) {
                        dataToWrite.put(encryptKey, null);
                        AppLog.debugDefault(e.toString());
                    }
                }
            }
            String e_key = encryptor.getKey();
            String e_vector = encryptor.getVector();

            e_key = secureManager.encrypt(e_key, file);
            e_vector = secureManager.encrypt(e_vector, file);

            // Nothing is written unless both wrapped values exist. Otherwise the queued changes
            // are dropped, the field goes back to null, and the strings stay as they were before
            // this loop.
            if (e_key != null && !e_key.isEmpty() && e_vector != null && !e_vector.isEmpty()) {
                dataToWrite.put(DECO_SP_KEY, e_key);
                dataToWrite.put(DECO_SP_V, e_vector);

                putAll(dataToWrite);
            } else {
                encryptor = null;
            }
        } else {
            // super.getString reads the wrapped text directly, bypassing this class's decryption.
            String key = super.getString(DECO_SP_KEY, "");
            String vector = super.getString(DECO_SP_V, "");

            if (key.isEmpty() || vector.isEmpty()) {
                encryptor = createEncryptorAndStore(secureManager);
            } else {
                // A null or empty unwrap result means the saved cipher cannot be rebuilt, so
                // createEncryptorAndStore wipes the strings it protected and starts over.
                String key_ = secureManager.decrypt(key, file);
                String vec_ = secureManager.decrypt(vector, file);

                if (key_ == null || key_.isEmpty() || vec_ == null || vec_.isEmpty()) {
                    encryptor = createEncryptorAndStore(secureManager);
                } else {
                    encryptor = new SymmetricCipher(key_, vec_);
                }
            }
        }
    }

    /**
     * Must run before the first getInstance. A later call changes this field but not the context
     * already given to the base store.
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns the MAC in upper case with dashes, so ab:cd becomes AB-CD. On SDK 28 and below, a
     * saved value is returned without reading the hardware. Above 28 the address is read again on
     * every call.
     */
    public static String getMacAddress(Context context) {
        String defaultMacAddress = "";

        String savedMacAddress = AppPreferences.getInstance().getString("mac_address", defaultMacAddress);
        if (android.os.Build.VERSION.SDK_INT <= 28 && !savedMacAddress.equals(defaultMacAddress)) {
            return savedMacAddress;
        }

        String macAddress = DisplayHelper.readMacAddress(context);
        String retAddr;
        // Below SDK 23, a null reading returns the empty default and leaves any saved value
        // untouched.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            if (macAddress != null) {
                retAddr = macAddress.toUpperCase().replaceAll(":", "-");
                getInstance().putString("mac_address", retAddr);
                return retAddr;
            }
            return defaultMacAddress;
        } else {
            // From SDK 23, an empty reading falls back to the saved value. The store is written
            // only when the normalized reading is non-empty and differs from what is saved.
            if (macAddress == null) {
                macAddress = defaultMacAddress;
            }

            retAddr = macAddress.toUpperCase().replaceAll(":", "-");
            if (!retAddr.isEmpty() && !retAddr.equals(savedMacAddress)) {
                getInstance().putString("mac_address", retAddr);
                savedMacAddress = retAddr;
            }
            return savedMacAddress;
        }
    }

    /**
     * Empty string when no UUID has been stored.
     */
    public String getUuid() {
        return getString(UUID_KEY, "");
    }

    /**
     * Empty or null input is ignored, so this setter cannot clear a stored UUID.
     */
    public void setUuid(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            putString(UUID_KEY, uuid);
        }
    }

    /**
     * An empty or null account is ignored. The key uses the md5Hex of the account, the same form
     * that getAccountNickname reads and that initEncryptor migrates to.
     */
    public void setAccountNickname(String account, String nickname) {
        if (!TextUtils.isEmpty(account)) {
            putString(ACCOUNT_NICKNAME_PREFIX + DataCodec.md5Hex(account), nickname);
        }
    }

    /**
     * Encrypts the value before writing it, and passes a null value down as null without
     * encrypting. If encryption throws, the write is skipped and the old value remains. getString
     * applies the same email-key rule, so it finds what this method wrote.
     */
    @Override
    public void putString(String key, String value) {
        if (encryptor != null) {
            // Email keys are stored hashed
            if (StringUtils.isValidEmail(key)) {
                key = DataCodec.md5Hex(key);
            }

            try {
                super.putString(key, value == null ? null : encryptor.encrypt(value));
            } catch (Exception e) {
                AppLog.debugDefault(e.toString());
            }
        } else {
            super.putString(key, value);
        }
    }

    /**
     * Returns defaultValue for an absent key; otherwise it decrypts the stored text. If decryption
     * throws, defaultValue is still returned, because it is overwritten only on success.
     */
    @Override
    public String getString(String key, String defaultValue) {
        if (encryptor != null) {
            String value;
            if (StringUtils.isValidEmail(key)) {
                key = DataCodec.md5Hex(key);
            }

            // Checking hasKey first means a caller's default value is never passed to decrypt.
            if (!hasKey(key)) {
                return defaultValue;
            }

            value = super.getString(key, defaultValue);
            try {
                defaultValue = encryptor.decrypt(value);
            } catch (Exception e) {
                AppLog.debugDefault(e.toString());
            }

            return defaultValue;
        } else {
            return super.getString(key, defaultValue);
        }
    }

    /**
     * The router login password saved for a device key, stored under the key's MD5 as the
     * migration in initEncryptor stores TMP tokens. "" when none is saved.
     */
    public String getPassword(String host) {
        return getString(TMP_TOKEN_PREFIX + DataCodec.md5Hex(host), "");
    }

    /**
     * Writes under the same derived key that getPassword reads. A null password reaches putString
     * as null.
     */
    public void savePassword(String host, String password) {
        putString(TMP_TOKEN_PREFIX + DataCodec.md5Hex(host), password);
    }

    /**
     * Returns null for an empty account, but an empty string when the account has no saved
     * nickname.
     */
    public String getAccountNickname(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        } else {
            return getString(ACCOUNT_NICKNAME_PREFIX + DataCodec.md5Hex(account), "");
        }
    }

    /**
     * Saves the account as JSON under one key and omits empty fields. The cloud user name,
     * password, token and refresh token are first encrypted with the createAesEncryptor cipher and
     * hex-encoded, and then putString encrypts the whole JSON again. Any exception inside the try
     * leaves the previously saved account unchanged, because the write is the last step.
     */
    public void saveLastLoginAccount(TCAccountBean account) {
        if (account == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            SymmetricCipher aescbc = createAesEncryptor();
            if (!TextUtils.isEmpty(account.getEmail())) {
                jsonObject.put("email", account.getEmail());
            }

            if (!TextUtils.isEmpty(account.getUserName())) {
                jsonObject.put("username", account.getUserName());
            }

            if (!TextUtils.isEmpty(account.getPhone())) {
                jsonObject.put("phone", account.getPhone());
            }

            if (!TextUtils.isEmpty(account.getCloudUserName())) {
                String e_name = DataCodec.bytesToUpperHex(aescbc.encryptBytes(account.getCloudUserName().getBytes()));
                jsonObject.put("cloudUserName", e_name);
            }

            if (!TextUtils.isEmpty(account.getPassword())) {
                String e_password = DataCodec.bytesToUpperHex(aescbc.encryptBytes(account.getPassword().getBytes()));
                jsonObject.put("cloudPassword", e_password);
            }

            if (!TextUtils.isEmpty(account.getNickName())) {
                jsonObject.put("nickname", account.getNickName());
            }

            if (!TextUtils.isEmpty(account.getRegTime())) {
                jsonObject.put("regTime", account.getRegTime());
            }

            // Status is always written as its numeric value, and getLastLoginAccount maps it back
            // with getStatusByInt.
            jsonObject.put("status", account.getAccountStatus().getValue());

            if (!TextUtils.isEmpty(account.getToken())) {
                String e_token = DataCodec.bytesToUpperHex(aescbc.encryptBytes(account.getToken().getBytes()));
                jsonObject.put("token", e_token);
            }

            if (!TextUtils.isEmpty(account.getRefreshToken())) {
                String e_rToken = DataCodec.bytesToUpperHex(aescbc.encryptBytes(account.getRefreshToken().getBytes()));
                jsonObject.put("refreshToken", e_rToken);
            }

            if (!TextUtils.isEmpty(account.getAccountId())) {
                jsonObject.put("accountId", account.getAccountId());
            }

            if (!TextUtils.isEmpty(account.getCountryCode())) {
                jsonObject.put("countryCode", account.getCountryCode());
            }

            putString(LAST_LOGIN_ACCOUNT_KEY, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is saved, when the JSON has no cloudUserName, or when parsing or
     * decryption throws. Plain fields missing from the JSON come back as optString's empty string,
     * and a missing status comes back as optInt's 0.
     */
    public TCAccountBean getLastLoginAccount() {
        String accountJsonStr = getString(LAST_LOGIN_ACCOUNT_KEY, "");

        if (android.text.TextUtils.isEmpty(accountJsonStr)) {
            return null;
        }

        try {
            SymmetricCipher aescbc = createAesEncryptor();
            JSONObject jsonObject = new JSONObject(accountJsonStr);
            String e_name = jsonObject.optString("cloudUserName", "");
            if (TextUtils.isEmpty(e_name)) {
                return null;
            }
            String e_password = jsonObject.optString("cloudPassword");

            TCAccountBean account = new TCAccountBean();
            byte[] name = aescbc.decryptBytes(DataCodec.hexToBytes(e_name));
            account.setCloudUserName(new String(name));

            // The password and tokens are decrypted only when non-empty, so after
            // clearLoginCredentials they stay unset on the returned account.
            if (!TextUtils.isEmpty(e_password)) {
                byte[] clearPassword = aescbc.decryptBytes(DataCodec.hexToBytes(e_password));
                account.setPassword(new String(clearPassword));
            }
            account.setEmail(jsonObject.optString("email"));
            account.setUserName(jsonObject.optString("username"));
            account.setPhone(jsonObject.optString("phone"));
            account.setNickName(jsonObject.optString("nickname"));
            account.setRegTime(jsonObject.optString("regTime"));
            account.setAccountId(jsonObject.optString("accountId"));
            account.setCountryCode(jsonObject.optString("countryCode"));
            account.setAccountStatus(AccountStatus.getStatusByInt(jsonObject.optInt("status")));

            String token = jsonObject.optString("token");
            if (!TextUtils.isEmpty(token)) {
                byte[] clearToken = aescbc.decryptBytes(DataCodec.hexToBytes(token));
                account.setToken(new String(clearToken));
            }

            String refreshToken = jsonObject.optString("refreshToken");
            if (!TextUtils.isEmpty(refreshToken)) {
                byte[] clearToken = aescbc.decryptBytes(DataCodec.hexToBytes(refreshToken));
                account.setRefreshToken(new String(clearToken));
            }

            return account;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blanks the password and both tokens but keeps the user name and profile fields, so
     * getLastLoginAccount still returns the account, without credentials. Does nothing when no
     * account is saved, and leaves unparsable JSON as it is.
     */
    public void clearLoginCredentials() {
        String accountJsonStr = getString(LAST_LOGIN_ACCOUNT_KEY, "");
        if (android.text.TextUtils.isEmpty(accountJsonStr)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(accountJsonStr);
            jsonObject.put("cloudPassword", "");
            jsonObject.put("token", "");
            jsonObject.put("refreshToken", "");

            putString(LAST_LOGIN_ACCOUNT_KEY, jsonObject.toString());
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Writes each device id as a nested object: group_id and master_device_id for CloudLoginInfo,
     * device_id for NameHolder, and an empty object for any other marker, which the reader skips.
     * A null or empty map writes nothing, so the previous map stays stored. A JSONException stops
     * the loop, but entries added before it are still saved.
     */
    public void saveDeviceNetworkTraitMap(Map<String, DeviceMarker> deviceMap) {
        if (deviceMap != null && deviceMap.size() > 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                for (Map.Entry<String, DeviceMarker> entry : deviceMap.entrySet()) {
                    JSONObject nestJO = new JSONObject();
                    String devId = entry.getKey();
                    DeviceMarker trait = entry.getValue();
                    if (trait instanceof CloudLoginInfo) {
                        nestJO.put("group_id", ((CloudLoginInfo) trait).getGroupId());
                        nestJO.put("master_device_id", ((CloudLoginInfo) trait).getMasterDeviceId());
                    } else if (trait instanceof NameHolder) {
                        nestJO.put("device_id", ((NameHolder) trait).getName());
                    }
                    jsonObject.put(devId, nestJO);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            putString(LAST_DEVICENETWORKTRAIT_MAP_KEY, jsonObject.toString());
        }
    }

    /**
     * Rebuilds the markers that saveDeviceNetworkTraitMap wrote. Returns null when nothing is
     * saved, when the object has no keys, or when parsing fails, but returns an empty map when
     * every entry is skipped.
     */
    public Map<String, DeviceMarker> getDeviceNetworkTraitMap() {
        String traitsString = getString(LAST_DEVICENETWORKTRAIT_MAP_KEY, "");
        if (android.text.TextUtils.isEmpty(traitsString)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(traitsString);
            Iterator<String> itr = jsonObject.keys();
            if (itr.hasNext()) {
                Map<String, DeviceMarker> traitsMap = new HashMap<>();
                while (itr.hasNext()) {
                    String devId = itr.next();
                    DeviceMarker trait = null;

                    // A value that is not a JSON object throws here, which makes the whole result
                    // null. A group_id key selects CloudLoginInfo even if device_id is also
                    // present, and entries with an empty field or neither key are skipped.
                    JSONObject nestJO = jsonObject.getJSONObject(devId);
                    if (nestJO.has("group_id")) {
                        trait = new CloudLoginInfo();
                        ((CloudLoginInfo) trait).setGroupId(nestJO.optString("group_id"));
                        ((CloudLoginInfo) trait).setMasterDeviceId(nestJO.optString("master_device_id"));
                        if (TextUtils.isEmpty(((CloudLoginInfo) trait).getGroupId()) || TextUtils.isEmpty(((CloudLoginInfo) trait).getMasterDeviceId())) {
                            continue;
                        }
                    } else if (nestJO.has("device_id")) {
                        trait = new NameHolder();
                        ((NameHolder) trait).setName(nestJO.optString("device_id"));
                        if (TextUtils.isEmpty(((NameHolder) trait).getName())) {
                            continue;
                        }
                    } else {
                        continue;
                    }

                    traitsMap.put(devId, trait);
                }
                return traitsMap;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean isShownNewestAppUpgradeTip() {
        return getBoolean(SHOWN_NEWEST_APP_UPGRADE_TIP, false);
    }

    public void setShownNewestAppUpgradeTip(boolean isShown) {
        putBoolean(SHOWN_NEWEST_APP_UPGRADE_TIP, isShown);
    }

    public boolean isShownNewestFirmwareUpgradeTip() {
        return getBoolean(SHOWN_NEWEST_FIRMWARE_UPGRADE_TIP, false);
    }

    public int getShownNewestAppUpgradeVersion() {
        return getInt(SHOWN_NEWEST_APP_UPGRADE_VERSION, 0);
    }

    public void setShownNewestAppUpgradeVersion(int versionCode) {
        putInt(SHOWN_NEWEST_APP_UPGRADE_VERSION, versionCode);
    }

    public void setShownNewestFirmwareUpgradeTip(boolean isShown) {
        putBoolean(SHOWN_NEWEST_FIRMWARE_UPGRADE_TIP, isShown);
    }

    public boolean isVlanIptvMigrated(String deviceId) {
        return getBoolean(VLAN_IPTV_MIGRATE_PREFIX + deviceId, false);
    }

    public void markVlanIptvMigrated(String deviceId) {
        putBoolean(VLAN_IPTV_MIGRATE_PREFIX + deviceId, true);
    }

    /**
     * True until markWriteStoragePermissionAsked stores false.
     */
    public boolean isFirstTimeApplyWriteStoragePermission() {
        return getBoolean(FIRST_TIME_APPLY_WRITE_STORAGE_PERMISSION, true);
    }

    public void markWriteStoragePermissionAsked() {
        putBoolean(FIRST_TIME_APPLY_WRITE_STORAGE_PERMISSION, false);
    }

    /**
     * True until markFirstTimeApplyCameraPermission stores false.
     */
    public boolean isFirstTimeApplyCameraPermission() {
        return getBoolean(FIRST_TIME_APPLY_CAMERA_PERMISSION, true);
    }

    public void markFirstTimeApplyCameraPermission() {
        putBoolean(FIRST_TIME_APPLY_CAMERA_PERMISSION, false);
    }

    /**
     * -1 when no role has been stored.
     */
    public int getLoginAccountIspRole() {
        return getInt(LOGIN_ACCOUNT_ISP_ROLE, -1);
    }

    public void setFwUpdateShown(String mac, long time) {
        String key = FW_UPDATE_SHOWN_PREFIX + mac;
        putLong(key, time);
    }

    /**
     * True when the time saved for this MAC is at or after the given time. With nothing saved, 0
     * is compared, so a time of 500 gives false. After setFwUpdateShown(mac, 500), any time up to
     * 500 gives true.
     */
    public boolean isFwUpdateShown(String mac, long time) {
        String key = FW_UPDATE_SHOWN_PREFIX + mac;
        long value = getLong(key, 0L);
        return value >= time;
    }

    public void setParentControlUsage(String usageKey, Set<String> usageSet) {
        // String sets go to the base store directly, so unlike single strings they are not
        // encrypted by this class.
        putStringSet(PARENT_CONTROL_USAGE_PREFIX + usageKey, usageSet);
    }

    public Set<String> getParentControlUsage(String usageKey) {
        return getStringSet(PARENT_CONTROL_USAGE_PREFIX + usageKey);
    }

    public void clearParentControlUsage(String usageKey) {
        remove(PARENT_CONTROL_USAGE_PREFIX + usageKey);
    }

    public boolean isQosUsed(String usageKey) {
        return getBoolean(QOS_USAGE_PREFIX + usageKey, false);
    }

    public void clearQosUsage(String usageKey) {
        remove(QOS_USAGE_PREFIX + usageKey);
    }

    public void markQosUsed(String usageKey) {
        putBoolean(QOS_USAGE_PREFIX + usageKey, true);
    }

    public void setSpeedTestUsage(String usageKey, long statusBitMap) {
        putLong(SPEEDTEST_USAGE_PREFIX + usageKey, statusBitMap);
    }

    /**
     * -1 means no bitmap is stored, which is distinct from a stored bitmap of 0.
     */
    public long getSpeedTestUsage(String usageKey) {
        return getLong(SPEEDTEST_USAGE_PREFIX + usageKey, -1);
    }

    public void clearSpeedTestUsage(String usageKey) {
        remove(SPEEDTEST_USAGE_PREFIX + usageKey);
    }

    /**
     * Returns null, not an empty string, when nothing is stored.
     */
    public String getLastConnectNetworkCoBrand() {
        return getString(LAST_CONNECT_NETWORK_CO_BRAND, null);
    }

    public void setLastConnectNetworkCoBrand(String coBrand) {
        putString(LAST_CONNECT_NETWORK_CO_BRAND, coBrand);
    }

    /**
     * putLong is not overridden here, so the key keeps the plain email and the value is not
     * encrypted.
     */
    public void setAccountSubscriptionTimestamp(String email, long timestamp) {
        putLong(ACCOUNT_SUBSCRIPTION_TIMESTAMP_PREFIX + email, timestamp);
    }

    public long getAccountSubscriptionTimestamp(String email) {
        return getLong(ACCOUNT_SUBSCRIPTION_TIMESTAMP_PREFIX + email, 0L);
    }

    public void setMeshNetworking(String prefix, String digest) {
        putString(MESH_NETWORKING_PREFIX + prefix, digest);
    }

    public String getMeshNetworking(String prefix) {
        return getString(MESH_NETWORKING_PREFIX + prefix, "");
    }

    public void clearMeshNetworking(String prefix) {
        remove(MESH_NETWORKING_PREFIX + prefix);
    }

    /**
     * True only when the user has not been marked as having rated the app and the installed
     * version code is above the one stored by saveCurrentAppVersion. With nothing stored, 0 is
     * compared, so version 120 gives true until saveCurrentAppVersion stores 120.
     */
    public boolean isAppVersionCrashed() {
        if (!getBoolean(USER_HAD_BEEN_RATING_APP, false)) {
            Context context = getAppContext();
            if (DisplayHelper.getVersionCode(context, context.getPackageName()) > getInt(APP_CURRENT_VERSION, 0)) {
                return true;
            }
        }
        return false;
    }

    public void saveCurrentAppVersion() {
        Context context = getAppContext();
        putInt(APP_CURRENT_VERSION, DisplayHelper.getVersionCode(context, context.getPackageName()));
    }

    public boolean isDashboardFirstAccess() {
        return getBoolean(DASHBOARD_FIRST_ACCESS, true);
    }

    public void setDashboardFirstAccess(boolean firstAccess) {
        putBoolean(DASHBOARD_FIRST_ACCESS, firstAccess);
    }

    public boolean isGaEnabled() {
        return getBoolean(ENABLE_GA, true);
    }

    public void setGaEnabled(boolean enable) {
        putBoolean(ENABLE_GA, enable);
    }

    public boolean isAppAgreementAccepted() {
        return getBoolean(APP_AGREEMENT_STATUS, false);
    }

    /**
     * Removes the older key so only APP_AGREEMENT_STATUS remains. isAppAgreementAccepted does not
     * read the old key, so its value is not carried over.
     */
    public void setAppAgreementAccepted(boolean accept) {
        if (hasKey(APP_AGREEMENT_STATUS_OLD)) {
            remove(APP_AGREEMENT_STATUS_OLD);
        }

        putBoolean(APP_AGREEMENT_STATUS, accept);
    }

    public boolean isExternalAntennaFirstIn() {
        return getBoolean(EXTERNAL_ANTENNA_FIRST_IN, true);
    }

    public void setExternalAntennaFirstIn(boolean firstIn) {
        putBoolean(EXTERNAL_ANTENNA_FIRST_IN, firstIn);
    }

    /**
     * True for a device that has never been cleared. Clearing stores false instead of removing the
     * key, so the true default does not come back.
     */
    public boolean isHathwayIpWarningTriggered(String devId) {
        return getBoolean(HATHWAY_IP_WARNING_TRIGGER_PREFIX + devId, true);
    }

    public void clearHathwayIpWarningTrigger(String devId) {
        putBoolean(HATHWAY_IP_WARNING_TRIGGER_PREFIX + devId, false);
    }

    /**
     * The MAC suffix is used as given, so setLocalDeviceId and getLocalDeviceId must be called
     * with the same MAC form.
     */
    public void setLocalDeviceId(String macNoColonSeparated, String deviceId) {
        putString(LOCAL_DEVICE_ID_PREFIX + macNoColonSeparated, deviceId);
    }

    public String getLocalDeviceId(String macNoColonSeparated) {
        return getString(LOCAL_DEVICE_ID_PREFIX + macNoColonSeparated, "");
    }

    /**
     * Per-group region. getRegionOf returns null, not an empty string, when none is stored.
     */
    public void setRegionOf(String nwGroupId, String region) {
        putString(USER_REGION_PREFIX + nwGroupId, region);
    }

    public void setUserRegion(String region) {
        putString(USER_REGION, region);
    }

    public String getRegionOf(String nwGroupId) {
        return getString(USER_REGION_PREFIX + nwGroupId, null);
    }

    public String getUserRegion() {
        return getString(USER_REGION, null);
    }

    public boolean isLaboratorySeen() {
        return getBoolean(LABORATORY_SEEN, false);
    }

    /**
     * While this flag is true, isAppVersionCrashed returns false whatever the version codes are.
     */
    public void markUserHadBeenRatingApp() {
        putBoolean(USER_HAD_BEEN_RATING_APP, true);
    }

    public void markUserExperienceShowed() {
        putBoolean(USER_EXPERIENCE_SHOWED, true);
    }

    public boolean isUserExperienceShowed() {
        return getBoolean(USER_EXPERIENCE_SHOWED, false);
    }

    public boolean hasLoginCloudAccount() {
        return getBoolean(HAVE_LOGIN_CLOUD_ACCOUNT, false);
    }

    public void setHaveLoginCloudAccount(boolean hadLoginCloudAccount) {
        putBoolean(HAVE_LOGIN_CLOUD_ACCOUNT, hadLoginCloudAccount);
    }

    public void clearFirstPushHomecare(String gId) {
        remove(FIRST_PUSH_HOMECARE_PREFIX + gId);
    }
}
