/*
 * A two-argument suspend lambda that sets the view model's isChanging flow to false and returns
 * that same false value, without ever suspending. Each call to invoke builds a fresh instance
 * through create, bound to the same view model, and runs it at once with Unit.
 */
package app.changelanguage;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import tormevan.app.ui.screens.changelanguage.ChangeLanguageViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.changelanguage.ChangeLanguageViewModel$onButtonClick$3", f = "ChangeLanguageViewModel.kt", l = {}, m = "invokeSuspend")
public final class OnButtonClickContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // This is fixed at construction, and create copies it into every new instance, so each run
    // writes to the same view model's flow.
    public final ChangeLanguageViewModel viewModel;

    public OnButtonClickContinuation(ChangeLanguageViewModel viewModel, Continuation<? super OnButtonClickContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OnButtonClickContinuation(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to Throwable, so it must be null or a Throwable, or the cast
        // throws; create then ignores it.
        return ((OnButtonClickContinuation) (Object) create((Throwable) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspendedSingleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here before the flow is touched; invoke always passes
        // Unit, so that path never fires from invoke.
        ResultKt.throwOnFailure(obj);
        MutableStateFlow<Boolean> isChangingFlow = viewModel.isChanging();
        Boolean result = Boolean.FALSE;
        // Collectors of isChanging then see false.
        isChangingFlow.setValue(result);
        return result;
    }
}
