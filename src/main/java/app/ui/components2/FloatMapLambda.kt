/*
 * Turns a height in dp into bottom-sheet anchors by applying a ParamsBuilder built from scale,
 * count and the raw dp value to a fresh MapBuilder.
 */
package app.ui.components2

import androidx.compose.material.BottomSheetValue
import androidx.compose.ui.unit.Dp as DpValue

class FloatMapLambda(val scale: Float, val count: Int) : (DpValue) -> MapWrapper<BottomSheetValue> {
  override fun invoke(p1: DpValue): MapWrapper<BottomSheetValue> =
    MapBuilder<BottomSheetValue>().apply(ParamsBuilder(scale, p1.value, count)).let {
      // This cast is unchecked, so anchors must hold only Float values keyed by BottomSheetValue.
      @Suppress("UNCHECKED_CAST")
      MapWrapper(it.anchors as Map<BottomSheetValue, Float>)
    }
}
