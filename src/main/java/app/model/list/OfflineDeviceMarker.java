/*
 * Empty type whose instance is the value of the offline subgroup node in the client tree.
 */
package app.model.list;

public class OfflineDeviceMarker {
}
