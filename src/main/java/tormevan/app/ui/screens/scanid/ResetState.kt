/*
 * Returns to capture for the same step: it drops the picture and hides the Done button, while
 * currentStep and the camera flags stay unchanged.
 */
package tormevan.app.ui.screens.scanid

object ResetState : Function1<ScanIdViewModel.ScanIdViewState, ScanIdViewModel.ScanIdViewState> {
    override fun invoke(p0: ScanIdViewModel.ScanIdViewState): ScanIdViewModel.ScanIdViewState =
        ScanIdViewModel.ScanIdViewState(
            image = null,
            currentStep = p0.currentStep,
            documentUploadCount = p0.documentUploadCount,
            showDoneButton = false,
            isFlashOn = p0.isFlashOn,
            isCameraBack = p0.isCameraBack,
            generalErrorMessage = p0.generalErrorMessage
        )
}
