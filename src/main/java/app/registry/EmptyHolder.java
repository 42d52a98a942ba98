/*
 * Holder implementation with no members; ConverterRegistry creates one as its marker.
 */
package app.registry;

public final class EmptyHolder implements Holder {
}
