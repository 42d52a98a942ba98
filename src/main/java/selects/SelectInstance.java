/*
 * Contract for a running select; trySelect takes a clause object and a result and returns a
 * boolean.
 */
package selects;

import kotlinx.coroutines.DisposableHandle;

import kotlin.coroutines.CoroutineContext;

public interface SelectInstance<R> {
    void onSelect(DisposableHandle selectHandle);

    boolean trySelect(Object clauseObject, Object result);

    void resumeSelect(Object result);

    CoroutineContext getContext();
}
