/*
 * Waiter contract: tryResume takes a token and continuation, completeResume a token.
 */
package app.semaphore;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface SuspendWaiter {
    public void completeResume(Object token);
    public Object tryResume(Object token, Continuation<? super Unit> onCancellation);
}
