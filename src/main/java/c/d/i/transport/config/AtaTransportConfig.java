/*
 * Settings for the ATA transport: a device address, a secret and a cloud context. Both
 * constructors tag the config as TRANSPORT_TYPE_ATA and set the timeout, and validate checks the
 * two strings in order.
 */
package c.d.i.transport.config;

import app.util.StringUtils;
import app.transport.result.BusinessResult;
import c.d.i.types.TransportType;

import com.jaltatia.cloud.context.CloudContext;

public class AtaTransportConfig extends TransportConfig {

    /**
     * 设备IP地址
     */
    private String address;
    private String secret;

    /**
     * Cloud Service Context
     */
    private CloudContext context;

    /**
     * Uses a timeout of -1
     */
    public AtaTransportConfig(String address, String secret, CloudContext context) {
        // Delegates with timeout -1, the same value TransportConfig starts with.
        this(address, secret, context, -1);
    }

    /**
     * @param address 设备IP地址
     * @param context Cloud Service Context
     */
    public AtaTransportConfig(String address, String secret, CloudContext context, int timeoutMs) {
        this.address = address;
        this.secret = secret;
        this.context = context;
        this.setTransportType(TransportType.TRANSPORT_TYPE_ATA);
        this.setTimeoutMs(timeoutMs);
    }

    @Override
    public BusinessResult validate() {
        // Address is checked before secret, so when both are empty only -1004 is reported, and
        // -1005 means the address passed; the context is not checked.
        if (StringUtils.isEmpty(address)) {
            return new BusinessResult(-1004);
        }
        if (StringUtils.isEmpty(secret)) {
            return new BusinessResult(-1005);
        }
        return new BusinessResult();
    }

    public CloudContext getContext() {
        return context;
    }

    public String getAddress() {
        return address;
    }

    public String getSecret() {
        return secret;
    }
}
