/*
 * Declares no members; implementing it only adds the DeviceMarker type to a class.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.device;

public interface DeviceMarker {
}
