package com.jaltatia.mercusys.view.about;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.core.analytics.AnalyticsTracker;
import app.core.util.display.DisplayUtils;
import app.core.common.log.export.LogExporter;
import app.setup.AppPreferences;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPFlexiblaScrollView;
import com.jaltatia.mercusys.Utils.AppUtils;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * request made by requestStoragePermissions.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 125;
    /**
     * Request code passed when the denied dialog opens the app details settings screen.
     */
    private static final int REQUEST_CODE = 126;

    private View rootView = null;
    private TPFlexiblaScrollView scrollView = null;
    private TextView copyrightText = null;
    private BaseActivity activity = null;

    /**
     * Taps on the hidden log view. It resets only when an export starts, so while the log stays
     * locked every tap after the tenth checks the lock again.
     */
    private int tapCount = 0;

    /**
     * @param permissionsToRequest permission that has not been granted
     * @param permission           permission that you check
     * @return false if the permission is not granted and no rationale should be shown
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean collectPermission(List<String> permissionsToRequest, String permission) {
        //If this permission has not been granted
        if (getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            //To record this permission
            permissionsToRequest.add(permission);
            //If this permission need to show the request permission prompt box,return true
            return shouldShowRequestPermissionRationale(permission);
        }
        // Already granted: nothing is added and true is returned, so a granted permission never
        // leads to the denied dialog.
        return true;
    }

    private void animateViewsOut() {
        rootView.startAnimation(createFadeOutAnimation());

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentTranslation = (float) animation.getAnimatedValue();
                float translationX = currentTranslation * (DisplayUtils.getScreenWidth(activity));
                scrollView.setTranslationX(translationX);
                copyrightText.setTranslationX(translationX);
            }
        });
        animator.setDuration(350);
        animator.start();
    }

    private Animation createFadeOutAnimation() {
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(500);
        // Fill-after keeps the view at alpha 0 once the fade ends instead of snapping back to
        // fully visible.
        fadeOutAnimation.setFillAfter(true);
        return fadeOutAnimation;
    }

    private void exportLog() {
        // The host activity is captured once, so the worker thread and its UI callbacks use the
        // same reference even if the fragment detaches meanwhile.
        final android.app.Activity hostActivity = getActivity();
        UiHelper.showCloudProgress(hostActivity);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Saving runs off the UI thread, and only the resulting dialogs are posted back
                // with runOnUiThread.
                String savePath = LogExporter.saveLogToFolder(hostActivity, true, "ExampleCorp", "Halo");

                // A null or empty path counts as failure and shows the failure tip instead of the
                // folder message.
                if (!TextUtils.isEmpty(savePath)) {
                    String finalSavePath = savePath;
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UiHelper.showLoadingDialog(hostActivity, "Log has been save in this folder: " + finalSavePath, null);
                        }
                    });

                } else {
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UiHelper.showTipDialogWithCallback(hostActivity, hostActivity.getString(R.string.iot_failed_to_choose_location), null);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Gathers the missing storage permissions, then requests them, shows the denied dialog, or
     * exports at once when none are missing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermissions() {
        List<String> permissionsToRequest = new ArrayList<>();
//        a. On the first request, ask for both storage related permissions
//        b. Otherwise, if a permission is missing and no rationale should be shown,
//            guide the user to open the permission in settings
//        At the beginning you can not use shouldShowRequestPermissionRationale, system will always return false
        if (AppPreferences.getInstance().getBoolean("is_first", true)) {
            collectPermission(permissionsToRequest, Manifest.permission.READ_EXTERNAL_STORAGE);
            collectPermission(permissionsToRequest, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            boolean readStorageShowRequestPermission = collectPermission(permissionsToRequest, Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean writeStorageShowRequestPermission = collectPermission(permissionsToRequest, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // After the first request, a missing permission with no rationale means the system
            // will not prompt again, so the user is pointed to settings. For example, read granted
            // (true) and write denied with no rationale (false) gives !true || !false = true, so
            // the dialog shows.
            if (!readStorageShowRequestPermission || !writeStorageShowRequestPermission) {
                showPermissionDeniedDialog();
                return;
            }
        }
        // An empty list means both permissions are already granted, so the export can run without
        // a request.
        if (permissionsToRequest.size() > 0) {
            requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), PERMISSIONS_REQUEST_CODE);
        } else {
            exportLog();
        }
    }

    private void startLogExport() {
        // Runtime storage permissions exist only from Android M, so older versions export
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Request both read and write storage permission
            requestStoragePermissions();
        } else {
            exportLog();
        }
    }

    /**
     * Animates the root view's alpha from 0 to 1 over 200 ms.
     */
    private void fadeInRootView() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 0, 1);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    private void showPermissionDeniedDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
        builder.setTitleRes(R.string.login_deny_storage_permission_title);
        builder.setMessageRes(R.string.login_deny_storage_permission_message);
        builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
        // The positive button opens this package's App Info page in system settings, where the
        // user can grant storage access by hand.
        builder.setPositiveButtonRes(R.string.action_settings,
                v -> {
                    //Open the specific App Info page:
                    Uri uri = Uri.parse("package:" + getContext().getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    startActivityForResult(intent, REQUEST_CODE);
                }
        );
        builder.setNegativeTextRes(R.string.common_cancel);
        builder.setNegativeButtonStyle(R.style.Widget_App_Button_TextButton_Primary);
        builder.showDialog();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        String url;
        // Each handled row logs an analytics event and opens a screen, then reaches the slide
        // transition below. Unknown ids return early, so no transition is applied for them.
        switch (v.getId()) {
            case R.id.terms_of_service:
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAboutDashboard", "AboutDashboardTermsOfUse");

                intent = new Intent(getActivity(), CommonWebActivity.class);
                // Title and page address go to the web screen as extras under these keys.
                intent.putExtra("toolbar_title", getString(R.string.about_item_title_terms));
                url = "https://www.examplecorp.example/app/privacy?app=halo#sec_b";
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.privacy_policy:
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAboutDashboard", "AboutDashboardPrivacyPolicy");

                intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("toolbar_title", getString(R.string.about_item_title_privacy));
                url = "https://www.examplecorp.example/app/privacy?app=halo#sec_a";
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.licenses:
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAboutDashboard", "AboutDashboardLicenses");

                openActivity(LicensesActivity.class);
                break;
            case R.id.privacy_setting:
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAboutDashboard", "AboutDashboardPrivacySettings");

                openActivity(PrivacySettingActivity.class);
                break;
            default:
                return;
        }
        // Called after startActivity, so the slide animation applies to opening the new screen.
        getActivity().overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taking part in the options menu lets onCreateOptionsMenu clear the host's items and
        // onOptionsItemSelected handle the home button.
        this.setHasOptionsMenu(true);
        // Assumes the host is a BaseActivity. This reference later supplies the screen width for
        // the exit slide.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the items the host added, so the About screen shows no menu items of its own.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about, container, false);
        scrollView = rootView.findViewById(R.id.about_content);
        copyrightText = rootView.findViewById(R.id.about_copyright);

        TextView appVersionText = rootView.findViewById(R.id.app_version);
        // The app's version name is formatted into the localized version string.
        appVersionText.setText(String.format(getString(R.string.about_app_version), AppUtils.getAppVersionName(getContext())));
        rootView.findViewById(R.id.terms_of_service).setOnClickListener(this);
        rootView.findViewById(R.id.privacy_policy).setOnClickListener(this);
        rootView.findViewById(R.id.licenses).setOnClickListener(this);
        rootView.findViewById(R.id.privacy_setting).setOnClickListener(this);

        // The listener removes itself, so the fade-in runs once, on the first frame after layout,
        // and not on each redraw.
        rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                fadeInRootView();
                rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets this first frame draw.
                return true;
            }
        });

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        // The toolbar's own title is left empty because the separate title TextView shows it.
        toolbar.setTitle("");
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.setToolbar(toolbar);
        TextView titleTV = rootView.findViewById(R.id.toolbar_title);
        titleTV.setText(R.string.common_about);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStackSafely();
            }
        });
        // Hidden entry: tapping ten times exports the log when allowed
        rootView.findViewById(R.id.conceal_log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tapCount++;
                if (tapCount >= 10) {
                    // Export starts only when the log is unlocked. Reaching ten taps while it is
                    // locked keeps the count, so later taps retry the check.
                    if (LogExporter.isLogUnlocked()) {
                        tapCount = 0;
                        startLogExport();
                    }
                }
            }
        });
        // Shows the current calendar year, but Math.max holds it at a minimum, so a device clock
        // set earlier still shows that minimum year.
        copyrightText.setText(getString(R.string.about_copyright, String.valueOf(Math.max(2021, Calendar.getInstance().get(Calendar.YEAR)))));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The exit animations start before super tears down the view hierarchy.
        animateViewsOut();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button leaves the screen the same way the navigation icon does.
        if (item.getItemId() == android.R.id.home) {
            popBackStackSafely();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the status bar styling applied in onViewCreated when the screen goes into the
        // background.
        StatusBarHelper.hideStatusBarPlaceholder(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            boolean allPermissionAccepted = true;
            // The loop stops at the first denial, so the flag stays true only if every returned
            // result is granted. For example, [granted, denied] ends false and shows the dialog.
            for (int grantResult : grantResults) {
                allPermissionAccepted = grantResult == PackageManager.PERMISSION_GRANTED;
                if (!allPermissionAccepted)
                    break;
            }
            if (allPermissionAccepted) {
                exportLog();
            } else {
                showPermissionDeniedDialog();
            }

            //Set the first time to open App to false, and then request permission again, then before to show the request permission view, it means you had denied them before
            AppPreferences.getInstance().putBoolean("is_first", false);
            return;
        }

        // Other request codes are passed on to the base fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the screen view on each resume, including a return from a screen opened here.
        AnalyticsTracker.getInstance().trackScreen("ScreenAbout");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tints the status bar area behind this fragment's root view.
        StatusBarHelper.setStatusBarColorForView(getActivity(), rootView, getResources().getColor(R.color.teal_23a2b3));
    }
}
