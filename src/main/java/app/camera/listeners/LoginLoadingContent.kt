package app.camera.listeners

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.HeaderWave

/**
 * Deferred HeaderWave content; value and changed flags are captured, bit 1 forced on.
 */
internal class LoginLoadingContent(
    private val value: Boolean,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        (@Composable { HeaderWave(value) } as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
