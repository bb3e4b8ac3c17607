/*
 * Binds the views of a sign-in screen whose root is a ScrollView. inflate builds the tree from its
 * layout, and bind resolves fifteen children by ID in a fixed order before anything is
 * constructed. The result exposes the account and password fields, the sign-in button, the error,
 * tip and title texts, the sign-up text, the forget-password notice, the button container and
 * several images. All fields are final, so binding a new tree means calling inflate or bind again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

public final class LoginActivityBinding {
    private final ScrollView rootView;

    /**
     * The lookups under account_et and password_et must find this text view class or a subclass;
     * any other type fails with ClassCastException at the assignment in bind.
     */
    public final TPMaterialTextView accountEdit;

    public final TextView forgetPasswordNotice;

    public final ConstraintLayout buttonLayout;

    public final ImageView bg1Image;

    public final ImageView bg2Image;

    public final ImageView bg3Image;

    public final Button loginButton;

    public final ImageView deviceImage;

    public final TextView errorTipText;

    public final ImageView gradientImage;

    public final ImageView haloImage;

    public final TextView tipText;

    public final TextView titleText;

    public final TPMaterialTextView passwordEdit;

    public final TextView signUpText;

    private LoginActivityBinding(@NonNull ScrollView rootView,
                                 @NonNull TPMaterialTextView accountEt,
                                 @NonNull TextView activityLoginForgetPswNoticeTv,
                                 @NonNull ConstraintLayout layoutBt,
                                 @NonNull ImageView loginBg1Iv, @NonNull ImageView loginBg2Iv,
                                 @NonNull ImageView loginBg3Iv, @NonNull Button loginBt,
                                 @NonNull ImageView loginDeviceIv,
                                 @NonNull TextView loginErrorTipsTv,
                                 @NonNull ImageView loginGradientIv, @NonNull ImageView loginHaloTv,
                                 @NonNull ScrollView loginLl,
                                 @NonNull TextView loginTipTv, @NonNull TextView loginTitleTv,
                                 @NonNull TPMaterialTextView passwordEt,
                                 @NonNull TextView signUpTv) {
        this.rootView = rootView;
        this.accountEdit = accountEt;
        this.forgetPasswordNotice = activityLoginForgetPswNoticeTv;
        this.buttonLayout = layoutBt;
        this.bg1Image = loginBg1Iv;
        this.bg2Image = loginBg2Iv;
        this.bg3Image = loginBg3Iv;
        this.loginButton = loginBt;
        this.deviceImage = loginDeviceIv;
        this.errorTipText = loginErrorTipsTv;
        this.gradientImage = loginGradientIv;
        this.haloImage = loginHaloTv;
        this.tipText = loginTipTv;
        this.titleText = loginTitleTv;
        this.passwordEdit = passwordEt;
        this.signUpText = signUpTv;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is always unattached; attaching, when requested, happens through addView on
        // parent, which must then be non-null.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, and a null result breaks out of the
        // block with id still holding that ID; the lines after the block build the exception
        // message from its resource name. For example, if login_bt is absent, the six earlier
        // lookups succeed, the seventh breaks, and the message names login_bt.
        missingId:
        {
            id = R.id.account_et;
            TPMaterialTextView accountEt = rootView.findViewById(id);
            if (accountEt == null) {
                break missingId;
            }

            id = R.id.activity_login_forget_psw_notice_tv;
            TextView activityLoginForgetPswNoticeTv = rootView.findViewById(id);
            if (activityLoginForgetPswNoticeTv == null) {
                break missingId;
            }

            id = R.id.layout_bt;
            ConstraintLayout layoutBt = rootView.findViewById(id);
            if (layoutBt == null) {
                break missingId;
            }

            id = R.id.login_bg_1_iv;
            ImageView loginBg1Iv = rootView.findViewById(id);
            if (loginBg1Iv == null) {
                break missingId;
            }

            id = R.id.login_bg_2_iv;
            ImageView loginBg2Iv = rootView.findViewById(id);
            if (loginBg2Iv == null) {
                break missingId;
            }

            id = R.id.login_bg_3_iv;
            ImageView loginBg3Iv = rootView.findViewById(id);
            if (loginBg3Iv == null) {
                break missingId;
            }

            id = R.id.login_bt;
            Button loginBt = rootView.findViewById(id);
            if (loginBt == null) {
                break missingId;
            }

            id = R.id.login_device_iv;
            ImageView loginDeviceIv = rootView.findViewById(id);
            if (loginDeviceIv == null) {
                break missingId;
            }

            id = R.id.login_error_tips_tv;
            TextView loginErrorTipsTv = rootView.findViewById(id);
            if (loginErrorTipsTv == null) {
                break missingId;
            }

            id = R.id.login_gradient_iv;
            ImageView loginGradientIv = rootView.findViewById(id);
            if (loginGradientIv == null) {
                break missingId;
            }

            id = R.id.login_halo_tv;
            ImageView loginHaloTv = rootView.findViewById(id);
            if (loginHaloTv == null) {
                break missingId;
            }

            // The root is itself the ScrollView, so this step makes no lookup and cannot break
            // out; the cast throws ClassCastException if the layout's root is another type.
            ScrollView loginLl = (ScrollView) rootView;

            id = R.id.login_tip_tv;
            TextView loginTipTv = rootView.findViewById(id);
            if (loginTipTv == null) {
                break missingId;
            }

            id = R.id.login_title_tv;
            TextView loginTitleTv = rootView.findViewById(id);
            if (loginTitleTv == null) {
                break missingId;
            }

            id = R.id.password_et;
            TPMaterialTextView passwordEt = rootView.findViewById(id);
            if (passwordEt == null) {
                break missingId;
            }

            id = R.id.sign_up_tv;
            TextView signUpTv = rootView.findViewById(id);
            if (signUpTv == null) {
                break missingId;
            }

            // loginLl is passed twice, once as the stored root and once as its own argument, since
            // both refer to the same ScrollView.
            return new LoginActivityBinding(loginLl, accountEt,
                    activityLoginForgetPswNoticeTv, layoutBt, loginBg1Iv, loginBg2Iv, loginBg3Iv,
                    loginBt, loginDeviceIv, loginErrorTipsTv, loginGradientIv, loginHaloTv, loginLl,
                    loginTipTv, loginTitleTv, passwordEt, signUpTv);
        }
        // getResourceName throws Resources.NotFoundException if the ID is unknown to these
        // resources, and that exception then takes the place of the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
