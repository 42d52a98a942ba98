package tormevan.app.data.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One group of the pricing sheet: a main label/value row and the smaller rows listed under it
 * (none by default).
 */
@JsonClass(generateAdapter = true)
data class PriceGroup(
    @Json(name = "main_price")
    val mainPrice: Price,
    @Json(name = "additional_prices")
    val additionalPrices: List<Price> = emptyList(),
) {
    /** A price row: what is charged for (label) and the amount text (value). */
    @JsonClass(generateAdapter = true)
    data class Price(
        @Json(name = "label")
        val label: String,
        @Json(name = "value")
        val value: String,
    )
}
