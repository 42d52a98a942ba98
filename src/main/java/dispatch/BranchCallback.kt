package dispatch

import base.ApiCache
import deeplink.setVehicleIdFromDeepLink
import kotlinx.coroutines.launch
import org.json.JSONObject
import stubs.BranchStandIn
import tormevan.app.features.BranchObserver

/**
 * The deep link session's callback ([kind] is the case the observer registered it for): a link's "nr" is stored as
 * the vehicle the sharing home opens, its "screen" as the screen to open.
 */
class BranchCallback(private val kind: Int, private val owner: Any) : BranchStandIn.InitListener {

    override fun onInitFinished(referringParams: JSONObject, error: String?) {
        if (error != null) return
        val observer = owner as BranchObserver
        val vehicleId = referringParams.optString("nr")
        val screen = referringParams.optString("screen")
        observer.scope.launch {
            if (vehicleId.isNotEmpty()) observer.setVehicleIdFromDeepLink(vehicleId)
            if (screen.isNotEmpty()) observer.listener.openScreen(screen)
        }
    }
}
