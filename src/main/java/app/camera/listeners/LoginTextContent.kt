package app.camera.listeners

import androidx.compose.runtime.Composer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class LoginTextContent(
    private val text: String,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Nothing changed and the composer may skip: leave the group as it is.
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            (@Composable { Text(text) } as (Composer, Int) -> Unit)(composer, (changed shr 6) and 0xe)
        }
    }
}
