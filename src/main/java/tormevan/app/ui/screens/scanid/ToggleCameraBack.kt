/*
 * Switches between the back and front camera by inverting isCameraBack. The picture, step and
 * flash flag are carried over, so a picture under review stays in place.
 */
package tormevan.app.ui.screens.scanid

object ToggleCameraBack : Function1<ScanIdViewModel.ScanIdViewState, ScanIdViewModel.ScanIdViewState> {
    override fun invoke(p0: ScanIdViewModel.ScanIdViewState): ScanIdViewModel.ScanIdViewState =
        ScanIdViewModel.ScanIdViewState(
            image = p0.image,
            currentStep = p0.currentStep,
            documentUploadCount = p0.documentUploadCount,
            showDoneButton = p0.showDoneButton,
            isFlashOn = p0.isFlashOn,
            isCameraBack = !p0.isCameraBack,
            generalErrorMessage = p0.generalErrorMessage
        )
}
