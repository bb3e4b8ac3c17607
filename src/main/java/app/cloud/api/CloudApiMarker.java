/*
 * Declares an interface with no methods, which CloudClient implements.
 */
package app.cloud.api;

public interface CloudApiMarker {
}
