package selects;

import concurrent.SelectHandle;

import context.CoroutineContext;

/**
 * A running select that clauses register with and try to complete.
 */
public interface SelectInstance<R> {
    void onSelect(SelectHandle selectHandle);

    /**
     * Returns whether this clause won the select with the given result.
     */
    boolean trySelect(Object clauseObject, Object result);

    void resumeSelect(Object result);

    CoroutineContext getContext();
}
