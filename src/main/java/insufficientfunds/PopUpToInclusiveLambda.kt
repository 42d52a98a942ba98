/*
 * Pop-up-to options that set inclusive, so popUpTo also removes the entry it names.
 */
package insufficientfunds

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveLambda : Function1<@UnsafeVariance PopUpToBuilder, Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
