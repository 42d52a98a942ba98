package app.camera.listeners

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.SectionTitle

/**
 * Deferred SectionTitle content; reuses captured changed flags, bit 1 forced on.
 */
internal class LoginTitleContent(
    private val title: String,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        (@Composable { SectionTitle(title) } as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
