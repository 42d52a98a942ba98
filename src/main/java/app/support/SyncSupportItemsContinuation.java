/*
 * Saves the local state of the suspended syncSupportScreenItems call across its suspension points
 * and re-enters that call when resumed.
 */
package app.support;

import tormevan.app.data.support.SupportScreenResponse;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "tormevan.app.data.support.SupportScreenRepository", f = "SupportScreenRepository.kt", l = {55, 56, 58, 72}, m = "syncSupportScreenItems")
public final class SyncSupportItemsContinuation extends ContinuationImpl {
    public SupportScreenRepository L$0;
    public String L$1;
    public SupportScreenResponse L$2;
    // label selects which suspension point the function continues from; the L fields and page hold
    // its locals in the meantime.
    public int page;
    public Object result;
    public int label;
    public final SupportScreenRepository this$0;

    public SyncSupportItemsContinuation(SupportScreenRepository supportRepository, Continuation<? super SyncSupportItemsContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = supportRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as already in use, so the function resumes
        // from label instead of starting over with a new continuation.
        this.label |= Integer.MIN_VALUE;
        return SupportScreenRepository.syncSupportScreenItems(this.this$0, null, this);
    }
}
