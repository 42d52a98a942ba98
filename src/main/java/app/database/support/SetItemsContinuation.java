/*
 * Holds the suspension state of a replaceScreenItems call. label tracks the resume point, and
 * result holds the value delivered when the call resumes.
 */
package app.database.support;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "tormevan.app.database.support.SupportScreenItemDao$DefaultImpls", f = "SupportScreenItemDao.kt", l = {27, 28}, m = "setItems")
public final class SetItemsContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public SupportScreenRepository dao;
    public List items;

    protected SetItemsContinuation() {
        super((Continuation) null);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering replaceScreenItems with this same
        // continuation.
        this.label |= (int) Integer.MIN_VALUE;
        return SupportScreenRepository.SupportScreenRepositoryDefaults.replaceScreenItems(null, null, null, this);
    }
}
