/*
 * Moves focus on the code entry screen to the first code field that is still empty. It walks the
 * list of entered characters, where null marks an empty slot, and asks the FocusRequester at the
 * same index in the fields list for focus. For input 1, 2, null, null it focuses field 2; when
 * every slot holds a character, nothing is focused. It never suspends.
 */
package app.ui.phoneconfirmation;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationScreenKt$EnterCode$1$2", f = "PhoneConfirmationScreen.kt", l = {}, m = "invokeSuspend")
public final class FocusFirstEmptyCodeFieldContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public Object L$0;
    // One entry per code slot; fields must be at least as long as the position of the first null,
    // because the same index is used in both lists.
    public final List<Character> $this_with;
    public final List<FocusRequester> $fields;

    public FocusFirstEmptyCodeFieldContinuation(List<Character> list, List<FocusRequester> list2, Continuation<? super FocusFirstEmptyCodeFieldContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$this_with = list;
        this.$fields = list2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        FocusFirstEmptyCodeFieldContinuation focusFirstEmptyCodeFieldContinuation = new FocusFirstEmptyCodeFieldContinuation(this.$this_with, this.$fields, (Continuation) continuation);
        // The coroutine scope passed to create is kept in L$0 for the run.
        focusFirstEmptyCodeFieldContinuation.L$0 = obj;
        return (Continuation<Unit>) (Continuation) focusFirstEmptyCodeFieldContinuation;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((FocusFirstEmptyCodeFieldContinuation) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        List<Character> list = this.$this_with;
        int i = 0;
        for (Object obj2 : list) {
            int next = i + 1;
            // The index can only go negative by wrapping past Integer.MAX_VALUE; this turns that
            // into an error instead of a bad lookup.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Focus the first field that has no digit yet
            if (((Character) obj2) == null) {
                this.$fields.get(i).requestFocus();
                // Returning here means only the first empty field gets focus.
                return Unit.INSTANCE;
            }
            i = next;
        }
        return Unit.INSTANCE;
    }
}
