/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package app.model2;

public interface ValueMarker {
}
