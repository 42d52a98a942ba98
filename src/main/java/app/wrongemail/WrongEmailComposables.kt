/*
 * Holds a stored composable lambda instance built from WrongEmailDialogLambda.
 */
package app.wrongemail

import androidx.compose.runtime.internal.composableLambdaInstance

object WrongEmailComposables {
    val wrongEmailDialogContent = composableLambdaInstance(-826365263, false, WrongEmailDialogLambda)
}
