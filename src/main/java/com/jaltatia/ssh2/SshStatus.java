/*
 * Connection states reported with each SshListener status change.
 */
package com.jaltatia.ssh2;

public enum SshStatus {
    SSH2_STATUS_IDLE,
    SSH2_STATUS_CONNECTING,
    SSH2_STATUS_CONNECTED,
    SSH2_STATUS_DISCONNECTED
}
