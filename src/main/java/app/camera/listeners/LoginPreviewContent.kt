package app.camera.listeners

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.AppTitle

/**
 * Deferred AppTitle content; only the caller's changed flags are captured, bit 1 forced on.
 */
internal class LoginPreviewContent(
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        (@Composable { AppTitle() } as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
