/*
 * Composable block object that shows its captured string as Text.
 */
package profile.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class TextLambda(
    private val value: String
) {
    @Composable
    operator fun invoke() {
        Text(value)
    }
}
