/*
 * Reacts to every event on the mesh repository's connect subject by showing a dialog on the
 * current activity that cannot be cancelled. Cancel marks the repository forced offline and routes
 * to MainActivity. Manage logs in again through the mesh manager and enters the network; on
 * failure, the error code decides between the login screen, doing nothing, or the offline main
 * screen. Navigation requested while the app is in the background waits in pendingIntent until
 * onForeground, the ActivityListener callback, starts it. dispose ends the connect-subject
 * subscription.
 */
package com.jaltatia.mercusys.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mercusys.halo.R;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.login.LoginActivity;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import app.cloud.common.CloudException;
import app.core.cloud.repository.RepositoryFactory;
import app.device.features.NetworkStateBase;
import app.error.CodedException;
import app.core.network.type.OperationResult;
import app.session.CloudContextManager;
import app.dialog.viewmodel.DialogViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ForcedOfflineHandler implements LifecycleActivityStack.ActivityListener {
    private MeshNetworkRepository meshNetworkRepository;
    private MeshNetworkManager meshNetworkManager;
    private DialogViewModel forcedOfflineState;

    /**
     * Set only by showLoading, so dismissLoading closes the popup only when this handler opened
     * it.
     */
    private boolean loading = false;
    /**
     * Holds at most one deferred navigation; a later request while still in the background
     * overwrites an earlier one.
     */
    private Intent pendingIntent = null;
    private CompositeDisposable disposables = new CompositeDisposable();

    protected ForcedOfflineHandler(final CloudContext cloudContext, NetworkStateBase networkState) {
        meshNetworkManager = RepositoryFactory.get(cloudContext, MeshNetworkManager.class);
        meshNetworkRepository = RepositoryProvider.get(networkState, MeshNetworkRepository.class);
        forcedOfflineState = DialogViewModel.getInstance();

        // The event value is ignored, and any event opens the dialog. Results are observed on the
        // main thread because onForcedOffline builds UI. The subscription is kept in disposables
        // until dispose.
        disposables.add(meshNetworkRepository.getConnectSubject()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onForcedOffline()));
    }

    private void dismissLoading() {
        if (loading) {
            UiHelper.dismissLoadingPopup();
            loading = false;
        }
    }

    /**
     * The status and the dialog event flag are set before the intent is built, so they change
     * whether the activity starts now or later from pendingIntent. forceNotify is true from the
     * dialog's Cancel button and false from the handleError fallback.
     */
    private void gotoMainWithOffline(boolean forceNotify) {
        meshNetworkRepository.setStatus(OperationResult.FORCED_OFFLINE);
        forcedOfflineState.getEventFlag().postValue(Boolean.TRUE);

        Activity activity = LifecycleActivityStack.getCurrentActivity();
        Intent it = new Intent(activity, MainActivity.class);
        it.putExtra("connection_forced_offline", forceNotify);
        // If MainActivity is already in the task, the activities above it are finished rather than
        // a second copy being stacked.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // An activity started while the app is in the background is held instead, and onForeground
        // starts it.
        if (LifecycleActivityStack.isForeground()) {
            activity.startActivity(it);
        } else {
            pendingIntent = it;
        }
    }

    private void gotoLogin() {
        Activity activity = LifecycleActivityStack.getCurrentActivity();
        Intent it = new Intent(activity, LoginActivity.class);
        // The login screen starts a fresh task, and every existing activity in the back stack is
        // cleared.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (LifecycleActivityStack.isForeground()) {
            activity.startActivity(it);
        } else {
            pendingIntent = it;
        }
    }

    private void onForcedOffline() {
        LifecycleActivityStack.onForcedOffline();

        showForcedOfflineDialog();
    }

    /**
     * The loading popup is closed first on every path. CodedException code 2 and the listed
     * CloudException codes send the user to login. CodedException code 10 returns with no
     * navigation. Every other code or exception type falls through to the offline main screen. For
     * example, a CloudException with -20600 goes to login, while one with -1 goes to MainActivity
     * without the notify flag.
     */
    private void handleError(Throwable e) {
        dismissLoading();

        if (e instanceof CodedException) {
            int errorCode = ((CodedException) e).getCode();
            if (errorCode == 2) {
                gotoLogin();

                return;
            }
            else if (errorCode == 10) {
                return;
            }
        } else if(e instanceof CloudException) {
            int errorCode = ((CloudException) e).getErrorCode();
            // these cloud errors require signing in again
            if (errorCode == -20661 ||
                    errorCode == -20615 ||
                    errorCode == -20602 ||
                    errorCode == -20601 ||
                    errorCode == -20600 ||
                    errorCode == -20202 ||
                    errorCode == -20201 ||
                    errorCode == -20200) {
                gotoLogin();

                return;
            }
        }

        // Fallback for any error not handled above: the repository is marked forced offline and
        // the user stays in the app.
        gotoMainWithOffline(false);
    }

    /**
     * The loading popup opens at subscription, which happens on the click's thread. Later
     * callbacks run on the main thread. On completion the active cloud context enters the
     * manager's current network. A success value only closes the popup, and any error goes to
     * handleError.
     */
    private void onManageClicked() {
        meshNetworkManager.loginWithDefault(AppContext.instance, AppEnvironment.buildSdkConfig())
                // show loading while logging in.
                .doOnSubscribe(disposable -> showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> LifecycleActivityStack.enterNetwork(CloudContextManager.getActiveContext(),
                        meshNetworkManager.getCurrentNetwork()))
                .subscribe(network -> dismissLoading(), throwable -> handleError(throwable));
    }

    /**
     * Any earlier loading popup is closed before the dialog is built. Back, outside touches and
     * button clicks do not dismiss it on their own, so only the two button handlers act on it.
     */
    private void showForcedOfflineDialog() {
        UiHelper.dismissLoadingPopup();
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(LifecycleActivityStack.getCurrentActivity());
        builder.setCustomLayoutRes(R.layout.layout_connection_forced_offline_dialog);
        builder.setNegativeButtonRes(R.string.common_cancel, new TpMaterialDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoMainWithOffline(true);
                    }
                });
        builder.setPositiveButtonRes(R.string.common_manage, new TpMaterialDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        onManageClicked();
                    }
                });
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setDismissOnClicks(false);
        builder.create().show();
    }

    /**
     * The flag is raised before any popup already showing is closed, so the later dismissLoading
     * knows this handler owns the new progress popup.
     */
    private void showLoading() {
        loading = true;
        UiHelper.dismissLoadingPopup();

        Activity activity = LifecycleActivityStack.getCurrentActivity();
        UiHelper.showCloudProgressWithText(activity, activity.getString(R.string.common_update_data_loading));
    }

    @Override
    public void onBackground() {
    }

    /**
     * The deferred intent starts from the stack's current activity, not the one passed in. It is
     * cleared so it runs only once.
     */
    @Override
    public void onForeground(Activity activity) {
        if (pendingIntent != null) {
            LifecycleActivityStack.getCurrentActivity().startActivity(pendingIntent);
            pendingIntent = null;
        }
    }

    public void dispose() {
        disposables.dispose();
    }
}
