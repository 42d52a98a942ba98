package app.camera.listeners

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.NoAccountRow

/**
 * Deferred NoAccountRow content; prompt and action text are forwarded with the changed flags, bit
 * 1 forced on.
 */
internal class LoginPromptContent(
    private val changed: Int,
    private val prompt: String,
    private val action: String,
    private val onClick: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        (@Composable { NoAccountRow(onClick, prompt, action) } as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
