/*
 * Holds a composable destination body that ignores its back-stack entry and always renders
 * CorporateAccountScreen with no arguments.
 */
package app.corporate

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.corporateaccount.CorporateAccountScreen

object CorporateAccountComposables {

    val screenLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        CorporateAccountScreen()
    }
}
