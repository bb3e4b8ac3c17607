/*
 * Handles a tap on one router row. It keeps the bound device and its adapter, asks the adapter for
 * its listener on each tap, and passes the device only if a listener is set.
 */
package app.ui.onboarding.adapters;

import android.view.View;

import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;

final class RouterDeviceClickListener implements View.OnClickListener {
    RouterDeviceClickListener(TDPMeshDevice device, RouterDeviceAdapter adapter, RouterDeviceAdapter.RouterDeviceViewHolder holder) {
        this.device = device;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        RouterDeviceAdapter.OnRouterDeviceSelectedListener listener = RouterDeviceAdapter.getListener(this.adapter);
         if (listener != null) {
            listener.onRouterDeviceSelected(this.device);
         }
    }

    final RouterDeviceAdapter adapter;
    final TDPMeshDevice device;
}
