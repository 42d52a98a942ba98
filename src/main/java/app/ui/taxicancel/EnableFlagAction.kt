/*
 * Sets launchSingleTop on navigation options, so navigating to the destination already on top
 * reuses it.
 */
package app.ui.taxicancel

import androidx.navigation.NavOptionsBuilder as DialogState

internal object EnableFlagAction : (DialogState) -> Unit {
    override fun invoke(s: DialogState) {
        s.launchSingleTop = true
    }
}
