package app.account.vm;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.cloud.api.WebServiceApi;
import app.core.cloud.repository.RepositoryFactory;
import app.cloud.common.CloudException;
import app.error.CodedException;
import app.session.CloudContextManager;
import app.setup.AppPreferences;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginErrResult;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.jaltatia.mercusys.core.AppContext;
import com.jaltatia.mercusys.model.login.RegionCode;

import java.io.ByteArrayOutputStream;
import java.io.File;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Both repositories come from whichever cloud context is active when this view model is built.
 */
public class AccountViewModel extends AndroidViewModel {
    private TCAccountRepository accountRepository;
    private MeshNetworkManager meshNetworkManager;
    /** Where the cloud takes an avatar upload, relative to the cloud server (a guess: no caller names it). */
    private static final String AVATAR_UPLOAD_PATH = "/api/v1/account/avatar";
    /** The code posted for a verify or upload that failed without a cloud error code (-1 marks an upload in progress). */
    private static final int ERROR_UNKNOWN = -2;

    private final MutableLiveData<Boolean> passwordVerifyRequested = new MutableLiveData<>();
    private final MutableLiveData<Boolean> nicknameChangeRequested = new MutableLiveData<>();
    private final MutableLiveData<Boolean> avatarChangeRequested = new MutableLiveData<>();
    private final MutableLiveData<Integer> verifyResult = new MutableLiveData<>();
    private final MutableLiveData<AvatarUploadResult> avatarUploadResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> logoutResult = new MutableLiveData<>();
    private final MutableLiveData<Integer> changeResult = new MutableLiveData<>();
    private LoginErrResult loginErrResult;
    private String avatarUrl = "";
    /** The picked image while its upload is in hand; a new pick or a reset drops it. */
    private Bitmap pendingAvatar;

    public AccountViewModel(Application application) {
        super(application);
        accountRepository = RepositoryFactory.get(CloudContextManager.getActiveContext(), TCAccountRepository.class);
        meshNetworkManager = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class);
    }

    /**
     * Debug mode is switched off only in the callback chained after logoutAll, not before the
     * logout call is made.
     */
    public void logout() {
        logoutResult.setValue(null);
        meshNetworkManager.logoutAll()
                .doFinally(() -> AppContext.instance.setDebugMode(false))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> logoutResult.postValue(true), error -> logoutResult.postValue(false));
    }

    public LiveData<Boolean> getLogoutResult() {
        return logoutResult;
    }

    /** Reads the account's info from the cloud; getAccountInfo publishes it. */
    public void loadAccountInfo() {
        accountRepository.checkLogin()
                .subscribeOn(Schedulers.io())
                .subscribe(online -> { }, error -> { });
    }

    public LiveData<TCAccountBean> getAccountInfo() {
        return accountRepository.getAccountInfo();
    }

    public LiveData<Boolean> getPasswordVerifyRequested() {
        return passwordVerifyRequested;
    }

    public LiveData<Boolean> getNicknameChangeRequested() {
        return nicknameChangeRequested;
    }

    public LiveData<Boolean> getAvatarChangeRequested() {
        return avatarChangeRequested;
    }

    public LiveData<Integer> getVerifyResult() {
        return verifyResult;
    }

    public LiveData<AvatarUploadResult> getAvatarUploadResult() {
        return avatarUploadResult;
    }

    public LoginErrResult getLoginErrResult() {
        return loginErrResult;
    }

    /** Each request goes on only while the cloud session answers: checkLogin says whether it does. */
    public void onVerifyRequested() {
        requestWhenOnline(passwordVerifyRequested);
    }

    public void onNickNameClicked() {
        requestWhenOnline(nicknameChangeRequested);
    }

    public void onAvatarClicked() {
        requestWhenOnline(avatarChangeRequested);
    }

    private void requestWhenOnline(MutableLiveData<Boolean> request) {
        accountRepository.checkLogin()
                .subscribeOn(Schedulers.io())
                .subscribe(request::postValue, error -> request.postValue(false));
    }

    /**
     * Posts null while the check runs, then 0 when the password is right, or the cloud's error
     * code; a login error result that comes with the error is kept for getLoginErrResult.
     */
    public void verifyPassword(String password) {
        loginErrResult = null;
        verifyResult.setValue(null);
        String cloudUserName = CloudContextManager.getActiveContext().getAccount().getCloudUserName();
        accountRepository.checkPassword(cloudUserName, password)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> verifyResult.postValue(0), error -> {
                    if (error instanceof CodedException && ((CodedException) error).getExtra() instanceof LoginErrResult) {
                        loginErrResult = (LoginErrResult) ((CodedException) error).getExtra();
                    } else if (error instanceof CloudException) {
                        // The cloud's refusal carries the attempts in its text, as the login reads it.
                        loginErrResult = AccountLoginViewModel.parseLoginError(((CloudException) error).getErrorText());
                    }
                    verifyResult.postValue(errorCode(error));
                });
    }

    /**
     * The result of a change of nickname, email or password: null while it runs, then 0 or the
     * cloud's error code.
     */
    public LiveData<Integer> getChangeResult() {
        return changeResult;
    }

    public void changeNickname(String nickname) {
        change(accountRepository.changeNickname(nickname));
    }

    public void changeEmail(String email) {
        change(accountRepository.changeEmail(email));
    }

    public void changePassword(String password) {
        change(accountRepository.changePassword(password));
    }

    private void change(Completable request) {
        changeResult.setValue(null);
        request.subscribeOn(Schedulers.io())
                .subscribe(() -> changeResult.postValue(0), error -> changeResult.postValue(errorCode(error)));
    }

    public void cacheAvatarUrl(String url) {
        avatarUrl = url;
    }

    public String getDefaultAvatarUrl() {
        return avatarUrl;
    }

    public void prepareAvatarPick() {
        pendingAvatar = null;
    }

    public void resetAvatarUpload() {
        pendingAvatar = null;
    }

    /** The picked image is read from the uri unless the bitmap is given. */
    public void uploadAlbumPhoto(Uri uri, Bitmap bitmap) {
        Bitmap image = bitmap;
        if (image == null) {
            try {
                image = MediaStore.Images.Media.getBitmap(getApplication().getContentResolver(), uri);
            } catch (Exception e) {
                avatarUploadResult.setValue(new AvatarUploadResult(ERROR_UNKNOWN, null));
                return;
            }
        }
        uploadAvatar(image);
    }

    public void uploadPhotoFile(File file) {
        Bitmap image = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        if (image == null) {
            avatarUploadResult.setValue(new AvatarUploadResult(ERROR_UNKNOWN, null));
            return;
        }
        uploadAvatar(image);
    }

    /** Posts code -1 with the bitmap while the upload runs, then 0 or the cloud's error code. */
    private void uploadAvatar(Bitmap image) {
        pendingAvatar = image;
        avatarUploadResult.setValue(new AvatarUploadResult(-1, image));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "avatar.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray()));
        WebServiceApi api = CloudContextManager.getActiveContext().getProvider().createApi(WebServiceApi.class);
        api.uploadAvatar(AVATAR_UPLOAD_PATH, part)
                .flatMap(result -> result.getErrorCode() == 0
                        ? accountRepository.checkLogin().map(online -> 0)
                        : Observable.just(result.getErrorCode()))
                .subscribeOn(Schedulers.io())
                .subscribe(code -> avatarUploadResult.postValue(new AvatarUploadResult(code, image)),
                        error -> avatarUploadResult.postValue(new AvatarUploadResult(errorCode(error), image)));
    }

    private static int errorCode(Throwable error) {
        return error instanceof CodedException ? ((CodedException) error).getCode() : ERROR_UNKNOWN;
    }

    /** An avatar upload's state: code -1 while it runs (with the picked bitmap), then 0 or an error code. */
    public static class AvatarUploadResult {
        private final int code;
        private final Bitmap bitmap;

        public AvatarUploadResult(int code, Bitmap bitmap) {
            this.code = code;
            this.bitmap = bitmap;
        }

        public int getCode() {
            return code;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public void updateRegion(RegionCode regionCode) {
        accountRepository.updateRegion(regionCode.getRegionCode())
                .subscribeOn(Schedulers.io())
                .subscribe();
        // The region is also stored locally under the account id. AccountLoginViewModel reads it back
        // when the account has no country code.
        String accountId = CloudContextManager.getActiveContext().getAccount().getAccountId();
        AppPreferences.getInstance().setRegionOf(accountId, regionCode.getRegionCode());
    }
}
