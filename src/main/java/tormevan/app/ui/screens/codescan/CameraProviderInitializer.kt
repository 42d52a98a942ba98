package tormevan.app.ui.screens.codescan

import android.util.Size
import b0.f0_2
import b0.g0_2
import app.barcode2.BarcodeAnalyzer
import e0.b1_2
import e0.e1_2
import e0.f1_2
import e0.s1_2
import ec.b_2
import java.util.concurrent.Executor

internal fun CameraProviderInitializer(
  isEnabled: () -> Boolean,
  onResult: (String, String) -> Unit,
  isQrOnly: Boolean,
): (Executor) -> g0_2 =
    executor@ { executor ->

      val builder = g0_2.c_2()
      val aspectRatio = b_2.b
      // A 1000x1000 target asks for a moderate, square-ish resolution for barcode decoding rather
      // than full sensor size.
      val size = Size(1000, 1000)
      val resolution = q0.b_2(1, size)
      val resolutionSelector = q0.a_2(aspectRatio, resolution, 0)
      builder.a.P(f1_2.n, resolutionSelector)

      val config = b1_2(s1_2.L(builder.a))
      e1_2.f(config)
      val cameraProvider = g0_2(config)

      // The result callback unbinds the analyzer first, so a scan stops analysis before the caller
      // sees it.
      val unbindAndCallback = CameraUnbindCallback(cameraProvider, onResult)
      val imageAnalyzer = BarcodeAnalyzer(isEnabled, unbindAndCallback, isQrOnly)
      // Analyzer setup happens under the same lock as the unbind callback so the two cannot
      // interleave.
      synchronized(cameraProvider.o) {
        cameraProvider.n.i(executor, f0_2(imageAnalyzer))
        if (cameraProvider.p == null) {
          cameraProvider.p()
        }
        cameraProvider.p = imageAnalyzer
      }

      cameraProvider
    }
