/*
 * Represents a port choice tied to a mesh Device, held either as a single IPTVPortBean.Port or as
 * a list of port ids, and turns it into display text and label resources. Each constructor fills a
 * different subset of fields, so the getters fall back on defaults: a missing device passes a null
 * model to the helpers, and a missing port counts as port 0. isUnassigned treats an item with no
 * id list and either no port or a port id of -1 as unset.
 */
package app.ports;

import android.content.Context;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVPortBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.mercusys.view.device.DeviceStatusHelper;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;

import java.util.Arrays;
import java.util.List;

public class PortItem implements Comparable<PortItem> {

    private List<Integer> portIds;
    private Device device;
    private IPTVPortBean.Port port;
    private int index;

    public PortItem() {
    }

    public PortItem(int index) {
        this.index = index;
    }

    public PortItem(Device device, IPTVPortBean.Port _port) {
        this.device = device;
        this.port = _port;
    }


    /**
     * Arrays.asList wraps the varargs array as a fixed-size list backed by that array.
     */
    public PortItem(Device device, Integer... portIds) {
        this.device = device;
        this.portIds = Arrays.asList( portIds );
    }

    public PortItem(Device device, List<Integer> _portIds) {
        this.device = device;
        portIds = _portIds;
    }

    /**
     * Builds a fresh Port with the given id and copies the device id into it only when a device is
     * present.
     */
    public PortItem(int portId, Device device) {
        this.device = device;
        port = new IPTVPortBean.Port();
        if(device != null){
            port.setDeviceId(device.getDeviceId());
        }
        port.setPortId(portId);
    }

    public boolean containsPortId(int portId) {
        return portIds != null && portIds.contains(portId);
    }

    public Device getDevice() {
        return device;
    }

    public String getPortLabel(Context context) {

        String tmpModel = device != null ? device.getDisplayModel() : null;
        int portId = port != null ? port.getPortId() : 0;
        // Port ids are zero-based but the label shows id plus one, so port id 1 is formatted into
        // the model's string as 2.
        return context.getString(DeviceStatusHelper.getSecondaryStatus(tmpModel), portId + 1);
    }

    public String getDeviceId() {
        return device != null ? device.getDeviceName() : "";
    }

    public int getPortTypeRes() {
        String tmpModel = device != null ? device.getDisplayModel() : null;
        int portId = port != null ? port.getPortId() : 0;
        int[] portTypes = DeviceModel.findModel(tmpModel).getPortLabels();
        // Port 0 takes the model's first label and every other port takes the second; for example,
        // port id 3 uses portTypes[1].
        return portId == 0 ? portTypes[0] : portTypes[1];
    }

    public int getIndex() {
        // An attached port's own index takes precedence over the index field set by the
        // constructor or setIndex.
        if(port != null){
            return port.getIndex();
        }
        return this.index;
    }

    public IPTVPortBean.Port getPort() {
        return port;
    }

    public Integer getPortCount(){
        // Returns null rather than zero when there is no device or no temporary device, which is
        // why the result is a boxed Integer.
        return device != null && device.getTmpDevice() != null ? device.getTmpDevice().getPortCount() : null;
    }

    public List<Integer> getPortIds() {
        return portIds;
    }

    public boolean isUnassigned() {
        return getPortIds() == null && (getPort() == null || getPort().getPortId() == -1 );
    }

    public void setDevice(Device _device) {
        device = _device;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPort(IPTVPortBean.Port port) {
        this.port = port;
    }

    public void setPortIds(List<Integer> portIds) {
        this.portIds = portIds;
    }

    /**
     * Delegates to Device ordering, so this item's device must be non-null or a
     * NullPointerException is thrown.
     */
    @Override
    public int compareTo(final PortItem alternatePort) {

        return device.compareTo( alternatePort.getDevice() );
    }

}
