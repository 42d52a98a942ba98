/*
 * Configures a popUpTo call so the named destination is popped too.
 */
package app.corporate

import androidx.navigation.PopUpToBuilder

object PopUpToInclusiveBlock : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
