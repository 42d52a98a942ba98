package idverificationrequired

import android.net.Uri
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs

/**
 * The route to the ID verification required screen; the args travel as URL-encoded JSON in the
 * path, read back by IdVerificationRequiredViewModel.
 */
object IdVerificationRequiredRoute {
    const val ROUTE = "idVerificationRequiredRoute/{argumentPlaceholder}"

    @JvmStatic
    fun createRoute(args: IdVerificationRequiredArgs): NavigationAction.NavigateToAction {
        val json = Moshi.Builder().build().adapter(IdVerificationRequiredArgs::class.java).toJson(args)
        return NavigationAction.NavigateToAction(
            ROUTE.replace("{argumentPlaceholder}", Uri.encode(json.replace("%", "%25").replace("+", "%2B"))),
        )
    }
}
