package app.camera.listeners

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.CountryPicker

/**
 * Deferred CountryPicker content; the caller's changed flags are reused with bit 1 forced on.
 */
internal class LoginScreenLayoutContent(
    private val onClick: () -> Unit,
    private val value: Int,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        (@Composable { CountryPicker(onClick, value) } as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
