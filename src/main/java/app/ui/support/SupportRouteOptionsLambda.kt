/*
 * Navigation options for the support route: launchSingleTop keeps a second copy from stacking when
 * support is already on top.
 */
package app.ui.support

import androidx.navigation.NavOptionsBuilder as m0_2
import kotlin.jvm.internal.Lambda

object SupportRouteOptionsLambda : Lambda<Unit>(1), Function1<m0_2, Unit> {
    override fun invoke(navOptions: m0_2) {
        navOptions.launchSingleTop = true
    }
}
