/*
 * Coroutine body that syncs a stored permission flag with the permission state and launches a
 * permission request when one is needed. While permissionGranted is null it does nothing.
 * Otherwise it requests only when the permission is not granted, no rationale should be shown and
 * permissionGranted is false, and it sets grantedState to the opposite of that decision. create
 * copies the three captured values into a new instance, and invoke runs that instance at once
 * without suspending.
 */
package app.camera;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import tormevan.core.ui.permissions.LocationPermissionState;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.camera.CameraScreenKt$CameraScreen$1$5$1", f = "CameraScreen.kt", l = {}, m = "invokeSuspend")
public final class CameraPermissionEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Boolean permissionGranted;

    public final LocationPermissionState permissionState;

    public final MutableState<Boolean> grantedState;

    public CameraPermissionEffect(Boolean permissionGranted, LocationPermissionState locationPermissionState, MutableState<Boolean> grantedState, Continuation<? super CameraPermissionEffect> continuation) {
        super(2, (Continuation) continuation);
        this.permissionGranted = permissionGranted;
        this.permissionState = locationPermissionState;
        this.grantedState = grantedState;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        LocationPermissionState permissionState1 = this.permissionState;
        return (Continuation<Unit>) (Continuation) new CameraPermissionEffect(permissionGranted, permissionState1, grantedState, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((CameraPermissionEffect) (Object) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Throws only when the resume value is a failure; invoke always passes Unit.
        ResultKt.throwOnFailure(result);

        Boolean granted = permissionGranted;
        // A null flag leaves grantedState untouched and launches no request.
        if (granted == null) {
            return Unit.INSTANCE;
        }

        LocationPermissionState permissionState1 = permissionState;
        // Example: not granted, no rationale and permissionGranted false give shouldRequest true,
        // so grantedState becomes false and a request is launched. If a rationale should be shown,
        // shouldRequest is false and grantedState becomes true even though the permission is not
        // granted.
        boolean shouldRequest = !permissionState1.isGranted() && !permissionState1.shouldShowRationale() && !granted;

        grantedState.setValue(!shouldRequest);

        if (shouldRequest) {
            permissionState1.launchPermissionRequest();
        }

        return Unit.INSTANCE;
    }
}
