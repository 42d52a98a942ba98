/*
 * Builds the navigation action for the CalvaRio destination by turning its arguments into JSON and
 * placing that text, URL-encoded, in the route path.
 */
package app.calvario.ui

import android.net.Uri
import androidx.navigation.navOptions
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.calvario.CalvaRioArgs

fun buildCalvaRioRoute(args: CalvaRioArgs): NavigationAction.NavigateToAction {
    val moshi = Moshi.Builder().build()
    val adapter = moshi.adapter(CalvaRioArgs::class.java)
    val argumentsSerialized = adapter
        .toJson(args)
        .replace("%", "%25")
        .replace("+", "%2B")
        .let(Uri::encode)
    return NavigationAction.NavigateToAction(
        route = "calvaRioRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}", argumentsSerialized),
        navOptions = navOptions { launchSingleTop = true }
    )
}
