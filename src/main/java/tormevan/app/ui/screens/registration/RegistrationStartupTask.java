/*
 * Startup body for the registration view model. Given a CoroutineScope, it hands four new
 * coroutine objects, each built around the view model, to mr.f_2.b together with that scope. It
 * then returns Unit without waiting for any of them. create stores the scope argument in a fresh
 * copy's scope field and invokeSuspend reads it back, so invoke has to go through create first, as
 * it does.
 */
package tormevan.app.ui.screens.registration;

import app.ui.p3_2;

import app.registration.ui.ObserveNavigationResultsCoroutine;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "tormevan.app.ui.screens.registration.RegistrationViewModel$container$1$1", f = "RegistrationViewModel.kt", l = {}, m = "invokeSuspend")
public final class RegistrationStartupTask extends SuspendLambda implements Function2 {
    // Set only in create. An instance built straight from the constructor has null here, and
    // invokeSuspend would then pass null as the scope.
    public Object scope;
    public final RegistrationViewModel viewModel;

    public RegistrationStartupTask(RegistrationViewModel registrationViewModel, Continuation<? super RegistrationStartupTask> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = registrationViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        RegistrationStartupTask registrationStartupTask = new RegistrationStartupTask(this.viewModel, (Continuation) completion);
        registrationStartupTask.scope = obj;
        return (Continuation<Unit>) (Continuation) registrationStartupTask;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((RegistrationStartupTask) (Object) create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object _argument) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p3_2.w(_argument);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        KProperty<Object>[] properties = RegistrationViewModel.delegatedProperties;
        RegistrationViewModel registrationViewModel = this.viewModel;
        // The same call repeats four times, and only the coroutine object changes. The fourth
        // object also receives the scope itself, besides the view model.
        mr.f_2.b(coroutineScope, null, 0, new ObserveSettingsCoroutine(registrationViewModel, null), 3);
        mr.f_2.b(coroutineScope, null, 0, new ContinueButtonEnabledCollector(registrationViewModel, null), 3);
        mr.f_2.b(coroutineScope, null, 0, new ObserveDocumentsCoroutine(registrationViewModel, null), 3);
        mr.f_2.b(coroutineScope, null, 0, new ObserveNavigationResultsCoroutine(registrationViewModel, coroutineScope, null), 3);
        return Unit.INSTANCE;
    }
}
