/*
 * Marks a popUpTo as inclusive, which also removes the target destination itself.
 */
package app.ui.corporateaccountdelete

import androidx.navigation.PopUpToBuilder

internal object SetFlagLambda : Function1<PopUpToBuilder, Unit> {
    override fun invoke(receiver: PopUpToBuilder) {
        receiver.inclusive = true
    }
}
