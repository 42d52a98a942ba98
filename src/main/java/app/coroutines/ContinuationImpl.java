/*
 * Continuation base class that carries an explicitly given coroutine context and caches its
 * intercepted form. intercepted() asks the context's ContinuationInterceptor once and stores the
 * result, or this continuation if there is none. releaseIntercepted() hands a distinct intercepted
 * continuation back to that interceptor and stores CompletedContinuation.INSTANCE.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;

public abstract class ContinuationImpl extends BaseContinuationImpl {

    private final CoroutineContext _context;
    /**
     * Null until the first intercepted() call. After that it holds the cached result, or the
     * completed marker once released.
     */
    private transient Continuation<Object> intercepted;

    /**
     * Create a new continuation with specified [completion] and an explicitly given context.
     * [completion]'s context is ignored and initialized to [context] instead.
     */
    public ContinuationImpl(final Continuation<Object> completion, final CoroutineContext context) {
        super(completion);
        this._context = context;
    }

    public ContinuationImpl(final Continuation<Object> completion) {
        this(completion, completion == null ? null : completion.getContext());
    }

    @Override
    public CoroutineContext getContext() {
        return this._context;
    }

    public final Continuation<Object> intercepted() {
        var intercepted = this.intercepted;
        if (intercepted == null) {
            // Falls back to this continuation when there is no interceptor or it returns null.
            var context = this.getContext();
            var ci = context.get(ContinuationInterceptor.Key);
            if (ci == null || (intercepted = ci.interceptContinuation(this)) == null) {
                intercepted = this;
            }
            // Caching here means later calls return the same object without asking the interceptor
            // again.
            this.intercepted = intercepted;
        }
        return intercepted;
    }

    @Override
    public void releaseIntercepted() {
        var intercepted = this.intercepted;
        // When the cache is this continuation, no interceptor wrapped it, so there is nothing to
        // release.
        if (intercepted != null && intercepted != this) {
            var context = this.getContext();
            context.get(ContinuationInterceptor.Key).releaseInterceptedContinuation(intercepted);
        }
        // Because the field is now non-null, a later intercepted() returns the completed marker
        // instead of intercepting again.
        this.intercepted = CompletedContinuation.INSTANCE;
    }
}
