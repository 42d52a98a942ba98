/*
 * Converts a SetPaymentMethodAsSelectedResponse to and from JSON with Moshi's streaming API.
 * fromJson reads the three known keys into nullable locals and skips the rest. status falls back
 * to 0 only when its key is absent; message and the selected method stay null unless present.
 * toJson writes the three keys in fixed order through one adapter per field type.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import tormevan.app.data.vehicle.SelectedPaymentMethod

/**
 * Reads and writes [SetPaymentMethodAsSelectedResponse]; every key is optional.
 */
class SetPaymentMethodAsSelectedResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SetPaymentMethodAsSelectedResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "selected_payment_method")

    /**
     * Primitive int adapter, so status cannot be null when present.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "status")
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    private val selectedPaymentMethodNullableAdapter: JsonAdapter<SelectedPaymentMethod?> = moshi.adapter(SelectedPaymentMethod::class.java, emptySet(), "selectedPaymentMethod")

    override fun fromJson(reader: JsonReader): SetPaymentMethodAsSelectedResponse {
        var status: Int? = null
        var message: String? = null
        var selectedPaymentMethod: SelectedPaymentMethod? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null status throws here rather than defaulting to 0.
                0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> message = stringNullableAdapter.fromJson(reader)
                // The nested value is read by whatever adapter Moshi resolves for
                // SelectedPaymentMethod.
                2 -> selectedPaymentMethod = selectedPaymentMethodNullableAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"message":"m"} gives status 0 and selectedPaymentMethod null; {"status":null}
        // throws instead.
        return SetPaymentMethodAsSelectedResponse(
            status = status ?: 0,
            message = message,
            selectedPaymentMethod = selectedPaymentMethod,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SetPaymentMethodAsSelectedResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        // status is non-null, so it is always written, including the default 0.
        intAdapter.toJson(writer, value_.status)
        writer.name("message")
        stringNullableAdapter.toJson(writer, value_.message)
        writer.name("selected_payment_method")
        selectedPaymentMethodNullableAdapter.toJson(writer, value_.selectedPaymentMethod)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SetPaymentMethodAsSelectedResponse)"
}
