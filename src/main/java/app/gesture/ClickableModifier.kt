/*
 * Chains the foundation clickable modifier onto the given modifier and passes the callback,
 * indication, enabled flag, label and role through unchanged. When the caller gives no interaction
 * source, it supplies a remembered one.
 */
package app.gesture

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

internal class ClickableModifier(
  private val interactionSource: MutableInteractionSource?,
  private val indicationRecipe: Indication?,
  private val enabled: Boolean,
  private val label: String?,
  private val role: Role?,
  private val onClick: () -> Unit,
) {
  @Composable
  fun invoke(modifier: Modifier): Modifier {
    // remember keeps one source across recompositions, so the indication's press state is not lost
    // when this recomposes.
    val internalInteractionSource = interactionSource ?: remember { MutableInteractionSource() }

    return modifier.clickable(
      interactionSource = internalInteractionSource,
      indication = indicationRecipe,
      enabled = enabled,
      onClickLabel = label,
      role = role,
      onClick = onClick,
    )
  }
}
