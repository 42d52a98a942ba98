package app.theme2

import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable

class ThemedContentLambda(
    private val state: Typography,
    private val content: @Composable (() -> Unit),
    private val changed: Int
) {

    @Composable
    fun invoke() {
        // Applies the typography's body1 style as the default text style for everything in content.
        ProvideTextStyle(state.body1) {
            content()
        }
    }
}
