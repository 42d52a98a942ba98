package app.ui.components2

import app.units.DpValue

/**
 * Builds the anchor map for a given sheet height from the fixed scale and count.
 */
class FloatMapLambda(val scale: Float, val count: Int) : (DpValue) -> MapWrapper {
  override fun invoke(p1: DpValue): MapWrapper =
    MapBuilder().apply(ParamsBuilder(scale, p1.value, count)).let { MapWrapper(it.map) }
}
