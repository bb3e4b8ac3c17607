/*
 * Runs the transport over SSH2 through an SshLink built from the config's host, port, username,
 * password, idle timeout and socket factory, with this object as listener. connect moves the
 * status to CONNECTING on subscribe and to CONNECTED on SSH code 0. On a failed connect it records
 * DISCONNECTED and closes the transport. send writes through the link, and a nonzero result marks
 * DISCONNECTED. Incoming bytes go to feedBuffer, and a disconnected status callback records the
 * mapped error. Every SSH result reaches callers as a BusinessResult with its code mapped by
 * mapSshErrorCode.
 */
package app.transport;

import app.transport.result.BusinessResult;
import c.d.i.transport.config.SshTransportConfig;
import c.d.i.types.TransportStatus;
import c.d.i.types.TransportType;

import com.jaltatia.ssh2.SshListener;
import com.jaltatia.ssh2.SshResult;
import com.jaltatia.ssh2.SshLink;
import com.jaltatia.ssh2.SshStatus;

import io.reactivex.Observable;

/**
 * SSH2 传输层实现
 */

public class Ssh2Transport extends TransportLayer implements SshListener {

    private SshLink ssh2Client;

    Ssh2Transport(TransportType type, SshTransportConfig config) {
        super(type, config);
        ssh2Client = new SshLink(config.getRemoteHost(), config.getPort(), config.getUsername(),
                config.getPassword(), config.getIdleTimeout(), this, config.getSocketFactory());
    }

    private int mapSshErrorCode(int code) {
        // SSH codes 1 to 13 map onto -1400 to -1412, so 5 becomes -1404. Any other code, including
        // 0 for success, passes through unchanged.
        switch (code) {
            case 1:
                return -1400;
            case 2:
                return -1401;
            case 3:
                return -1402;
            case 4:
                return -1403;
            case 5:
                return -1404;
            case 6:
                return -1405;
            case 7:
                return -1406;
            case 8:
                return -1407;
            case 9:
                return -1408;
            case 10:
                return -1409;
            case 11:
                return -1410;
            case 12:
                return -1411;
            case 13:
                return -1412;
            default:
                return code;
        }
    }

    private BusinessResult toResult(SshResult sshResult) {
        return new BusinessResult(mapSshErrorCode(sshResult.getCode()), sshResult.getMessage());
    }

    @Override
    public void onStatusChanged(SshResult result, SshStatus status) {
        // Other SSH statuses are ignored; CONNECTED is set only by connect.
        if (status == SshStatus.SSH2_STATUS_DISCONNECTED) {
            setStatusWithError(toResult(result), TransportStatus.TMP_TRANSPORT_STATUS_DISCONNECTED);
        }
    }

    @Override
    public void onData(byte[] data) {
        feedBuffer(data);
    }

    @Override
    public void close() {
        // The base layer is closed first, then the SSH link is disconnected.
        super.close();
        ssh2Client.disconnect();
    }

    @Override
    public Observable<BusinessResult> connect() {
        return ssh2Client.connect()
                .map(result -> {
                    BusinessResult businessResult = toResult(result);
                    // Success is judged on the raw SSH code; the mapped code is still 0 in that
                    // case.
                    if (result.getCode() == 0) {
                        advanceStatus(TransportStatus.TMP_TRANSPORT_STATUS_CONNECTED);
                    } else {
                        setStatusWithError(businessResult, TransportStatus.TMP_TRANSPORT_STATUS_DISCONNECTED);
                        // A failed connect also closes the transport, so it does not stay half
                        // open after the error has been recorded.
                        close();
                    }
                    return businessResult;
                })
                .doOnSubscribe(c -> advanceStatus(TransportStatus.TMP_TRANSPORT_STATUS_CONNECTING));
    }

    @Override
    public Observable<BusinessResult> send(byte[] data) {
        return ssh2Client.write(data)
                .map(result -> {
                    BusinessResult businessResult = toResult(result);
                    // Any nonzero write result marks the transport DISCONNECTED, and the caller
                    // still receives the mapped result.
                    if (result.getCode() != 0) {
                        setStatusWithError(businessResult, TransportStatus.TMP_TRANSPORT_STATUS_DISCONNECTED);
                    }
                    return businessResult;
                });
    }
}
