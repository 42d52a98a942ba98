package app.camera.listeners

import androidx.compose.runtime.Composer
import app.ui.Text

internal class LoginTextContent(
    private val text: String,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Nothing changed and the composer may skip: leave the group as it is.
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Text(
                text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, (changed shr 6) and 0xe, 0, 131070,
            )
        }
    }
}
