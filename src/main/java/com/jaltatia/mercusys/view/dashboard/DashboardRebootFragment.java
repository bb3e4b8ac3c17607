/*
 * Plays a staged reboot animation and then tells the shared DashboardViewModel to become active
 * and reload the device. The view model is fetched in onCreateView and the views are found in
 * onViewCreated; onActivityCreated then starts the flow. progressRunnable fills the bar after 1.5
 * s and moves it to the centre, which leads to startProgressAnimation. That method spins the wheel
 * and schedules wheelRunnable, which stops the wheel and plays a success GIF. When the GIF
 * finishes, the view model is set active and the device is refreshed. All timing runs on the
 * inherited handler, and onDestroy removes the two stored runnables.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPDownloadProgressV2View;
import com.jaltatia.libtpcontrols.TPGifView;
import com.jaltatia.libtpcontrols.TPLoadingView;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.viewmodel.dashboard.DashboardViewModel;

import app.core.ui.viewmodel.ViewModelFactory;

public class DashboardRebootFragment extends BaseFragment {
    /**
     * These toolbar views are looked up in onViewCreated and stay null until then.
     */
    private Toolbar toolbar = null;
    private TextView toolbarTitle = null;
    private ImageView toolbarArrow = null;
    private RelativeLayout coBrandLayout = null;
    private ImageView ispLogo = null;
    private TPDownloadProgressV2View downloadProgress;
    private TPProgressWheel progressWheel;
    private TPLoadingView loadingView;
    private TPGifView gifView;
    /**
     * Both runnables are kept in fields so onDestroy can remove them from the handler and drop
     * them.
     */
    private Runnable wheelRunnable = null;
    private Runnable progressRunnable = null;

    /**
     * Set in onCreateView and shared with the parent fragment when there is one.
     */
    private DashboardViewModel viewModel = null;

    /**
     * Runs once the download progress bar has reached the centre: it switches the bar to its
     * centre style, starts the wheel and the loading view, and then schedules the wheel stop.
     */
    private void startProgressAnimation() {
        downloadProgress.reset();
        downloadProgress.showCenterStyle();

        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.startSpinning();

        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();

        int selectedIndex = viewModel.getIndicatorState();
        // Indicator states above 5 lose 5 once, and the result is used as a delay in seconds:
        // state 7 gives 2000 ms, state 3 gives 3000 ms, and state 12 gives 7000 ms.
        if (selectedIndex > 5) {
            selectedIndex -= 5;
        }

        handler.postDelayed(wheelRunnable, selectedIndex * 1000);
    }

    /**
     * A logo result of -1 keeps the plain title and arrow. Any other value shows the logo row and
     * hides the title and arrow.
     */
    private void updateBrandLayout(DeviceComponent deviceComponent) {
        int logoRes = viewModel.getProviderLogo(deviceComponent);
        if (logoRes != -1) {
            ispLogo.setImageResource(logoRes);
            toolbarTitle.setVisibility(View.GONE);
            toolbarArrow.setVisibility(View.GONE);
            coBrandLayout.setVisibility(View.VISIBLE);
            // Only the end padding is replaced, with 56dp in pixels; the other three sides keep
            // their values.
            coBrandLayout.setPaddingRelative(coBrandLayout.getPaddingStart(), coBrandLayout.getPaddingTop(), DensityUtils.dpToPx(getContext(), 56), coBrandLayout.getPaddingBottom());
        } else {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarArrow.setVisibility(View.VISIBLE);
            coBrandLayout.setVisibility(View.GONE);
        }
    }

    private void beginRebootFlow() {
        // Observes with the fragment itself as lifecycle owner, not with the view lifecycle. Null
        // devices are ignored.
        viewModel.getDeviceLiveData().observe(this, deviceComponent -> {
            if (deviceComponent != null) {
                toolbarTitle.setText(deviceComponent.getVersion());
                updateBrandLayout(deviceComponent);
            }
        });

        // Acts only while the wheel is still spinning. After stopSpinning, the callback waits for
        // progress 1, swaps the loading view for a success GIF played once, and hides the wheel
        // 300 ms later. When the GIF completes, it waits 150 ms and then marks the view model
        // active and refreshes the device.
        wheelRunnable = () -> {
            if (progressWheel != null && progressWheel.isSpinning()) {
                progressWheel.stopSpinning();
                progressWheel.setCallback(progress -> {
                    if (progress == 1) {
                        loadingView.setVisibility(View.GONE);
                        gifView.setTimes(1);
                        gifView.setMovieResource(R.raw.loading_success);
                        gifView.setVisibility(View.VISIBLE);
                        loadingView.stopLoading();
                        gifView.setOnCompletedListener(() -> {
                            handler.postDelayed(() -> {
                                viewModel.setActiveState(true, false);
                                viewModel.refreshDevice();
                            }, 150);
                        });

                        handler.postDelayed(() -> progressWheel.setVisibility(View.GONE), 300);
                    }
                });
            }
        };

        // Fills the bar to its maximum. When the listener reports that maximum, the bar moves to
        // the centre and startProgressAnimation is registered to run when that move completes.
        progressRunnable = () -> {
            downloadProgress.setProgress(downloadProgress.getMaxProgress());
            downloadProgress.setOnProgressListener(progress -> {
                if (progress == downloadProgress.getMaxProgress()) {
                    downloadProgress.moveToCenter();
                    // Move to middle
                    downloadProgress.setOnMoveToCenterCallback(this::startProgressAnimation);
                }
            });
        };

        // Layout Part
        downloadProgress.reset();
        // The initial state is progress style with the GIF hidden and the loading view reset. The
        // first stage is posted 1500 ms later.
        downloadProgress.showProgressStyle();

        gifView.setVisibility(View.GONE);

        loadingView.resetLoading();

        handler.postDelayed(progressRunnable, 1500);
    }

    public void setupToolbar() {
        // Always uses the special hamburger icon here. The navigation click listener below
        // consumes taps without doing anything.
        toolbar.setNavigationIcon(R.mipmap.ic_hamburger_special);

        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setSupportActionBar(toolbar);

            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
        }
        toolbar.setNavigationOnClickListener(v -> {
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so the views that beginRebootFlow touches have already been
        // found.
        beginRebootFlow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModelFactory factory = new ViewModelFactory(this);
        // Falls back to this fragment when it has no parent, so a nested instance shares its view
        // model with the parent dashboard.
        Fragment parent = getParentFragment() == null ? this : getParentFragment();
        viewModel = ViewModelProviders.of(parent, factory).get(DashboardViewModel.class);

        return inflater.inflate(R.layout.fragment_dashboard_reboot, container, false);
    }

    @Override
    public void onDestroy() {
        // Removes only these two top-level runnables from the handler. The runnables they post
        // from inside their own callbacks are not tracked here.
        if (wheelRunnable != null) {
            handler.removeCallbacks(wheelRunnable);
            wheelRunnable = null;
        }
        
        if (progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = view.findViewById(R.id.toolbar);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarArrow = view.findViewById(R.id.toolbar_arrow);
        coBrandLayout = view.findViewById(R.id.co_brand_rl);

        downloadProgress = view.findViewById(R.id.dashboard_working_mode_reboot_progress);
        progressWheel = view.findViewById(R.id.dashboard_working_mode_reboot_wheel);
        loadingView = view.findViewById(R.id.dashboard_working_mode_reboot_loading);
        gifView = view.findViewById(R.id.dashboard_working_mode_reboot_gif);
        ispLogo = view.findViewById(R.id.isp_logo_iv);

        // Needs the toolbar that was just found; it would throw a NullPointerException if it ran
        // earlier.
        setupToolbar();
    }
}
