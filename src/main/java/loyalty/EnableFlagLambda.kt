/*
 * Sets launchSingleTop so navigating does not stack a duplicate top entry.
 */
package loyalty

import androidx.navigation.NavOptionsBuilder

public object EnableFlagLambda : (NavOptionsBuilder) -> Unit {
    override fun invoke(it: NavOptionsBuilder) {
        it.launchSingleTop = true
    }
}
