/*
 * Drives a password-management screen. It checks the old password and changes the router password
 * through an account repository that is resolved lazily, and reports each outcome through its own
 * LiveData flag. It also exposes read-only facts taken from the `featureSupport` context: device
 * model, alias, connection kind and local-admin state. `changePassword` reads the stored old
 * password from `AppPreferences`, keyed by device id or model, and writes the new one back under
 * the same key once the change succeeds.
 */
package com.jaltatia.mercusys.viewmodel.system;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.setup.AppPreferences;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MerNetwork.bean.system.params.managepassword.LoginAuthParams;
import com.jaltatia.libtpnetwork.MerNetwork.bean.system.params.managepassword.VerifyOldPwdParams;
import com.jaltatia.libtpnetwork.MerNetwork.repository.system.MercusysAccountRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ManagePasswordViewModel extends BaseViewModel {
	/**
	 * The repository is looked up through `AccountRepositoryFactory` on the first
	 * `getAccountRepository` call, not in the constructor.
	 */
	private final Lazy<MercusysAccountRepository> accountRepository;

	/**
	 * Holds null while a change request is in flight, true after success, and false after an error
	 * or when no device info exists.
	 */
	private final MutableLiveData<Boolean> changePwdResult = new MutableLiveData<>();
	/**
	 * Holds true when verification completes and false on error; no in-progress value is posted.
	 */
	private final MutableLiveData<Boolean> verifyResult = new MutableLiveData<>();

	public ManagePasswordViewModel(Application application, NetworkStateBase mercusysNetworkContext) {
		super(application, mercusysNetworkContext);
		accountRepository = LazyKt.lazy(new AccountRepositoryFactory(mercusysNetworkContext));
	}

	// Static accessor for the network context
	public static NetworkStateBase getNetworkContext(ManagePasswordViewModel viewModel) {
		return viewModel.featureSupport;
	}

	private MercusysAccountRepository getAccountRepository() {
		return accountRepository.getValue();
	}

	/**
	 * Returns "" when encryption yields null or empty (as encodeCloudValue does), so the request
	 * params never receive null.
	 */
	private String encodePassword(String encryptedPassword) {
		return QuickSetupCommonUtils.encodeCloudValue(encryptedPassword);
	}

	public void verifyOldPassword(String encryptedOldPassword) {
		VerifyOldPwdParams params = new VerifyOldPwdParams();
		String decryptedPassword = encodePassword(encryptedOldPassword);
		params.setPassword(decryptedPassword);

		// The callbacks use `postValue`, because no scheduler is applied here and the repository
		// may complete on a background thread.
		getAccountRepository().verifyOldPassword(params)
				.doOnComplete(() -> verifyResult.postValue(true))
				.doOnError((throwable) -> verifyResult.postValue(false))
				.subscribe();
	}

	public String getCurrentAccount() {
		return featureSupport.getDeviceModel();
	}

	public String getDeviceName() {
		Device deviceInfo = featureSupport.getWirelessInfo();
		// Returns null when the context has no wireless info; getDeviceAlias behaves the same
		// way.
		return deviceInfo != null ? deviceInfo.getDeviceModel(): null;
	}

	public String getDeviceAlias() {
		Device deviceInfo = featureSupport.getWirelessInfo();
		return deviceInfo != null ? deviceInfo.getAlias() : null;
	}

	public MutableLiveData<Boolean> getChangePwdResult() {
		return changePwdResult;
	}

	public MutableLiveData<Boolean> getVerifyResult() {
		return verifyResult;
	}

	public boolean isCloudAccount() {
		return featureSupport.isCloudAccount();
	}

	public boolean hasAccountLogin() {
		// Account login counts as available for either a local or an SSH2 connection.
		return featureSupport.isLocalConnection() || featureSupport.isSsh2Connection();
	}

	public boolean isLocalAdmin() {
		// Both conditions must hold: local admin is supported and not blocked.
		return !featureSupport.isLocalAdminBlocked() && featureSupport.isLocalAdminSupported();
	}

	public void changePassword(String encryptedNewPassword) {
		AppPreferences preferences = AppPreferences.getInstance();
		// The password the router login saved for this router is taken as the old password.
		// Success overwrites it with the new one, so the next change reads the password set here.
		Device deviceInfo = featureSupport.getWirelessInfo();
		// Without device info there is no key for the saved password, so the change fails at once
		// and no request is sent.
		if (deviceInfo == null) {
			changePwdResult.postValue(false);
			return;
		}
		String passwordKey = deviceInfo.getDeviceIdOrModel();
		String oldPassword = preferences.getPassword(passwordKey);

		LoginAuthParams loginAuthParams = new LoginAuthParams();
		loginAuthParams.setOldPassword(encodePassword(oldPassword));
		loginAuthParams.setNewPassword(encodePassword(encryptedNewPassword));

		// Posting null on subscribe clears the previous result, so observers can tell a new
		// attempt from an old outcome. On error the stored password is left as it was.
		getAccountRepository().changePassword(loginAuthParams)
				.doOnSubscribe((disposable) -> changePwdResult.postValue(null))
				.doOnComplete(() ->  {
					// Save password
					AppPreferences.getInstance().savePassword(passwordKey, encryptedNewPassword);

					// Posted only after the save, so an observer that reacts to true already finds
					// the new password stored under the same key.
					changePwdResult.postValue(true);
				})
				.doOnError((e) -> changePwdResult.postValue(false))
				.subscribe();
	}
}
