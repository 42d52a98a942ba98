package app.camera.listeners

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.HeaderWave

/**
 * Same as LoginLoadingContent: HeaderWave with captured value and flags, bit 1 forced on.
 */
internal class LoginLoadingContentAlt(
    private val value: Boolean,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        (@Composable { HeaderWave(value) } as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
