package wallet

import android.net.Uri
import app.navigation.NavigationAction
import com.squareup.moshi.Moshi
import tormevan.app.ui.screens.wallet.WalletArgs

/**
 * The route to the wallet; the args travel as URL-encoded JSON in the path, read back by
 * WalletViewModel.
 */
object WalletRoute {
    const val ROUTE = "walletRoute/{argumentPlaceholder}"

    @JvmStatic
    fun createRoute(args: WalletArgs): NavigationAction.NavigateToAction {
        val json = Moshi.Builder().build().adapter(WalletArgs::class.java).toJson(args)
        return NavigationAction.NavigateToAction(
            ROUTE.replace("{argumentPlaceholder}", Uri.encode(json.replace("%", "%25").replace("+", "%2B"))),
        )
    }
}
