/*
 * Callback that gets the long-clicked view and its position.
 */
package app.speedtest.server;

import android.view.View;

public interface ItemLongClickListener {
    void onItemLongClick(View view, int position);
}
