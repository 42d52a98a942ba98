/*
 * Converts a payment-method object between JSON and SelectedPaymentMethod. One String adapter
 * serves the nullable id; another serves the required card_name and payment_type. fromJson fills
 * three locals in any key order and builds the object after the whole JSON object is read. toJson
 * writes id, card_name and payment_type in that order.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [SelectedPaymentMethod]. id may be absent or null; card_name and payment_type
 * are required.
 */
class SelectedPaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<SelectedPaymentMethod>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "card_name", "payment_type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Typed non-null, yet the reads below still test for null, because Moshi's String adapter
     * returns null for a JSON null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cardName")

    override fun fromJson(reader: JsonReader): SelectedPaymentMethod {
        var id: String? = null
        var cardName: String? = null
        var paymentType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id is not checked, so "id": null and a missing id both give null.
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> cardName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cardName", "card_name", reader)
                2 -> paymentType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentType", "payment_type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // card_name is checked before payment_type, so {"id": "7"} reports card_name as the
        // missing property.
        return SelectedPaymentMethod(
            id = id,
            cardName = cardName ?: throw Util.missingProperty("cardName", "card_name", reader),
            paymentType = paymentType ?: throw Util.missingProperty("paymentType", "payment_type", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SelectedPaymentMethod?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // A null id is passed to the String adapter, which writes a JSON null; whether the key
        // then appears depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("card_name")
        stringAdapter.toJson(writer, value_.cardName)
        writer.name("payment_type")
        stringAdapter.toJson(writer, value_.paymentType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SelectedPaymentMethod)"
}
