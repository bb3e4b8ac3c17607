/*
 * Callback that gets the clicked view and its position.
 */
package app.speedtest.server;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
