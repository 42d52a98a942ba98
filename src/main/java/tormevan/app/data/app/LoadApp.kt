package tormevan.app.data.app

import wi.k_2
import wi.p_2

@p_2(generateAdapter = true)
data class LoadApp(
    @k_2(name = "status") val status: String
)
