package com.jaltatia.tdp.common;

/**
 * One TDP discovery: the data type and command type put in the request header, the class the
 * answers decode to, where the request goes (the broadcast address unless given), its UDP port,
 * how often it is sent and how long answers are collected.
 */
public class TDPBroadcastConfig<T> {

    public static final String BROADCAST_ADDRESS = "255.255.255.255";

    public static final int DEFAULT_PORT = 20002;

    private final byte dataType;

    private short commandType;

    private final Class<T> typeClass;

    private String address = BROADCAST_ADDRESS;

    private int port = DEFAULT_PORT;

    private int retryCount = 3;

    private int intervalMs = 1000;

    private int timeoutMs = 3000;

    public TDPBroadcastConfig(byte dataType, Class<T> typeClass) {
        this.dataType = dataType;
        this.typeClass = typeClass;
    }

    public TDPBroadcastConfig(byte dataType, short commandType, Class<T> typeClass, String address, int port,
                              int intervalMs, int timeoutMs) {
        this(dataType, typeClass);
        this.commandType = commandType;
        this.address = address;
        this.port = port;
        this.intervalMs = intervalMs;
        this.timeoutMs = timeoutMs;
    }

    /**
     * Asks one address: the request is sent retryCount times, intervalMs apart, and each wait for
     * answers lasts timeoutMs.
     */
    public TDPBroadcastConfig(byte dataType, Class<T> typeClass, String address, int retryCount, int intervalMs,
                              int timeoutMs) {
        this(dataType, typeClass);
        this.address = address;
        this.retryCount = retryCount;
        this.intervalMs = intervalMs;
        this.timeoutMs = timeoutMs;
    }

    public void setCommandType(short commandType) {
        this.commandType = commandType;
    }

    public byte getDataType() {
        return dataType;
    }

    public short getCommandType() {
        return commandType;
    }

    public Class<T> getTypeClass() {
        return typeClass;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getIntervalMs() {
        return intervalMs;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }
}
