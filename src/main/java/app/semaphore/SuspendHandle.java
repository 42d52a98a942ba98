package app.semaphore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Handle that either cancels or suspends a ContinuationImpl, returning an untyped result.
 */
public interface SuspendHandle {

    void cancel();

    Object suspendOn(ContinuationImpl cont);

}
