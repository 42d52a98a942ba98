/*
 * Each call returns a new MutableState that starts out holding null, typed as Any.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.mutableStateOf

internal object NullSupplier : () -> Any? {
    override fun invoke(): Any = mutableStateOf(null)
}
