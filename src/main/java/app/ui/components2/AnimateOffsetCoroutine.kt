/*
 * Builds a coroutine block that jumps the animatable by delta, without animating, from its value
 * when the block runs.
 */
package app.ui.components2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

internal fun AnimateOffsetCoroutine(
	animatable: Animatable<Float, AnimationVector1D>,
	delta: Float,
): suspend CoroutineScope.() -> Unit = {
	animatable.snapTo(animatable.value + delta)
}
