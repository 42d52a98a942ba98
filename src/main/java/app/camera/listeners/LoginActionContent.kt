package app.camera.listeners

import androidx.compose.runtime.Composer
import composeutils.updateChangedFlags
import tormevan.app.ui.screens.login.TextLink

/**
 * Deferred TextLink content; forwards the captured changed flags with bit 1 forced on.
 */
internal class LoginActionContent(
    private val changed: Int,
    private val title: String,
    private val onAction: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        TextLink(
            updateChangedFlags(changed or 1),
            composer,
            title,
            onAction,
        )
    }
}
