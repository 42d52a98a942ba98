/*
 * Composable that looks up the retake, submit and next labels in the localizer and passes them to
 * PhotoPreview, together with the other arguments unchanged.
 */
package tormevan.app.ui.screens.cydezo

import androidx.compose.runtime.Composable
import java.io.File
import core.data.localization.Localization
import p1.k_2
import ui.translate

@Composable
fun CydeZoScreenContent(
    innerPadding: k_2,
    isCaptureVisible: Boolean,
    localizer : Localization,
    imageFile: File?,
    currentStep: Int,
    photoTexts: List<List<String>>,
    onTakePictureClick: () -> Unit,
    showDoneButton: Boolean,
    doneButtonLoading: Boolean,
    onSubmitClick: () -> Unit,
    onNextClick: () -> Unit,
    onPreviousClick: () -> Unit,
    isEnabled: Boolean,
    isLoading: Boolean,
    onStepSelected: (Int) -> Unit,
    stepIndex: Int
) {
    // Only photoTexts.size is passed on, as the step count. Arguments go by position, so their
    // order has to match PhotoPreview's parameters.
    PhotoPreview(
        innerPadding,
        imageFile,
        currentStep,
        photoTexts.size,
        isCaptureVisible,
        localizer.translate("park.proof.retake"),
        onTakePictureClick,
        showDoneButton,
        doneButtonLoading,
        localizer.translate("park.proof.submit"),
        localizer.translate("park.proof.next"),
        onSubmitClick,
        onNextClick,
        onPreviousClick,
        isEnabled,
        isLoading,
        onStepSelected,
        stepIndex
    )
}
