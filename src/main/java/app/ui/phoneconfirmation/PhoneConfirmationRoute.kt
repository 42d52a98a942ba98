/*
 * Builds the navigation action for the phone confirmation screen. The arguments are serialized to
 * JSON with Moshi and escaped by hand. They are then URL-encoded and put into the route
 * placeholder, and the action navigates single-top.
 */
package app.ui.phoneconfirmation

import android.net.Uri
import androidx.navigation.navOptions
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationArgs

object PhoneConfirmationRoute {
    fun buildRoute(
        args: PhoneConfirmationArgs,
    ): NavigationAction.NavigateToAction {
        val moshi = Moshi.Builder().build()

        val jsonString = moshi.adapter(PhoneConfirmationArgs::class.java)
            .toJson(args)
        // '%' and '+' are escaped by hand before the URL encoding
        val escaped =
            jsonString.replace("%", "%25").replace("+", "%2B")
        // The hand escaping runs before this call, so a literal character is encoded twice. For
        // example, "+" becomes "%2B" and then "%252B", because Uri.encode also escapes the "%".
        val encoded = Uri.encode(escaped)

        val destinationRoute =
            "phoneConfirmationRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}", encoded)

        val navigationInterceptor = navOptions { launchSingleTop = true }

        // Passes the route and options, with null as the third argument.
        return NavigationAction.NavigateToAction(
            destinationRoute,
            navigationInterceptor,
            null,
        )
    }
}
