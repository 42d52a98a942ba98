/*
 * Builds a navigation action to the corporate account route, carrying the arguments as URI-encoded
 * JSON in the route's single placeholder segment, launched single-top.
 */
package app.corporate

import androidx.navigation.navOptions
import android.net.Uri
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.corporateaccount.CorporateAccountArgs

fun createRoute(args: CorporateAccountArgs): NavigationAction.NavigateToAction {
    // '%' and '+' are escaped before Uri.encode, so a literal '+' becomes '%2B' and then '%252B'
    // in the route.
    val encodedArgs = Moshi.Builder().build()
        .adapter(CorporateAccountArgs::class.java)
        .toJson(args)
        .replace("%", "%25")
        .replace("+", "%2B")
        .let(Uri::encode)
    return NavigationAction.NavigateToAction(
        "corporateAccountRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}", encodedArgs),
        navOptions { launchSingleTop = true },
        null,
    )
}
