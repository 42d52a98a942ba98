/*
 * Moves the scan to the next document step. It clears the pending picture and raises currentStep
 * by one, for example from step 1 to step 2, while keeping the other shown fields.
 */
package tormevan.app.ui.screens.scanid

object IncrementStep : Function1<ScanIdViewModel.ScanIdViewState, ScanIdViewModel.ScanIdViewState> {
    override fun invoke(p0: ScanIdViewModel.ScanIdViewState): ScanIdViewModel.ScanIdViewState =
        ScanIdViewModel.ScanIdViewState(
            image = null,
            currentStep = p0.currentStep + 1,
            documentUploadCount = p0.documentUploadCount,
            showDoneButton = p0.showDoneButton,
            isFlashOn = p0.isFlashOn,
            isCameraBack = p0.isCameraBack,
            generalErrorMessage = p0.generalErrorMessage,
        )
}
