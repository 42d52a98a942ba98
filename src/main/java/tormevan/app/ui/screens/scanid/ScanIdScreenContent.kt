/*
 * Renders the scan screen by handing every state value and callback on to ImagePreview. Only the
 * retake, done and next labels are derived here, looked up in localizer by their keys. It keeps no
 * state of its own, so the labels are resolved again on each recomposition.
 */
package tormevan.app.ui.screens.scanid

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import java.io.File
import core.data.localization.Localization
import ui.resolveString

@Composable
fun ScanIdScreenContent(
    paddingValues: PaddingValues,
    isCapturing: Boolean,
    isReviewing: Boolean,
    localizer: Localization,
    image: File?,
    imageWidth: Int,
    imageHeight: Int,
    onCapture: () -> Unit,
    isFrontCamera: Boolean,
    onRetake: () -> Unit,
    onDelete: () -> Unit,
    onConfirm: () -> Unit,
    onNext: () -> Unit,
    isLoading: Boolean
) {
    // onNext is passed last but matched by name, so the argument order does not matter.
    ImagePreview(
        paddingValues = paddingValues,
        image = image,
        imageWidth = imageWidth,
        imageHeight = imageHeight,
        isCapturing = isCapturing,
        retakeText = localizer.resolveString("signup.image.retake"),
        onCapture = onCapture,
        isFrontCamera = isFrontCamera,
        isReviewing = isReviewing,
        doneText = localizer.resolveString("signup.image.done"),
        nextText = localizer.resolveString("signup.image.next"),
        onRetake = onRetake,
        onDelete = onDelete,
        onConfirm = onConfirm,
        isLoading = isLoading,
        onNext = onNext
    )
}
