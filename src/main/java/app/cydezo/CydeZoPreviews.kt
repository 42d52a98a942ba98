/*
 * Holds preview composables: previewContent draws nothing, and screenContent renders CydeZoContent
 * with fixed inputs.
 */
package app.cydezo

import androidx.compose.runtime.Composable
import p1.r_2
import pr.q1_2
import tormevan.app.ui.screens.cydezo.CydeZoContent
import app.network.UiStrings

object CydeZoPreviews {
    val previewContent: @Composable r_2.() -> Unit = {}

    /**
     * Every callback is a no-op object and the data is empty or switched off (no snapshot, no
     * photo files, not loading or submitting, table hidden), so the screen renders with no live
     * state behind it.
     */
    private val screenContent: @Composable () -> Unit = {
        CydeZoContent(
            localization = UiStrings.translationAdapter,
            onBack = NoOpRefresh,
            endRideTotalPhotos = 1,
            snapshot = null,
            photoFiles = listOf(),
            onNext = NoOpAction,
            isLoading = false,
            isSubmitting = false,
            onRetry = NoOpRetry,
            onRetakeClick = NoOpDismiss,
            onConfirmClick = NoOpConfirm,
            showTable = false,
            snackBarHostState = q1_2 { },
            onEvent = NoOpStringCallback,
            onError = NoOpExceptionCallback,
            clearState = NoOpCancel,
            needPhoto = false,
            setCamera = NoOpIntCallback,
            onPhotoLoaded = 1
        )
    }

}
