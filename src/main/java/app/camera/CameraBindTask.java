package app.camera;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import b0.Camera;
import b0.CameraFilter;
import b0.CameraSelector;
import b0.CameraX;
import b0.Preview;
import b0.UseCase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import e0.ImageOutputConfig;
import e0.LensFacingCameraFilter;
import e0.OptionsBundle;
import e0.PreviewConfig;

import androidx.compose.runtime.MutableState;

import ue.ListenableFuture;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

/**
 * Runs on the executor once the camera provider future completes. It probes which lenses exist,
 * reports whether both are present, then binds a preview plus one caller-built use case to the
 * lifecycle.
 */
public final class CameraBindTask implements Runnable {
    public final ListenableFuture cameraProviderFuture;
    public final Function1 onCameraState;
    public final boolean useBackCamera;
    public final Function0 onBindFailed;
    public final LifecycleOwner lifecycleOwner;
    public final Function1 createUseCase;
    public final Executor executor;
    public final Function1 onCameraInfo;
    public final MutableState cameraState;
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
            // get() blocks until the provider is ready. Any checked exception from it is rethrown
            // unchecked by the outer catch.
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();

            // The provider is unbound before anything new is bound, so a repeated run never stacks
            // use cases from an earlier bind.
            cameraProvider.d();

            CameraSelector backCamera = CameraSelector.c;
            boolean hasBackCamera;
            try {
                // Availability is tested by filtering the provider's cameras with the selector. An
                // IllegalArgumentException means no camera matched, not a fatal error.
                backCamera.d(cameraProvider.e.a.a());
                hasBackCamera = true;
            } catch (IllegalArgumentException unused) {
                hasBackCamera = false;
            }

            boolean hasBothCameras = false;

            // The front lens is probed only if a back lens exists, because a single missing lens
            // already makes hasBothCameras false.
            if (hasBackCamera) {
                CameraSelector frontCamera = CameraSelector.b;
                boolean hasFrontCamera;
                try {
                    frontCamera.d(cameraProvider.e.a.a());
                    hasFrontCamera = true;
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

            // This reports true only when both lenses exist, for example to decide whether a lens
            // switch can be offered.
            onCameraState.invoke(hasBothCameras);

            // Lens facing: 1 selects the back camera, 0 the front one
            int lensFacing;
            // A back-camera request falls back to the front lens when no back lens exists. If
            // neither matches, onBindFailed fires and nothing is bound. A front request is never
            // probed here.
            if (useBackCamera) {
                CameraSelector backCameraForFallback = CameraSelector.c;
                boolean isBackCameraAvailable = false;
                try {
                    backCameraForFallback.d(cameraProvider.e.a.a());
                    isBackCameraAvailable = true;
                } catch (IllegalArgumentException unused) {
                    isBackCameraAvailable = false;
                }

                if (isBackCameraAvailable) {
                    lensFacing = 1;
                } else {
                    CameraSelector frontCameraForFallback = CameraSelector.b;
                    boolean isFrontCameraAvailableForFallback = false;
                    try {
                        frontCameraForFallback.d(cameraProvider.e.a.a());
                        isFrontCameraAvailableForFallback = true;
                    } catch (IllegalArgumentException unused) {
                        isFrontCameraAvailableForFallback = false;
                    }

                    if (isFrontCameraAvailableForFallback) {
                        lensFacing = 0;
                    } else {
                        onBindFailed.invoke();
                        return;
                    }
                }
            } else {
                lensFacing = 0;
            }

            PreviewConfig config = new PreviewConfig(OptionsBundle.L(new Preview.Builder().a));
            // The output config is applied before the Preview is built from it.
            ImageOutputConfig.f(config);
            Preview preview = new Preview(config);

            // If the surface provider cannot be attached, the error is logged and the task returns
            // without calling onBindFailed.
            try {
                preview.G(previewView.getSurfaceProvider());
            } catch (IllegalStateException e) {
                jy.a_2.a.c(e);
                df.e_2.a().c(e);
                return;
            }

            try {
                LinkedHashSet<CameraFilter> cameraFilters = new LinkedHashSet<>();
                // This guard checks lensFacing against -1. Here lensFacing is always 0 or 1, so
                // the check always passes.
                b1.b_2.i("The specified lens facing is invalid.", lensFacing != -1);
                cameraFilters.add(new LensFacingCameraFilter(lensFacing));
                CameraSelector cameraSelector = new CameraSelector(cameraFilters);

                // createUseCase receives the executor. Its result is bound together with the
                // preview in one call.
                UseCase[] useCasesToBind = new UseCase[]{preview, (UseCase) createUseCase.invoke(executor)};
                CameraX cameraX = cameraProvider.e;
                // Concurrent camera mode (value 2) rejects a single-camera bind. The exception
                // goes to the catch below and ends in onBindFailed.
                if ((cameraX != null ? cameraX.a().d().e : 0) == 2) {
                    throw new UnsupportedOperationException("bindToLifecycle for single camera is not supported in concurrent camera mode, call unbindAll() first");
                }

                // The mode is set to 1 before binding so the single-camera bind is accepted.
                cameraProvider.c(1);

                Camera camera = cameraProvider.a(this.lifecycleOwner, cameraSelector, Collections.emptyList(), useCasesToBind);

                onCameraInfo.invoke(camera.a().l());

                // State is published only after a successful bind, so cameraState never holds a
                // camera from a failed attempt.
                cameraState.setValue(camera);
                backCameraState.setValue(useBackCamera);
            } catch (Exception e) {
                jy.a_2.a.c(e);
                df.e_2.a().c(e);
                onBindFailed.invoke();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
