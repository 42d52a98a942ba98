/*
 * Builds the navigation action to the mandatory update dialog, putting its args into the route's
 * placeholder as JSON.
 */
package dialogs

import android.net.Uri
import androidx.navigation.navOptions
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import tormevan.core.ui.screens.mandatoryupdate.MandatoryUpdateDialogArgs

/**
 * The route to the mandatory update dialog; the args travel as URL-encoded JSON in the path.
 */
object MandatoryUpdateDestination {
    const val ROUTE = "mandatoryUpdateRoute/{argumentPlaceholder}"

    fun createRoute(args: MandatoryUpdateDialogArgs): NavigationAction.NavigateToAction {
        // A new Moshi with the Kotlin reflection adapter factory is built on each call.
        val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(MandatoryUpdateDialogArgs::class.java).toJson(args)
        // "%" and "+" are escaped first, and Uri.encode then encodes those "%" signs again.
        // launchSingleTop stops a second dialog from stacking on one already on top.
        return NavigationAction.NavigateToAction(
            ROUTE.replace("{argumentPlaceholder}", Uri.encode(json.replace("%", "%25").replace("+", "%2B"))),
            navOptions { launchSingleTop = true },
        )
    }
}
