/*
 * Builds a factory that takes an executor, creates an ImageAnalysis use case and attaches a
 * BarcodeAnalyzer running on that executor. Each result passes through CameraUnbindCallback, which
 * clears the analyzer before calling onResult.
 */
package tormevan.app.ui.screens.codescan

import android.util.Size
import androidx.camera.core.ImageAnalysis
import app.barcode2.BarcodeAnalyzer
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import java.util.concurrent.Executor

internal fun CameraProviderInitializer(
  isEnabled: () -> Boolean,
  onResult: (String, String) -> Unit,
  isQrOnly: Boolean,
): (Executor) -> ImageAnalysis =
    executor@ { executor ->

      val builder = ImageAnalysis.Builder()
      val aspectRatio = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY
      val size = Size(1000, 1000)
      // Prefers the size closest to 1000x1000, trying larger sizes before smaller ones. This is
      // done within a 4:3 ratio that falls back automatically.
      val resolution = ResolutionStrategy(size, ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER)
      val resolutionSelector = ResolutionSelector.Builder().setAspectRatioStrategy(aspectRatio).setResolutionStrategy(resolution).build()
      builder.setResolutionSelector(resolutionSelector)

      val cameraProvider = builder.build()

      // Built after the use case so that the callback can clear its analyzer.
      val unbindAndCallback = CameraUnbindCallback(cameraProvider, onResult)
      val imageAnalyzer = BarcodeAnalyzer(isEnabled, unbindAndCallback, isQrOnly)
      cameraProvider.setAnalyzer(executor, imageAnalyzer)

      cameraProvider
    }
