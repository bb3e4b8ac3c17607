package com.jaltatia.ssh2;

import com.jcraft.jsch.UserInfo;

/**
 * Answers JSch's prompts without a user: the stored password is offered and the router's host key
 * is accepted.
 */
class SshUserInfo implements UserInfo {

    private String password;

    void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getPassphrase() {
        return null;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public boolean promptPassword(String message) {
        return password != null;
    }

    @Override
    public boolean promptPassphrase(String message) {
        return false;
    }

    @Override
    public boolean promptYesNo(String message) {
        return true;
    }

    @Override
    public void showMessage(String message) {
    }
}
