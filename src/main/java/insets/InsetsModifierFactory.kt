package insets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun InsetsModifierFactory(insets: InsetsValues): InsetsPaddingModifier {
    // Keyed on insets, so a new modifier is created only when they change.
    return remember(insets) { InsetsPaddingModifier(insets) }
}
