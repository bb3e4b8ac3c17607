/*
 * Pairs two integer error values, socket and libssh2, for an SSH2 failure report; the empty
 * constructor leaves both at zero until they are set.
 */
package com.jaltatia.mercusys.model.analysis;

public class SSH2ErrAnalysisBean {
    private int socket;
    private int libssh2;

    public SSH2ErrAnalysisBean() {
    }

    public SSH2ErrAnalysisBean(int socket, int libssh2) {
        this.socket = socket;
        this.libssh2 = libssh2;
    }

    public int getLibssh2() {
        return libssh2;
    }

    public int getSocket() {
        return socket;
    }

    public void setLibssh2(int libssh2) {
        this.libssh2 = libssh2;
    }

    public void setSocket(int socket) {
        this.socket = socket;
    }
}
