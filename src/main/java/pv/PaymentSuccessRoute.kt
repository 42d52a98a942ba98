/*
 * Builds a single-top navigation action to the payment success dialog, carrying its arguments as
 * URL-encoded Moshi JSON inside the route.
 */
package pv

import android.net.Uri
import androidx.navigation.navOptions
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.paymentsuccess.PaymentSuccessArgs

fun buildPaymentSuccessRoute(args: PaymentSuccessArgs): NavigationAction.NavigateToAction {
    val routePattern = "paymentSuccessRoute/{argumentPlaceholder}"
    val json = Moshi.Builder().build().adapter(PaymentSuccessArgs::class.java).toJson(args)
    // Percent and plus signs are escaped before Uri.encode runs, so a + becomes %2B and then
    // %252B.
    val encoded = Uri.encode(json.replace("%", "%25").replace("+", "%2B"))
    val route = routePattern.replace("{argumentPlaceholder}", encoded)
    return NavigationAction.NavigateToAction(route, navOptions { launchSingleTop = true }, null)
}
