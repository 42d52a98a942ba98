/*
 * Each call returns a new MutableIntState starting at 0, typed as Any.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.mutableIntStateOf

internal object ZeroSupplier : () -> Any? {
    override fun invoke(): Any = mutableIntStateOf(0)
}
