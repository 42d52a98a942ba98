/*
 * Holds the state of a suspended persistLocalizations call between resumptions: the step reached
 * in labelState, a list, the last resumed result and an owner store.
 */
package core.data.localization;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "tormevan.core.data.app.LocalizationDao$DefaultImpls", f = "LocalizationDao.kt", l = {24, 25}, m = "clearAndInsert"
)
public final class ClearAndInsertContinuation extends ContinuationImpl {
    public int labelState;
    public List list;
    public Object result;
    public LocalizationStore owner;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The resumed value is saved and the sign bit of labelState is set before this object goes
        // back into persistLocalizations. The store and list are passed as null, so only this
        // continuation carries state into the call.
        this.labelState |= Integer.MIN_VALUE;
        return LocalizationStore.LocalizationStorePersistence.persistLocalizations(null, null, this);
    }

    protected ClearAndInsertContinuation() {
        super(null);
    }
}
