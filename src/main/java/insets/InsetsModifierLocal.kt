package insets

import androidx.compose.ui.modifier.modifierLocalOf

object InsetsModifierLocal {
    /**
     * Readers with no providing ancestor get a ZeroInsetsValues default.
     */
    val insetsLocal =
        modifierLocalOf<InsetsValues> { ZeroInsetsValues() }
}
