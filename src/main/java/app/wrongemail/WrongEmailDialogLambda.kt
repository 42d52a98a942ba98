/*
 * Composable entry that ignores its back-stack entry and shows WrongEmailDialog.
 */
package app.wrongemail

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry as i_2

object WrongEmailDialogLambda {

    @Composable
    fun invoke(scope: i_2) {
        WrongEmailDialog.show()
    }
}
