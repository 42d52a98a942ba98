package modifiers

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import app.gesture.clickable

/** A click with the given [indication] (none by default), so the element shows no ripple. */
fun Modifier.clickableNoRipple(
    interactionSource: MutableInteractionSource? = null,
    indication: Indication? = null,
    onClick: () -> Unit,
): Modifier = clickable(interactionSource = interactionSource, indication = indication, onClick = onClick)
