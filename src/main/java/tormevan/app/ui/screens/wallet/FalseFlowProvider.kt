/*
 * Each call creates a new mutable Compose state holding false.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.mutableStateOf

object FalseFlowProvider : () -> Any {
    override fun invoke(): Any = mutableStateOf(false)
}
