package core.ui.apierror

import android.net.Uri
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs

/**
 * The API error dialog's route. Its arguments travel as JSON in the path: "%" and "+" are escaped
 * before the JSON is URL-encoded, and ApiErrorViewModel decodes it again.
 */
object ApiErrorDialogRoute {
    const val ROUTE = "apiErrorRoute/{argumentPlaceholder}"

    /** By default an error dialog already on top is reused rather than stacked again. */
    @JvmStatic
    @JvmOverloads
    fun createRoute(args: ApiErrorDialogArgs, navOptions: NavOptions? = navOptions(EnableFlagSetter::invoke)) =
        NavigationAction.NavigateToAction(
            ROUTE.replace(
                "{argumentPlaceholder}",
                Uri.encode(
                    Moshi.Builder().build().adapter(ApiErrorDialogArgs::class.java).toJson(args)
                        .replace("%", "%25").replace("+", "%2B"),
                ),
            ),
            navOptions,
        )
}
