/*
 * Contract for a single method, hash, mapping one string to another.
 */
package app.analytics.api;

public interface Transformer {
    String hash(String source);
}
