package app.ui.support

import androidx.activity.z_2
import encoding.Base64Encoder
import navigation.NavigationCommand
import tormevan.app.ui.screens.support.SupportArgs
import wi.b0_2

object SupportRoutes {
    fun support(args: SupportArgs): NavigationCommand.Navigate {
        val builder = b0_2.a_2()
        // Escapes "%" before "+" so the "%" signs added by the second replace are not escaped
        // again.
        val navArgsJson = b0_2(builder).a(SupportArgs::class.java).e(args)
            .replace("%", "%25")
            .replace("+", "%2B")
        // The encoded JSON fills the single path segment, so "supportRoute/{argumentPlaceholder}"
        // must match the registered route pattern.
        val route = "supportRoute/{argumentPlaceholder}".replace(
            "{argumentPlaceholder}",
            Base64Encoder.encode(navArgsJson)
        )
        val options = z_2.H(SupportRouteOptionsLambda)
        return NavigationCommand.Navigate(route, options, null)
    }
}
