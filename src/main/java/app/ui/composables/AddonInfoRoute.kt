package app.ui.composables

import androidx.activity.z_2

import app.json.UrlEncoder

import tormevan.app.ui.screens.addoninfo.AddonInfoArgs

import app.navigation.NavigationAction

import com.squareup.moshi.Moshi

/**
 * The args become URL-encoded Moshi JSON that replaces the route placeholder. Any change to
 * AddonInfoArgs changes the route text.
 */
fun addonInfoRoute(args: AddonInfoArgs) = NavigationAction.Navigate(
    "addonInfoRoute/{argumentPlaceholder}".replace(
        "{argumentPlaceholder}",
        // Escape '%' and '+' before encoding the JSON argument
        UrlEncoder.encode(
            Moshi.Builder().build().adapter(AddonInfoArgs::class.java).toJson(args)
                .replace("%", "%25").replace("+", "%2B")
        )
    ),
    z_2.H(AddonInfoNavOptionsInit),
    null
)
