/*
 * Adapts an AtaClient to the TransportLayer contract. The constructor builds the client from the
 * config's host, port and password and registers this object as its listener. Bytes the client
 * delivers go to feedBuffer, and any error it reports is turned into a business code and moves the
 * transport to DISCONNECTED. connect turns the client's connect result into a status change plus a
 * BusinessResult, send hands bytes straight to the client, close shuts the client before the base
 * layer, and destroy releases the client.
 */
package app.transport;

import app.ata.AtaClient;
import app.cloud.common.CloudException;
import app.transport.config.AtaConfig;
import app.transport.result.BusinessResult;
import c.d.i.types.TransportStatus;
import c.d.i.types.TransportType;

import com.jaltatia.ata.common.AtaException;

import d.b.m;

/**
 * ATA 传输层实现
 */
public class AtaTransport extends TransportLayer implements AtaClient.Listener {
    private AtaClient ataClient;

    protected AtaTransport(AtaConfig config) {
        super(TransportType.TRANSPORT_TYPE_ATA, config);
        ataClient = new AtaClient(config.getHost(), config.getPort(), config.getPassword(), this);
    }

    @Override
    public void onError(Throwable e) {
        // -1300 is kept for any throwable that is neither a CloudException nor an AtaException,
        // and for AtaException codes outside 1 to 5. A CloudException passes its own code through
        // unchanged, and codes 1 to 5 map onto -1301 to -1305, so code 3 becomes -1303.
        int code = -1300;
        if (e instanceof CloudException) {
            CloudException cloudException = (CloudException) e;
            code = cloudException.getCode();
        } else if (e instanceof AtaException) {
            int ataErrCode = ((AtaException) e).getErrorCode();
            switch (ataErrCode) {
                case 1:
                    code = -1301;
                    break;
                case 2:
                    code = -1302;
                    break;
                case 3:
                    code = -1303;
                    break;
                case 4:
                    code = -1304;
                    break;
                case 5:
                    code = -1305;
                    break;
            }
        }
        // Every branch ends here, so any error reported by the client marks the transport
        // DISCONNECTED.
        setStatusWithError(new BusinessResult(code),  TransportStatus.TMP_TRANSPORT_STATUS_DISCONNECTED);
    }

    @Override
    public void onData(byte[] data) {
        feedBuffer(data);
    }

    @Override
    public m<BusinessResult> connect() {
        return ataClient.connect()
                .X(result->{
                    // Reaching this lambda is the only place the transport is set CONNECTED, and
                    // the result it yields carries code 0.
                    advanceStatus(TransportStatus.TMP_TRANSPORT_STATUS_CONNECTED);
                    return new BusinessResult(0);
                })                .h0( new BusinessResult(-1))
                .z(c->{
                    advanceStatus(TransportStatus.TMP_TRANSPORT_STATUS_CONNECTING);
                });
    }


    @Override
    public m<BusinessResult> send(byte[] data) {
        // The emitted result is code 0 as soon as ataClient.send returns, so it does not report
        // delivery; a later failure reaches the transport only through onError.
        ataClient.send(data);
        return m.W(new BusinessResult(0));
    }

    @Override
    public void close() {
        // The client is closed before the base layer is closed.
        ataClient.close();
        super.close();
    }

    public void destroy(){
        ataClient.release();
    }
}
