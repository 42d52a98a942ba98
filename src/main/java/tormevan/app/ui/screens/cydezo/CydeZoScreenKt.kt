/*
 * Walks the user through a numbered series of photos. CydeZoRoute collects state and localization
 * from the view model and passes them, with callbacks, into the stateless CydeZoContent.
 * CydeZoContent shows the current step's text lines above a rounded camera area. CameraPreviewBox
 * owns one remembered ImageCapture and captures a picture each time the view model emits a File on
 * its capture flow, then reports the saved path or the error back. PhotoPreview shows shutter and
 * flash controls while no image is set, and the captured photo with retake and next/finish buttons
 * once one is. maxStep, raised from the vehiclePhotos flow, decides which later step bars look
 * already photographed.
 */
package tormevan.app.ui.screens.cydezo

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
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import camera.CameraPreview
import core.ui.base.clickableButton as StatusBarColor
import core.ui.base.resolveString as localizedString
import androidx.compose.material.Text as AppText
import app.ui.components2.StatusBadge
import app.ui.components2.ButtonRowHeight as HeaderMinHeight
import app.ui.components2.LoadingIndicator
import coil.compose.AsyncImage as PhotoImage
import kotlinx.coroutines.flow.Flow
import core.data.localization.Localization
import androidx.compose.foundation.clickable as clickableArea
import androidx.compose.foundation.clickable as clickableItem
import app.gesture.clickableWithoutRipple
import qickscooters.app.R
import app.theme2.BrandColors.Palette07 as IconBackground
import app.theme2.BrandColors.Palette21 as LoaderColor
import app.theme2.AppTheme.LocalAppColorPalette as LocalAppColors
import app.theme2.BrandColors.Palette01 as ScreenBackground
import app.theme2.BrandColors.Palette10 as SecondaryText
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import java.io.File

/**
 * Full-width, 50 dp, rounded button in containerColor with white content. The caller's modifier is
 * applied first, so padding passed in sits outside the clipped background.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    text: String,
    containerColor: Color,
    onClick: () -> Unit,
    loading: Boolean = false,
) {
    val contentColor = Color.White
    // RippleAlpha takes the dragged, focused, hovered and pressed alphas in that order, so the
    // white ripple looks the same in every interaction state.
    CompositionLocalProvider(LocalRippleConfiguration provides RippleConfiguration(contentColor, RippleAlpha(0.25f, 0.25f, 0.25f, 0.25f))) {
        Box(
            modifier = modifier
                .height(50.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(containerColor)
                // No clicks while the action is in progress
                .then(if (loading) Modifier else Modifier.clickableItem { onClick() }),
            contentAlignment = Alignment.Center
        ) {
            // The label stays in place (invisible) so the button keeps its size while loading
            Text(
                text = text,
                modifier = Modifier.alpha(if (loading) 0f else 1f),
                color = contentColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 21.sp,
                maxLines = 1,
                style = MaterialTheme.typography.body1
            )
            // The spinner is drawn in the same centred Box on top of the transparent label. Its 12
            // dp start padding widens it, which nudges the visible spinner slightly right of
            // centre.
            if (loading) {
                LoadingIndicator(
                    modifier = Modifier.padding(start = 12.dp),
                    color = contentColor,
                    size = 32.dp
                )
            }
        }
    }
}

/**
 * Every Section takes weight 1 in its Row, so three Sections split the row into thirds and centre
 * their content in each.
 */
@Composable
fun RowScope.Section(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}

/**
 * Header below the status bar, with a title and one row per entry of lines on the left and a close
 * badge on the right. Its height is at least HeaderMinHeight and otherwise the intrinsic minimum
 * of its content, which is what lets the right column's Spacer fill the leftover height.
 */
@Composable
fun InfoSheet(title: String, lines: List<String>, onClose: () -> Unit) {
    Row(
        modifier = Modifier
            .statusBarsPadding()
            .padding(start = 24.dp, end = 24.dp)
            .heightIn(min = HeaderMinHeight)
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .weight(1f)
        ) {
            AppText(
                text = title,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 26.sp,
                maxLines = 1,
                style = MaterialTheme.typography.body1
            )
            // Each entry is limited to one line, so long text is cut off rather than making the
            // header taller.
            for (line in lines) {
                AppText(
                    text = line,
                    color = SecondaryText,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Light,
                    lineHeight = 24.sp,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1
                )
            }
        }
        // Because the Row has IntrinsicSize.Min height, the weighted Spacer takes up the remaining
        // height under the badge, so the badge stays at the top when the text column is taller.
        Column {
            StatusBadge(
                onClose,
                R.drawable.ic_close,
                Color.White.copy(alpha = 0.9f),
                Modifier.padding(top = 12.dp).background(IconBackground, CircleShape)
            )
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * Binds the Hilt-provided view model to CydeZoContent. Button callbacks forward to the model. The
 * next-step call also gets the context and a coroutine scope tied to this composition, so work
 * launched in that scope is cancelled when the route leaves composition.
 */
@Composable
fun CydeZoRoute(
    model: CydeZoViewModel = viewModel(),
) {
    val scope = rememberCoroutineScope()
    // collectAsState without an initial value exists only for StateFlow, so both state and
    // localization already hold a current value on the first frame.
    val state by model.observeState().collectAsState()
    val context = LocalContext.current
    val localization by model.photoRepository.localizationFlow().collectAsState()
    // Highest number of photos taken so far; steps up to it stay reachable
    val maxStep = remember { mutableIntStateOf(0) }
    // isLoading merges the done and take-picture loading flags, so a single flag both disables the
    // shutter and puts the next/finish button into its spinner state. isFlashAvailable is fixed to
    // true, so the flash button is always shown.
    CydeZoContent(
        localization = localization,
        onBackClick = model::onBackButtonClick,
        currentStep = state.currentStep,
        image = state.image,
        steps = model.argsValue.cydeZoTexts,
        onRetakeClick = model::onRetakeButtonClick,
        isLastStep = state.showDoneButton,
        isLoading = state.doneButtonLoading || state.takePictureButtonLoading,
        onNextClick = { model.onNextButtonClick(context, scope) },
        onTakePhotoClick = { model.onTakePhotoButtonClick(context) },
        onFlashClick = model::onFlashButtonClick,
        isFlashOn = state.isFlashOn,
        captureRequests = model.takePictureFlow,
        onImageSaved = model::onImageSaved,
        onTakePictureError = model::onTakePictureError,
        onCameraPermissionDenied = model::onCameraPermissionDenied,
        isFlashAvailable = true,
        onStepClick = model::onStepClick,
        maxStep = maxStep.intValue,
    )
    // The collection restarts only if the vehiclePhotos instance changes. PhotoCountCollector only
    // ever raises maxStep. Example: lists of size 1, 3, then 2 leave maxStep at 3, so after going
    // back to step 1 the bars for steps 2 and 3 stay dimmed rather than light.
    LaunchedEffect(model.vehiclePhotos) {
        model.vehiclePhotos.collect(PhotoCountCollector(maxStep))
    }
    StatusBarColor(Color.Transparent, false)
}

/**
 * Stateless layout made of a header with the current step's lines, then the camera area with
 * PhotoPreview as its overlay. currentStep is 1-based, and steps[currentStep - 1] throws unless
 * currentStep is in 1..steps.size, so callers must keep it in that range.
 */
@Composable
fun CydeZoContent(
    localization: Localization,
    onBackClick: () -> Unit,
    currentStep: Int,
    image: File?,
    steps: List<List<String>>,
    onRetakeClick: () -> Unit,
    isLastStep: Boolean,
    isLoading: Boolean,
    onNextClick: () -> Unit,
    onTakePhotoClick: () -> Unit,
    onFlashClick: () -> Unit,
    isFlashOn: Boolean,
    captureRequests: Flow<File>,
    onImageSaved: (String) -> Unit,
    onTakePictureError: (Exception) -> Unit,
    onCameraPermissionDenied: () -> Unit,
    isFlashAvailable: Boolean,
    onStepClick: (Int) -> Unit,
    maxStep: Int,
) {
    Surface(modifier = Modifier.fillMaxSize(), color = ScreenBackground) {
        Column {
            // The lines are looked up again only when currentStep or steps changes. Example:
            // currentStep 2 shows steps[1].
            InfoSheet(
                title = localizedString(localization, "park.proof.info.title"),
                lines = remember(currentStep, steps) { steps[currentStep - 1] },
                onClose = onBackClick
            )
            Box(modifier = Modifier.padding(top = 10.dp)) {
                // The Boolean that CameraPreviewBox passes to the content lambda is ignored here.
                // isLoading is passed both as isLoading and as isTakingPhoto, so the next button
                // and the shutter show spinners under the same condition.
                CameraPreviewBox(
                    content = { _ ->
                        PhotoPreview(
                            image = image,
                            currentStep = currentStep,
                            totalSteps = steps.size,
                            isFlashOn = isFlashOn,
                            retakeText = localizedString(localization, "park.proof.retake.button"),
                            onRetakeClick = onRetakeClick,
                            isLastStep = isLastStep,
                            isLoading = isLoading,
                            finishText = localizedString(localization, "park.proof.finish.button"),
                            nextText = localizedString(localization, "park.proof.next.button"),
                            onNextClick = onNextClick,
                            onTakePhotoClick = onTakePhotoClick,
                            onFlashClick = onFlashClick,
                            isFlashAvailable = isFlashAvailable,
                            isTakingPhoto = isLoading,
                            onStepClick = onStepClick,
                            maxStep = maxStep
                        )
                    },
                    isActive = true,
                    // The flash is only used while the live camera is shown
                    flashEnabled = isFlashOn && image == null,
                    captureRequests = captureRequests,
                    onImageSaved = onImageSaved,
                    onTakePictureError = onTakePictureError,
                    onCameraPermissionDenied = onCameraPermissionDenied
                )
            }
        }
    }
}

/**
 * Draws one 3 dp rounded bar per step, each with equal weight across the row. clickable comes
 * before padding, so each tap target includes the bar's 22 dp vertical padding. Any bar reports
 * its 1-based step number to onStepClick whatever its colour, so any limit on which steps may be
 * opened has to live in onStepClick.
 */
@Composable
fun StepIndicator(
    currentStep: Int,
    totalSteps: Int,
    maxStep: Int,
    onStepClick: (Int) -> Unit
) {
    Row(modifier = Modifier.padding(start = 21.dp, top = 2.dp, end = 21.dp)) {
        // With a single step no bars are drawn, but the Row keeps its padding.
        if (totalSteps > 1) {
            // Example with totalSteps 4, currentStep 2 and maxStep 3: steps 1 and 2 are solid
            // primary, step 3 is half-alpha primary, and step 4 is near-white.
            for (step in 1..totalSteps) {
                // Done steps are solid, already photographed ones dimmed, the rest light
                val color = if (step > currentStep) {
                    if (step <= maxStep) {
                        LocalAppColors.current.primary.copy(alpha = 0.5f)
                    } else {
                        Color.White.copy(alpha = 0.9f)
                    }
                } else {
                    LocalAppColors.current.primary
                }
                Box(
                    modifier = Modifier
                        .clickableArea { onStepClick(step) }
                        .padding(start = 3.dp, top = 22.dp, end = 3.dp, bottom = 22.dp)
                        .fillMaxWidth()
                        .weight(1f)
                        .height(3.dp)
                        .clip(CircleShape)
                        .background(color)
                )
            }
        }
    }
}

/**
 * Overlay drawn inside the camera Box, layered in composition order. The photo and its 20% black
 * scrim come first, so the step bar composed after them stays visible on top. When image is set,
 * retake and next/finish buttons appear at the bottom. Otherwise the shutter and flash controls
 * appear there.
 */
@Composable
fun BoxScope.PhotoPreview(
    image: File?,
    currentStep: Int,
    totalSteps: Int,
    isFlashOn: Boolean,
    retakeText: String,
    onRetakeClick: () -> Unit,
    isLastStep: Boolean,
    isLoading: Boolean,
    finishText: String,
    nextText: String,
    onNextClick: () -> Unit,
    onTakePhotoClick: () -> Unit,
    onFlashClick: () -> Unit,
    isFlashAvailable: Boolean,
    isTakingPhoto: Boolean,
    onStepClick: (Int) -> Unit,
    maxStep: Int,
) {
    if (image != null) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Coil loads the file asynchronously. ContentScale.Crop fills the whole area and cuts
            // off any overflow instead of letterboxing the photo.
            PhotoImage(model = image, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.2f)))
        }
    }

    StepIndicator(currentStep, totalSteps, maxStep, onStepClick)

    if (image != null) {
        Column(
            modifier = Modifier
                .padding(start = 34.dp, end = 34.dp)
                .navigationBarsPadding()
                .align(Alignment.BottomCenter)
                .clickableWithoutRipple {}
        ) {
            // The Column is anchored to the bottom, so removing the retake button while loading
            // hides that option without moving the next button.
            if (!isLoading) {
                ActionButton(
                    text = retakeText,
                    containerColor = Color.White.copy(alpha = 0.3f),
                    onClick = onRetakeClick
                )
            }
            // isLastStep only swaps the label to finishText. The click still goes to onNextClick
            // either way.
            ActionButton(
                modifier = Modifier.padding(top = 12.dp, bottom = 14.dp),
                text = if (isLastStep) finishText else nextText,
                containerColor = LocalAppColors.current.primary,
                onClick = onNextClick,
                loading = isLoading
            )
        }
    } else {
        // The flash slot is reserved even when the flash button is hidden, so the shutter stays in
        // the middle third.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 24.dp, end = 24.dp, bottom = 37.dp)
                .navigationBarsPadding()
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Empty slot keeps the shutter button centred
            Section {}
            Section { ShutterButton(onTakePhotoClick, isTakingPhoto) }
            Section {
                if (isFlashAvailable) {
                    FlashButton(onFlashClick, isFlashOn)
                }
            }
        }
    }
}

/**
 * Hosts the camera preview with the supplied overlay and turns every File emitted by
 * captureRequests into a capture written to that file. The ImageCapture is created once per
 * composition and handed to CameraPreview through a lambda, so the preview and the capture loop
 * share the same instance.
 */
@Composable
fun CameraPreviewBox(
    content: @Composable BoxScope.(Boolean) -> Unit,
    isActive: Boolean,
    flashEnabled: Boolean,
    captureRequests: Flow<File>,
    onImageSaved: (String) -> Unit,
    onTakePictureError: (Exception) -> Unit,
    onCameraPermissionDenied: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
    ) {
        // JPEG quality is 75. The selector asks for 1050×1400; if the camera lacks that size, it
        // takes the closest smaller size, and failing that the closest larger one.
        val imageCapture = remember {
            ImageCapture.Builder()
                .setJpegQuality(75)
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
        CameraPreview(content, { imageCapture }, isActive, flashEnabled, onCameraPermissionDenied, true)
        val context = LocalContext.current
        // Every requested file is filled with a new picture
        LaunchedEffect(Unit) {
            // takePicture returns at once, so collect can move on to the next request. Callbacks
            // run on the main executor, and the reported path is the requested file's, not one
            // taken from outputFileResults.
            captureRequests.collect { file ->
                imageCapture.takePicture(
                    ImageCapture.OutputFileOptions.Builder(file).build(),
                    ContextCompat.getMainExecutor(context),
                    object : ImageCapture.OnImageSavedCallback {
                        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                            onImageSaved(file.absolutePath)
                        }

                        override fun onError(exception: ImageCaptureException) {
                            onTakePictureError(exception)
                        }
                    }
                )
            }
        }
    }
}

/**
 * The icon only reflects isFlashOn. Toggling is left to onClick, and the camera's flash follows
 * the flashEnabled value given to CameraPreviewBox.
 */
@Composable
fun FlashButton(onClick: () -> Unit, isFlashOn: Boolean) {
    IconButton(onClick = onClick, modifier = Modifier.padding(8.dp)) {
        Icon(
            painter = painterResource(if (isFlashOn) R.drawable.ic_flash_on else R.drawable.ic_flash_off),
            contentDescription = null,
            tint = Color.White
        )
    }
}

/**
 * A 74 dp translucent circle around a 50 dp white disc. While loading, the disc is replaced by a
 * spinner and taps are ignored, so a second capture cannot be requested during a shot.
 */
@Composable
fun ShutterButton(onClick: () -> Unit, loading: Boolean) {
    Box(
        modifier = Modifier
            .padding(8.dp)
            .size(74.dp)
            .clip(CircleShape)
            .background(Color.White.copy(alpha = 0.4f))
            .then(if (loading) Modifier else Modifier.clickableItem { onClick() }),
        contentAlignment = Alignment.Center
    ) {
        if (loading) {
            LoadingIndicator(color = LoaderColor)
        } else {
            Box(modifier = Modifier.size(50.dp).background(Color.White, CircleShape))
        }
    }
}

/** CydeZo: the parking photos that end a ride, step by step. */
fun NavGraphBuilder.cydeZoScreen() {
    // The {argumentPlaceholder} segment is not read here, and CydeZoRoute relies only on its view
    // model.
    composable(route = "cydeZoRoute/{argumentPlaceholder}") { CydeZoRoute() }
}
