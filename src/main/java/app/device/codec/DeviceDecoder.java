/*
 * Contract for turning a raw byte payload into a device bean.
 */
package app.device.codec;

import com.jaltatia.tdp.bean.BaseTDPDevice;

public interface DeviceDecoder<T extends BaseTDPDevice> {

    T decode (byte[] data);
}
