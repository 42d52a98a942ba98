/*
 * Sets inclusive so popUpTo also removes its target entry; InsufficientFundsNavOptionsRestore uses
 * it.
 */
package insufficientfunds

import androidx.navigation.PopUpToBuilder

internal object RestoreStateLambda : Function1<@UnsafeVariance PopUpToBuilder, Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
