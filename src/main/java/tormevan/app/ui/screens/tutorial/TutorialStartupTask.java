/*
 * Startup body for the tutorial view model. If no dialog value is set, it asks the view model's
 * preferences to launch a request with three callbacks built on the view model. In every case it
 * then launches a TutorialStepsProducer. Both pieces of work go into the view model's own scope,
 * not the scope this body is run with, and the body returns without waiting for either.
 */
package tormevan.app.ui.screens.tutorial;

import kotlin.ResultKt;

import api.ApiClientHolder;

import androidx.lifecycle.ViewModelKt;

import app.ui.tutorial.TutorialsDelayedLoadCoroutine;

import app.ui.tutorial.TutorialsLoadCoroutine;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

@DebugMetadata(c = "tormevan.app.ui.screens.tutorial.TutorialViewModel$container$1$1", f = "TutorialViewModel.kt", l = {}, m = "invokeSuspend")
public final class TutorialStartupTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TutorialViewModel viewModel;

    public TutorialStartupTask(TutorialViewModel tutorialViewModel, Continuation<? super TutorialStartupTask> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = tutorialViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // The invoke argument is dropped here, since nothing below reads a caller scope.
        return (Continuation<Unit>) (Continuation) new TutorialStartupTask(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((TutorialStartupTask) (Object) create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object _argument) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(_argument);
        TutorialViewModel tutorialViewModel = this.viewModel;
        // A non-null dialog skips only the request; the steps producer launch after this block
        // still runs.
        if (tutorialViewModel.getDialog().getValue() == null) {
            // Fetched once, so the request and the delayed-load coroutine are handed the same
            // scope object.
            CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(tutorialViewModel);
            tutorialViewModel.getPreferences().launchRequest(viewModelScope, null, new TutorialsLoadCoroutine(tutorialViewModel), new TutorialsLoader(tutorialViewModel), new TutorialsDelayedLoadCoroutine(tutorialViewModel, viewModelScope), null);
        }
        BuildersKt.launch(ViewModelKt.getViewModelScope(tutorialViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TutorialStepsProducer(tutorialViewModel));
        return Unit.INSTANCE;
    }
}
