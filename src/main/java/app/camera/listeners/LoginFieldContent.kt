package app.camera.listeners

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.ContinueButton

/**
 * Deferred content lambda for ContinueButton; holds the caller's changed flags so recomposition
 * reuses them.
 */
internal class LoginFieldContent(
    private val changed: Int,
    private val text: String,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
    private val loading: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        (@Composable { ContinueButton(text, enabled, loading, onClick) } as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
