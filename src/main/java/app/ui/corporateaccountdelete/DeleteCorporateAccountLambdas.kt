/*
 * Holds the composable content that the dialog destination for deleting a corporate account
 * renders.
 */
package app.ui.corporateaccountdelete

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object DeleteCorporateAccountLambdas {
    val contentLambda: @Composable (NavBackStackEntry) -> Unit = { Content() }
}
