/*
 * Adapts the TLV decoder to the device-decoder contract for the bean class given at construction;
 * all instances share one static TlvDecoder and its adapter cache.
 */
package app.device.codec;

import app.tlv.TlvDecoder;
import com.jaltatia.tdp.bean.BaseTDPDevice;

public class TlvDeviceDecoder<T extends BaseTDPDevice> implements DeviceDecoder<T> {

    private static final TlvDecoder tlvCodec = new TlvDecoder();

    private Class<T> type;

    public TlvDeviceDecoder(Class<T> type) {
        this.type = type;
    }

    @Override
    public T decode (byte[] data) {
        return tlvCodec.decode(data, type);
    }
}
