/*
 * Shows a non-cancelable dialog that asks the user to accept the app agreement and, separately,
 * the user experience program. After the views are bound, each explanatory text gets tappable
 * links that open CommonWebActivity pages, and both checkboxes are preset from the stored region
 * or, failing that, the device region. The app agreement checkbox enables or disables the agree
 * action. The user experience checkbox is mirrored into userExperienceAgreed, which the agree and
 * disagree handlers write to AppPreferences and AnalyticsTracker. Agreeing moves on to
 * LoginActivity and finishes the host activity; disagreeing only finishes it.
 */
package com.jaltatia.mercusys.view.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import app.core.analytics.AnalyticsTracker;
import app.setup.AppPreferences;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.TextSpanHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.model.login.RegionCode;
import com.jaltatia.mercusys.view.about.CommonWebActivity;
import com.jaltatia.mercusys.view.login.LoginActivity;

/**
 * Shown by the startup screen when the agreement has not been accepted yet; its handlers finish
 * whichever activity hosts it.
 */
public class AppAgreementFragment extends DialogFragment {

    @BindView(R.id.checkbox_app_agreement)
    CheckBox appAgreementCb;

    @BindView(R.id.checkbox_user_experience)
    CheckBox userExperienceCb;

    @BindView(R.id.textview_app_agreement)
    TextView appAgreementTv;

    @BindView(R.id.textview_user_experience)
    TextView userExperienceTv;

    @BindView(R.id.action_agree)
    TextView agreeActionTv;

    @BindView(R.id.action_disagree)
    TextView disagreeActionTv;

    /**
     * Tracks the user experience checkbox through its change listener, so it only changes when the
     * checked state actually flips or a disagree resets it.
     */
    private boolean userExperienceAgreed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the picker dialog style so the dialog matches the bottom-anchored look set up in
        // onStart.
        setStyle(STYLE_NORMAL, R.style.Widget_App_DialogPicker);
        // Back presses and outside taps cannot dismiss it, so the user has to choose agree or
        // disagree.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_account_agreement, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before any bound field is touched; it also attaches the checkbox listeners, so
        // the setChecked calls below reach the change handlers.
        ButterKnife.bind(this, view);

        // A stored region symbol that fromSymbol cannot map gives null, and the device region is
        // used instead; that may also be null.
        RegionCode regionCode = RegionCode.fromSymbol(AppPreferences.getInstance().getUserRegion());
        if (regionCode == null) {
            regionCode = RegionCode.getRegion(getContext());
        }
        appAgreementTv.setText(buildAppAgreementText());
        // A TextView only passes taps to its clickable spans when it has a movement method like
        // this one.
        appAgreementTv.setMovementMethod(TextSpanHelper.getInstance().createLinkMovementMethod());

        userExperienceTv.setText(buildUserExperienceText());
        userExperienceTv.setMovementMethod(TextSpanHelper.getInstance().createLinkMovementMethod());

        // Both boxes start checked only for a known region outside the EU
        boolean appAgreement = regionCode != null && !regionCode.isEu();
        appAgreementCb.setChecked(appAgreement);
        userExperienceCb.setChecked(appAgreement);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reads the display size so the dialog can span the full screen width.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Done in onStart because by then the dialog and its window exist; the dialog spans the
        // full width, wraps its content height and sits at the bottom.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    /**
     * Builds the agreement line with two colored links, privacy and terms, each opening its own
     * page in CommonWebActivity with that title in the toolbar.
     */
    private SpannableString buildAppAgreementText() {
        return TextSpanHelper.getInstance().spanTwoClickableTexts(getContext(),
            R.string.agree_app_agreement_content_format,
            getString(R.string.about_item_title_privacy),
            getString(R.string.about_item_title_terms),
            false,
            UiHelper.getFragmentPrimaryColor(this),
            UiHelper.getFragmentPrimaryVariantColor(this),
            v -> openWebPage(getString(R.string.about_item_title_privacy), "https://www.router-vendor.example/app/privacy?app=halo#sec_a"),
            v -> openWebPage(getString(R.string.about_item_title_terms), "https://www.router-vendor.example/app/privacy?app=halo#sec_b")
        );
    }

    private SpannableString buildUserExperienceText() {
        return TextSpanHelper.getInstance().spanClickableColoredText(getContext(),
            R.string.agree_user_experience_content_format,
            getString(R.string.user_experience_title),
            false,
            UiHelper.getFragmentPrimaryColor(this),
            UiHelper.getFragmentPrimaryVariantColor(this),
            v -> openUserExperiencePage()
        );
    }

    /**
     * CommonWebActivity reads the page title and address from the "toolbar_title" and "url"
     * extras.
     */
    private void openWebPage(String title, String url) {
        Intent intent = new Intent(getContext(), CommonWebActivity.class);
        intent.putExtra("toolbar_title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void openUserExperiencePage() {
        Intent intent = new Intent(getContext(), CommonWebActivity.class);
        intent.putExtra("toolbar_title", getString(R.string.user_experience_title));
        intent.putExtra("url", "https://www.router-vendor.example/app/user-improvement-program");
        startActivity(intent);
    }

    @OnCheckedChanged(R.id.checkbox_app_agreement)
    void onAppAgreementCheckedChanged(boolean checked) {
        // Accepting is only possible while the agreement box is ticked.
        agreeActionTv.setEnabled(checked);
    }

    @OnCheckedChanged(R.id.checkbox_user_experience)
    void onUserExperienceCheckedChanged(boolean checked) {
        userExperienceAgreed = checked;
    }

    @OnClick(R.id.action_agree)
    void onActionAgree() {
        // The acceptance flag is saved first, so a later launch of the startup screen skips this
        // dialog and can go on to auto-login.
        AppPreferences.getInstance().setAppAgreementAccepted(true);
        AppPreferences.getInstance().setGaEnabled(userExperienceAgreed);
        AnalyticsTracker.getInstance().setCollectionEnabled(userExperienceAgreed);

        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);

        if (getActivity() != null) {
            // Passing 0, 0 removes the transition animation, so the switch to login shows no
            // visible close of the startup screen.
            getActivity().overridePendingTransition(0, 0);
            getActivity().finish();
        }
    }

    @OnClick(R.id.action_disagree)
    void onActionDisagree() {
        AppPreferences.getInstance().setAppAgreementAccepted(false);
        // Declining the agreement also turns off analytics collection, whatever the user
        // experience box shows.
        userExperienceAgreed = false;
        AppPreferences.getInstance().setGaEnabled(userExperienceAgreed);
        AnalyticsTracker.getInstance().setCollectionEnabled(userExperienceAgreed);

        if (getActivity() != null) {
            // Only the host activity is finished; no other screen is started.
            getActivity().finish();
        }
    }
}
