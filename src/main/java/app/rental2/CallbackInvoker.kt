/*
 * Wraps a callback in a new lambda that calls it each time it is invoked.
 */
package app.rental2

internal fun invokeCallback(callback: () -> Unit): () -> Unit = {
    callback()
}
