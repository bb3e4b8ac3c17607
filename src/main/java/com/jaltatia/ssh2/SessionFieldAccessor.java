/*
 * Reads password, host, port, auth_failures and max_auth_tries from a JSch Session's private
 * fields by reflection, once, in the constructor. The getters return that snapshot, so later
 * changes in the session are not seen. setAuthFailures changes only the copy held here.
 */
package com.jaltatia.ssh2;

import com.jcraft.jsch.Session;

import java.lang.reflect.Field;

/**
 * 获取com.jcraft.jsch.Session类中的私有属性
 */

class SessionFieldAccessor {

    private final Session session;

    private byte[] password;

    private String host;

    private int port;

    private int max_auth_tries;

    private int auth_failures;

    SessionFieldAccessor(Session session) {
        this.session = session;
        readSessionFields();
    }

    private void readSessionFields() {
        // Any exception in this block ends the loop silently. Fields read before it keep their
        // values and the rest stay null or 0.
        try {
            // Fields are looked up on the Session class itself, so only fields declared there
            // match, whatever runtime subclass the session has.
            Class<?> sessionClass = Class.forName("com.jcraft.jsch.Session");

            Field[] sessionFields = sessionClass.getDeclaredFields();

            for (Field sessionField : sessionFields) {
                switch (sessionField.getName()) {
                    case "password":
                        sessionField.setAccessible(true);
                        password = (byte[]) sessionField.get(session);
                        break;
                    case "host":
                        sessionField.setAccessible(true);
                        host = (String) sessionField.get(session);
                        break;
                    case "port":
                        sessionField.setAccessible(true);
                        // Reflection returns a primitive int field boxed as Integer; the null
                        // check leaves port at 0 when the value is null.
                        Integer portInteger = (Integer) sessionField.get(session);
                        if (portInteger != null) {
                            port = portInteger;
                        }
                        break;
                    case "auth_failures":
                        sessionField.setAccessible(true);
                        Integer authFailures = (Integer) sessionField.get(session);
                        if (authFailures != null) {
                            auth_failures = authFailures;
                        }
                        break;
                    case "max_auth_tries":
                        sessionField.setAccessible(true);
                        Integer maxAuthTries = (Integer) sessionField.get(session);
                        if (maxAuthTries != null) {
                            max_auth_tries = maxAuthTries;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ignored) {
        }
    }

    public int getAuthFailures() {
        return auth_failures;
    }

    public String getHost() {
        return host;
    }

    public int getMaxAuthTries() {
        return max_auth_tries;
    }

    public byte[] getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public void setAuthFailures(int auth_failures) {
        this.auth_failures = auth_failures;
    }
}
