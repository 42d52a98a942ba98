/*
 * An empty final class with no fields or methods.
 */
package app.filesystem;

public final class SinkHelper {
}
