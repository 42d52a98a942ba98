/*
 * Runnable that binds a camera preview plus one caller-supplied use case to a lifecycle once the
 * camera provider future is available. It first clears earlier bindings and reports through
 * onCameraState whether both a back and a front camera exist. It then picks a lens: back if
 * requested and present, otherwise front; when back is requested and neither lens exists it calls
 * onBindFailed and stops. After a successful bind it reports flash availability through
 * onCameraInfo and publishes the Camera and its facing into the two MutableState holders.
 */
package app.camera;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

import androidx.core.util.Preconditions;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class CameraBindTask implements Runnable {
    /**
     * Must yield a ProcessCameraProvider; run casts its result and calls get(), which blocks the
     * running thread until the future completes.
     */
    public final ListenableFuture cameraProviderFuture;
    public final Function1 onCameraState;
    public final boolean useBackCamera;
    public final Function0 onBindFailed;
    public final LifecycleOwner lifecycleOwner;
    /**
     * Invoked once per run with executor; its result is cast to UseCase and bound next to the
     * preview.
     */
    public final Function1 createUseCase;
    public final Executor executor;
    public final Function1 onCameraInfo;
    /**
     * Receives the bound Camera only after a successful bind; every failure path leaves it
     * unchanged.
     */
    public final MutableState cameraState;
    /**
     * Written together with cameraState, so the two only change as a pair.
     */
    public final MutableState backCameraState;
    public final PreviewView previewView;

    public CameraBindTask(
            ListenableFuture cameraProviderFuture,
            Function1 onCameraState,
            boolean useBackCamera,
            Function0 onBindFailed,
            LifecycleOwner lifecycleOwner,
            Function1 createUseCase,
            Executor executor,
            Function1 onCameraInfo,
            MutableState cameraState,
            MutableState backCameraState,
            PreviewView previewView
    ) {
        this.cameraProviderFuture = cameraProviderFuture;
        this.onCameraState = onCameraState;
        this.useBackCamera = useBackCamera;
        this.onBindFailed = onBindFailed;
        this.lifecycleOwner = lifecycleOwner;
        this.createUseCase = createUseCase;
        this.executor = executor;
        this.onCameraInfo = onCameraInfo;
        this.cameraState = cameraState;
        this.backCameraState = backCameraState;
        this.previewView = previewView;
    }

    @Override
    public final void run() {
        try {
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();

            // Removes all use cases bound on this provider, so a rerun starts from nothing bound.
            cameraProvider.unbindAll();

            CameraSelector backCamera = CameraSelector.DEFAULT_BACK_CAMERA;
            boolean hasBackCamera;
            try {
                // Availability is tested by asking the provider whether any camera matches the
                // selector; no match answers false, not a fatal error.
                hasBackCamera = cameraProvider.hasCamera(backCamera);
            } catch (IllegalArgumentException unused) {
                hasBackCamera = false;
            }

            boolean hasBothCameras = false;

            if (hasBackCamera) {
                CameraSelector frontCamera = CameraSelector.DEFAULT_FRONT_CAMERA;
                boolean hasFrontCamera;
                try {
                    hasFrontCamera = cameraProvider.hasCamera(frontCamera);
                } catch (IllegalArgumentException unused) {
                    hasFrontCamera = false;
                }

                if (hasFrontCamera) {
                    hasBothCameras = true;
                } else {
                    hasBothCameras = false;
                }
            } else {
                hasBothCameras = false;
            }

            // Fires before lens selection, so it is reported even when the run later returns early
            // or the bind fails; a device with only a back camera reports false.
            onCameraState.invoke(hasBothCameras);

            // Lens facing: 1 selects the back camera, 0 the front one
            int lensFacing;
            // Example: useBackCamera true on a front-only device gives lensFacing 0. useBackCamera
            // false always gives 0 without checking that a front camera exists.
            if (useBackCamera) {
                CameraSelector backCameraForFallback = CameraSelector.DEFAULT_BACK_CAMERA;
                boolean isBackCameraAvailable = false;
                try {
                    isBackCameraAvailable = cameraProvider.hasCamera(backCameraForFallback);
                } catch (IllegalArgumentException unused) {
                    isBackCameraAvailable = false;
                }

                if (isBackCameraAvailable) {
                    lensFacing = 1;
                } else {
                    CameraSelector frontCameraForFallback = CameraSelector.DEFAULT_FRONT_CAMERA;
                    boolean isFrontCameraAvailableForFallback = false;
                    try {
                        isFrontCameraAvailableForFallback = cameraProvider.hasCamera(frontCameraForFallback);
                    } catch (IllegalArgumentException unused) {
                        isFrontCameraAvailableForFallback = false;
                    }

                    if (isFrontCameraAvailableForFallback) {
                        lensFacing = 0;
                    } else {
                        // With no usable lens, the method returns before any preview or bind work
                        // and both MutableState holders keep their old values.
                        onBindFailed.invoke();
                        return;
                    }
                }
            } else {
                lensFacing = 0;
            }

            Preview preview = new Preview.Builder().build();

            try {
                // An IllegalStateException here ends the run after logging only; unlike the bind
                // failures below, onBindFailed is not called.
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
            } catch (IllegalStateException e) {
                android.util.Log.e("CameraBindTask", "binding the camera", e);
                return;
            }

            try {
                Preconditions.checkArgument(lensFacing != -1, "The specified lens facing is invalid.");
                // The selector matches cameras whose lens facing equals the value chosen above.
                CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();

                // Preview comes first in the array, followed by the use case built from
                // createUseCase.
                UseCase[] useCasesToBind = new UseCase[]{preview, (UseCase) createUseCase.invoke(executor)};
                // Concurrent camera mode rejects a single-camera bind. The exception
                // goes to the catch below and ends in onBindFailed.
                if (cameraProvider.isConcurrentCameraModeOn()) {
                    throw new UnsupportedOperationException("bindToLifecycle for single camera is not supported in concurrent camera mode, call unbindAll() first");
                }

                // bindToLifecycle ties the opening and closing of the camera to the lifecycle
                // owner's state.
                Camera camera = cameraProvider.bindToLifecycle(this.lifecycleOwner, cameraSelector, useCasesToBind);

                // Flash availability is reported before the states are published.
                onCameraInfo.invoke(camera.getCameraInfo().hasFlashUnit());

                cameraState.setValue(camera);
                // True only when the back lens, value 1, was bound.
                backCameraState.setValue(lensFacing == 1);
            } catch (Exception e) {
                android.util.Log.e("CameraBindTask", "binding the camera", e);
                onBindFailed.invoke();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type is never produced; it only lets a call site write throw
        // sneakyThrow(...) so the compiler treats that branch as ending.
        throw (T) thrown;
    }
}
