/*
 * Callbacks for when a view is attached, detached or bound.
 */
package app.speedtest.server;

import android.view.View;

public interface ViewLifecycleListener {
    void onAttach(View view);

    void onDetach(View view);

    void onBind(View view);
}
