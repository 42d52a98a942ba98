/*
 * Converts a pricing-sheet group between JSON and PriceGroup by delegating each row to the
 * PriceGroup.Price adapter: once for main_price and once per element of additional_prices.
 * fromJson gathers both keys into locals in any order and checks afterwards that main_price was
 * seen. toJson always writes both keys, the main row first.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [PriceGroup]. main_price is required; additional_prices may be absent and is
 * then empty, but may not be JSON null.
 */
class PriceGroupJsonAdapter(moshi: Moshi) : JsonAdapter<PriceGroup>() {
    private val options: JsonReader.Options = JsonReader.Options.of("main_price", "additional_prices")

    /**
     * Resolved from Moshi when this adapter is constructed, so the Price adapter must already be
     * obtainable at that point.
     */
    private val priceAdapter: JsonAdapter<PriceGroup.Price> =
        moshi.adapter(PriceGroup.Price::class.java, emptySet(), "mainPrice")

    private val listOfPriceAdapter: JsonAdapter<List<PriceGroup.Price>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PriceGroup.Price::class.java), emptySet(), "additionalPrices"
    )

    override fun fromJson(reader: JsonReader): PriceGroup {
        var mainPrice: PriceGroup.Price? = null
        var additionalPrices: List<PriceGroup.Price>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mainPrice = priceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mainPrice", "main_price", reader)
                // For {"main_price": {...}} the list ends up empty. "additional_prices": null
                // stops here with unexpectedNull, because the list adapter returns null for a JSON
                // null.
                1 -> additionalPrices = listOfPriceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("additionalPrices", "additional_prices", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required-key check runs only after the whole object is read. An object holding only
        // additional_prices therefore fails here, not inside the loop.
        return PriceGroup(
            mainPrice = mainPrice ?: throw Util.missingProperty("mainPrice", "main_price", reader),
            additionalPrices = additionalPrices ?: emptyList(),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PriceGroup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("main_price")
        priceAdapter.toJson(writer, value_.mainPrice)
        writer.name("additional_prices")
        listOfPriceAdapter.toJson(writer, value_.additionalPrices)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PriceGroup)"
}
