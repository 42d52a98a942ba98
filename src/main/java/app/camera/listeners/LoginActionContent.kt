package app.camera.listeners

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.DialCodeField

/**
 * Deferred TextLink content; forwards the captured changed flags with bit 1 forced on.
 */
internal class LoginActionContent(
    private val changed: Int,
    private val title: String,
    private val onAction: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        (@Composable { DialCodeField(title, onAction) } as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
