/*
 * Drives a camera screen that photographs a numbered series of document images, one step at a
 * time. ScanIdScreen collects the view model's state and localization and passes plain values and
 * callbacks to ScanIdScreenContent, which draws a header above CameraPreview and uses ImagePreview
 * as the camera overlay. A capture is a round trip: onCapture builds a target file and emits it
 * into the view model's takePictureFlow, and CameraPreview collects that flow, takes the picture
 * into the file and reports the saved path or the error back to the view model. While state holds
 * an image, the overlay shows that picture with retake and next buttons in place of the capture
 * controls.
 */
package tormevan.app.ui.screens.scanid

import android.util.Size
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel
import core.ui.base.coloredButton as SystemBarsColor
import camera.CameraPreview as CameraScreen
import app.ui.components2.ButtonRowHeight
import androidx.compose.material.Text as AppText
import app.ui.components2.StatusBadge
import androidx.compose.foundation.clickable as gestureClickable
import coil.compose.AsyncImage as ImageFile
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import core.data.localization.Localization
import qickscooters.app.R
import app.theme2.AppTheme
import app.theme2.BrandColors.Palette01 as Background
import app.theme2.BrandColors.Palette07 as IconButtonBackground
import app.theme2.BrandColors.Palette10 as TextSecondary

/**
 * Full-width, 50dp-high rounded button with a single-line white label on the given color. The
 * ripple is white with every interaction alpha fixed at 0.25, so the press feedback looks the same
 * on the translucent retake color and on the primary color.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScanIdLabelButton(
    modifier: Modifier = Modifier,
    label: String,
    color: Color,
    onClick: () -> Unit
) {
    val textColor = Color.White
    CompositionLocalProvider(LocalRippleConfiguration provides RippleConfiguration(textColor, RippleAlpha(0.25f, 0.25f, 0.25f, 0.25f))) {
        // The caller's modifier is applied first, so padding passed in sits outside the button.
        // The clip comes before background and clickable, so both the fill and the ripple stay
        // inside the 14dp corners.
        Box(
            modifier = modifier
                .height(50.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(color)
                .gestureClickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = label,
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 21.sp,
                maxLines = 1,
                style = MaterialTheme.typography.body1
            )
        }
    }
}

/**
 * Each column gets weight 1, so the three columns in the capture row have equal widths. This keeps
 * the shutter centred even when the right-hand column is empty.
 */
@Composable
fun RowScope.ScanIdColumn(
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}

/**
 * The text column takes all width left over by weight(1f), which pins the close badge to the end
 * of the row. statusBarsPadding keeps the row below the transparent status bar.
 */
@Composable
fun ScanIdHeader(
    title: String,
    subtitle: String,
    onBack: () -> Unit
) {
    Row(
        modifier = Modifier
            .statusBarsPadding()
            .padding(start = 24.dp, end = 24.dp)
            .height(ButtonRowHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.fillMaxWidth().weight(1f)) {
            AppText(
                text = title,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 26.sp,
                maxLines = 1,
                style = MaterialTheme.typography.body1
            )
            AppText(
                text = subtitle,
                color = TextSecondary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
                maxLines = 1,
                style = MaterialTheme.typography.body1
            )
        }
        StatusBadge(
            onClick = onBack,
            iconRes = R.drawable.ic_close,
            modifier = Modifier.background(IconButtonBackground, CircleShape),
            iconTint = Color.White.copy(alpha = 0.9f)
        )
    }
}

@Composable
fun ScanIdScreen(model: ScanIdViewModel = viewModel()) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // recomposes on every new state.
    val state by model.observeState().collectAsStateWithLifecycle()
    val context = LocalContext.current
    val localization by model.localizationProvider.localizationFlow().collectAsStateWithLifecycle()

    // The value of currentStep goes into the parameter padding. ScanIdScreenContent uses it as the
    // step number for the localization keys and the step indicator.
    ScanIdScreenContent(
        localizer = localization,
        onBack = model::onBackButtonClick,
        padding = state.currentStep,
        file = state.image,
        stepCount = state.documentUploadCount,
        onRetake = model::onRetakeButtonClick,
        isLastStep = state.showDoneButton,
        onNext = model::onNextClick,
        onSwitchCamera = model::onSwitchCameraClick,
        onCapture = {
            // The first step starts with an empty temporary image folder
            if (model.observeState().value.currentStep == 1) {
                val directory = File(context.filesDir, "images_tmp")
                // Deleting the folder and creating it again means step 1 never leaves files from
                // an earlier pass in images_tmp.
                directory.deleteRecursively()
                directory.mkdir()
            }
            val file = File(context.filesDir, "images_tmp/${System.currentTimeMillis()}.jpg")
            model.viewModelScope.launch {
                // emit is a suspending call, so it runs in a coroutine. The collector in
                // CameraPreview turns each emitted file into one takePicture call.
                model.takePictureFlow.emit(file)
            }
        },
        onFlash = model::onFlashButtonClick,
        isFlashOn = state.isFlashOn,
        isFrontCamera = !state.isCameraBack,
        takePictureFlow = model.takePictureFlow,
        onImageSaved = model::onImageSaved,
        onError = model::onTakePictureError,
        onCameraPermissionDenied = model::onCameraPermissionDenied
    )
    SystemBarsColor(Color.Transparent, false)
}

/**
 * Holds no state of its own and reads only its parameters. A null file means the current step has
 * no picture yet, so the live capture controls show; a non-null file switches the overlay to
 * review mode.
 */
@Composable
fun ScanIdScreenContent(
    localizer: Localization,
    onBack: () -> Unit,
    padding: Int,
    file: File?,
    stepCount: Int,
    onRetake: () -> Unit,
    isLastStep: Boolean,
    onNext: () -> Unit,
    onSwitchCamera: () -> Unit,
    onCapture: () -> Unit,
    onFlash: () -> Unit,
    isFlashOn: Boolean,
    isFrontCamera: Boolean,
    takePictureFlow: Flow<File>,
    onImageSaved: (String) -> Unit,
    onError: (Exception) -> Unit,
    onCameraPermissionDenied: () -> Unit
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Background) {
        Column {
            // Keyed on localizer and padding, so the lookup reruns only when either changes. For
            // example, padding 2 reads the key "signup.image.title.2".
            val title = remember(localizer, padding) {
                localizer.translate("signup.image.title.${padding}")
            }
            val subtitle = remember(localizer, padding) {
                localizer.translate("signup.image.subtitle.${padding}")
            }
            ScanIdHeader(title = title, subtitle = subtitle, onBack = onBack)

            Box(modifier = Modifier.padding(top = 18.dp)) {
                // In review mode the camera receives false for flash whatever isFlashOn holds, and
                // the switch-camera button is hidden. CameraPreview decides canSwitchCamera and
                // passes it into this content lambda.
                CameraPreview(
                    content = { canSwitchCamera ->
                        ImagePreview(
                            file = file,
                            current = padding,
                            total = stepCount,
                            isFlashOn = isFlashOn,
                            canSwitchCamera = canSwitchCamera,
                            retakeText = localizer.translate("signup.image.retake"),
                            onRetake = onRetake,
                            isLastStep = isLastStep,
                            finishText = localizer.translate("signup.image.finish"),
                            nextText = localizer.translate("signup.image.next"),
                            onNext = onNext,
                            onFlash = onFlash,
                            onCapture = onCapture,
                            onSwitchCamera = onSwitchCamera,
                            switchCameraEnabled = file == null
                        )
                    },
                    isFrontCamera = isFrontCamera,
                    isFlashOn = isFlashOn && file == null,
                    takePictureFlow = takePictureFlow,
                    onImageSaved = onImageSaved,
                    onError = onError,
                    onCameraPermissionDenied = onCameraPermissionDenied
                )
            }
        }
    }
}

/**
 * Draws one 3dp bar per step, each with equal weight. A bar is in the primary color when its index
 * is at or below current and white otherwise; for current 2 of total 3, bars 1 and 2 are primary
 * and bar 3 is white. When total is 1 or less the row stays empty and no indicator shows.
 */
@Composable
fun StepIndicator(current: Int, total: Int) {
    Row(
        Modifier
            .padding(start = 21.dp, top = 24.dp, end = 21.dp),
        verticalAlignment = Alignment.Top
    ) {
        if (total > 1) {
            for (index in 1..total) {
                Box(
                    Modifier
                        .padding(3.dp)
                        .fillMaxWidth()
                        .weight(1f)
                        .height(3.dp)
                        .clip(CircleShape)
                        .background(
                            if (index > current) Color.White.copy(alpha = 0.9f) else AppTheme.colors.primary
                        )
                )
            }
        }
    }
}

/**
 * It is a BoxScope extension so its children can be aligned to BottomCenter of the camera box.
 * Children are drawn in call order: first the captured image, then the indicator over it, then the
 * buttons.
 */
@Composable
fun BoxScope.ImagePreview(
    file: File?,
    current: Int,
    total: Int,
    isFlashOn: Boolean,
    canSwitchCamera: Boolean,
    retakeText: String,
    onRetake: () -> Unit,
    isLastStep: Boolean,
    finishText: String,
    nextText: String,
    onNext: () -> Unit,
    onFlash: () -> Unit,
    onCapture: () -> Unit,
    onSwitchCamera: () -> Unit,
    switchCameraEnabled: Boolean
) {
    if (file != null) {
        Box(Modifier.fillMaxSize()) {
            ImageFile(file, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // A 20% black layer over the captured photo keeps the white indicator and buttons
            // readable.
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.2f)))
        }
    }
    StepIndicator(current = current, total = total)
    if (file != null) {
        Column(
            modifier = Modifier
                .padding(start = 34.dp, end = 34.dp)
                .navigationBarsPadding()
                .align(Alignment.BottomCenter)
        ) {
            ScanIdLabelButton(
                label = retakeText,
                color = Color.White.copy(alpha = 0.3f),
                onClick = onRetake
            )
            // Both labels call the same onNext, so the view model alone decides what finishing
            // means on the last step.
            ScanIdLabelButton(
                modifier = Modifier.padding(top = 12.dp, bottom = 14.dp),
                label = if (isLastStep) finishText else nextText,
                color = AppTheme.colors.primary,
                onClick = onNext
            )
        }
    } else {
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 24.dp, end = 24.dp, bottom = 37.dp)
                .navigationBarsPadding()
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ScanIdColumn {
                // The flag only chooses between the flash-on and flash-off icons. The click goes
                // to onFlash unchanged.
                ToggleIconButton(onClick = onFlash, enabled = isFlashOn)
            }
            ScanIdColumn {
                BottomActionButton(onClick = onCapture)
            }
            ScanIdColumn {
                // The switch-camera icon needs both conditions: the camera must report that
                // switching is possible, and no picture may be shown. Otherwise the column stays
                // empty but keeps its width.
                if (canSwitchCamera && switchCameraEnabled) {
                    BackButton(onClick = onSwitchCamera)
                }
            }
        }
    }
}

/**
 * Hosts the live camera and carries out captures. The lambda gives CameraScreen the same
 * remembered ImageCapture instance that the collector below calls takePicture on.
 */
@Composable
fun CameraPreview(
    content: @Composable BoxScope.(Boolean) -> Unit,
    isFrontCamera: Boolean,
    isFlashOn: Boolean,
    takePictureFlow: Flow<File>,
    onImageSaved: (String) -> Unit,
    onError: (Exception) -> Unit,
    onCameraPermissionDenied: () -> Unit
) {
    Box(
        Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
    ) {
        // remember keeps one ImageCapture across recompositions. Building a new one each time
        // would break the link between what CameraScreen receives and what takePicture uses.
        val imageCapture = remember {
            // The target size is 1050x1400. The fallback rule picks the closest supported size
            // below it, and a size above only when none is lower.
            ImageCapture.Builder()
                .setResolutionSelector(
                    ResolutionSelector.Builder()
                        .setResolutionStrategy(
                            ResolutionStrategy(
                                Size(1050, 1400),
                                ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER
                            )
                        )
                        .build()
                )
                .build()
        }
        // The camera component receives the inverted front-camera flag, which means true selects
        // the back camera.
        CameraScreen(
            content,
            { imageCapture },
            !isFrontCamera,
            isFlashOn,
            onCameraPermissionDenied,
            true
        )
        val context = LocalContext.current
        // Every file emitted by the flow receives the next captured picture
        LaunchedEffect(Unit) {
            // Keyed on Unit, the effect starts once when CameraPreview enters composition. It
            // keeps collecting until CameraPreview leaves, and a recomposition does not restart
            // it.
            takePictureFlow.collect { file ->
                imageCapture.takePicture(
                    ImageCapture.OutputFileOptions.Builder(file).build(),
                    ContextCompat.getMainExecutor(context),
                    object : ImageCapture.OnImageSavedCallback {
                        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                            // The path reported is the file that was emitted, not a value read
                            // from outputFileResults.
                            onImageSaved.invoke(file.absolutePath)
                        }

                        override fun onError(exception: ImageCaptureException) {
                            onError.invoke(exception)
                        }
                    }
                )
            }
        }
    }
}

@Composable
fun ToggleIconButton(onClick: () -> Unit, enabled: Boolean) {
    IconButton(onClick = onClick, modifier = Modifier.padding(8.dp)) {
        Icon(
            painter = painterResource(if (enabled) R.drawable.ic_flash_on else R.drawable.ic_flash_off),
            contentDescription = null,
            tint = Color.White
        )
    }
}

@Composable
fun BackButton(onClick: () -> Unit) {
    // Draws the switch-camera icon. The click goes straight to the given callback.
    IconButton(onClick = onClick, modifier = Modifier.padding(8.dp)) {
        Icon(
            painter = painterResource(R.drawable.ic_switch_camera),
            contentDescription = null,
            tint = Color.White
        )
    }
}

@Composable
fun BottomActionButton(onClick: () -> Unit) {
    // The shutter is a 74dp translucent white disc with a solid 50dp white centre. Clipping to a
    // circle before clickable keeps the ripple round.
    Box(
        Modifier
            .padding(8.dp)
            .size(74.dp)
            .clip(CircleShape)
            .background(Color.White.copy(alpha = 0.4f))
            .gestureClickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Box(
            Modifier
                .size(50.dp)
                .background(Color.White, CircleShape)
        )
    }
}

/** Scan ID: the pictures of the rider's document, handed back to registration. */
fun NavGraphBuilder.scanIdScreen() {
    // ScanIdScreen's default argument is viewModel(); inside the navigation graph the view model
    // comes from hiltViewModel instead.
    composable(route = "scanIdRoute") { ScanIdScreen(hiltViewModel()) }
}
