package tormevan.app.ui.screens.startride

import androidx.compose.ui.focus.FocusState as v_2

object IgnoreArgumentAction : (v_2) -> Unit {
    override fun invoke(value: v_2) {
        // Accepts the value without doing anything with it.
    }
}
