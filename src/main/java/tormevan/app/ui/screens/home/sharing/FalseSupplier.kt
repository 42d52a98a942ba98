/*
 * Each call returns a new MutableState holding false, typed as Any.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.mutableStateOf

internal object FalseSupplier : () -> Any? {
    override fun invoke(): Any = mutableStateOf(false)
}
