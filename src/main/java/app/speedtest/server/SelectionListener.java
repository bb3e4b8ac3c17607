/*
 * Callback for a new DeviceComponent selection and for a refresh request.
 */
package app.speedtest.server;

import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;

public interface SelectionListener {
    void onSelectionChanged(DeviceComponent item);

    void onRefresh();
}
