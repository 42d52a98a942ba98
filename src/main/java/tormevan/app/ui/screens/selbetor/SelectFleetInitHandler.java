/*
 * Coroutine body that, given a CoroutineScope, builds two jobs for the select-fleet view model,
 * one for the user and one for app preferences. It hands each job, together with that scope, to
 * the same helper call, the user job first. create stores the scope in result on a fresh instance
 * built by invoke. invokeSuspend reads the scope back and returns Unit without suspending.
 */
package tormevan.app.ui.screens.selbetor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/* Launches the view model's observer jobs when its container is created. */
@DebugMetadata(c = "tormevan.app.ui.screens.selbetor.SelectFleetViewModel$container$1$1", f = "SelectFleetViewModel.kt", l = {}, m = "invokeSuspend")
public final class SelectFleetInitHandler extends SuspendLambda implements Function2 {
    public Object result;
    public final SelectFleetViewModel viewModel;

    public SelectFleetInitHandler(SelectFleetViewModel selectFleetViewModel, Continuation<? super SelectFleetInitHandler> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = selectFleetViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SelectFleetInitHandler selectFleetInitHandler = new SelectFleetInitHandler(this.viewModel, (Continuation) continuation);
        // Kept so invokeSuspend can cast it back to the scope.
        selectFleetInitHandler.result = obj;
        return (Continuation<Unit>) (Continuation) selectFleetInitHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SelectFleetInitHandler) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        a2.p3_2.w(obj);
        CoroutineScope scope = (CoroutineScope) this.result;
        SelectFleetViewModel selectFleetViewModel = this.viewModel;
        // The returned class is unused, but the call throws a NullPointerException if the view
        // model field is null.
        selectFleetViewModel.getClass();
        mr.f_2.b(scope, null, 0, new ObserveUserJob(selectFleetViewModel, null), 3);
        SelectFleetViewModel selectFleetViewModel2 = this.viewModel;
        // Both jobs receive the view model and a null continuation and are handed the same scope.
        mr.f_2.b(scope, null, 0, new ObserveAppPreferencesJob(selectFleetViewModel2, null), 3);
        return Unit.INSTANCE;
    }
}
