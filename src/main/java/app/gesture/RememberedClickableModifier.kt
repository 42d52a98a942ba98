package app.gesture

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * Wraps a click callback in a throttled action whose last-click time survives recomposition, so
 * the throttle window is not reset on each recomposition.
 */
internal class RememberedClickableModifier(
  private val interactionSource: MutableInteractionSource?,
  private val indicationRecipe: Indication?,
  private val enabled: Boolean,
  private val label: String?,
  private val role: Role?,
  private val onClick: () -> Unit,
) {
  @Composable
  fun invoke(modifier: Modifier): Modifier {
    // Starts at zero, so the first click is always measured against time zero.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // A caller-supplied source is used as is; otherwise one is remembered so press state persists
    // across recompositions.
    val internalInteractionSource = interactionSource ?: remember { MutableInteractionSource() }

    // The click action is rebuilt only when the stored click time state or the callback changes.
    val throttledClickAction = remember(lastClickTime, onClick) {
      ThrottledClickAction(onClick, lastClickTime)
    }

    // Built on a fresh Modifier; the composed receiver is not chained here.
    return Modifier.clickable(
      interactionSource = internalInteractionSource,
      indication = indicationRecipe,
      enabled = enabled,
      onClickLabel = label,
      role = role,
      onClick = throttledClickAction,
    )
  }
}
