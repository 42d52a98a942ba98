/*
 * Each call returns a fresh mutable Int state that starts at -1.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.mutableIntStateOf

object NegativeOneSupplier : () -> Any {
    override fun invoke(): Any = mutableIntStateOf(-1)
}
