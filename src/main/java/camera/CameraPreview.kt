/*
 * Shows a black full-screen box whose content depends on the camera permission. With the
 * permission granted, an AndroidView hosts a PreviewView and queues a CameraBindTask on the camera
 * provider's future, run on the main executor. Without it, the rationale dialog may show. Once the
 * view model's never-ask-again flag has loaded, it decides whether to ask the system or show that
 * dialog. The camera handed to the task is kept in remembered state, which the last line reads to
 * apply the torch setting on every recomposition.
 */
package camera

import android.Manifest
import androidx.camera.core.Camera
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.camera.CameraBindTask
import camera.permission.CameraPermissionRationaleDialog
import tormevan.app.ui.screens.camera.CameraViewModel
import tormevan.core.ui.permissions.rememberPermissionState
import util.appSettingsIntent

/**
 * The camera preview of the photo screens (scan ID, CydeZo's parking photo): asks for the camera
 * permission the way the scanner's CameraScreen does, binds the preview and [useCase] to the back
 * (or front) lens through CameraBindTask and draws [content] over it; content learns whether both
 * lenses exist, so a switch can be offered. [onFlashAvailable] hears whether the bound lens has a
 * flash unit.
 */
@Composable
fun CameraPreview(
    content: @Composable BoxScope.(canSwitchCamera: Boolean) -> Unit,
    useCase: (java.util.concurrent.Executor) -> UseCase,
    useBackCamera: Boolean,
    torchEnabled: Boolean,
    onPermissionDenied: () -> Unit,
    showDialogOnDenial: Boolean,
    onFlashAvailable: (Boolean) -> Unit = {},
    viewModel: CameraViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val neverAskAgain by viewModel.neverAskAgainCameraPermission.collectAsStateWithLifecycle()
    // Remembered, so the provider is requested once and kept across recompositions instead of
    // being asked for again each time.
    val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }
    // Handed to CameraBindTask together with backCamera; the torch call at the end reads whatever
    // camera this holds and does nothing while it is null.
    val camera = remember { mutableStateOf<Camera?>(null) }
    val backCamera = remember { mutableStateOf<Boolean?>(null) }
    // Set by the task's callback to whether both lenses exist, then passed to content so it can
    // offer a switch.
    var canSwitchCamera by remember { mutableStateOf(false) }
    var showPermissionDialog by remember { mutableStateOf(false) }
    val permissionState = rememberPermissionState(
        Manifest.permission.CAMERA,
        viewModel::setNeverAskAgainCameraPermission,
        viewModel::resetNeverAskAgainCameraPermission,
    ) { granted ->
        if (!granted) {
            // A denial either raises the rationale dialog or, when the caller wants no dialog, is
            // reported straight away.
            if (showDialogOnDenial) showPermissionDialog = true else onPermissionDenied()
        }
    }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        if (permissionState.hasPermission()) {
            // Each run of update queues another CameraBindTask on the provider future; once the
            // future has completed, a new listener runs at once on the main executor.
            AndroidView(
                factory = { PreviewView(it) },
                modifier = Modifier.fillMaxSize(),
                update = { previewView ->
                    cameraProviderFuture.addListener(
                        CameraBindTask(
                            cameraProviderFuture, { both: Boolean -> canSwitchCamera = both }, useBackCamera,
                            viewModel::onNoCameraFound, lifecycleOwner, useCase, ContextCompat.getMainExecutor(context),
                            onFlashAvailable, camera, backCamera, previewView,
                        ),
                        ContextCompat.getMainExecutor(context),
                    )
                },
            )
        } else if (showPermissionDialog) {
            CameraPermissionRationaleDialog(
                {
                    // Dismissing the dialog hides it and reports the denial to the caller.
                    showPermissionDialog = false
                    onPermissionDenied()
                },
                { openSettings ->
                    if (openSettings) {
                        // Opening settings leaves showPermissionDialog true, so the dialog is
                        // still up if the user comes back without granting.
                        context.startActivity(appSettingsIntent(context))
                    } else {
                        showPermissionDialog = false
                        // Otherwise the dialog closes and the system permission request runs
                        // again.
                        permissionState.launchPermissionRequest()
                    }
                },
            )
        }
        // Keyed on whether the flag has loaded: it runs once while the flag is null and does
        // nothing, then once more when a value arrives; a later change between true and false does
        // not run it again.
        LaunchedEffect(neverAskAgain == null) {
            when (neverAskAgain) {
                // When the flag is true no system request is made; the rationale dialog is shown
                // only if the permission is still missing.
                true -> if (!permissionState.hasPermission()) showPermissionDialog = true
                false -> permissionState.launchPermissionRequest()
                null -> Unit
            }
        }
        // Drawn after the preview and the dialog, so the caller's controls sit on top of both.
        content(canSwitchCamera)
    }
    // Runs on every recomposition, so the torch follows torchEnabled as soon as a camera is bound.
    camera.value?.cameraControl?.enableTorch(torchEnabled)
}
