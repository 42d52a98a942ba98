/*
 * Wraps a click handler in a throttle and attaches it with the indication read from the current
 * composition. The time of the last accepted click is remembered per composition, so taps closer
 * together than ThrottledClickAction's interval are dropped.
 */
package app.gesture

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

fun Modifier.clickableFactory(
    interactionSource: MutableInteractionSource,
    enabled: Boolean,
    label: String,
    role: Role,
    onClick: Function0<Unit>
): Modifier {
    return composed {
        val indication = LocalIndication.current
        composed {
            // Remembered so the last accepted time survives recomposition; starting at 0 lets the
            // first click through.
            val lastClickTime = remember { mutableLongStateOf(0L) }
            clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                onClickLabel = label,
                role = role,
                onClick = ThrottledClickAction(onClick, lastClickTime)
            )
        }
    }
}
