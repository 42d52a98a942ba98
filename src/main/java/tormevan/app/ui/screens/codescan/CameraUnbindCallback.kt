package tormevan.app.ui.screens.codescan

import b0.g0_2

internal fun CameraUnbindCallback(
  cameraProvider: g0_2,
  onResult: (String, String) -> Unit,
): (String, String) -> Unit =
    callback@ { barcode, type ->
      // Detach the analyzer before handing the result on, so only one result is delivered.
      synchronized(cameraProvider.o) {
        // Clearing the analyzer before stopping means frames already queued cannot deliver a
        // second result.
        cameraProvider.n.i(null, null)
        if (cameraProvider.p != null) {
          cameraProvider.c = 2
          cameraProvider.r()
        }
        cameraProvider.p = null
      }
      // Called outside the lock so the caller's handling cannot block camera code waiting on that
      // lock.
      onResult(barcode, type)
    }
