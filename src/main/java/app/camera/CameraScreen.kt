/*
 * Shows a full-screen camera preview behind caller-supplied content, gated on the camera
 * permission. CameraScreen reads the stored "never ask again" flag from the view model and passes
 * it, with the view model's callbacks, into CameraPermissionGate. The gate requests the permission
 * or shows a rationale dialog, and once permission is held it composes CameraPreview.
 * CameraPreview binds the back camera's preview plus one caller-built use case to the lifecycle,
 * reports its ready and binding state back up, and applies the torch setting. Those two flags and
 * the available width are handed to the content lambda on every recomposition.
 */
package app.camera

import android.Manifest
import android.content.Context
import tormevan.core.ui.permissions.rememberPermissionState
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import camera.permission.CameraPermissionRationaleDialog
import tormevan.app.ui.screens.camera.CameraViewModel
import util.appSettingsIntent

@Composable
fun CameraScreen(
    content: @Composable (BoxWithConstraintsScope.(isCameraReady: Boolean, isCameraBinding: Boolean, maxWidth: Dp) -> Unit),
    useCaseFactory: (Executor) -> UseCase,
    cameraEnabled: Boolean = true,
    torchEnabled: Boolean,
    onPermissionDenied: () -> Unit,
    showDialogOnDenial: Boolean,
    viewModel: CameraViewModel = hiltViewModel(),
) {
    val neverAskAgain by viewModel.neverAskAgainCameraPermission.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The settings action starts the app-settings activity from the current context; every other
    // callback is forwarded from the view model or the caller.
    CameraPermissionGate(
        cameraEnabled = cameraEnabled,
        content = content,
        onNoCameraFound = viewModel::onNoCameraFound,
        useCaseFactory = useCaseFactory,
        openSettings = {
            context.startActivity(appSettingsIntent(context))
        },
        torchEnabled = torchEnabled,
        onPermissionDenied = onPermissionDenied,
        neverAskAgain = neverAskAgain,
        setNeverAskAgain = viewModel::setNeverAskAgainCameraPermission,
        resetNeverAskAgain = viewModel::resetNeverAskAgainCameraPermission,
        showDialogOnDenial = showDialogOnDenial,
    )
}

@Composable
@Suppress("LongMethod", "CyclomaticComplexMethod", "LambdaParameterInRestartableEffect")
internal fun CameraPermissionGate(
    cameraEnabled: Boolean,
    content: @Composable (BoxWithConstraintsScope.(isCameraReady: Boolean, isCameraBinding: Boolean, maxWidth: Dp) -> Unit),
    onNoCameraFound: () -> Unit,
    useCaseFactory: (Executor) -> UseCase,
    openSettings: () -> Unit,
    torchEnabled: Boolean,
    onPermissionDenied: () -> Unit,
    neverAskAgain: Boolean?,
    setNeverAskAgain: () -> Unit,
    resetNeverAskAgain: () -> Unit,
    showDialogOnDenial: Boolean,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Remembered so recomposition reuses one provider future instead of calling getInstance again.
    val cameraProviderFuture = remember {
        ProcessCameraProvider
            .getInstance(context)
    }
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize().background(Color.Black),
    ) {
        // Set by a denial in the permission callback or by the stored-flag effect, and cleared
        // when the user acts on the dialog.
        var showPermissionDialog by remember { mutableStateOf(false) }
        val cameraPermissionState =
            rememberPermissionState(
                Manifest.permission.CAMERA,
                setNeverAskAgain,
                resetNeverAskAgain,
            ) { isGranted ->
                // A denial either opens the permission dialog or is reported to the caller
                if (!isGranted) {
                    if (showDialogOnDenial) {
                        showPermissionDialog = true
                    } else {
                        onPermissionDenied()
                    }
                }
            }
        // Written only through CameraPreview's callbacks and read only by content, so content sees
        // false until a bind succeeds.
        var isCameraReady by remember { mutableStateOf(false) }
        var isCameraBinding by remember { mutableStateOf(false) }
        // Without permission and with the dialog hidden, only the black background and content are
        // drawn.
        if (cameraPermissionState.hasPermission()) {
            CameraPreview(
                lifecycleOwner,
                context,
                cameraProviderFuture,
                cameraEnabled,
                onCameraReadyChange = { isCameraReady = it },
                onNoCameraFound = onNoCameraFound,
                onCameraBindingChange = { isCameraBinding = it },
                useCaseFactory = useCaseFactory,
                torchEnabled = torchEnabled,
            )
        } else if (showPermissionDialog) {
            // The first callback closes the dialog and reports the denial; the second either opens
            // settings or closes the dialog and asks the system again.
            CameraPermissionRationaleDialog(
                {
                    showPermissionDialog = false
                    onPermissionDenied()
                },
                { openSettingsSelected ->
                    if (openSettingsSelected) {
                        // The dialog is left showing here, so it is still visible when the user
                        // comes back from settings.
                        openSettings()
                    } else {
                        showPermissionDialog = false
                        cameraPermissionState.launchPermissionRequest()
                    }
                },
            )
        }
        // Runs once the stored "never ask again" flag has been loaded
        LaunchedEffect(neverAskAgain == null) {
            // With the flag true, the rationale dialog replaces the system request, but only while
            // the permission is missing. With the flag false, the system request is launched
            // directly. While the flag is still null, nothing happens.
            when (neverAskAgain) {
                true -> if (!cameraPermissionState.hasPermission()) {
                    showPermissionDialog = true
                }
                false -> cameraPermissionState.launchPermissionRequest()
                null -> Unit
            }
        }
        // Called last inside the box, so it is laid out over the preview or dialog.
        content(isCameraReady, isCameraBinding, maxWidth)
    }
}

@Composable
@Suppress("LongMethod", "CyclomaticComplexMethod")
internal fun CameraPreview(
    lifecycleOwner: LifecycleOwner,
    context: Context,
    cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    cameraEnabled: Boolean,
    onCameraReadyChange: (Boolean) -> Unit,
    onNoCameraFound: () -> Unit,
    onCameraBindingChange: (Boolean) -> Unit,
    useCaseFactory: (Executor) -> UseCase,
    torchEnabled: Boolean,
) {
    // Held in state so that assigning it after a bind triggers recomposition and the torch line
    // below runs against the new camera.
    val camera = remember {
        mutableStateOf<Camera?>(null)
    }
    val boundUseCase = remember {
        mutableStateOf<UseCase?>(null)
    }
    // Each run of update adds a listener, which runs on the main executor once the provider future
    // is complete.
    AndroidView(
        factory = { PreviewView(it) },
        modifier = Modifier.fillMaxSize(),
        update = { previewView ->
            cameraProviderFuture.addListener(
                {
                    // The future is already done when its listener runs, so get returns without
                    // waiting.
                    val cameraProvider = cameraProviderFuture.get()
                    onCameraBindingChange(true)
                    // Everything bound through this provider is cleared, along with the stored
                    // camera and use case, so each pass starts with ready set to false.
                    cameraProvider.unbindAll()
                    camera.value = null
                    boundUseCase.value = null
                    onCameraReadyChange(false)
                    // When the camera is disabled, nothing is rebound and ready stays false.
                    if (cameraEnabled) {
                        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                        // A device without a back camera gets onNoCameraFound instead of a bind,
                        // and ready stays false.
                        if (cameraProvider.hasCamera(cameraSelector)) {
                            val preview =
                                Preview.Builder().build().also {
                                    it.setSurfaceProvider(previewView.surfaceProvider)
                                }
                            // The caller's use case gets the main-thread executor for its
                            // callbacks.
                            val useCase = useCaseFactory(ContextCompat.getMainExecutor(context))
                            camera.value =
                                cameraProvider.bindToLifecycle(
                                    lifecycleOwner,
                                    cameraSelector,
                                    preview,
                                    useCase,
                                )
                            boundUseCase.value = useCase
                            onCameraReadyChange(true)
                        } else {
                            onNoCameraFound()
                        }
                    }
                    // Reached after either branch, so binding is true only while this listener
                    // runs.
                    onCameraBindingChange(false)
                },
                ContextCompat.getMainExecutor(context),
            )
        },
    )
    // While no camera is bound this is skipped. Once binding sets the camera, the resulting
    // recomposition applies the torch value, and later torchEnabled changes re-apply it.
    camera.value?.cameraControl?.enableTorch(torchEnabled)
}
