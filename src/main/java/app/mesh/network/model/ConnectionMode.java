package app.mesh.network.model;

/**
 * How the app reaches a network now: not at all, on the local network, over an SSH2 channel, or
 * through the cloud's pass-through.
 */
public enum ConnectionMode {
    NONE,
    LOCAL,
    SSH2,
    CLOUD
}
