/*
 * Base fragment that gives subclasses a per-fragment SafeHandler, back-press dispatch through
 * BackHandler, activity launch helpers and status-bar styling for full-screen windows. The handler
 * is created in onCreate and marked destroyed in onDestroy, so helpers that post to it, such as
 * popBackStackSafely, must run between those calls. A resumed flag, set in onResume and cleared in
 * onStop, gates back-stack pops. An optional ViewDestroyListener is told each time the view is
 * destroyed.
 */
package com.jaltatia.mercusys.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.speedtest.server.BackHandler;
import app.speedtest.server.ViewDestroyListener;

public class BaseFragment extends Fragment implements SafeHandler.HandlerCallback, BackHandler {
    /**
     * Created in onCreate and null before that, so anything that posts to it must wait until the
     * fragment has been created.
     */
    protected SafeHandler handler;

    /**
     * True from onResume until onStop, not cleared at onPause, so a paused but still visible
     * fragment can still pop.
     */
    private boolean isResumed = false;

    @Override
    public boolean handleBack() {
        return BackHandler.BackPressHelper.dispatchBackPress(this);
    }

    public void popBackStackSafely() {
        // The pop is posted rather than run inline, so it happens after the current call returns.
        // A posted Runnable does not go through handleMessage, so the destroyed flag does not stop
        // it; only the checks inside guard it.
        handler.post(() -> {
            if (isAdded()) {
                if (getParentFragmentManager() != null) {
                    // only pop while resumed, the activity may already be gone otherwise
                    if (isResumed) {
                        getParentFragmentManager().popBackStack();
                    }
                }
            }
        });
    }

    public void openActivity(Class<?> connectFragment) {
        Intent intent = new Intent(getActivity(), connectFragment);
        startActivity(intent);
    }

    public void openActivityNoAnimation(Class<?> connectFragment) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), connectFragment);
        startActivity(intent);
        // Passing 0 for both the enter and exit animations suppresses the transition into the
        // activity just started.
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * The window counts as full-screen if the translucent status flag is set or the decor view has
     * LAYOUT_STABLE or LAYOUT_FULLSCREEN; any one bit is enough, and with no activity the result
     * is false.
     */
    protected boolean isFullScreen() {
        if (getActivity() == null) {
            return false;
        }
        Window window = getActivity().getWindow();
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                != 0) {
            return true;
        }
        if ((window.getDecorView().getSystemUiVisibility() & (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Empty by default; SafeHandler forwards each message here unless it is destroyed, so
     * subclasses override this to react.
     */
    @Override
    public void handleMessage(Message msg) {
    }

    public boolean interceptIntent(Intent intent) {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new handler is made on each creation and holds this fragment only weakly.
        handler = new SafeHandler(this);
    }

    private ViewDestroyListener viewCallback = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on, SafeHandler stops forwarding messages to handleMessage.
        handler.destroyed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can be destroyed more than once per fragment instance, for example while the
        // fragment sits on the back stack, so the listener may fire several times.
        if (viewCallback != null) {
            viewCallback.onDestroyView();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button pops the back stack, but the return value still comes from
        // super, so the event is not reported as consumed here.
        if (item.getItemId() == android.R.id.home) {
            popBackStackSafely();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    public void setViewCallback(ViewDestroyListener viewCallback) {
        this.viewCallback = viewCallback;
    }

    /**
     * Runs only on API 23 and up, where the light status bar flag exists, and only if the window
     * is already full-screen. It keeps the layout full-screen, turns on dark status icons and
     * makes the bar transparent.
     */
    protected void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
            if (isFullScreen()) {
                Window window = getActivity().getWindow();
                int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(systemUiVisibility);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Same steps as setTransparentStatusBar, except that it clears the light flag, which gives
     * light icons on the transparent bar.
     */
    protected void clearLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
            if (isFullScreen()) {
                Window window = getActivity().getWindow();
                int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                // Masking with the complement removes only the light-status bit and leaves the
                // other visibility bits as they were read.
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(systemUiVisibility);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
    }
}
