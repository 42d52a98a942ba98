/*
 * The clickable variants build their modifiers inside composed, so remember runs per element. The
 * pointer helpers install Initial-pass collectors through pointerInput, and the shadow helpers
 * draw with ShadowDrawLambda behind the content.
 */
package app.gesture

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.semantics.Role

fun Modifier.clickable(
    interactionSource: MutableInteractionSource? = null,
    indication: Indication?,
    enabled: Boolean = true,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier = composed(inspectorInfo = NoInspectorInfo) {
  // The label is always null here. RememberedClickableModifier wraps onClick in a
  // ThrottledClickAction.
  RememberedClickableModifier(interactionSource, indication, enabled, null, role, onClick).invoke(this)
}

fun Modifier.clickableWithoutRipple(
    interactionSource: MutableInteractionSource? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = composed(inspectorInfo = NoInspectorInfo) {
  RememberedClickableModifier(interactionSource, null, enabled, null, null, onClick).invoke(this)
}

/**
 * Uses ClickableModifier instead, so onClick is passed without ThrottledClickAction and no
 * indication is set.
 */
fun Modifier.clickableSimple(onClick: () -> Unit) =
    composed { ClickableModifier(null, null, true, null, null, onClick).invoke(this) }

fun Modifier.consumeAllPointerEvents() =
  pointerInput(Unit) {
    // Keying pointerInput on the constant Unit starts the collecting coroutine once, and
    // recomposition does not restart it.
    awaitPointerEventScope { with(ConsumePointerEventsCollector()) { collect() } }
  }

fun Modifier.disableSplitMotionEvents() =
  pointerInput(Unit) {
    awaitPointerEventScope { with(DisableSplitMotionCollector(pointerId = -1L)) { collect() } }
  }

fun shadowWithColor(
    shadowColor: Color,
    spreadAlpha: Float,
    elevationX: Float,
    blurRadius: Float,
    elevationY: Float
): Modifier = Modifier.drawBehind(
    ShadowDrawLambda(
        elevationX, elevationY, blurRadius, spreadAlpha, shadowColor
    )
)

/**
 * Example: shadowWithElevation(4f) gives black, spreadAlpha 0.15, elevationX 4, blurRadius 0 and
 * elevationY 0.
 */
fun shadowWithElevation(elevation: Float) = shadowWithColor(
    Color.Black,
    0.15f,
    elevation,
    0f,
    0f
)
