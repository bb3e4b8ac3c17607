/*
 * Shows the signed-in cloud account's nickname, email and avatar, and starts the flows that change
 * them, log out or unbind the cloud account. A tap usually goes first to AccountViewModel or
 * BindCloudOwnerViewModel, and the screen reacts only when the matching observable emits, through
 * the observers registered in onActivityCreated. So control runs from click, to view model, to
 * observer, then to a dialog or a new activity. Some state is kept between steps: pendingAction
 * records which screen waits for password verification, and photoFile holds the camera output path
 * until the capture result returns. Setup order is fixed: onCreate reads the arguments,
 * onCreateView creates the view models and binds the views, and onActivityCreated attaches the
 * observers.
 */
package com.jaltatia.mercusys.view.account;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.core.analytics.AnalyticsTracker;
import app.core.network.model.AccountRole;
import app.setup.AppPreferences;
import app.core.util.display.DisplayUtils;
import app.util.StringUtils;
import app.core.ui.viewmodel.ViewModelFactory;
import app.account.vm.AccountViewModel;

import com.mercusys.halo.R;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpcontrols.TPCircleMaskView;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginErrResult;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.login.LoginActivity;
import com.jaltatia.mercusys.view.login.RetrieveAccountByEmailActivity;
import com.jaltatia.mercusys.viewmodel.managers.BindCloudOwnerViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.mercusys.widget.textfile.TPMaterialEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Built on the first logout tap and reused after that, so its confirm listener is attached
     * only once.
     */
    private TpMaterialDialog logoutDialog = null;
    private View rootView = null;
    private RelativeLayout topPanel = null;
    private RelativeLayout changeEmailPanel = null;
    private View dividerView = null;
    private RelativeLayout changePasswordPanel = null;
    private Button logoutButton = null;
    private Toolbar toolbar = null;
    /**
     * Set when the password dialog opens. It is cleared to null when the user cancels or when
     * verification starts.
     */
    private TpMaterialDialog verifyDialog = null;
    private TPCircleMaskView avatarView = null;
    private TextView nickNameTv = null;
    private TextView emailTv = null;
    /**
     * Holds 0 for none, PENDING_ACTION_EMAIL or PENDING_ACTION_PASSWORD. It decides which activity
     * opens after a successful verify, and it goes back to 0 after every non-null verify result.
     */
    private int pendingAction = 0;
    /**
     * Reset to empty each time the verify dialog opens, and sent as-is by its OK button. No other
     * line in this class writes it.
     */
    String passwordInput = "";
    /**
     * Path the camera app writes into. It is set in openCamera and read in uploadCapturedPhoto
     * when request 11 returns RESULT_OK.
     */
    private File photoFile = null;
    private AccountViewModel accountViewModel = null;
    private BindCloudOwnerViewModel bindCloudOwnerViewModel;
    private Button unbindButton;
    /**
     * Read from the fragment arguments in onCreate. It only ever turns the unbind button visible.
     */
    private boolean showUnbindButton;
    /**
     * Created lazily. Its message is chosen from userRole only when it is first built.
     */
    private TpMaterialDialog unbindDialog;
    /**
     * Stays null when the fragment has no arguments. showUnbindDialog treats null like any role
     * other than ROLE_USER.
     */
    private AccountRole userRole;
    private TextView accountTitleTv;

    /**
     * Sends the content Uri returned by the gallery picker to the view model, with null as the
     * second argument.
     */
    private void onAlbumPicked(Intent data) {
        accountViewModel.uploadAlbumPhoto(data.getData(), null);
    }

    /**
     * Uploads the image that the camera app wrote to photoFile.
     */
    private void uploadCapturedPhoto() {
        accountViewModel.uploadPhotoFile(photoFile);
    }

    /**
     * An empty URL loads no image and sets the stroke width to 0, so the circle view draws no
     * outline.
     */
    private void showAvatar(String imageUrl) {
        if (!imageUrl.isEmpty()) {
            avatarView.setImageUrl(imageUrl);
        } else {
            avatarView.setStrokeWidth(0);
        }
    }

    /**
     * The toolbar is handed to the host only when the host is a BaseActivity. Clicks for every
     * tappable view go to onClick.
     */
    private void initListeners() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbar(toolbar);
        }
        rootView.findViewById(R.id.fragment_activity_account_info_logout_bt).setOnClickListener(this);
        nickNameTv.setOnClickListener(this);
        changeEmailPanel.setOnClickListener(this);
        // A disabled view does not perform clicks, so the email branch of onClick cannot be
        // reached from this panel while it stays disabled.
        changeEmailPanel.setEnabled(false);
        changePasswordPanel.setOnClickListener(this);
        rootView.findViewById(R.id.fragment_account_info_change_password_pannel).setOnClickListener(this);
        avatarView.setOnClickListener(this);
        unbindButton.setOnClickListener(this);
        // When a cloud account can be bound, the account title shows a different label.
        if (bindCloudOwnerViewModel.isCloudBindable()) {
            accountTitleTv.setText(R.string.mercusys_id);
        }
    }

    /**
     * Does nothing when accountInfo is null. The name falls back in order: nickname, then user
     * name, then cloud user name. For example, an empty nickname with user name "alice" shows
     * "alice". The email line falls back to the cloud user name in the same way.
     */
    private void showAccountInfo(TCAccountBean accountInfo) {
        if (accountInfo != null) {
            String nick = accountInfo.getNickName();
            if (TextUtils.isEmpty(nick)) {
                nick = accountInfo.getUserName();
            }
            if (TextUtils.isEmpty(nick)) {
                nick = accountInfo.getCloudUserName();
            }
            nickNameTv.setText(nick);
            if (bindCloudOwnerViewModel.isCloudBindable()) {
                emailTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.halo_light_gray));
            } else {
                emailTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimary));
            }
            emailTv.setText(!TextUtils.isEmpty(accountInfo.getEmail()) ? accountInfo.getEmail()
                    : accountInfo.getCloudUserName());
            String url = accountInfo.getAvatarUrl();
            // Any non-null URL, even an empty one, is shown and cached. Only null falls back to
            // the view model's default avatar, which goes through the empty check in showAvatar.
            if (url != null) {
                avatarView.setImageUrl(url);
                accountViewModel.cacheAvatarUrl(url);
            } else {
                showAvatar(accountViewModel.getDefaultAvatarUrl());
            }
        }
    }

    /**
     * Cannot be cancelled. The user leaves through OK, or through the forgot-password button,
     * which opens account recovery.
     */
    private void showAccountLockedDialog(int lockedMinutes) {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
        builder.setMessage(getString(R.string.login_cloud_v2_account_lock_tip, lockedMinutes));
        builder.setCancelable(false);
        builder.setPositiveButtonRes(R.string.login_forget_psw_notice, view -> onForgotPasswordClicked());
        builder.setDividerVisible(false);
        builder.setNegativeTextRes(R.string.common_ok);
        builder.showDialog();
    }

    /**
     * Expects a non-null error result; onVerifyResult checks this before calling. The checks run
     * in order. Zero remaining attempts shows the lock dialog. Otherwise, more than 3 failures
     * shows the attempts dialog. Otherwise a plain invalid-password tip appears. Example: 4 failed
     * with 1 remaining gives the attempts dialog, and 2 failed with 3 remaining gives the tip.
     */
    private void handleLoginError() {
        LoginErrResult errResult = accountViewModel.getLoginErrResult();
        if (errResult.getRemainAttempts() == 0) {
            showAccountLockedDialog(errResult.getLockedMinute());
        } else if (errResult.getFailedAttempts() > 3) {
            showLoginAttemptsDialog(errResult.getRemainAttempts(), errResult.getFailedAttempts(), errResult.getLockedMinute());
        } else {
            UiHelper.showTipDialogRes(getActivity(), R.string.account_check_pwd_invalid_psw);
        }
    }

    /**
     * A null result shows the cloud-unavailable dialog. Code -1 shows the returned bitmap as a
     * preview and keeps the progress popup up without resetting, waiting for a later result. Code
     * 0 shows the success popup, which resets when it finishes. Any other code shows the failure
     * tip.
     */
    private void handleAvatarUploadResult(AccountViewModel.AvatarUploadResult result) {
        int errCode;
        if (result != null) {
            if ((errCode = result.getCode()) == -1) {
                Bitmap bm = result.getBitmap();
                avatarView.setImageBitmap(bm);
                UiHelper.showCloudProgress(getActivity());
                return;
            } else {
                FragmentActivity activity = getActivity();
                if (errCode == 0) {
                    UiHelper.showLoadingDialogRes(activity, R.string.account_upload_avatar_successful, () -> accountViewModel.resetAvatarUpload());
                    return;
                } else {
                    UiHelper.showTipDialogRes(activity, R.string.account_upload_avatar_failed);
                }
            }
        } else {
            UiHelper.showCloudUnavailableDialog(getActivity());
        }
        // Reached only on the null and failure paths. The -1 and 0 paths return early, so the
        // upload state is not cleared while waiting or before the success popup ends.
        accountViewModel.resetAvatarUpload();
    }

    /**
     * Both choices log the same analytics event and close the chooser before going on.
     */
    private void showChangeAvatarDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
        builder.setCustomLayoutRes(R.layout.layout_change_icon_dlg);
        builder.setCustomViewListener((dialog, contentView) -> {
            View takePhoto = contentView.findViewById(R.id.dlg_take_photo);
            View choseAlbum = contentView.findViewById(R.id.dlg_chose_album);
            takePhoto.setOnClickListener(v -> {
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAccountMain", "AccountMainEditAvatar");
                dialog.dismiss();
                // From Android 6.0, camera and storage access need runtime grants. On older
                // versions they are granted at install, so the camera opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestAvatarPermissions();
                } else {
                    openCamera();
                }
            });
            choseAlbum.setOnClickListener(v -> {
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAccountMain", "AccountMainEditAvatar");
                dialog.dismiss();
                openAlbum();
            });
        });
        builder.setDividerVisible(false);
        builder.showDialog();
    }

    private void showCameraPermissionDeniedDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getActivity());
        builder.setTitleRes(R.string.account_deny_camera_permission_title);
        builder.setMessageRes(R.string.account_deny_camera_permission_message);
        // Once a permission is denied with "don't ask again", the system request no longer
        // appears. The only way to grant it is the app's details page in Settings, which this
        // button opens.
        builder.setPositiveButtonRes(R.string.action_settings, view -> {
            Uri packageUri = Uri.parse("package:" + getActivity().getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
            startActivity(intent);
        });
        builder.setDividerVisible(false);
        builder.setNegativeTextRes(R.string.common_cancel);
        builder.showDialog();
    }

    private void showStoragePermissionDeniedDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getActivity());
        builder.setTitleRes(R.string.login_deny_storage_permission_title);
        builder.setMessageRes(R.string.login_deny_storage_permission_message);
        // Same Settings path as the camera dialog, used when storage permission is permanently
        // denied.
        builder.setPositiveButtonRes(R.string.action_settings, view -> {
            Uri packageUri = Uri.parse("package:" + getActivity().getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
            startActivity(intent);
        });
        builder.setDividerVisible(false);
        builder.setNegativeTextRes(R.string.common_cancel);
        builder.showDialog();
    }

    private void showLogoutDialog() {
        if (logoutDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getActivity());
            builder.setMessageRes(R.string.account_logout_notice);
            builder.setNegativeTextRes(R.string.common_cancel);
            builder.setCanceledOnTouchOutside(true);
            // Only asks the view model to log out. Progress and the move to the login screen come
            // from the getLogoutResult observer.
            builder.setPositiveButtonRes(R.string.common_logout, view -> {
                accountViewModel.logout();
            });
            builder.setDividerVisible(false);
            logoutDialog = builder.create();
        }
        logoutDialog.show();
    }

    /**
     * A null code means verification is running: the keyboard hides, progress shows, and the
     * dialog reference is dropped. A non-null code dismisses the progress popup. Code 0 opens the
     * screen chosen by pendingAction.
     */
    private void onVerifyResult(Integer code) {
        if (code == null) {
            DisplayUtils.hideKeyboard(getActivity());
            UiHelper.showCloudProgress(getActivity());
            verifyDialog = null;
        } else {
            UiHelper.dismissLoadingPopup();
            switch (code) {
                case 0:
                    if (AccountInfoFragment.PENDING_ACTION_EMAIL == pendingAction) {
                        openActivity(AccountChangeEmailActivity.class);
                    } else if (AccountInfoFragment.PENDING_ACTION_PASSWORD == pendingAction) {
                        openActivity(AccountChangePasswordActivity.class);
                    }

                    break;
                // Both codes take the login-error path. If the view model has no error result,
                // nothing is shown for them.
                case -20661:
                case -20601:
                    if (accountViewModel.getLoginErrResult() != null) {
                        handleLoginError();
                    }
                    break;
                default:
                    UiHelper.showTipDialogRes(getActivity(), R.string.account_check_pwd_invalid_psw);
                    break;
            }
            // Clearing the pending action here means a later result cannot open a screen unless
            // the user taps a panel again.
            pendingAction = 0;
        }
    }

    /**
     * The second line shows the total allowed attempts as failed plus remaining. Example: 4 failed
     * and 1 remaining shows 1 left out of 5, along with the lock duration.
     */
    private void showLoginAttemptsDialog(int remainAttempts, int failedAttempts, int lockedMinutes) {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
        builder.setMessage(getString(R.string.login_cloud_password_input_attempts_remaining_tip, remainAttempts) +
                "\n" + getString(R.string.login_cloud_password_input_attempts_tip, failedAttempts + remainAttempts, lockedMinutes));
        builder.setCancelable(false);
        builder.setDividerVisible(false);
        builder.setPositiveTextRes(R.string.common_ok);
        builder.showDialog();
    }

    private void showUnbindDialog() {
        // Returns at once when the fragment is not attached to a context.
        if (getContext() == null) {
            return;
        }
        if (unbindDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
            // Only ROLE_USER gets the user wording. Every other value, null included, gets the
            // owner wording.
            builder.setMessageRes(userRole == AccountRole.ROLE_USER ? R.string.manager_unbind_user_cloud_tips : R.string.manager_unbind_owner_cloud_tips);
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setTitleRes(R.string.manager_unbind_cloud_dialog_title);
            builder.setNegativeTextRes(R.string.common_cancel);
            builder.setDismissOnNegativeClick(true);
            // Only starts the fetch. Progress and the final bind status come from the
            // BindCloudOwnerViewModel observers.
            builder.setPositiveButtonRes(R.string.common_confirm, view -> {
                bindCloudOwnerViewModel.fetchDeviceBindInfo();
            });
            builder.setDividerVisible(false);
            unbindDialog = builder.create();
        }
        // The isShowing check keeps repeated taps from calling show on a dialog that is already
        // open.
        if (!unbindDialog.isShowing()) {
            unbindDialog.show();
        }

    }

    /**
     * Builds a new dialog each time, unlike the logout and unbind dialogs. The positive button
     * starts disabled, so an empty field cannot be submitted straight away. The text watcher
     * attached below receives this fragment and the dialog.
     */
    private void showPasswordVerifyDialog() {
        passwordInput = "";
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getActivity());
        builder.setCustomLayoutRes(R.layout.common_tpmaterial_dialog_edit_v2_kitkat);
        builder.setDividerVisible(false);
        builder.setPositiveButtonRes(R.string.common_ok, view -> {
            accountViewModel.verifyPassword(passwordInput);
        });
        // Resets pendingAction and the dialog reference, so a verify result that arrives later
        // opens no screen.
        builder.setNegativeButtonRes(R.string.common_cancel, view -> {
            DisplayUtils.hideKeyboard(getActivity());
            pendingAction = 0;
            verifyDialog = null;
        });
        builder.setCustomViewListener((dialog, customView) -> {
            TextView titleTV = (TextView) customView.findViewById(R.id.password_title);
            titleTV.setText(R.string.login_verify_account);
            TPMaterialEditText mPasswordET = (TPMaterialEditText) customView.findViewById(R.id.password_et);
            mPasswordET.setFocusable(true);
            mPasswordET.requestFocus();
            DisplayUtils.showKeyboard(getActivity(), dialog);
            mPasswordET.addTextChangedListener(new EmailTextWatcher(this, dialog));
        });

        // Taps outside the dialog do not close it. Without this, the cancel handler that resets
        // the state would be skipped.
        builder.setCanceledOnTouchOutside(false);
        verifyDialog = builder.create();
        verifyDialog.setButtonEnabled(TpMaterialDialog.ButtonType.BUTTON_POSITIVE, false);
        verifyDialog.show();
    }

    /**
     * Every observer is bound to the view lifecycle owner, so it stops when the view is destroyed.
     * For the three request streams, true opens the flow, while false or null shows an error.
     */
    private void observeViewModels() {
        accountViewModel.getAccountInfo().observe(getViewLifecycleOwner(), this::showAccountInfo);
        accountViewModel.getPasswordVerifyRequested().observe(getViewLifecycleOwner(), success -> {
            if (success != null && success) {
                showPasswordVerifyDialog();
            } else {
                UiHelper.showCloudUnavailableDialog(getActivity());
            }
        });
        accountViewModel.getNicknameChangeRequested().observe(getViewLifecycleOwner(), success -> {
            if (success != null && success) {
                openActivity(AccountChangeNameActivity.class);
            } else {
                UiHelper.showTipDialogRes(getActivity(), R.string.account_update_nickname_cloud_failed);
            }
        });
        accountViewModel.getAvatarChangeRequested().observe(getViewLifecycleOwner(), success -> {
            if (success != null && success) {
                showChangeAvatarDialog();
            } else {
                UiHelper.showCloudUnavailableDialog(getActivity());
            }
        });
        accountViewModel.getVerifyResult().observe(getViewLifecycleOwner(), this::onVerifyResult);
        accountViewModel.getAvatarUploadResult().observe(getViewLifecycleOwner(), this::handleAvatarUploadResult);
        // Null means logout is running. Any non-null value, false included, goes to the login
        // screen.
        accountViewModel.getLogoutResult().observe(getViewLifecycleOwner(), loggedOut -> {
            if (loggedOut == null) {
                UiHelper.showCloudProgress(getActivity());
            } else {
                UiHelper.dismissLoadingPopup();
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // Starting the login screen with NEW_TASK and CLEAR_TASK removes the existing
                    // task's activities, so Back cannot return to this account screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });

        bindCloudOwnerViewModel.getProgress().observe(getViewLifecycleOwner(), loading -> {
            // Only Boolean.TRUE shows progress. Both false and null dismiss it.
            if (Boolean.TRUE.equals(loading)) {
                UiHelper.showCloudProgress(getActivity());
            } else {
                UiHelper.dismissLoadingPopup();
            }
        });

        bindCloudOwnerViewModel.getBindStatus().observe(getViewLifecycleOwner(), bindStatus -> {
            // Success returns RESULT_OK to the host activity and finishes it. False or null shows
            // the bind-failed tip.
            if (Boolean.TRUE.equals(bindStatus)) {
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            } else {
                UiHelper.showTipDialog(getActivity(), getString(R.string.device_isp_status_bind_failed_title));
            }
        });
    }

    private void openAlbum() {
        // The view model prepares for a new avatar before the picker opens. Request code 10 is
        // matched in onActivityResult.
        accountViewModel.prepareAvatarPick();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 10);
    }

    private void openCamera() {
        // If external storage is not mounted, no file is made and the failure tip shows.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            accountViewModel.prepareAvatarPick();
            // The file goes in the app's external Pictures directory and is named after the
            // current time in milliseconds, with a .jpg extension.
            photoFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
            Uri imageUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imageUri = Uri.fromFile(photoFile);
            } else {
                // getUriForFile needs a FileProvider declared with the authority package name plus
                // ".provider", whose paths cover this directory.
                imageUri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", photoFile);
            }
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera app writes the full image to photoFile instead of
            // returning only a thumbnail. Request code 11 is matched in onActivityResult.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(captureIntent, 11);
        } else {
            UiHelper.showTipDialogRes(getActivity(), R.string.account_upload_avatar_failed);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view on every resume, not just the first.
        AnalyticsTracker.getInstance().trackScreen("ScreenAccountMain");
    }


    @Override
    public void onPause() {
        super.onPause();
        StatusBarHelper.hideStatusBarPlaceholder(getActivity());
    }

    /**
     * Package-visible. It is called from the locked-account dialog and logs a login-category event
     * before opening account recovery.
     */
    void onForgotPasswordClicked() {
        AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionLogin", "LoginForgotPassword");
        openActivity(RetrieveAccountByEmailActivity.class);
    }

    /**
     * Both the email and password panels store their pending action and then ask the view model to
     * verify. The password dialog appears only when getPasswordVerifyRequested emits true. Avatar
     * and nickname taps also only ask the view model and wait for its answer.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        int iId = R.id.fragment_account_info_change_email_pannel;
        if (iId == id || R.id.fragment_account_info_change_password_pannel == id) {
            if (iId == id) {
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAccountMain", "AccountMainChangeEmail");
                pendingAction = PENDING_ACTION_EMAIL;
            } else {
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAccountMain", "AccountMainChangePassword");
                pendingAction = PENDING_ACTION_PASSWORD;
            }
            accountViewModel.onVerifyRequested();
            return;
        }
        if (R.id.fragment_activity_account_info_logout_bt == id) {
            AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAccountMain", "AccountMainLogOut");
            showLogoutDialog();
        } else if (R.id.account_icon == id) {
            accountViewModel.onAvatarClicked();
        } else if (R.id.account_nick_name_tv == id) {
            AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAccountMain", "AccountMainEditName");
            accountViewModel.onNickNameClicked();
        } else if (unbindButton.getId() == id) {
            showUnbindDialog();
        }
    }

    /**
     * The exit animation starts only while the fragment is still attached, because it needs the
     * activity to measure the screen width.
     */
    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            playExitAnimation();
        }

        super.onDestroyView();
    }

    /**
     * Package-visible helper that passes the check to StringUtils.isPrintablePassword. No line in
     * this class calls it.
     */
    boolean isValidInput(String input) {
        return StringUtils.isPrintablePassword(input);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_account_info, container, false);
        // Both view models must exist before setupViews, because initListeners calls
        // isCloudBindable.
        accountViewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        bindCloudOwnerViewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(BindCloudOwnerViewModel.class);
        // Loading starts here. Observers are attached later, in onActivityCreated.
        accountViewModel.loadAccountInfo();
        setupViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.setStatusBarColorForView(getActivity(), rootView, getResources().getColor(R.color.teal_23a2b3));
    }

    /**
     * Adds the permission to the list only when it is not granted. Returns true if it is granted,
     * or if there is no activity. Otherwise it returns the rationale flag, which is false for a
     * permission never requested or one denied with "don't ask again". Example: camera denied with
     * "don't ask again" is added to the list and returns false.
     */
    @TargetApi(23)
    private boolean collectPermission(List<String> permissions, String permission) {
        boolean shouldShow = true;
        if (getActivity() != null) {
            if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
                shouldShow = shouldShowRequestPermissionRationale(permission);
            }
        }
        return shouldShow;
    }

    /**
     * The root fades out over 500 ms. Meanwhile the panels and the logout button slide right over
     * 350 ms. Example: at value 0.5 on a 1080 px wide screen, each view moves 540 px.
     */
    private void playExitAnimation() {
        rootView.startAnimation(createFadeOutAnimation());
        // play slide out animations for rest views
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(animation -> {
            // The width lookup needs the activity, so the animation stops as soon as the fragment
            // is detached.
            if (getActivity() == null) {
                animation.cancel();
                return;
            }

            float value = (float) animation.getAnimatedValue();
            float translation = DisplayUtils.getScreenWidth(getActivity()) * value;
            topPanel.setTranslationX(translation);
            changeEmailPanel.setTranslationX(translation);
            dividerView.setTranslationX(translation);
            changePasswordPanel.setTranslationX(translation);
            logoutButton.setTranslationX(translation);
        });
        animator.setDuration(350);
        animator.start();
    }

    /**
     * Must run before initListeners, which sets listeners on these fields.
     */
    private void bindViews() {
        topPanel = (RelativeLayout) rootView.findViewById(R.id.fragment_account_info_top_pannel);
        changeEmailPanel = (RelativeLayout) rootView.findViewById(R.id.fragment_account_info_change_email_pannel);
        dividerView = rootView.findViewById(R.id.fragment_divider1);
        changePasswordPanel = (RelativeLayout) rootView.findViewById(R.id.fragment_account_info_change_password_pannel);
        logoutButton = (Button) rootView.findViewById(R.id.fragment_activity_account_info_logout_bt);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        nickNameTv = (TextView) rootView.findViewById(R.id.account_nick_name_tv);
        emailTv = (TextView) rootView.findViewById(R.id.activity_account_info_email_tv);
        avatarView = (TPCircleMaskView) rootView.findViewById(R.id.account_icon);
        unbindButton = rootView.findViewById(R.id.fragment_activity_account_info_unbind_bt);
        accountTitleTv = rootView.findViewById(R.id.activity_account_info_title_email);
    }

    private Animation createFadeOutAnimation() {
        AlphaAnimation mHideAnimation = new AlphaAnimation(1, 0.0f);
        mHideAnimation.setDuration(500);
        // fillAfter keeps the root fully transparent after the fade ends.
        mHideAnimation.setFillAfter(true);
        return mHideAnimation;
    }

    private void setupViews() {
        bindViews();
        initListeners();
        toolbar.setNavigationOnClickListener(v -> popBackStackSafely());
        // Only makes the button visible. When the argument is false, the layout's own visibility
        // stays.
        if (showUnbindButton) {
            unbindButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the first request, all three permissions are collected and the return values are ignored.
     * Before any request the rationale flag is false, so reading it then would look like a
     * permanent denial. On later requests, a false result means "don't ask again": the Settings
     * dialog shows and no request is sent.
     */
    @TargetApi(23)
    private void requestAvatarPermissions() {
        List<String> requestPermissions = new ArrayList<>();
        boolean granted = true;
        if (AppPreferences.getInstance().isFirstTimeApplyCameraPermission()) {
            collectPermission(requestPermissions, Manifest.permission.CAMERA);
            collectPermission(requestPermissions, Manifest.permission.READ_EXTERNAL_STORAGE);
            collectPermission(requestPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            boolean allowCamera = collectPermission(requestPermissions, Manifest.permission.CAMERA);
            if (!allowCamera) {
                showCameraPermissionDeniedDialog();
                return;
            }
            granted = collectPermission(requestPermissions, Manifest.permission.READ_EXTERNAL_STORAGE);
            // Short-circuit: when READ returns false, WRITE is neither checked nor added, and the
            // method returns on the next line anyway.
            granted = granted && collectPermission(requestPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!granted) {
                showStoragePermissionDeniedDialog();
                return;
            }
        }

        // An empty list means every permission is already granted, so the camera opens at once.
        // Otherwise the grant result is handled in onRequestPermissionsResult.
        if (!requestPermissions.isEmpty()) {
            requestPermissions(requestPermissions.toArray(new String[requestPermissions.size()]),
                    REQUEST_CODE_PERMISSION);
        } else {
            openCamera();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is used up here with no action. Back navigation comes from the toolbar
        // navigation listener set in setupViews.
        if (item.getItemId() == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the items already in the menu so that none show on this screen.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called on this
        // fragment.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            showUnbindButton = bundle.getBoolean(ARG_UNBIND_SHOW, false);
            // valueOf throws if the stored string is not an AccountRole constant name. A missing key
            // defaults to ROLE_USER, and with no arguments at all userRole stays null.
            userRole = AccountRole.valueOf(bundle.getString(ARG_USER_ROLE, AccountRole.ROLE_USER.name()));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        observeViewModels();
    }

    /**
     * A camera denial sets camera to false. A denial of either storage permission sets media to
     * false. Camera takes priority when both are denied. If the arrays come back empty, both flags
     * stay true and the camera opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            boolean camera = true;
            boolean media = true;
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        camera = false;
                    }
                } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i]) ||
                        Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        media = false;
                    }
                }
            }
            if (camera && media) {
                openCamera();
            } else if (!camera) {
                showCameraPermissionDeniedDialog();
            } else {
                showStoragePermissionDeniedDialog();
            }
            // Runs after any result for this request, so later attempts take the rationale-based
            // branch in requestAvatarPermissions.
            AppPreferences.getInstance().markFirstTimeApplyCameraPermission();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 10 and 11 match openAlbum and openCamera. On cancel, the reset is posted to the
        // handler, so it runs after this callback returns, not inside it.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                onAlbumPicked(data);
            } else {
                handler.post(() -> accountViewModel.resetAvatarUpload());
            }
        } else if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                uploadCapturedPhoto();
            } else {
                handler.post((Runnable) () -> accountViewModel.resetAvatarUpload());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Argument keys read in onCreate: one controls the unbind button, the other holds an
     * AccountRole constant name.
     */
    private static final String ARG_UNBIND_SHOW = "unbind_show";
    private static final String ARG_USER_ROLE = "role";
    /**
     * Kept apart from 10 and 11, which are the picker and camera activity request codes.
     */
    private static final int REQUEST_CODE_PERMISSION = 13;
    /**
     * Values for pendingAction. Zero means no action is pending.
     */
    private static final int PENDING_ACTION_EMAIL = 1;
    private static final int PENDING_ACTION_PASSWORD = 2;
}
