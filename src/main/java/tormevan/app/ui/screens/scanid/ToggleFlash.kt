/*
 * Turns the flash on or off by inverting isFlashOn. The picture, step and camera side are copied
 * unchanged, so the toggle never advances or resets the scan.
 */
package tormevan.app.ui.screens.scanid

object ToggleFlash : Function1<ScanIdViewModel.ScanIdViewState, ScanIdViewModel.ScanIdViewState> {
    override fun invoke(p0: ScanIdViewModel.ScanIdViewState): ScanIdViewModel.ScanIdViewState =
        ScanIdViewModel.ScanIdViewState(
            image = p0.image,
            currentStep = p0.currentStep,
            documentUploadCount = p0.documentUploadCount,
            showDoneButton = p0.showDoneButton,
            isFlashOn = !p0.isFlashOn,
            isCameraBack = p0.isCameraBack,
            generalErrorMessage = p0.generalErrorMessage
        )
}
