package profile.compose

import app.ui.x8_2
import androidx.compose.runtime.Composable

/**
 * Captures one string and passes it unchanged on every invocation.
 */
class TextLambda(
    private val value: String
) {
    @Composable
    operator fun invoke() {
        x8_2.b(value)
    }
}
