/*
 * Cancellable handle whose suspendOn takes a ContinuationImpl and returns an Object.
 */
package app.semaphore;

import app.coroutines.ContinuationImpl;

public interface SuspendHandle {

    void cancel();

    Object suspendOn(ContinuationImpl cont);

}
