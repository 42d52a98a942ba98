/*
 * Holds zero-argument callbacks until runPendingCallbacks marks the queue as started, runs each
 * one in list order under the lock, and empties the list. The invoker passed at construction is
 * kept as a separate callback.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;

public final class PendingCallbackQueue {
    public final Function0<Unit> invokerCallback;
    public final Object lock;
    public final ArrayList pendingCallbacks;
    public boolean started;

    public PendingCallbackQueue(ComponentActivityInvoker invoker) {
        this.invokerCallback = invoker;
        this.lock = new Object();
        this.pendingCallbacks = new ArrayList();
    }

    /**
     * started is set before the callbacks run, and all of them run while the lock is held, so a
     * slow callback keeps the lock for its whole duration.
     */
    public final void runPendingCallbacks() {
        synchronized (this.lock) {
            this.started = true;
            Iterator iterator = this.pendingCallbacks.iterator();
            while (iterator.hasNext()) {
                ((Function0) iterator.next()).invoke();
            }
            this.pendingCallbacks.clear();
            Unit unit = Unit.INSTANCE;
        }
    }
}
