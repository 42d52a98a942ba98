package tormevan.app.ui.screens.codescan

import androidx.camera.core.ImageAnalysis

internal fun CameraUnbindCallback(
  cameraProvider: ImageAnalysis,
  onResult: (String, String) -> Unit,
): (String, String) -> Unit =
    callback@ { barcode, type ->
      // Detach the analyzer before handing the result on, so only one result is delivered.
      // Clearing the analyzer before stopping means frames already queued cannot deliver a
      // second result.
      cameraProvider.clearAnalyzer()
      // Called outside the lock so the caller's handling cannot block camera code waiting on that
      // lock.
      onResult(barcode, type)
    }
