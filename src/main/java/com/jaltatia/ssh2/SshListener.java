/*
 * Callback for connection status changes and for received bytes.
 */
package com.jaltatia.ssh2;

public interface SshListener {
    void onStatusChanged(SshResult sshResult, SshStatus status);

    void onData(byte[] data);
}
