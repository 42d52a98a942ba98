/*
 * Marks the corporate account view model as loading when the save button is clicked, by setting
 * its loading state to true. The lambda takes no argument besides the continuation, so create only
 * binds a new continuation to the same model. invoke then runs the body straight away, without
 * suspending.
 */
package app.corporate;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel$onSaveButtonClick$1", f = "CorporateAccountViewModel.kt", l = {}, m = "invokeSuspend")
public final class SaveButtonClickCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public final CorporateAccountViewModel model;

    public SaveButtonClickCoroutine(CorporateAccountViewModel model, Continuation continuation) {
        super(1, continuation);
        this.model = model;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return (Continuation)(new SaveButtonClickCoroutine(model, continuation));
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((SaveButtonClickCoroutine)this.create((Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Only the flag is raised here; nothing in this body resets it to false.
        this.model.loadingState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
