package tormevan.app.data.app

import wi.k_2
import wi.p_2

@p_2(generateAdapter = true)
data class Language(
    @k_2(name = "code") val code: String,
    @k_2(name = "name") val name: String
)
