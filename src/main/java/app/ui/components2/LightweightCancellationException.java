/*
 * Cancellation exception that records an empty stack trace instead of capturing one.
 */
package app.ui.components2;

import java.util.concurrent.CancellationException;

public final class LightweightCancellationException extends CancellationException {
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
