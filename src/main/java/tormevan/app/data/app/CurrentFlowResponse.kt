package tormevan.app.data.app

import wi.k_2
import wi.p_2

/**
 * flow may be null in the JSON or absent altogether, and both cases leave it null.
 */
@p_2(generateAdapter = true)
data class CurrentFlowResponse(
    @k_2(name = "flow")
    val flow: String? = null
)
