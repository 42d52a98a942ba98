/*
 * Exposes each frame's calling frame, so frames can be walked as a chain.
 */
package app.coroutines;

public interface CallerFrame {
    CallerFrame getCallerFrame();
}
