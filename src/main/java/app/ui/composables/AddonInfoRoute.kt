/*
 * Builds the navigation action for the addon info dialog. It turns the arguments into JSON with
 * Moshi and URI-encodes that text into the route's single placeholder.
 */
package app.ui.composables

import androidx.navigation.navOptions

import android.net.Uri

import tormevan.app.ui.screens.addoninfo.AddonInfoArgs

import app.navigation.NavigationAction

import com.squareup.moshi.Moshi

fun addonInfoRoute(args: AddonInfoArgs) = NavigationAction.NavigateToAction(
    "addonInfoRoute/{argumentPlaceholder}".replace(
        "{argumentPlaceholder}",
        // Escape '%' and '+' before encoding the JSON argument
        Uri.encode(
            Moshi.Builder().build().adapter(AddonInfoArgs::class.java).toJson(args)
                .replace("%", "%25").replace("+", "%2B")
        )
    ),
    navOptions(AddonInfoNavOptionsInit),
    null
)
