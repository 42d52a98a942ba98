package app.ui.components2

import q1.b0_2
import w2.r0_2

/**
 * index is checked against lastIndex truncated to Int. Outside 0..lastIndex the translation is 0.
 */
class PeekOffsetLambda(
    private val index: Int,
    private val lastIndex: Float,
    private val layoutInfo: b0_2,
    private val fraction: Float,
    private val reverse: Boolean,
) : (r0_2) -> Unit {
    override fun invoke(graphicsLayer: r0_2) {
        graphicsLayer.q(
            if (index < 0 || index > lastIndex.toInt()) {
                0f
            } else {
                // viewport width is stored in the upper 32 bits of the packed size
                ((1 - fraction) * (layoutInfo.a() shr 32).toInt().toFloat() * -0.08f)
                    .let { if (reverse) it else it.unaryMinus() }
            }
        )
    }
}
