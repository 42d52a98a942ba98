/*
 * Converts a SetPaymentMethodAsSelectedBody to and from JSON with Moshi's streaming API. Both keys
 * are required and non-null. A JSON null fails the read immediately. A missing key is only
 * detected after the whole object has been consumed. toJson writes source_id, then
 * payment_method_id.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [SetPaymentMethodAsSelectedBody]; source_id, payment_method_id required.
 */
class SetPaymentMethodAsSelectedBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SetPaymentMethodAsSelectedBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("source_id", "payment_method_id")

    /**
     * One String adapter reads and writes both source_id and payment_method_id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sourceId")

    override fun fromJson(reader: JsonReader): SetPaymentMethodAsSelectedBody {
        var sourceId: String? = null
        var paymentMethodId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value throws here, before any remaining keys are read.
                0 -> sourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceId", "source_id", reader)
                1 -> paymentMethodId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethodId", "payment_method_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both presence checks run only after endObject. For example, {"source_id":"s"} is
        // consumed completely before missingProperty reports payment_method_id.
        return SetPaymentMethodAsSelectedBody(
            sourceId = sourceId ?: throw Util.missingProperty("sourceId", "source_id", reader),
            paymentMethodId = paymentMethodId ?: throw Util.missingProperty("paymentMethodId", "payment_method_id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SetPaymentMethodAsSelectedBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source_id")
        // Neither field can be null, so both keys are always written, in this order.
        stringAdapter.toJson(writer, value_.sourceId)
        writer.name("payment_method_id")
        stringAdapter.toJson(writer, value_.paymentMethodId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SetPaymentMethodAsSelectedBody)"
}
