/*
 * Each call returns a new mutable Int state that starts at zero.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.mutableIntStateOf

object ZeroSupplier : () -> Any {
    override fun invoke(): Any = mutableIntStateOf(0)
}
