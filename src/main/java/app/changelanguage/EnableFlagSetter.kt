/*
 * Nav options lambda enabling single-top launch so the destination isn't stacked twice.
 */
package app.changelanguage

import androidx.navigation.NavOptionsBuilder as m0_2

internal val EnableFlagSetter: (m0_2) -> Unit = { dialogState ->
    dialogState.launchSingleTop = true
}
