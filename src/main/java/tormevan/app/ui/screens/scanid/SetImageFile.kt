/*
 * Puts a newly saved picture into the state and decides whether Done or Next follows.
 * showDoneButton is true only on the last step: step 2 of 2 gives true, step 1 of 2 gives false.
 * The step and camera settings are copied unchanged.
 */
package tormevan.app.ui.screens.scanid

import java.io.File

class SetImageFile(val file: File) : Function1<ScanIdViewModel.ScanIdViewState, ScanIdViewModel.ScanIdViewState> {
    override fun invoke(scanIdViewState: ScanIdViewModel.ScanIdViewState): ScanIdViewModel.ScanIdViewState {
        return ScanIdViewModel.ScanIdViewState(
            image = file,
            currentStep = scanIdViewState.currentStep,
            documentUploadCount = scanIdViewState.documentUploadCount,
            showDoneButton = scanIdViewState.currentStep == scanIdViewState.documentUploadCount,
            isFlashOn = scanIdViewState.isFlashOn,
            isCameraBack = scanIdViewState.isCameraBack,
            generalErrorMessage = scanIdViewState.generalErrorMessage
        )
    }
}
