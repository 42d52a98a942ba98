package app.camera.listeners

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.login.InputField

/**
 * Deferred InputField content; reuses the caller's changed flags with bit 1 forced on and passes
 * onValueChange through.
 */
internal class LoginFieldWithCallbackContent(
    private val changed: Int,
    private val title: String,
    private val value: String,
    private val onValueChange: (String) -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        (@Composable { InputField(value, onValueChange, title) } as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
