package tormevan.app.data.app

import wi.k_2
import wi.p_2

/**
 * The JSON key title_key is read into localizationKey, so the JSON and Kotlin names differ.
 */
@p_2(generateAdapter = true)
data class ControlFlow(
    @k_2(name = "type") val type: String,
    @k_2(name = "icon_url") val iconUrl: String,
    @k_2(name = "title_key") val localizationKey: String
)
